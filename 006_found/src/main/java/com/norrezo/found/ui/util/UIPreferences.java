/*
 * Persists UI preference key-value pairs in a properties file under the configuration directory.
 * Each instance reads the file once when it is built and rewrites it in full on every setInfo
 * call, so each change is saved at once. Read and write errors are logged rather than thrown.
 */
package com.norrezo.found.ui.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import com.norrezo.found.common.Constants;
import com.norrezo.found.common.log.SCTLogger;

/**
 * 界面首选项（如表格可见列），保存在Constants.cfgDir下的uipref.properties中。
 */
public class UIPreferences {

	public static final String FILE_NAME = "uipref.properties";

	private File file;
	private Properties props = new Properties();

	private UIPreferences(File file) {
		this.file = file;
		load();
	}

	/** 读取配置目录中的首选项文件 */
	public static UIPreferences newInstance() {
		return new UIPreferences(new File(Constants.cfgDir, FILE_NAME));
	}

	/**
	 * A missing file is not an error: the instance simply starts with no keys.
	 */
	private void load() {
		if (!file.exists())
			return;
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			props.load(in);
		} catch (Exception e) {
			SCTLogger.error("读取首选项文件出错：" + file, e);
		} finally {
			close(in);
		}
	}

	/** 取值，没有时返回null */
	public synchronized String getInfo(String key) {
		return props.getProperty(key);
	}

	/** 设值并立即保存 */
	public synchronized void setInfo(String key, String value) {
		// A null value deletes the key, so a later getInfo returns null for it.
		if (value == null)
			props.remove(key);
		else
			props.setProperty(key, value);
		OutputStream out = null;
		try {
			// Creates the configuration directory on the first save.
			file.getParentFile().mkdirs();
			out = new FileOutputStream(file);
			props.store(out, "UI preferences");
		} catch (Exception e) {
			SCTLogger.error("保存首选项文件出错：" + file, e);
		} finally {
			close(out);
		}
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
				// 忽略
			}
		}
	}
}
