/*
 * Tab page that lists ProtSV rows for the selected logical device. It builds one row per element
 * the editor's UserCfgDAO returns for ldInst and adds it to the base class's input list for
 * refresh to show.
 */
package com.norrezo.sct.iec61850.editor.usercfg;

import com.norrezo.found.common.util.TimeCounter;
import com.norrezo.found.file.xml.DOM4JNodeHelper;
import com.norrezo.sct.iec61850.model.usercfg.ProtSV;
import com.norrezo.sct.iec61850.table.TableFactory;

import java.util.List;

import org.dom4j.Element;
import org.eclipse.swt.widgets.Composite;

public class ProtSVTabPage extends UserCfgTabPage {

	public ProtSVTabPage(Composite parent, int style, UserCfgEditor editor) {
		super(parent, style, editor);
	}

	protected void initPage() {
		super.initPage();
		table = TableFactory.getProtSignalTable(this);
	}

	protected void getInputs() {

		TimeCounter.begin();
		List<Element> list = editor.getIedDao().getProtSV(ldInst);
		TimeCounter.end("取数据", false);
		for (Element el : list) {
			ProtSV ws = new ProtSV(iedName, ldInst);
			// Row attributes come from the element, and the IED name and device come from the
			// page.
			DOM4JNodeHelper.assignAttValues(ws, el);
			input.add(ws);
		}
		TimeCounter.end("理数据", false);
	}

}
