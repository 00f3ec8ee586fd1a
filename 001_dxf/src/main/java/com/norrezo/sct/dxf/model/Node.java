/*
 * Holds one title-block cell: its text, font, alignment and editable flag. setDesc changes the
 * text without notifying anyone, while EditorDesc also fires NODE_PROP so a listening figure can
 * refresh.
 */
package com.norrezo.sct.dxf.model;

import org.eclipse.draw2d.PositionConstants;
import org.eclipse.swt.graphics.Font;

/**
 * 图框标题栏中的一格：显示一段文字，可编辑的格(空白格)可双击修改。
 */
public class Node extends IEDModel {

	/**
	 * Property name carried by the events that EditorDesc fires.
	 */
	public static final String NODE_PROP = "Node";

	/**
	 * Starts empty rather than null.
	 */
	private String desc = "";
	/** 文字字体，null 时用缺省字体 */
	private Font font;
	/** 文字对齐方式(PositionConstants)，缺省居中 */
	private int alignment = PositionConstants.CENTER;
	/** 是否可编辑 */
	private boolean editor;

	public Node() {
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public Font getFont() {
		return font;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public int getAlignment() {
		return alignment;
	}

	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	public boolean isEditor() {
		return editor;
	}

	public void setEditor(boolean editor) {
		this.editor = editor;
	}

	/**
	 * 编辑后修改文字，并通知图形刷新。
	 */
	public void EditorDesc(String newDesc) {
		// The previous text is kept so that the event carries both the old and the new value.
		String old = desc;
		desc = newDesc;
		firePropertyChange(NODE_PROP, old, newDesc);
	}
}
