/*
 * Describes one transfer with source and destination paths and a size, plus a done flag that only
 * code in this package can set; FtpClient sets it after each get or put.
 */
package com.norrezo.ftp.core;

/**
 * 一个文件传输任务：源文件、目标文件和大小
 */
public class FileTask {

	private String srcFile;

	private String dstFile;

	private long size;

	private boolean done;

	public String getSrcFile() {
		return srcFile;
	}

	public void setSrcFile(String srcFile) {
		this.srcFile = srcFile;
	}

	public String getDstFile() {
		return dstFile;
	}

	public void setDstFile(String dstFile) {
		this.dstFile = dstFile;
	}

	public void setSize(long size) {
		this.size = size;
	}

	/**
	 * 传输是否成功
	 */
	public boolean isDone() {
		return done;
	}

	void setDone(boolean done) {
		this.done = done;
	}
}
