/*
 * Contribution item offering a text field and a find button that select IEDs in the active
 * subnetwork editor. Pressing Enter or the button runs a case-insensitive substring search over
 * the diagram's IED names. The matches and the previous matches are passed to the editor's
 * selectNodeElements, and the new matches are then kept for the next search. The item can sit in a
 * plain composite or in a toolbar, where it is wrapped in a separator ToolItem sized to the
 * control.
 */
package com.norrezo.sct.subnetwork.editor;

import com.norrezo.found.ui.util.SwtUtil;
import com.norrezo.sct.gef.core.Diagram;
import com.norrezo.sct.gef.core.NodeElement;
import com.norrezo.sct.subnetwork.IED;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.ContributionItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.PlatformUI;

public class SearchIEDItem extends ContributionItem {

	/**
	 * This is set only by fill(ToolBar, int), before createControl runs, so the width is applied
	 * only in toolbars.
	 */
	private ToolItem toolitem;
	/**
	 * Holds the matches from the last search, which are handed to the editor as the previous
	 * selection.
	 */
	private List<NodeElement> oldList = new ArrayList<NodeElement>();

	public SearchIEDItem() {
		super();
	}

	public SearchIEDItem(String id) {
		super(id);
	}

	protected Control createControl(Composite parent) {
		Composite control = SwtUtil.createTextButton(parent, new GridData(GridData.FILL_HORIZONTAL), "查找");
		final Text text = (Text) control.getChildren()[0];
		final Button button = (Button) control.getChildren()[1];
		button.setEnabled(false);
		text.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				String searthTxt = text.getText().trim();
				// Only the button depends on the text being non-empty; Enter still searches.
				if (searthTxt.equals(""))
					button.setEnabled(false);
				else
					button.setEnabled(true);
			}
		});
		text.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.keyCode == SWT.CR) {
					String searthTxt = text.getText().trim();
					searchIED(searthTxt);
				}
			}
		});
		button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				String searthTxt = text.getText().trim();
				searchIED(searthTxt);
			}
		});
		// 仅在工具栏中才有 ToolItem
		if (toolitem != null)
			toolitem.setWidth(computeWidth(control));
		return control;
	}

	private void searchIED(String searthTxt) {
		// The active editor must be a SubNetworkEditor, or the cast fails.
		SubNetworkEditor editor = (SubNetworkEditor) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
		List<NodeElement> newList = new ArrayList<NodeElement>();
		Diagram diagram = (Diagram) editor.getModel();
		for (int i = 0; i < diagram.getNodes().size(); i++) {
			if (diagram.getNodes().get(i) instanceof IED) {
				IED ied = (IED) diagram.getNodes().get(i);
				// An empty search matches every IED with a non-null name, because contains("") is
				// true. "ied1" also matches "IED10".
				if (ied.getIedName() != null && ied.getIedName().toUpperCase().contains(searthTxt.toUpperCase())) {
					newList.add(ied);
				}
			}
		}
		editor.selectNodeElements(oldList,newList);
		oldList.clear();
		oldList.addAll(newList);
	}

	protected int computeWidth(Composite control) {
		return control.computeSize(SWT.DEFAULT, SWT.DEFAULT, true).x;
	}

	public final void fill(Composite parent) {
		createControl(parent);
	}

	public void fill(ToolBar parent, int index) {
		toolitem = new ToolItem(parent, SWT.SEPARATOR, index);
		Control control = createControl(parent);
		toolitem.setControl(control);
	}
}
