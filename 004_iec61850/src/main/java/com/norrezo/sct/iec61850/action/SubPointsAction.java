/*
 * Menu action that opens SubPointsEditor with an editor input titled "工程信息点表" and built with that
 * editor's ID.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.business.scl.ui.SCTEditorInput;
import com.norrezo.business.scl.util.SclViewManager;
import com.norrezo.found.ui.action.MenuAction;
import com.norrezo.sct.iec61850.editor.SubPointsEditor;

/**
 * 基于SCD文件信息的遥信点表Action类
 */
public class SubPointsAction extends MenuAction {
	/**
	 * 构造函数
	 * @param text 标题
	 */
	public SubPointsAction(String text){
		super(text);
	}
	
	/** 重写run()方法,实现打开基于SCD文件信息的遥信点表 */
	public void run(){
		SCTEditorInput editorInput = new SCTEditorInput("工程信息点表", SubPointsEditor.ID);
		SclViewManager.openEditor(editorInput);
	}
}
