package com.norrezo.found.file.util;

import com.norrezo.found.common.log.SCTLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * 文本文件写入。
 */
public class FileManager {

	/**
	 * 把文本写入文件（UTF-8，覆盖），必要时创建目录。写入失败时记日志并返回false。
	 */
	public static boolean writeFile(String content, String path) {
		File file = new File(path);
		File dir = file.getAbsoluteFile().getParentFile();
		if (dir != null && !dir.exists())
			dir.mkdirs();
		Writer out = null;
		try {
			out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
			out.write(content == null ? "" : content);
		} catch (Exception e) {
			SCTLogger.error("写文件出错：" + path, e);
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
		}
		return true;
	}

	/**
	 * 保存文本文件，同writeFile。
	 */
	public static boolean saveTextFile(String content, String path) {
		return writeFile(content, path);
	}
}
