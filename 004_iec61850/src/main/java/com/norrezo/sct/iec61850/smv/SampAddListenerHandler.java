/*
 * Attaches listeners to the option buttons of the sampling tab page. execute walks the page's
 * widget tree and gives each Button a listener. On selection, the listener writes true or false to
 * the option attribute named by the button's data, for the row currently selected on the page.
 */
package com.norrezo.sct.iec61850.smv;

import com.norrezo.business.scl.das.SMVControlDao;
import com.norrezo.sct.iec61850.table.SMVTable;
import com.norrezo.sct.iec61850.util.ISCTHandler;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;

public class SampAddListenerHandler implements ISCTHandler {

	private SampLingTabPage sampLingTabPage;
	private SMVControlDao smvDao;

	public SampAddListenerHandler(SampLingTabPage sampLingTabPage) {
		this.sampLingTabPage = sampLingTabPage;
		this.smvDao = sampLingTabPage.smvDao;
	}

	public void execute() {
		addListeners(sampLingTabPage);
	}

	private void addListeners(Composite com) {
		Control[] controls = com.getChildren();
		// Groups and other composites are searched recursively, so buttons at any depth get a
		// listener. SMVTable controls and their children are skipped.
		for (Control ctrl : controls) {
			if (ctrl instanceof SMVTable) {
				continue;
			} else if (ctrl instanceof Group) {
				addListeners((Group) ctrl);
			} else if (ctrl instanceof Button) {
				Button button = (Button) ctrl;
				button.addSelectionListener(new CheckSelectionAdapter(button));
			} else if (ctrl instanceof Composite) {
				addListeners((Composite) ctrl);
			}
		}
	}

	class CheckSelectionAdapter extends SelectionAdapter {
		private Button chkButton;
		private String attr;

		public CheckSelectionAdapter(Button chkButton) {
			this.chkButton = chkButton;
			// The attribute name is read from the button's data once, when the listener is built.
			// A button whose data is null gets a listener that does nothing.
			this.attr = (String) chkButton.getData();
		}

		public void widgetSelected(SelectionEvent e) {
			if (attr == null) {
				return;
			}
			boolean newVal = chkButton.getSelection();
			saveButtonAttr(attr, new Boolean(newVal).toString());
		}
	}

	public void saveButtonAttr(String attrName, String attrVal) {
		int currentRow = sampLingTabPage.getCurrentRow();
		smvDao.saveOptsAttr(currentRow, attrName, attrVal);
	}
}
