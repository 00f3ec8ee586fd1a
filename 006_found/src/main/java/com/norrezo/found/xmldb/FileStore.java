/*
 * File-system copying for the project store: single files through a channel transfer, and whole
 * directory trees recursively.
 */
package com.norrezo.found.xmldb;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * 工程库的文件操作。
 */
class FileStore {

	static void copyFile(File src, File dst) throws IOException {
		FileInputStream in = new FileInputStream(src);
		try {
			FileOutputStream out = new FileOutputStream(dst);
			try {
				FileChannel ic = in.getChannel();
				long size = ic.size(), pos = 0;
				// transferTo may move fewer bytes than requested, so the loop carries on from the
				// new position until the whole size is copied.
				while (pos < size)
					pos += ic.transferTo(pos, size - pos, out.getChannel());
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

	/**
	 * 复制目录内容（不复制提交时留下的 .tmp 文件）。
	 */
	static void copyDir(File src, File dst) throws IOException {
		if (!dst.isDirectory() && !dst.mkdirs())
			throw new IOException("不能创建目录" + dst);
		File[] files = src.listFiles();
		if (files == null)
			return;
		for (File f : files) {
			File target = new File(dst, f.getName());
			// Only plain files ending in .tmp are skipped. Directories with that suffix are still
			// copied.
			if (f.isDirectory())
				copyDir(f, target);
			else if (!f.getName().endsWith(".tmp"))
				copyFile(f, target);
		}
	}
}
