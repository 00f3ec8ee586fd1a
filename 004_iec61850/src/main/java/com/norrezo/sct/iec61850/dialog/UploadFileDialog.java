/*
 * Connects to a device's FTP service, lists the plain files in a remote folder, and copies the
 * checked ones into a chosen local directory. Fields hold the connection settings typed by the
 * user, the table model's FileItem rows, and the current FtpClient in socket. connect replaces
 * that client on every listing and every transfer. The user lists files and picks a local folder
 * before the transfer button builds any task. The select-all and invert buttons only change check
 * marks on the model's items.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.found.file.fpk.FileItem;
import com.norrezo.found.ui.app.WrappedDialog;
import com.norrezo.found.ui.dialog.MessageDialog;
import com.norrezo.found.ui.table.DefaultKTable;
import com.norrezo.found.ui.util.DialogHelper;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.util.ImgDescManager;
import com.norrezo.ftp.core.FileEntry;
import com.norrezo.ftp.core.FileTask;
import com.norrezo.ftp.core.FtpClient;
import com.norrezo.sct.iec61850.table.UploadFileTableMode;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class UploadFileDialog extends WrappedDialog {
	/**
	 * Parent shell, used as the owner of the folder chooser and of the error message.
	 */
	private Shell shell;
	private Text text_ip;
	private Text text_path;
	private Text text_user;
	private Text text_localpath;

	private DefaultKTable table;
	private UploadFileTableMode uploadtablemode;
	
	/**
	 * Null before the first connect, and set back to null after a transfer attempt with no rows
	 * checked.
	 */
	private FtpClient socket;
	/**
	 * Backing list handed to the table model, cleared and refilled on each listing.
	 */
	private List<FileItem> fileitemList = new ArrayList<FileItem>();
	private Button btnUpload;
	private Text text_pass;
	
	public UploadFileDialog(Shell parent, int style) {
		super(parent);
		shell = parent;
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("文件上传");
	}
	
	@Override
	protected Point getInitialSize() {
		return new Point(627, 439);
	}

	@Override
	protected void setShellStyle(int newShellStyle) {
		// Ignores the requested style and always uses a titled, application-modal shell without
		// close or resize trim, so the Exit button closes it.
		super.setShellStyle(SWT.TITLE | SWT.APPLICATION_MODAL);
	}

	/**
	 * 不创建按钮栏
	 *
	 * @param parent
	 * @return parent
	 */
	@Override
	protected Control createButtonBar(Composite parent) {
		// Returning the parent leaves out the standard OK and Cancel buttons. The dialog is driven
		// only by its own buttons in the dialog area.
		return parent;
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		// Six-column grid. The empty Labels below fill cells so that each widget lands in its
		// intended column.
		container.setLayout(new GridLayout(6, false));

		Label lblimg = new Label(container, 324);
		lblimg.setImage(ImgDescManager.createImage(ImageConstants.FILE_UPLOAD));
		// Spans three rows at the left, beside the address, user and local path rows.
		GridData gd_lblimg = new GridData(SWT.CENTER, SWT.FILL, false, false, 1, 3);
		gd_lblimg.heightHint = 69;
		gd_lblimg.widthHint = 78;
		lblimg.setLayoutData(gd_lblimg);
		
		Label lblip = new Label(container, SWT.NONE);
		lblip.setText("装置地址：");

		text_ip = new Text(container, SWT.BORDER);
		text_ip.setText("100.100.100.100");
		text_ip.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		Label lblpath = new Label(container, SWT.NONE);
		lblpath.setText("远端路径：");
		
		text_path = new Text(container, SWT.BORDER);
		text_path.setText("/configuration");	
		text_path.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1));
		new Label(container, SWT.NONE);

		Label lbluser = new Label(container, SWT.NONE);
		lbluser.setText("用户名：");
		
		text_user = new Text(container, SWT.BORDER);
		text_user.setText("sgcc");
		text_user.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));

		Label lblpass = new Label(container, SWT.NONE);
		lblpass.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		lblpass.setText("密码：");
		
		text_pass = new Text(container, SWT.PASSWORD | SWT.BORDER);
		text_pass.setText("sgcc");
		text_pass.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		new Label(container, SWT.NONE);

		Label lbllocalpath = new Label(container, SWT.NONE);
		lbllocalpath.setText("本地路径：");
		
		text_localpath = new Text(container, SWT.BORDER);
		// Read-only, so only the folder chooser in setLocalPath writes the local path.
		text_localpath.setEditable(false);
		GridData gd_text_localpath = new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1);
		gd_text_localpath.widthHint = 310;
		text_localpath.setLayoutData(gd_text_localpath);
	
		Button btnSetPath = new Button(container, SWT.NONE);
		GridData gd_btnSetPath = new GridData(SWT.FILL, SWT.TOP, false, false, 1, 1);
		gd_btnSetPath.heightHint = 26;
		gd_btnSetPath.widthHint = 90;
		btnSetPath.setLayoutData(gd_btnSetPath);
		btnSetPath.addSelectionListener(new SelectionAdapter() {		
			@Override
			public void widgetSelected(SelectionEvent e) {
				setLocalPath();
			}
		});
		btnSetPath.setText("设置保存路径");

		Label lblNewLabel_6 = new Label(container, SWT.NONE);
		lblNewLabel_6.setLayoutData(new GridData(SWT.LEFT, SWT.FILL, false, false, 1, 1));
		lblNewLabel_6.setText("装置文件列表：");
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);

		Button btnGetFiles = new Button(container, SWT.NONE);
		btnGetFiles.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				getDeviceFile();
			}
		});
		GridData gd_btnGetFiles = new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1);
		gd_btnGetFiles.widthHint = 79;
		btnGetFiles.setLayoutData(gd_btnGetFiles);
		btnGetFiles.setText("获取装置文件");
		
		uploadtablemode = new UploadFileTableMode();
		table = new DefaultKTable(container, SWT.V_SCROLL | SWT.BORDER);	
		table.setLayout(new GridLayout(1, false));
		// Spans five columns and nine rows, leaving the sixth column for the action buttons
		// stacked beside it.
		GridData gd_table = new GridData(SWT.FILL, SWT.FILL, true, true, 5, 9);
		gd_table.widthHint = 479;
		table.setLayoutData(gd_table);
		table.setModel(uploadtablemode);
		
		GridData gd_progressBar = new GridData(SWT.LEFT, SWT.CENTER, false, false, 4, 1);
		gd_progressBar.widthHint = 388;

		Button btnAll = new Button(container, SWT.NONE);
		btnAll.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				selectAll();
			}
		});
		GridData gd_btnAll = new GridData(SWT.FILL, SWT.TOP, false, false, 1, 1);
		gd_btnAll.widthHint = 81;
		btnAll.setLayoutData(gd_btnAll);
		btnAll.setText("全选");
		
		Button btnNone = new Button(container, SWT.NONE);
		btnNone.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				deselectAll();
			}
		});
		GridData gd_btnNone = new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1);
		gd_btnNone.widthHint = 82;
		btnNone.setLayoutData(gd_btnNone);
		btnNone.setText("反选");

		btnUpload = new Button(container, SWT.NONE);
		btnUpload.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				uploadFile();
			}
		});
		GridData gd_btnNewButton_3 = new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1);
		gd_btnNewButton_3.widthHint = 69;
		btnUpload.setLayoutData(gd_btnNewButton_3);
		btnUpload.setText("上传文件");
		
		Button btnExit = new Button(container, SWT.NONE);
		btnExit.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				getShell().dispose();
			}
		});
		GridData gd_btnExit = new GridData(SWT.FILL, SWT.TOP, false, false, 1, 1);
		gd_btnExit.widthHint = 82;
		btnExit.setLayoutData(gd_btnExit);
		btnExit.setText("退出");
	
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
	
		// Logs out and frees the image on any disposal of the dialog area, including the Exit
		// button's direct shell dispose.
		container.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				shellDispose();
				lblimg.getImage().dispose();
			}
		});
		
		return container;
	}
	
	private void addPath(String parent) {

	}
	
	/**
	 * Does nothing when no connection was made. The socket field keeps its value.
	 */
	protected void shellDispose() {
		// 关闭当前连接
		if (socket != null) {
			socket.logout();
		}
	}

	/**
	 * Inverts each item's check mark rather than clearing all of them: rows checked, unchecked,
	 * checked become unchecked, checked, unchecked. The redraw makes the table show the new
	 * states.
	 */
	protected void deselectAll() {
		List<FileItem> tempList = uploadtablemode.getItems();
		for (FileItem fileItem : tempList) {
			if (fileItem.isChecked()) {
				fileItem.setChecked(false);
			} else {
				fileItem.setChecked(true);
			}
		}
		table.redraw();
	}

	/**
	 * Checks every item now in the model and redraws the table to show it.
	 */
	protected void selectAll() {
		List<FileItem> tempList = uploadtablemode.getItems();
		for (FileItem fileItem : tempList) {
			fileItem.setChecked(true);
		}
		table.redraw();
	}

	/**
	 * A cancelled chooser returns null and keeps the previous path. Backslashes become slashes so
	 * the later local + "/" + name join uses one separator throughout.
	 */
	protected void setLocalPath() {
		DirectoryDialog ddialog = new DirectoryDialog(shell);
		String path = ddialog.open();
		if (path == null || path.equals("")) {
			return;
		}
		path = path.replace("\\", "/");

		text_localpath.setText(path);
		addPath(path);
	}


	protected void uploadFile() {
		// connect builds a new client each time, so every transfer opens its own FTP connection
		// and enters the device folder again.
		if (!connect() || !socket.cd(text_path.getText())) {
			DialogHelper.showInformation("连接装置失败!");
			return;
		}
		
		List<FileItem> tempList = uploadtablemode.getItems();
		List<FileItem> resultList = new ArrayList<FileItem>();
		String local = text_localpath.getText();
		
		// Without a chosen local folder no task is built and nothing is transferred.
		if (local == null || local.length() < 1) {
			MessageDialog.openError(shell, null, "请设置本地保存路径");
			return;
		}
		
		// Every transfer renumbers the rows 1 to n in table order, replacing the listing's
		// numbering. Each checked item yields one FileTask from its remote name to the local
		// folder plus its file name. With five rows and rows 2 and 4 checked, files gets two tasks
		// and resultList two entries keeping rows 2 and 4.
		int i = 1;
		List<FileTask> files = new ArrayList<FileTask>();
		for (FileItem temp : tempList) {
			temp.setRow(i);
			i++;
			if (temp.isChecked()) {
				FileItem resultFile = new FileItem();
				resultFile.setFullFileName(local);
				resultFile.setRemoteFileName(temp.getRemoteFileName());
				resultFile.setRow(temp.getRow());
				
				FileTask file = new FileTask();
				file.setDstFile(local + "/" + temp.getFileName());
				file.setSize(temp.getLength());
				file.setSrcFile(temp.getRemoteFileName());
				files.add(file);
				
				resultList.add(resultFile);
			}
		}
		
		// With nothing checked, the fresh connection is logged out and socket cleared before
		// returning.
		if (resultList.size() < 1) {
			DialogHelper.showInformation("请选择要上传的文件");
			socket.logout();
			socket = null;
			return;
		}
		
		// Disabled while the batch runs so it cannot be started twice.
		btnUpload.setEnabled(false);
		socket.getFiles(files);
		btnUpload.setEnabled(true);
	}
	
	/**
	 * Lists the remote folder and keeps only FILE entries. Row numbers come from each entry's
	 * position in the full listing, so entries file, directory, file give rows 1 and 3. refresh
	 * then shows the new items.
	 */
	protected void getDeviceFile() {
		
		if (!connect()) {
			DialogHelper.showInformation("连接装置失败!");
			return;
		}
		
		String remote = text_path.getText();
		if (!socket.cd(remote)) {
			DialogHelper.showInformation("进入目录失败!");
			return;
		}
		List<FileEntry> files = socket.fastList();
		
		fileitemList.clear();
		for (int j=0; j<files.size(); j++) {
			FileEntry ftask = files.get(j);
			if (ftask.getType().equals(FileEntry.Type.FILE)) {
				FileItem temp = new FileItem();
				temp.setRemoteFileName(ftask.getName());
				temp.setLength(ftask.getLength());
				temp.setChecked(false);
				temp.setRow(j+1);
				fileitemList.add(temp);
			}
		}
		
		uploadtablemode.setItems(fileitemList);
		table.refresh();
	}
	
	/**
	 * Logs out any previous client, then opens a new one to the typed address on port 21, the
	 * standard FTP control port. Returns true when the client already reports a login or when
	 * login with the typed user and password succeeds. Returns false only when that login fails.
	 */
	public boolean connect() {
		// 连接装置FTP服务
		if (socket != null) {
			socket.logout();
		}
		socket = new FtpClient(text_ip.getText(), 21);
		if (!socket.isLogin()) {
			if (socket.login(text_user.getText(), text_pass.getText())) {
				return true;
			} else {
				return false;
			}
		}
		return true;
	}
}
