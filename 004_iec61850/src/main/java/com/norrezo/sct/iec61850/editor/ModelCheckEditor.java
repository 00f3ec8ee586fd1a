/*
 * Builds a model-check page with global check options, an IED selector and a progress bar that
 * stays hidden while idle. Pressing the start button reads the options and selected IEDs on the UI
 * thread and runs a ModelVerifier in a background Job. The editor passes itself to the verifier as
 * the Outputer, whose methods below push label, progress and visibility changes back onto the UI
 * thread with syncExec. While the part exists it is registered with the EventManager, so a
 * "refresh ied manager" event reloads the IED list, and dispose unregisters it.
 */
package com.norrezo.sct.iec61850.editor;

import com.norrezo.business.scl.check.ModelVerifier;
import com.norrezo.business.scl.das.DataTypeTemplateDao;
import com.norrezo.business.scl.ui.IEDSelector;
import com.norrezo.business.scl.ui.Outputer;
import com.norrezo.found.common.event.Context;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.common.event.IEventHandler;
import com.norrezo.found.ui.UIConstants;
import com.norrezo.found.ui.editor.BasicEditPart;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.util.SwtUtil;
import com.norrezo.found.ui.util.TaskManager;
import com.norrezo.found.ui.view.ConsoleManager;
import com.norrezo.sct.iec61850.dialog.DtCheckDialog;
import com.norrezo.sct.iec61850.dialog.NameCheckDialog;

import java.util.List;

import org.dom4j.Element;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;

/**
 * @Description: 模型检查页面
 */
public class ModelCheckEditor extends BasicEditPart implements Outputer, IEventHandler {

	/**
	 * Editor id, taken from the class name; ModelCheckEditorInput uses it to point its singleton
	 * input at this editor.
	 */
	public static final String ID = ModelCheckEditor.class.getName();
	
	private Button btOper;
	private IEDSelector iedSelector;
	private ProgressBar progressBar;
	private Label label;
	/**
	 * Group holding the label and progress bar; its GridData.exclude flag is toggled together with
	 * visibility so a hidden group takes no layout space.
	 */
	private Group gpPrg;
	private boolean isRun;
	
	public void createPartControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new GridLayout(1, false));
		container.setBackground(UIConstants.Content_BG);
		
		createOptionControl(container);
		createIEDControl(container);
		createProgressControl(container);
		container.layout();
		// Registers for events; dispose removes the registration, so the handler only lives as
		// long as the part.
		EventManager.getDefault().registEventHandler(this);
	}
	
	@Override
	public void dispose() {
		EventManager.getDefault().removeEventHandler(this);
		super.dispose();
	}

	private void createOptionControl(Composite parent) {
		final int width = 180;
		final int colNum = 4;
		Composite container = SwtUtil.createComposite(parent, new GridData(GridData.FILL_HORIZONTAL), colNum);
		
		Group gpAll = new Group(container, SWT.NONE);
		GridData allData = new GridData(GridData.FILL_HORIZONTAL);
		allData.horizontalSpan = colNum;
		gpAll.setLayoutData(allData);
		gpAll.setLayout(new GridLayout(4, false));
		gpAll.setText("全局检查项");
		final Button ckSchema = new Button(gpAll, SWT.CHECK);
		ckSchema.setText("SCL Schema检查");
		ckSchema.setLayoutData(new GridData(width, SWT.DEFAULT));
		final Button ckIedName = new Button(gpAll, SWT.CHECK);
		ckIedName.setText("装置名称检查");
		ckIedName.setLayoutData(new GridData(width, SWT.DEFAULT));
		final Button ckCommCfg = new Button(gpAll, SWT.CHECK);
		ckCommCfg.setText("通信配置检查");
		ckCommCfg.setLayoutData(new GridData(width, SWT.DEFAULT));
		final Button ckRelation = new Button(gpAll, SWT.CHECK);
		ckRelation.setText("一二次关联检查");
		ckRelation.setLayoutData(new GridData(width, SWT.DEFAULT));
		
		btOper = SwtUtil.createPushButton(container, "开始检查", new GridData(width - 50, SWT.DEFAULT), ImageConstants.FIND);
		Button btDup = SwtUtil.createPushButton(container, "重复模板检查",new GridData(width - 50, SWT.DEFAULT));
		Button btRule = SwtUtil.createPushButton(container, "命名规范检查", new GridData(width - 50, SWT.DEFAULT));
		
		final ModelCheckEditor editor = this;
		btOper.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Checkbox states and IED selection are read here on the UI thread, because the
				// Job below runs off the UI thread and must not touch SWT widgets directly.
				final boolean schemaCheck = ckSchema.getSelection();
				final boolean iedNameCheck = ckIedName.getSelection();
				final boolean commCheck = ckCommCfg.getSelection();
				final boolean relationCheck = ckRelation.getSelection();
				// Packs the four options into a bit mask for start: schema is bit 0, IED name bit
				// 1, communication bit 2, relation bit 3; e.g. schema and communication checked
				// gives 1 | 4 = 5.
				final int selected = (schemaCheck ? 1 : 0) | (iedNameCheck ? 1 << 1 : 0) | (commCheck ? 1 << 2 : 0) | (relationCheck ? 1 << 3 : 0);
				final List<String> ieds = iedSelector.getSelectedIEDs();
				TaskManager.addTask(new Job("执行模型检查") {
					@Override
					protected IStatus run(IProgressMonitor monitor) {
						ConsoleManager.getInstance().output("");
						// The data type templates are fetched inside the Job, so this lookup runs
						// in the background together with the check itself.
						Element dataTypeTemplates = DataTypeTemplateDao.getDataTypeTemplates();
						ModelVerifier mvModel = new ModelVerifier(editor, dataTypeTemplates);
						final int iedNum = ieds.size();
						// With no IED selected the progress group is never shown, and the matching
						// hide step below is skipped as well.
						if(iedNum > 0) {
							Display.getDefault().syncExec(new Runnable() {
								public void run() {
									// One progress step per selected IED; syncExec blocks the Job
									// until the group is actually visible.
									progressBar.setMaximum(iedNum);
									((GridData)gpPrg.getLayoutData()).exclude = false;
									gpPrg.setVisible(true);
									gpPrg.getParent().layout();
								}
							});
						}
						// IED names are handed to the verifier before start, which runs the checks
						// chosen by the mask.
						mvModel.setAllName(ieds);
						mvModel.start(selected);
						if(iedNum > 0) {
							Display.getDefault().syncExec(new Runnable() {
								public void run() {
									((GridData)gpPrg.getLayoutData()).exclude = true;
									gpPrg.setVisible(false);
									// Re-lays out the option bar and the group's parent so the
									// excluded group gives its space back.
									container.layout();
									gpPrg.getParent().layout();
								}
							});
						}
						return Status.OK_STATUS;
					}
				});
			}
		});
		
		btDup.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Duplicate-template check runs in its own dialog and ignores the checkboxes and
				// IED selection.
				new DtCheckDialog(container.getShell()).open();
			}
		});
		
		btRule.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Naming check receives the IEDs selected at the moment of the click.
				new NameCheckDialog(container.getShell(), iedSelector.getSelectedIEDs()).open();
			}
		});
	}
	
	private void createIEDControl(Composite container) {
		Group gpIEDs = new Group(container, SWT.NONE);
		GridData iedData = new GridData(SWT.FILL, SWT.FILL, true, true);
		gpIEDs.setLayoutData(iedData);
		gpIEDs.setLayout(new FillLayout());
		gpIEDs.setText("选择待检查装置");
		iedSelector = new IEDSelector(gpIEDs);
	}

	private void createProgressControl(Composite container) {
		gpPrg = new Group(container, SWT.NONE);
		// Progress group starts hidden and excluded; the start button and setProgressVisual switch
		// both flags together.
		gpPrg.setVisible(false);
		GridData lData = new GridData(SWT.FILL, SWT.CENTER, true, false);
		lData.exclude = true;
		gpPrg.setLayoutData(lData);
		GridLayout gridLayout_1 = new GridLayout();
		gridLayout_1.numColumns = 2;
		gpPrg.setLayout(gridLayout_1);
		label = new Label(gpPrg, SWT.NONE);
		label.setRedraw(true);
		// Fixed 159 by 18 size keeps the label from resizing the row as labelPrint changes its
		// text.
		label.setLayoutData(new GridData(159, 18));
		
		progressBar = new ProgressBar(gpPrg, SWT.NONE);
		// Only the minimum is set here; the maximum comes from the IED count or
		// setProgressMaxCount.
		progressBar.setMinimum(0);
		progressBar.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
	}
	
	public boolean isRun() {
		return isRun;
	}
	
	public void setRun(boolean isRun) {
		this.isRun = isRun;
	}

	@Override
	public void textAppend(String str) {
		ConsoleManager.getInstance().append(str, false);
	}

	@Override
	public void labelPrint(final String str) {
		// Each Outputer method that updates a widget wraps the change in syncExec, so it works
		// from the background Job and blocks that thread until the UI thread has applied it.
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				label.setText(str);
			}
		});
	}
	
	@Override
	public void moveProgress(final int i) {
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				progressBar.setSelection(i);
			}
		});
	}
	
	@Override
	public void setProgressMaxCount(final int i) {
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				progressBar.setMaximum(i);
			}
		});
	}
	
	@Override
	public void setProgressVisual(final boolean state) {
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				((GridData)gpPrg.getLayoutData()).exclude = !state;
				gpPrg.setVisible(state);
				gpPrg.getParent().layout();
			}
		});
	}
	
	@Override
	public void execute(Context context) {
		// Only "refresh ied manager" is handled; every other event name is ignored.
		String event = context.getEventName();
		if ("refresh ied manager".equals(event))
			iedSelector.reloadAll();
	}

}
