/*
 * Editor input that adds a file path to the inherited title and editor id. The path is used for
 * the existence check, the tooltip, equality and hashing.
 */
package com.norrezo.business.scl.ui;

import java.io.File;

/**
 * 以文件为内容的编辑器输入(单线图文件等)：文件路径、编辑器ID、标题。
 */
public class FileEditorInput extends SCTEditorInput {

	private String filePath;

	public FileEditorInput(String filePath, String editorId, String title) {
		super(title, editorId);
		this.filePath = filePath;
	}

	public String getFilePath() {
		return filePath;
	}

	/**
	 * False when no path was given or nothing exists at that path on disk.
	 */
	public boolean exists() {
		return filePath != null && new File(filePath).exists();
	}

	public String getToolTipText() {
		return filePath;
	}

	/**
	 * Equal only when the inherited comparison and the file path both match. hashCode mixes in the
	 * same path, so equal inputs hash alike.
	 */
	public boolean equals(Object obj) {
		return super.equals(obj) && eq(filePath, ((FileEditorInput) obj).filePath);
	}

	public int hashCode() {
		return super.hashCode() * 31 + (filePath == null ? 0 : filePath.hashCode());
	}
}
