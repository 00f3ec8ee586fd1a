/*
 * A workbench view that lists an IED's signal relations in a RelationsTable and reacts to the
 * "show relations" event from EventManager. The event data is an IED name. An empty name clears
 * the model and resets the part title. Any other name starts a background job that queries
 * SubPointsDao and fills the model on the UI thread. The handler is registered in
 * createPartControl and removed in dispose.
 */
package com.norrezo.sct.iec61850.view;

import com.norrezo.business.scl.das.SubPointsDao;
import com.norrezo.found.common.event.Context;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.common.event.IEventHandler;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.ui.util.TaskManager;
import com.norrezo.sct.iec61850.subpt.RelationsTable;
import com.norrezo.sct.iec61850.subpt.RelationsTableModel;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.part.ViewPart;

/**
 * <p>Exp.: 查询IED与其他IED之间的信号关联表</p>
 */
public class RelationsView extends ViewPart  implements IEventHandler {
	
	public final static String ID = RelationsView.class.getName();
	private RelationsTable table;
	private RelationsTableModel model;
	/**
	 * Holds the most recently requested IED name. For example, if "A" is requested and then "B",
	 * and A's query finishes last, then "A" does not equal "B" and A's rows are dropped.
	 */
	private volatile String currentIed;

	/**
	 * Create contents of the view part.
	 * @param parent
	 */
	@Override
	public void createPartControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new FillLayout());
		model = new RelationsTableModel();
		table = new RelationsTable(container, model);
		createActions();
		initializeToolBar();
		initializeMenu();
		// Registration comes after the model and table are built, because execute uses both.
		EventManager.getDefault().registEventHandler(this);
	}

	@Override
	public void dispose() {
		EventManager.getDefault().removeEventHandler(this);
		super.dispose();
	}

	/**
	 * Create the actions.
	 */
	private void createActions() {
	}

	private void initializeToolBar() {
	}

	private void initializeMenu() {
	}

	@Override
	public void setFocus() {
	}
	
	public void execute(Context context) {
		if ("show relations".equals(context.getEventName())) {
			final String iedName = (String) context.getData();
			// The name is stored before the branch, so an empty request also makes any
			// still-pending job's result be discarded.
			currentIed = iedName;
			if (StringUtil.isEmpty(iedName)) {
				model.deleteAllItem();
				table.redraw();
				setPartName("信号关联列表");
			} else {
				setPartName(iedName + "信号关联");
				// The query runs as a background job. The model is filled and redrawn on the UI
				// thread, and only if this IED is still the one requested.
				TaskManager.addTask(new Job("查询关联信号") {
					protected IStatus run(IProgressMonitor monitor) {
						final List items = SubPointsDao.queryRelations(iedName);
						Display.getDefault().asyncExec(new Runnable() {
							public void run() {
								if (iedName.equals(currentIed)) {
									model.setItems(items);
									table.redraw();
								}
							}
						});
						return Status.OK_STATUS;
					}
				});
			}
		}
	}

}
