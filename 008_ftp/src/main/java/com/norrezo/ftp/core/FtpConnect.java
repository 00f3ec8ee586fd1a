/*
 * Holds one Apache Commons Net FTPClient and turns its calls into true/false results. open
 * connects with a five-second connect timeout, checks the server greeting, logs in, then switches
 * to binary type and passive mode; any failure along the way closes the connection. Single-file
 * get and put act relative to the working directory set by cd and always close the local stream.
 * close logs out only while connected, always disconnects, and swallows errors from both steps.
 */
package com.norrezo.ftp.core;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

/**
 * 与装置FTP服务的连接，单个文件的收发
 */
public class FtpConnect {

	private FTPClient ftp = new FTPClient();

	boolean open(String host, int port, String user, String password) {
		try {
			ftp.setConnectTimeout(5000);
			ftp.connect(host, port);
			// connect does not throw on a negative greeting, so the reply code has to be checked
			// explicitly.
			if (!FTPReply.isPositiveCompletion(ftp.getReplyCode())) {
				close();
				return false;
			}
			if (!ftp.login(user, password)) {
				close();
				return false;
			}
			// Both settings are applied after login: binary type keeps file bytes unchanged, and
			// passive mode makes the client open each data connection.
			ftp.setFileType(FTP.BINARY_FILE_TYPE);
			ftp.enterLocalPassiveMode();
			return true;
		} catch (IOException e) {
			close();
			return false;
		}
	}

	boolean isConnected() {
		return ftp.isConnected();
	}

	boolean cd(String dir) {
		try {
			return ftp.changeWorkingDirectory(dir);
		} catch (IOException e) {
			return false;
		}
	}

	FTPFile[] list() throws IOException {
		return ftp.listFiles();
	}

	/**
	 * 取装置文件到本地
	 * @param remote 装置当前目录下的文件名
	 * @param local 本地文件路径
	 * @return 成功返回true
	 */
	public boolean getFile(String remote, String local) {
		OutputStream out = null;
		try {
			// The local file is created or truncated before the transfer starts, even if the
			// retrieve then fails.
			out = new FileOutputStream(local);
			return ftp.retrieveFile(remote, out);
		} catch (IOException e) {
			return false;
		} finally {
			closeQuietly(out);
		}
	}

	/**
	 * 把本地文件送到装置当前目录
	 * @param local 本地文件路径
	 * @param remote 装置上的文件名
	 * @return 成功返回true
	 */
	public boolean putFile(String local, String remote) {
		InputStream in = null;
		try {
			in = new FileInputStream(local);
			// storeFile reads the stream to its end and writes it under the given name in the
			// current remote directory.
			return ftp.storeFile(remote, in);
		} catch (IOException e) {
			return false;
		} finally {
			closeQuietly(in);
		}
	}

	/**
	 * Logout is attempted only while connected; disconnect runs in any case so the socket is
	 * released even if logout failed.
	 */
	void close() {
		try {
			if (ftp.isConnected()) {
				ftp.logout();
			}
		} catch (IOException e) {
			// 连接已断开
		}
		try {
			ftp.disconnect();
		} catch (IOException e) {
			// 连接已断开
		}
	}

	/**
	 * Close that accepts null, used in finally blocks where opening the stream may itself have
	 * thrown.
	 */
	private static void closeQuietly(java.io.Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (IOException e) {
			// 忽略关闭错误
		}
	}
}
