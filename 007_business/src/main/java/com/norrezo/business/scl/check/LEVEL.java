/*
 * Severity of a problem. Each constant carries the text shown before a problem line and the key of
 * one of JFace's dialog message images; OK uses the information image. Checkers compare a
 * problem's level with ERROR to decide pass or fail. getImage looks the key up in JFaceResources'
 * shared image registry.
 */
package com.norrezo.business.scl.check;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Image;

/**
 * 问题（差异）的级别。图标用JFace自带的消息图标。
 */
public enum LEVEL {
	ERROR("错误", Dialog.DLG_IMG_MESSAGE_ERROR),
	WARNING("警告", Dialog.DLG_IMG_MESSAGE_WARNING),
	OK("正常", Dialog.DLG_IMG_MESSAGE_INFO);

	private String desc;
	private String icon;

	LEVEL(String desc, String icon) {
		this.desc = desc;
		this.icon = icon;
	}

	public String getDesc() {
		return desc;
	}

	/** 图标的键（JFace图像注册表中的名称） */
	public String getIcon() {
		return icon;
	}

	/** 图标，需在UI线程中调用 */
	public Image getImage() {
		return JFaceResources.getImage(icon);
	}
}
