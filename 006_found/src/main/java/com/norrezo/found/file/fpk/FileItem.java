/*
 * File entry for the device upload/download list or a member of an fpk package; getFileName and
 * getLength derive missing values from the local path.
 */
package com.norrezo.found.file.fpk;

import java.io.File;

/**
 * 文件列表项：装置文件上传/下载对话框和fpk包的子文件。
 */
public class FileItem {

	private boolean checked;
	private String fileName;
	/** 本地文件全路径 */
	private String fullFileName;
	private long length;
	/** 所属fpk包的路径，不属于fpk包时为空串 */
	private String fpkFileName = "";
	/** 板卡号 */
	private int boardId;
	private int row;
	private String status = "";
	/** 装置上的文件名 */
	private String remoteFileName;

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * 文件名：未设置时取全路径中的文件名，再没有时取装置上的文件名。
	 */
	public String getFileName() {
		// Falls back in order from the explicit name to the last element of the local path to the
		// device name; fullFileName "dir/a.bin" gives "a.bin".
		if (fileName != null)
			return fileName;
		if (fullFileName != null)
			return new File(fullFileName).getName();
		return remoteFileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFullFileName() {
		return fullFileName;
	}

	public void setFullFileName(String fullFileName) {
		this.fullFileName = fullFileName;
	}

	/**
	 * 文件长度：未设置时取本地文件的长度。
	 */
	public long getLength() {
		// A length of 0 counts as unset, so an explicit 0 still reads the local file, and the file
		// system is queried on every such call.
		if (length == 0 && fullFileName != null)
			return getLength(fullFileName);
		return length;
	}

	public void setLength(long length) {
		this.length = length;
	}

	/**
	 * 本地文件的长度，文件不存在时为0。
	 */
	public long getLength(String path) {
		if (path == null)
			return 0;
		File f = new File(path);
		// Directories and missing paths count as 0.
		return f.isFile() ? f.length() : 0;
	}

	public String getFpkFileName() {
		return fpkFileName;
	}

	public void setFpkFileName(String fpkFileName) {
		// Null is stored as "", so this field is never null.
		this.fpkFileName = fpkFileName == null ? "" : fpkFileName;
	}

	public int getBoardId() {
		return boardId;
	}

	public void setBoardId(int boardId) {
		this.boardId = boardId;
	}

	public int getRow() {
		return row;
	}

	public void setRow(int row) {
		this.row = row;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRemoteFileName() {
		return remoteFileName;
	}

	public void setRemoteFileName(String remoteFileName) {
		this.remoteFileName = remoteFileName;
	}
}
