/*
 * Tab page that lists the control points of the selected logical device. Unlike its sibling pages,
 * it creates a ControlDAO for the editor's current IED and fills each Control row field by field
 * instead of copying attributes in bulk.
 */
package com.norrezo.sct.iec61850.editor.usercfg;

import com.norrezo.business.scl.das.ControlDAO;
import com.norrezo.business.scl.das.ISCLDAOFactory;
import com.norrezo.business.scl.das.SCLDAOFactory;
import com.norrezo.business.scl.enums.EnumCtlModel;
import com.norrezo.sct.iec61850.model.usercfg.Control;
import com.norrezo.sct.iec61850.table.TableFactory;

import java.util.List;

import org.dom4j.Element;
import org.eclipse.swt.widgets.Composite;

public class ControlValTabPage extends UserCfgTabPage {
	private ISCLDAOFactory factory = SCLDAOFactory.getInstance();

	public ControlValTabPage(Composite parent, int style,
			UserCfgEditor editor) {
		super(parent, style, editor);
	}

	protected void initPage() {
		super.initPage();
		table = TableFactory.getControlTable(this);
	}

	protected void getInputs() {
		String[] ldItems = editor.getLdItems();
		for (String ldInst : ldItems) {
			// Only the device this page was last refreshed for is read, so no rows are produced
			// when ldInst is not among the editor's devices.
			if (this.ldInst.equals(ldInst)) {
				ControlDAO ctrlDao = factory.createControlDAO(
						editor.getCurrIedName(), ldInst);
				List<Element> cswiln = ctrlDao.getCSWILN();
				for (Element el : cswiln) {
					Control ws = new Control(iedName, ldInst);
					ws.setModel(EnumCtlModel.getDescByName(ctrlDao.getVal(el)));
					ws.setName(ctrlDao.getDesc(el));
					// The reference gets the device as a prefix and its '$' separators become '.',
					// so a ref 'A$B' under device 'LD0' gives 'LD0/A.B'.
					ws.setRef(ldInst + "/" + ctrlDao.getRef(el).replace("$", "."));
					input.add(ws);
				}

			}
		}
	}

}
