/*
 * Tab page that lists WarningSignal rows for the selected logical device. It builds one row per
 * element the editor's DAO returns for ldInst and adds each row to the base class's input list.
 */
package com.norrezo.sct.iec61850.editor.usercfg;

import com.norrezo.found.common.util.TimeCounter;
import com.norrezo.found.file.xml.DOM4JNodeHelper;
import com.norrezo.sct.iec61850.model.usercfg.WarningSignal;
import com.norrezo.sct.iec61850.table.TableFactory;

import java.util.List;

import org.dom4j.Element;
import org.eclipse.swt.widgets.Composite;

public class WarningSignalTabPage extends UserCfgTabPage {

	public WarningSignalTabPage(Composite parent, int style, UserCfgEditor editor) {
		super(parent, style, editor);
	}

	protected void initPage() {
		super.initPage();
		table = TableFactory.getWarningTable(this);
	}

	protected void getInputs() {
		TimeCounter.begin();
		List<Element> list = editor.getIedDao().getWarning(ldInst);
		for (Element el : list) {
			WarningSignal ws = new WarningSignal(iedName, ldInst);
			// The element supplies the row's attributes, and the IED name and device come from the
			// page.
			DOM4JNodeHelper.assignAttValues(ws, el);
			input.add(ws);
		}
		TimeCounter.end("缺数据");
	}

}
