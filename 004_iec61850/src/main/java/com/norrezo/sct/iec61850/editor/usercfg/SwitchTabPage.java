/*
 * Tab page that lists Switch rows for the selected logical device, built from the elements that
 * getDin returns for ldInst; unlike the analog and signal pages, it records no timing.
 */
package com.norrezo.sct.iec61850.editor.usercfg;

import com.norrezo.found.file.xml.DOM4JNodeHelper;
import com.norrezo.sct.iec61850.model.usercfg.Switch;
import com.norrezo.sct.iec61850.table.TableFactory;

import java.util.List;

import org.dom4j.Element;
import org.eclipse.swt.widgets.Composite;

public class SwitchTabPage extends UserCfgTabPage {

	public SwitchTabPage(Composite parent, int style, UserCfgEditor editor) {
		super(parent, style, editor);
	}

	protected void initPage() {
		super.initPage();
		table = TableFactory.getSwitchTable(this);
	}

	protected void getInputs() {
		List<Element> list = editor.getIedDao().getDin(ldInst);
		for (Element el : list) {
			Switch ws = new Switch(iedName, ldInst);
			// Each row is tagged with the page's IED name and device.
			DOM4JNodeHelper.assignAttValues(ws, el);
			input.add(ws);
		}
		
	}

}
