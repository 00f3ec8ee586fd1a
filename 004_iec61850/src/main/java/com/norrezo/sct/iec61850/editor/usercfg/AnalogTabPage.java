/*
 * Tab page that lists analog entries for the selected logical device. It fills the base class's
 * shared input list with one Analog row per element that the editor's DAO returns for ldInst.
 */
package com.norrezo.sct.iec61850.editor.usercfg;

import com.norrezo.found.common.util.TimeCounter;
import com.norrezo.found.file.xml.DOM4JNodeHelper;
import com.norrezo.sct.iec61850.model.usercfg.Analog;
import com.norrezo.sct.iec61850.table.TableFactory;

import java.util.List;

import org.dom4j.Element;
import org.eclipse.swt.widgets.Composite;

public class AnalogTabPage extends UserCfgTabPage {

	public AnalogTabPage(Composite parent, int style, UserCfgEditor editor) {
		super(parent, style, editor);
	}

	protected void initPage() {
		super.initPage();
		table = TableFactory.getAnalogTable(this);
	}

	@Override
	protected void getInputs() {
		TimeCounter.begin();
		List<Element> list = editor.getIedDao().getAin(ldInst);
		TimeCounter.end("取数据", false);
		for (Element el : list) {
			Analog ws = new Analog(iedName, ldInst);
			// The element supplies the row's attribute values, while the IED name and logical
			// device come from this page's fields, not from the element.
			DOM4JNodeHelper.assignAttValues(ws, el);
			input.add(ws);
		}
		TimeCounter.end("理数据", false);
	}

}
