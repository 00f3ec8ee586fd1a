/*
 * Base action for the configured menus and toolbar. MenuToolFactory creates subclasses
 * reflectively and calls refreshState when menus refresh, which runs the overridable updateState.
 * The class also keeps a removed icon from staying visible.
 */
package com.norrezo.found.ui.action;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.LegacyActionTools;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

import com.norrezo.found.ui.dialog.MessageDialog;
import com.norrezo.found.ui.util.ImgDescManager;

/**
 * 菜单动作基类。菜单、工具栏由MenuToolFactory按类名创建（使用(String text)构造函数），
 * 刷新菜单时调用updateState。
 */
public class MenuAction extends Action {

	/** 执行动作时的父窗口，子类在run中赋值 */
	protected Shell shell;

	/**
	 * Subclasses need a public constructor taking only the label, because the factory looks it up
	 * reflectively.
	 */
	public MenuAction(String text) {
		super(text);
	}

	/** 去掉助记符(&)后的动作名称，用作对话框、任务标题 */
	public String getTitle() {
		String text = getText();
		return text == null ? "" : LegacyActionTools.removeMnemonics(text);
	}

	/**
	 * GTK下菜单项的图标置为null后仍显示旧图标（如开关的勾选图标），所以已有图标的动作
	 * 去掉图标时改用透明的空白图标。
	 */
	public void setImageDescriptor(ImageDescriptor newImage) {
		// Only an action that already had an image gets the blank one; an action that never had
		// one stays without an image.
		if (newImage == null && getImageDescriptor() != null)
			newImage = ImageDescriptor.createFromImageData(blankImageData());
		super.setImageDescriptor(newImage);
	}

	private static ImageData blankImageData() {
		// A 16x16, 1-bit image whose pixels all default to palette index 0, which is marked
		// transparent, so nothing visible is drawn.
		ImageData data = new ImageData(16, 16, 1, new PaletteData(new RGB[] { new RGB(255, 255, 255), new RGB(0, 0, 0) }));
		data.transparentPixel = 0;
		return data;
	}

	/** 按图片键设置图标 */
	public void setIcon(String imageKey) {
		setImageDescriptor(ImgDescManager.getImageDesc(imageKey));
	}

	/**
	 * 刷新菜单时更新动作状态。默认保持当前可用状态（仍经过setEnabled，子类可借此同步图标），
	 * 需要按工程状态启用的子类覆盖。
	 */
	protected void updateState() {
		setEnabled(isEnabled());
	}

	/** 供菜单管理者调用updateState */
	public final void refreshState() {
		updateState();
	}

	/** 没有具体实现的动作：提示该功能未提供 */
	public void run() {
		// The active shell is null when no window has focus; it is passed to the dialog as it is.
		shell = Display.getDefault().getActiveShell();
		MessageDialog.openInformation(shell, getTitle(), "“" + getTitle() + "”功能暂未提供。");
	}
}
