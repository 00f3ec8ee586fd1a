package com.norrezo.sct.iec61850.dialog;

import com.norrezo.business.scl.check.SchemaChecker;
import com.norrezo.business.scl.das.navg.PrimaryTreeDataFactory;
import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.found.common.Constants;
import com.norrezo.found.file.xml.DOM4JNodeHelper;
import com.norrezo.found.ui.app.WrappedDialog;
import com.norrezo.found.ui.dialog.MessageDialog;
import com.norrezo.found.ui.util.DialogHelper;
import com.norrezo.found.ui.util.ProgressManager;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.found.file.util.FileManipulate;
import com.norrezo.sct.iec61850.util.ProjectManipulate;
import com.norrezo.sct.iec61850.util.SctUtil;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.dom4j.DocumentException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class LoadSSDFileDialog extends WrappedDialog {
	private Button button;
	private Text text;
	/**
	 * Set in initPrimaryTree and read both by the progress runnable and afterwards for the tree
	 * data, so it must be assigned before progrssRun runs.
	 */
	private PrimaryTreeDataFactory priFactory = null;
	private static final String[] filter = { "*.ssd" };
	private String[] filterInfo = { "System Specification Description(*.ssd)" };
	/**
	 * Stays false unless an existing /SCL/Substation was found and the user agreed to override it;
	 * it is passed to importPrimaryData as is.
	 */
	private boolean isNew = false;
	/**
	 * Created in the button bar after the dialog area, but read only by the browse listener and
	 * importSSD, which both run later.
	 */
	private Button okBtn;
	private Label lbWarn;

	public LoadSSDFileDialog(Shell parentShell) {
		super(parentShell);
	}

	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		container.setLayout(new GridLayout(3, false));
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		Label lbPrompt = new Label(container, SWT.NONE);
		lbPrompt.setText(Messages.getString("LoadSSDFileDialog.select.ssd")); //$NON-NLS-1$
		text = new Text(container, SWT.BORDER);
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		text.setEditable(false);
		button = new Button(container, SWT.NONE);
		button.setText(Messages.getString("LoadSSDFileDialog.browse")); //$NON-NLS-1$
		new Label(container, SWT.NONE);
		// Empty until a schema check fails and the user declines to continue.
		lbWarn = new Label(container, SWT.NONE);
		lbWarn.setForeground(lbWarn.getDisplay().getSystemColor(SWT.COLOR_RED));
		addListener();
		return container;
	}

	private void addListener() {
		button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				String selFile = DialogHelper.selectFile(getShell(),
						Messages.getString("LoadSSDFileDialog.import"), SWT.OPEN, filter, //$NON-NLS-1$
						filterInfo);

				// A null result and a path that does not exist both leave the previous path and OK
				// state unchanged.
				if (selFile != null) {
					if (new File(selFile).exists()) {
						if (!new File(selFile).exists()) {
							MessageDialog
									.openError(
											getShell(),
											Messages.getString("LoadSSDFileDialog.error"), "'"+selFile + Messages.getString("LoadSSDFileDialog.file.not.exist")); //$NON-NLS-1$
							return;
						}
						// A non-null message rejects the file: the path field is not updated and
						// OK keeps its current state.
						String msg = DOM4JNodeHelper.checkStyle(selFile);
						if (msg != null) {
							DialogHelper.showError("SSD文件格式不正确："+msg);
							return;
						}
						text.setText(selFile);
						okBtn.setEnabled(true);
					}
				}
			}
		});
	}

	protected void createButtonsForButtonBar(Composite parent) {
		okBtn = createButton(parent, IDialogConstants.OK_ID,
				Messages.getString("LoadSSDFileDialog.ok"), true); //$NON-NLS-1$
		// OK cannot be pressed until a file has passed the browse checks, so importSSD always
		// reads a path that was accepted there.
		okBtn.setEnabled(false);
		createButton(parent, IDialogConstants.CANCEL_ID,
				Messages.getString("LoadSSDFileDialog.cancel"), false); //$NON-NLS-1$
	}

	private void importSSD() {
		String selFile = text.getText();
		ProjectManipulate.clearOutputMsg();
		// The schema check runs on the namespace-unified copy, while the import below still uses
		// the path the user picked.
		String tempFile = FileManipulate.transToUnifyNamespace(selFile);
		boolean checkSchema = SchemaChecker.checkSchema(tempFile, false);
		// Declining keeps the dialog open with a warning and OK disabled, so the user has to
		// browse again before retrying.
		if (!checkSchema) {
			boolean flag = DialogHelper.showConfirm("Schema校验不通过，确定要继续打开吗？\n\n如要关闭Schema检查，可通过“文件->Schema校验开关”完成。");
			if (!flag) {
				lbWarn.setText("Schema语法校验失败！");
				okBtn.setEnabled(false);
				return;
			}
		}
		// The dialog closes before the import, and the return code is set to OK even when the
		// override is later declined or the tree comes back empty.
		close();
		openFileByType(selFile);
		setReturnCode(OK);
	}

	private void openFileByType(String selFile) {
		//获取选中的ssd文件内容
		List<INaviTreeEntry> treeList = initPrimaryTree(selFile);
		// Nothing is copied or deleted when the override was declined (null) or the import
		// produced no tree entries.
		if(null==treeList || treeList.size()==0)
			return;
		//获取与ssd文件同名的图形文件，如果存在则复制到工程并打开
		File graph = SctUtil.getGraphFile(selFile);
		if(null!=graph){
			// The project graph is removed first so copyByChannel writes a fresh file; the graph
			// is then opened from its place beside the SSD, titled with the first tree entry's
			// name.
			String prjGraphFile = Constants.getDefaultGraphPath();
			File gf = new File(prjGraphFile);
			if(gf.exists()){
				gf.delete();
			}
			com.norrezo.found.file.util.FileManipulate.copyByChannel(graph, gf);
			SctUtil.openGraph(graph.getAbsolutePath(), treeList.get(0).getName());
			return;
		}
		File gf = new File(Constants.getDefaultGraphPath());
		if(gf.exists()){
			gf.delete();
		}
	}

	private List<INaviTreeEntry> initPrimaryTree(String selFile) {
		priFactory = PrimaryTreeDataFactory.getInstance();
		// With no existing substation no question is asked and isNew keeps false, so the import
		// runs in non-override mode.
		if (XMLDBHelper.existsNode("/SCL/Substation")) { //$NON-NLS-1$
			isNew = MessageDialog.openConfirm(
					getShell(),
					Messages.getString("LoadSSDFileDialog.warn"), Messages.getString("LoadSSDFileDialog.confirm.override.sta")); //$NON-NLS-1$
			if (!isNew)
				return null;
		}
		progrssRun(selFile);
		return priFactory.getTreeData();
	}

	private void progrssRun(final String selFile) {
		IRunnableWithProgress prog = new IRunnableWithProgress() {
			public void run(IProgressMonitor monitor)
					throws InvocationTargetException, InterruptedException {
				monitor.setTaskName(Messages
						.getString("LoadSSDFileDialog.import") + selFile); //$NON-NLS-1$
				try {
					// A DocumentException is reported through asyncExec, which queues the error
					// dialog on the display thread; getTreeData is still read after the failure.
					priFactory.importPrimaryData(selFile, isNew);
				} catch (DocumentException e) {
					Display.getDefault().asyncExec(new Runnable() {
						public void run() {
							MessageDialog
									.openError(
											getShell(),
											Messages.getString("LoadSSDFileDialog.error"), Messages.getString("LoadSSDFileDialog.import") + selFile + Messages.getString("LoadSSDFileDialog.check.error")	); //$NON-NLS-1$
						}
					});
				}
				// Reached after success and after a DocumentException alike, since the catch does
				// not rethrow.
				monitor.done();
			}
		};
		ProgressManager.execute(prog);
	}

	/**
	 * Return the initial size of the dialog.
	 */
	@Override
	protected Point getInitialSize() {
		return new Point(452, 150);
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(Messages.getString("LoadSSDFileDialog.import.ssd")); //$NON-NLS-1$
	}

	@Override
	protected void buttonPressed(int buttonId) {
		// Cancel takes the default handling; OK does not, so the dialog closes only when importSSD
		// reaches close().
		if (buttonId == IDialogConstants.CANCEL_ID){
			super.buttonPressed(buttonId);
		}
		if (buttonId == IDialogConstants.OK_ID) {
			String selfile = text.getText();
			String prjGraphFile = Constants.getDefaultGraphPath();
			File prjGF = new File(prjGraphFile);
			File graphFile = SctUtil.getGraphFile(selfile);
			// With no graph beside the SSD, the existing project graph is deleted after the import
			// so it does not outlive the imported substation.
			if(null!=graphFile && prjGF.exists()){
					boolean cover = MessageDialog
							.openConfirm(
									getShell(),
									Messages.getString("LoadSSDFileDialog.overide"), Messages.getString("LoadSSDFileDialog.confirm.override.graph")); //$NON-NLS-1$
					if (!cover)
						return;
			}
			importSSD();
		}
	}
}
