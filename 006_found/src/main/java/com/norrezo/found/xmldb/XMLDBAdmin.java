/*
 * Manages the project store directory as a plain folder. start checks that the folder is readable
 * and writable, and stop commits the open document. backup, restore and clear copy or delete files
 * and keep the in-memory document in step through XMLDBHelper. A static started flag, initially
 * true, is combined with a fresh directory check on every connection test.
 */
package com.norrezo.found.xmldb;

import com.norrezo.found.common.Constants;
import com.norrezo.found.common.log.SCTLogger;
import com.norrezo.found.file.util.FileManipulate;

import java.io.File;
import java.io.IOException;

/**
 * 工程库（Constants.dbDir）的管理：启动、停止、备份、清空和恢复。
 * 库就是目录，没有服务进程；“启动”保证目录可用，“停止”先把打开的文档写入库。
 */
public final class XMLDBAdmin {

	/** 备份目录：与库目录同级 */
	private static final String BACKUP_SUFFIX = "_backup";

	private static boolean started = true;

	private XMLDBAdmin() {
	}

	/**
	 * 启动：建立库目录，可以读写时返回true。
	 */
	public static boolean startDB() {
		File dir = getDBDir();
		if (!dir.isDirectory())
			dir.mkdirs();
		// The flag reflects whether the directory is usable, even if mkdirs failed.
		started = isUsable(dir);
		return started;
	}

	/**
	 * 停止：打开的文档先写入库。
	 */
	public static void stopDB() {
		XMLDBHelper.forceCommit();
		started = false;
	}

	public static boolean canConnect() {
		return started && isUsable(getDBDir());
	}

	/**
	 * 库目录；不能连接时返回null。
	 */
	public static File getConnection() {
		// A failed connection test triggers one start attempt before giving up.
		if (!canConnect() && !startDB())
			return null;
		return getDBDir();
	}

	/**
	 * 把整个库复制到备份目录（先写入打开文档的修改）。
	 */
	public static boolean backup() {
		XMLDBHelper.forceCommit();
		File dir = getDBDir();
		File bak = getBackupDir();
		// If deleting the old backup reports failure, nothing is copied and false is returned.
		if (!FileManipulate.deleteDir(bak)) {
			SCTLogger.error("不能删除旧的备份：" + bak);
			return false;
		}
		try {
			// Commit temporary files are left out of the copy. A missing store yields an empty
			// backup directory.
			if (dir.isDirectory())
				FileStore.copyDir(dir, bak);
			else
				bak.mkdirs();
			return true;
		} catch (IOException e) {
			SCTLogger.error("备份工程库出错：" + bak, e);
			return false;
		}
	}

	/**
	 * 从备份目录恢复库。
	 */
	public static boolean restore() {
		File bak = getBackupDir();
		if (!bak.isDirectory()) {
			SCTLogger.error("没有工程库的备份：" + bak);
			return false;
		}
		try {
			// Files are copied over the store without deleting existing ones, so files absent from
			// the backup remain.
			FileStore.copyDir(bak, getDBDir());
			return true;
		} catch (IOException e) {
			SCTLogger.error("恢复工程库出错：" + bak, e);
			return false;
		}
	}

	/**
	 * 删除库中的所有文件（库目录保留）。
	 */
	public static boolean clearDBFiles() {
		boolean ok = true;
		File[] files = getDBDir().listFiles();
		if (files != null) {
			// Deletion continues after a failure, and the combined result is reported.
			for (File f : files)
				ok &= FileManipulate.deleteDir(f);
		}
		if (!ok)
			SCTLogger.error("不能删除工程库的全部文件：" + getDBDir());
		// 内存中打开的文档成了唯一的一份，下次提交时重新写入
		XMLDBHelper.markChanged();
		return ok;
	}

	private static File getDBDir() {
		return new File(Constants.dbDir);
	}

	private static File getBackupDir() {
		return new File(Constants.dbDir + BACKUP_SUFFIX);
	}

	private static boolean isUsable(File dir) {
		return dir.isDirectory() && dir.canRead() && dir.canWrite();
	}
}
