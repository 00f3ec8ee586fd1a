/*
 * Wraps one FtpConnect for a single host and port and keeps a login flag that login sets and
 * logout clears. isLogin combines that flag with the live connection state. Every operation checks
 * it first, so after a failed login or a dropped link it returns false, an empty list or undone
 * tasks without using the connection. Batch transfers run in list order and mark each task by its
 * own result, so one failure does not stop the rest.
 */
package com.norrezo.ftp.core;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.net.ftp.FTPFile;

/**
 * 装置FTP客户端：登录、切换目录、列目录、批量收发文件
 */
public class FtpClient {

	private String host;

	private int port;

	private FtpConnect connect = new FtpConnect();

	private boolean login;

	public FtpClient(String host, int port) {
		this.host = host;
		this.port = port;
	}

	public boolean isLogin() {
		return login && connect.isConnected();
	}

	public boolean login(String user, String password) {
		login = connect.open(host, port, user, password);
		return login;
	}

	public boolean cd(String dir) {
		return isLogin() && connect.cd(dir);
	}

	/**
	 * 列出当前目录
	 */
	public List<FileEntry> fastList() {
		List<FileEntry> entries = new ArrayList<FileEntry>();
		if (!isLogin())
			return entries;
		try {
			for (FTPFile f : connect.list()) {
				if (f == null)
					continue;
				// Directory is tested before link, so an entry that reports both counts as a
				// directory.
				FileEntry.Type type = f.isDirectory() ? FileEntry.Type.DIRECTORY
						: (f.isSymbolicLink() ? FileEntry.Type.LINK : FileEntry.Type.FILE);
				entries.add(new FileEntry(f.getName(), f.getSize(), type));
			}
		} catch (IOException e) {
			// A listing error yields an empty list rather than a partial one.
			entries.clear();
		}
		return entries;
	}

	/**
	 * 从装置取文件：源为装置文件名，目标为本地路径
	 */
	public void getFiles(List<FileTask> tasks) {
		for (FileTask task : tasks) {
			task.setDone(isLogin() && connect.getFile(task.getSrcFile(), task.getDstFile()));
		}
	}

	/**
	 * 向装置送文件：源为本地路径，目标为装置文件名
	 */
	public void putFiles(List<FileTask> tasks) {
		for (FileTask task : tasks) {
			task.setDone(isLogin() && connect.putFile(task.getSrcFile(), task.getDstFile()));
		}
	}

	public void logout() {
		connect.close();
		login = false;
	}

	public FtpConnect getFtpConnect() {
		return connect;
	}
}
