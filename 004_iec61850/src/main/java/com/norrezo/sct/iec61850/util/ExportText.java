/*
 * Adds a right-click menu with one item to a multi-line SWT Text. Choosing the item asks for a
 * .txt save path and writes the control's current text there, and does nothing when the returned
 * path is empty.
 */
package com.norrezo.sct.iec61850.util;

import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.file.util.FileManager;
import com.norrezo.found.ui.util.DialogHelper;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Text;

/**
 * 导出文本的工具类。
 */
public class ExportText {

	/**
	 * Text添加导出事件。
	 * 
	 * @param txt 多行文本编辑框
	 */
	public static void addExportEvent(final Text txt) {
		Menu menu = new Menu(txt);
		MenuItem item = new MenuItem(menu, SWT.CASCADE);
		item.setText("导出文本");
		item.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				String path = DialogHelper.selectFile(txt.getShell(), SWT.SAVE, new String[] {"*.txt"});
				if (!StringUtil.isEmpty(path))
					FileManager.writeFile(txt.getText(), path);
			}
		});
		// setMenu replaces any menu already set on the control.
		txt.setMenu(menu);
	}
	
}
