/*
 * A text cell editor that watches its SWT text widget for Alt followed by Enter. When the edit
 * part is a BaseEditPart, it runs that editor's "attribute" action on this key combination. A flag
 * set on Alt press and cleared on Alt release tracks whether Alt is held.
 */
package com.norrezo.sct.gef.ui.figure;

import com.norrezo.sct.gef.ui.editor.AbstractGraphicalEditor;
import com.norrezo.sct.gef.ui.parts.BaseEditPart;

import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * 将Alt+Enter捕获
 */
public class FigureTextCellEditor extends TextCellEditor {

	/** 编辑器 */
	private AbstractGraphicalEditor fEditor = null;
	/** 记录Alt键是否按下 */
	private boolean altIspress = false;

	/**
	 * 初始化
	 */
	public FigureTextCellEditor(Composite parent,int style,GraphicalEditPart editPart){
		super(parent,style);
		// Only a BaseEditPart supplies an editor; for any other edit part fEditor stays null and
		// Alt+Enter is ignored.
		if(editPart instanceof BaseEditPart) {
			fEditor = ((BaseEditPart)editPart).getEditor();
		}
	}

	@Override
	protected Control createControl(Composite parent) {
		// super.createControl creates the text widget first, so the listener below can be attached
		// to it.
		Control control = super.createControl(parent);
		// 增加Alt+Enter的监听
		text.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				runAltEnter(e);
			}
			public void keyReleased(KeyEvent e) {
				// Clearing the flag on Alt release means Enter triggers the action only while Alt
				// is still held.
				if (e.keyCode == SWT.ALT) {
					altIspress = false;
				}
			}
		});
		return control;
	}

	/**
	 * 处理Alt+Enter事件。
	 * 功能：使Alt键按下；检测Alt键是否按下，且同时Enter键被按下，如果符合运行属性编辑器动作。
	 */
	private void runAltEnter(KeyEvent e) {
		if (e.keyCode == SWT.ALT) {
			altIspress = true;
		}
		// The Alt press sets the flag above, and the Enter press on a later event finds it still
		// true.
		if (altIspress && e.keyCode == SWT.CR && fEditor != null) {
			IAction action = fEditor.getActionRegistry().getAction(
					"attribute");
			if (action.isEnabled()){
				// Ends the inline edit through the cell editor's focus-lost handling before the
				// action runs, and only if the action is enabled.
				focusLost();
				action.run();
			}
		}
	}

}
