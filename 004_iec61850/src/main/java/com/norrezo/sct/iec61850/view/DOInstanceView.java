/*
 * Shows the data-object instances of one logical node in a tree built by DOITableTreeViewer, and
 * reloads that tree when the shared EventManager delivers a "doi details" event. The view
 * registers as an event handler once its controls exist and unregisters in dispose, so events
 * reach it only while its tree is alive.
 */
package com.norrezo.sct.iec61850.view;

import com.norrezo.business.scl.das.LNDAO;
import com.norrezo.found.common.event.Context;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.common.event.IEventHandler;
import com.norrezo.found.ui.util.SwtUtil;
import com.norrezo.sct.iec61850.ln.DOITableTreeViewer;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

public class DOInstanceView extends ViewPart implements IEventHandler {

	public static final String ID = DOInstanceView.class.getName();
	private TreeViewer treeViewer;

	/**
	 * Create contents of the view part.
	 * 
	 * @param parent
	 */
	@Override
	public void createPartControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new FillLayout());

		DOITableTreeViewer tr = new DOITableTreeViewer(container);
		treeViewer = tr.getTreeViewer();
		createActions();
		initializeToolBar();
		initializeMenu();
		EventManager.getDefault().registEventHandler(this);
	}

	@Override
	public void dispose() {
		EventManager.getDefault().removeEventHandler(this);
		super.dispose();
	}

	private void createActions() {
	}

	private void initializeToolBar() {
	}

	private void initializeMenu() {
	}

	@Override
	public void setFocus() {
	}

	@Override
	public void execute(Context context) {
		if (context.getEventName().equals("doi details")) {
			String[] lnInfo = (String[]) context.getData();
			// Events carrying fewer than five strings are ignored; only the first five are passed,
			// in order, as the lookup arguments.
			if (lnInfo.length < 5)
				return;
			treeViewer.setInput(LNDAO.getLnDois(lnInfo[0], lnInfo[1], lnInfo[2],
					lnInfo[3], lnInfo[4]));
			// Colours are applied after setInput so that they reach the items created for the new
			// input.
			SwtUtil.setTreeItemBgColors(treeViewer.getTree());
		}
	}
}
