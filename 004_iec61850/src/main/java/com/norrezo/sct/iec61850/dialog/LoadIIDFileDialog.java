/*
 * Dialog for importing an IID file into the project. Browsing accepts only a file that exists and
 * passes the XML style check, then enables OK. OK runs a schema check on a namespace-unified copy
 * and lets the user continue past a failure. It then closes the dialog, imports the file under a
 * progress monitor, writes the import report to the console and sets the return code to OK. After
 * that, getIEDName reports the imported IED's name.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.business.scl.check.SchemaChecker;
import com.norrezo.business.scl.das.IIDActionDao;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.file.xml.DOM4JNodeHelper;
import com.norrezo.found.ui.app.WrappedDialog;
import com.norrezo.found.ui.dialog.MessageDialog;
import com.norrezo.found.ui.util.DialogHelper;
import com.norrezo.found.ui.util.ProgressManager;
import com.norrezo.found.ui.view.ConsoleManager;
import com.norrezo.found.file.util.FileManipulate;
import com.norrezo.sct.iec61850.util.ProjectManipulate;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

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

/**
 * 根据配置文件创建IED实例
 * 
 */
public class LoadIIDFileDialog extends WrappedDialog {

	private Text text;
	private Label lbWarn = null;
	private Button button = null;
	private Button okBtn = null;
	/**
	 * Paired by index with filterInfo, which supplies the label shown for each pattern.
	 */
	private static final String[] filter = new String[] {"*.iid"};
	private String[] filterInfo = new String[] {"Instantiated IED Description(*.iid)"};
	/**
	 * Created only by importIID, after the schema step has passed or been accepted.
	 */
	private IIDActionDao iidDao;
	
	public LoadIIDFileDialog(Shell shell) {
		super(shell);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		container.setLayout(new GridLayout(3,false));
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		Label lbPrompt = new Label(container, SWT.NONE);
		lbPrompt.setText(Messages.getString("LoadIIDFileDialog.select.iid"));

		text = new Text(container, SWT.BORDER);
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		text.setEditable(false);

		button = new Button(container, SWT.NONE);
		button.setText(Messages.getString("LoadIIDFileDialog.browse"));

		lbWarn = new Label(container, SWT.NONE);
		lbWarn.setForeground(container.getDisplay().getSystemColor(SWT.COLOR_RED));
		
		addListener();
		return container;
	}
	
	private void addListener() {
		button.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				String selFile = DialogHelper.selectFile(getShell(),
					Messages.getString("LoadIIDFileDialog.import"),
					SWT.OPEN, filter, filterInfo);
				if(StringUtil.isEmpty(selFile)) return;
				File file = new File(selFile);
				// Checked before parsing so that a missing file gets its own error rather than a
				// style message.
				if(!file.exists()) {
					MessageDialog.openError(getShell(), Messages.getString("LoadIIDFileDialog.error"), 
						"'" + selFile + Messages.getString("LoadIIDFileDialog.not.exist"));
					return;
				}
				// A non-null result is an error text; the path field and OK keep their previous
				// state.
				String msg = DOM4JNodeHelper.checkStyle(selFile);
				if(msg != null) {
					DialogHelper.showError("IID文件格式不正确：" + msg);
					return;
				}
				text.setText(selFile);
				okBtn.setEnabled(true);
			}
		});
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// 生成按钮
        okBtn = createButton(parent, IDialogConstants.OK_ID,
                Messages.getString("LoadIIDFileDialog.ok"), true);
        // OK stays disabled until a browse succeeds, so when importIID runs the text field holds a
        // path that passed both browse checks.
        okBtn.setEnabled(false);
        createButton(parent, IDialogConstants.CANCEL_ID,
                Messages.getString("LoadIIDFileDialog.cancel"), false);
	}
	
	@Override
	protected Point getInitialSize() {
		return new Point(452, 150);
	}

	/**
	 * Called for OK. If the user declines after a failed schema check, the dialog stays open with
	 * a warning and OK disabled until the next successful browse.
	 */
	private void importIID() {
		String selFile = text.getText();
		ProjectManipulate.clearOutputMsg();
		// Only the schema check uses the converted file; IIDActionDao is given the original path.
		String tempFile = FileManipulate.transToUnifyNamespace(selFile);
		boolean checkSchema = SchemaChecker.checkSchema(tempFile, false);
		if (!checkSchema) {
			if(!DialogHelper.showConfirm("Schema校验不通过，确定要继续打开吗？\n\n如要关闭Schema检查，可通过“文件->Schema校验开关”完成。")) {
				lbWarn.setText("Schema语法校验失败！");
				okBtn.setEnabled(false);
				return;
			}
		}
		this.close();
		iidDao = new IIDActionDao(selFile);
		ConsoleManager.getInstance().append(loadingIID());
		// Only an import that has run sets the return code to OK.
		this.setReturnCode(OK);
	}
	
	private String loadingIID() {
		// A final buffer lets the anonymous runnables append the import report that this method
		// then returns.
		final StringBuffer report = new StringBuffer();
		IRunnableWithProgress prog = new IRunnableWithProgress() {
			public void run(IProgressMonitor monitor) 
				throws InvocationTargetException, InterruptedException {
				monitor.setTaskName(Messages.getString("LoadIIDFileDialog.importing.iid"));
				// The import runs on the UI thread through syncExec. The shared buffer carries
				// its text back to loadingIID.
				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {
						report.append(iidDao.importIID());
						monitor.done();
					}
				});
			}
		};
		ProgressManager.execute(prog);
		return report.toString();
	}

	/**
	 * Unlike Cancel, OK does not reach the superclass, so an OK press closes the dialog only
	 * through importIID.
	 */
	@Override
	protected void buttonPressed(int buttonId) {
		if (buttonId == IDialogConstants.CANCEL_ID) {
			super.buttonPressed(buttonId);
		}
		if(buttonId == IDialogConstants.OK_ID) {
			importIID();
		}
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(Messages.getString("LoadIIDFileDialog.import.iid"));
	}

	/**
	 * iidDao is null until importIID has run, so call this only after the dialog has returned OK.
	 */
	public String getIEDName() {
		return iidDao.getIedName();
	}
	
}
