/*
 * Holds one entry of a remote FTP listing: its name, its size in bytes, and whether it is a file,
 * a directory or a link, as mapped by FtpClient.fastList.
 */
package com.norrezo.ftp.core;

/**
 * 装置FTP目录中的一项
 */
public class FileEntry {

	public enum Type {
		FILE, DIRECTORY, LINK
	}

	private String name;

	private long length;

	private Type type;

	public FileEntry(String name, long length, Type type) {
		this.name = name;
		this.length = length;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public long getLength() {
		return length;
	}

	public Type getType() {
		return type;
	}
}
