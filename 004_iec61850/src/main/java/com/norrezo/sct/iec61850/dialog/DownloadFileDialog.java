/*
 * Builds a modal dialog that collects local configuration files into a checklist table and uploads
 * the checked ones to a device over FTP. Files come from a multi-select picker or typed paths
 * (semicolon-separated); .fpk packages are unpacked into their sub-files; and the list can be
 * exported to or imported from XML. Each add or delete rebuilds the history fields hisfile,
 * boardlist and hisPath from the table. Upload first logs in and changes into the device's
 * /configuration/ directory, then compares each file with the device's matching file before
 * sending them all.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.found.common.Constants;
import com.norrezo.found.file.fpk.FileItem;
import com.norrezo.found.file.fpk.FpkFile;
import com.norrezo.found.file.xml.XMLFileManager;
import com.norrezo.found.ui.app.WrappedDialog;
import com.norrezo.found.ui.dialog.MessageDialog;
import com.norrezo.found.ui.table.DefaultKTable;
import com.norrezo.found.ui.util.DialogHelper;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.util.ImgDescManager;
import com.norrezo.ftp.core.FileEntry;
import com.norrezo.ftp.core.FileTask;
import com.norrezo.ftp.core.FtpClient;
import com.norrezo.sct.iec61850.table.DownloadFileTableMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang.ArrayUtils;
import org.dom4j.Document;
import org.dom4j.Element;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * 加入文件过程和下载传输过程分开做，要下载的文件列表保留。
 */
public class DownloadFileDialog extends WrappedDialog {
    /**
     * Parent shell passed to the constructor; it is the owner of every file picker and message box
     * opened here.
     */
    private Shell shell;
	private Text text_user;
	private Text text_pass;
	private DefaultKTable table;
	private Label lblImg;
	private DownloadFileTableMode downloadtablemode;
	private FtpClient socket;
	private Button btnDownload;
	private Text text_files;
	/**
	 * Semicolon-separated list of the table's plain files and distinct .fpk packages, rebuilt by
	 * refreshhisfile; addListButton(true) re-adds from it.
	 */
	private String hisfile = "";	//记录文件历史
	private String boardlist = "";	//装置名历史
	private Combo combo_his;
	/**
	 * Distinct parent directories of listed files, in first-seen order; only the last ten are
	 * shown in combo_his.
	 */
	private List<String> hisPath = new ArrayList<String>();
	private Text text_ip;
	/**
	 * Create the dialog.
	 * @param parent
	 */
	public DownloadFileDialog(Shell parent, int style) {
		// The style argument is not used; the shell style is fixed in setShellStyle.
		super(parent);
		shell = parent;
	}
	/**
	 * Configure the shell.
	 * @param newShell
	 */
	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("文件下载");
	}
	/**
	 * Fixed size in pixels; the absolute button bounds inside the group assume roughly this space.
	 */
	protected Point getInitialSize() {
		return new Point(970, 520);
	}
	@Override
	protected void setShellStyle(int newShellStyle) {
		// Ignores the requested style so the dialog is always application-modal with only a title
		// and close box.
		super.setShellStyle(SWT.APPLICATION_MODAL | SWT.CLOSE | SWT.TITLE | SWT.BORDER);
	}
	
	@Override
	protected Control createButtonBar(Composite parent) {
		// Returning the parent unchanged means no standard button bar is created; all actions are
		// the buttons in group_1.
		return parent;
	}
	
	/**
	 * Create contents of the dialog.
	 * @param parent
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);

		// Seven columns; widgets fill cells left to right in creation order, so the empty Labels
		// below are placeholders that keep later widgets in their columns.
		GridLayout groupLayout = new GridLayout(7, false);
		container.setLayout(groupLayout);
		
		lblImg = new Label(container, SWT.SHADOW_IN | SWT.WRAP | SWT.HORIZONTAL);
		lblImg.setImage(ImgDescManager.createImage(ImageConstants.FILE_DOWNLOAD));
		// Spans three rows so the icon sits beside the IP, user and file rows.
		GridData gd_lblImg = new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 3);
		gd_lblImg.heightHint = 72;
		gd_lblImg.widthHint = 78;
		lblImg.setLayoutData(gd_lblImg);
		
		Label lblip = new Label(container, SWT.NONE);
		lblip.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		lblip.setText("装置IP：");
		
		text_ip = new Text(container, SWT.BORDER);
		text_ip.setText("100.100.100.100");
		text_ip.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		Label lblHis = new Label(container, SWT.NONE);
		lblHis.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1));
		lblHis.setText("路径历史：");
		lblHis.setVisible(false);
		
		// Hidden, but still read by selectFile as the picker's starting directory; the placeholder
		// items are replaced by refreshhisfile.
		combo_his = new Combo(container, SWT.READ_ONLY);
		combo_his.setItems(new String[] {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""});
		combo_his.setVisibleItemCount(20);
		GridData gd_combo_his = new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1);
		gd_combo_his.widthHint = 275;
		combo_his.setLayoutData(gd_combo_his);
		combo_his.setVisible(false);
		
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		
		Label lbluser = new Label(container, SWT.NONE);
		GridData gd_lbluser = new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1);
		gd_lbluser.heightHint = 21;
		lbluser.setLayoutData(gd_lbluser);
		lbluser.setText("用户名：");
		
		text_user = new Text(container, SWT.BORDER);
		text_user.setText("sgcc");
		GridData gd_text_user = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_text_user.widthHint = 180;
		text_user.setLayoutData(gd_text_user);
		
		Label lblPass = new Label(container, SWT.NONE);
		lblPass.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1));
		lblPass.setText("密码：");
		
		text_pass = new Text(container, SWT.PASSWORD | SWT.BORDER);
		text_pass.setText("<ftp-password>");
		GridData gd_text_pass = new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1);
		gd_text_pass.widthHint = 299;
		text_pass.setLayoutData(gd_text_pass);
		new Label(container, SWT.NONE);
		
		// Spans four rows; the Group has no layout, so each button inside is placed with
		// setBounds.
		Group group_1 = new Group(container, SWT.NONE);
		GridData gd_group_1 = new GridData(SWT.FILL, SWT.FILL, false, false, 1, 4);
		gd_group_1.heightHint = 369;
		gd_group_1.widthHint = 105;
		group_1.setLayoutData(gd_group_1);
		
		Button btnSelect = new Button(group_1, SWT.NONE);
		btnSelect.setBounds(10, 17, 91, 23);
		btnSelect.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				selectFile();
			}
		});
		btnSelect.setText("选择文件");
		
		Button btnAdd = new Button(group_1, SWT.NONE);
		btnAdd.setBounds(10, 47, 91, 23);
		btnAdd.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				addListButton(false);
			}
		});
		btnAdd.setText("加入列表");
		
		Button btnDel = new Button(group_1, SWT.NONE);
		btnDel.setBounds(10, 76, 91, 23);
		btnDel.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				delListButton();
			}
		});
		btnDel.setText("删除文件");
		
		Button btnAll = new Button(group_1, SWT.NONE);
		btnAll.setBounds(9, 113, 91, 23);
		btnAll.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				selectAll();
			}
		});
		btnAll.setText("全选");
		
		Button btnNone = new Button(group_1, SWT.NONE);
		btnNone.setBounds(9, 144, 91, 23);
		btnNone.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				deselectAll();
			}
		});
		btnNone.setText("反选");
		
		Button btnImp = new Button(group_1, SWT.NONE);
		btnImp.setBounds(9, 172, 91, 23);
		btnImp.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				importList();
			}
		});
		btnImp.setText("导入列表");

		Button btnExp = new Button(group_1, SWT.NONE);
		btnExp.setBounds(9, 203, 91, 23);
		btnExp.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				exportList();
			}
		});
		btnExp.setText("导出列表");
		
		Label label = new Label(group_1, SWT.SEPARATOR | SWT.HORIZONTAL);
		label.setBounds(-1, 105, 102, 2);
		
		btnDownload = new Button(group_1, SWT.NONE);
		btnDownload.setBounds(9, 249, 91, 23);
		btnDownload.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				downloadButton();
			}
		});
		btnDownload.setText("下载文件");
		
		Button btnExit = new Button(group_1, SWT.NONE);
		btnExit.setBounds(9, 278, 91, 23);
		btnExit.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				btnExitAction();
			}
		});
		btnExit.setText("退出");
		
		Label label_1 = new Label(group_1, SWT.SEPARATOR | SWT.HORIZONTAL);
		label_1.setBounds(-1, 240, 101, 3);
		
		Label lblfiles = new Label(container, SWT.NONE);
		GridData gd_lblfiles = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_lblfiles.heightHint = 20;
		lblfiles.setLayoutData(gd_lblfiles);
		lblfiles.setText("选择文件：");
		
		text_files = new Text(container, SWT.BORDER);
		GridData gd_text_files = new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1);
		gd_text_files.widthHint = 549;
		text_files.setLayoutData(gd_text_files);
		new Label(container, SWT.NONE);
		
		Label lblNewLabel_6 = new Label(container, SWT.NONE);
		GridData gd_lblNewLabel_6 = new GridData(SWT.LEFT, SWT.FILL, false, false, 1, 1);
		gd_lblNewLabel_6.heightHint = 20;
		lblNewLabel_6.setLayoutData(gd_lblNewLabel_6);
		lblNewLabel_6.setText("装置文件列表：");
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		GridData gd_progressBar = new GridData(SWT.LEFT, SWT.CENTER, false, false, 4, 1);
		gd_progressBar.widthHint = 388;
		
		Label lblNewLabel_4 = new Label(container, SWT.NONE);
		lblNewLabel_4.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
		
		table = new DefaultKTable(container, SWT.V_SCROLL | SWT.H_SCROLL
				| SWT.BORDER);
		table.setLayout(new GridLayout(1, true));
		GridData gd_table = new GridData(SWT.FILL, SWT.FILL, true, true, 6, 1);
		gd_table.heightHint = 364;
		gd_table.widthHint = 479;
		table.setLayoutData(gd_table);
		
		downloadtablemode = new DownloadFileTableMode();
		table.setModel(downloadtablemode);
		
		// On dispose, log out of any FTP session and release the image created for lblImg, which
		// is not freed automatically.
		container.addDisposeListener(new DisposeListener(){
			public void widgetDisposed(DisposeEvent e) {
				disposeEvent();
				lblImg.getImage().dispose();
			}
		});
		return container;
	}
	/**
	 * 窗口销毁时退出ftp登录
	 */
	protected void disposeEvent() {
		// socket is only created by connect, so nothing needs closing if no download was tried.
		if(socket!=null){
			socket.logout();
		}
	}
	/**
	 * 反选
	 */
	protected void deselectAll() {
		// Flips each item's checked state rather than clearing all of them.
		List<FileItem> tempList = downloadtablemode.getItems();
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
	 * 全选
	 */
	protected void selectAll() {
		List<FileItem> tempList = downloadtablemode.getItems();
		for (FileItem fileItem : tempList) {
			fileItem.setChecked(true);
		}
		table.redraw();
	}
	/**
	 * 导入表格中内容
	 */
	protected void importList() {
		// A cancelled picker returns null, which ends the import with no message.
		FileDialog ddialog = new FileDialog(shell);
		String[] ext = { "*.xml" };
        String[] extname = { "xml文件"};
        ddialog.setFilterExtensions(ext);
        ddialog.setFilterNames(extname);
		String filename = ddialog.open();
		if (filename == null || filename.equals(""))
			return;
		//导入
		if (downloadtablemode.importFile(filename)){
			DialogHelper.showInformation("文件导入成功");
			table.redraw();
		}else
			DialogHelper.showInformation("文件导入失败或文件数据格式不符");
	}
	/**
	 * 将表格中内容导出
	 */
	protected void exportList() {
		FileDialog ddialog = new FileDialog(shell);
		String[] ext = { "*.xml" };
        String[] extname = { "xml文件"};
        ddialog.setFilterExtensions(ext);
        ddialog.setFilterNames(extname);
		String filename = ddialog.open();
		if (filename == null || filename.equals(""))
			return;
		//导出
		if (downloadtablemode.save(filename))
			DialogHelper.showInformation("文件保存成功");
		else 
			DialogHelper.showInformation("文件导出失败");
	}
	/**
	 * 关闭窗口按钮
	 */
	protected void btnExitAction() {
		// A disabled download button marks a transfer in progress, so closing is refused until it
		// is re-enabled.
		if (!btnDownload.isEnabled()) {
			MessageDialog.openInformation(shell, "提示", "文件下载中，不能关闭窗口");
			return;
		}
		getShell().dispose();
	}
	/**
	 * 下载文件
	 */
	protected void downloadButton(){
		// Logs in and changes directory if needed; on failure nothing in the table changes.
		if (!connect()) { // 连接失败
			DialogHelper.showInformation("连接装置失败!");
			return;
		}
		// Disabled for the whole run; every early return below must re-enable it.
		btnDownload.setEnabled(false);
		List<FileItem> tempList = downloadtablemode.getItems();
		List<FileItem> resultList = new ArrayList<FileItem>();
		List<FileTask> files = new ArrayList<FileTask>();
		FileItem temp;
		// Rows are renumbered 1, 2, 3... in list order before any copies are made, so each copy
		// carries its final row.
		int i = 1;
		for (Iterator iterator = tempList.iterator(); iterator.hasNext();) {
			temp = (FileItem) iterator.next();
			temp.setRow(i);
			i++;
			if (temp.isChecked()) {
				FileItem resultFile = new FileItem();
				resultFile.setBoardId(temp.getBoardId());
				resultFile.setFullFileName(temp.getFullFileName());
				// 获取FileItem需要的长度信息
				long len = temp.getLength();
				// A single checked file with length 0 cancels the whole download, even if other
				// files are fine.
				if (len == 0) {
					MessageDialog.openInformation(shell, "选择",
							"要下载的文件长度不能为0或无法访问该文件");
					btnDownload.setEnabled(true);
					return;
				}
				resultFile.setLength(len);
				resultFile.setRow(temp.getRow());
				FileTask file = new FileTask();
				String fileName = resultFile.getFileName();
				file.setSrcFile(resultFile.getFullFileName());
				file.setSize(resultFile.getLength());
				// The device name keeps only the last three characters of the local name:
				// "site/a.cid" becomes "configured.cid", so two checked files with the same
				// extension target the same device file.
				file.setDstFile("configured."+fileName.substring(fileName.length()-3));
				files.add(file);
				resultList.add(resultFile);
			}
		}
		// Reached when nothing is checked; no comparison or transfer happens.
		if (resultList.size() < 1) {
			MessageDialog.openInformation(shell, "选择", "请选择要下载的文件");
			btnDownload.setEnabled(true);
			return;
		}
		FileItem file;
		String local, dst;
		List<FileEntry> dstList;
		for (Iterator iterator2 = resultList.iterator(); iterator2.hasNext();) {
			file = (FileItem) iterator2.next();
			// Local scratch path in the temp directory where the device's current copy is fetched
			// for comparison.
			local = Constants.tempDir + file.getFileName();
			// 与系统文件名称的前缀保持一致
			dst = "configured.".concat(file.getFileName().substring(
					file.getFileName().length() - 3));
			// The device directory is listed again for each file, so the check sees the directory
			// as it is at that moment.
			dstList = socket.fastList();
			boolean flag = false;
			for (FileEntry fileEntry : dstList) {
				String tmp = fileEntry.getName();
				if (tmp.equals(dst)) {
					flag = true;
					break;
				}
			}
			// If the device has no file with that name there is nothing to compare, and the file
			// is sent without asking.
			if (flag) {
				// 把配置文件装置中的取到本地比较
				if (socket.getFtpConnect().getFile(dst, local) == false) {
					MessageDialog.openError(shell, "失败", "取装置对应文件失败，无法比较!");
					btnDownload.setEnabled(true);
					return;
				}
				// On a mismatch the user may continue; declining cancels the whole batch,
				// including files already checked.
				if (!compare(local, file.getFullFileName())) {
					if (!MessageDialog.openConfirm(shell, "提示",
							"要下载的文件厂家、型号、ICD配置版本和装置不匹配，是否继续下载？")) {
						btnDownload.setEnabled(true);
						return;
					}
				}
			}
		}
		table.redraw();
		//传送文件
		socket.putFiles(files);
		btnDownload.setEnabled(true);
	}
	/**
	 * 比较装置中的文件与要下载的文件的厂家、型号和配置版本
	 * @param local  从装置取回的文件
	 * @param fullFileName	要下载的文件
	 * @return 不匹配时返回false
	 */
	private boolean compare(String local, String fullFileName) {
		// Any file that cannot be parsed, has no root, or has no IED element on either side counts
		// as a match, so the download goes ahead without a prompt.
		Document doc1 = XMLFileManager.loadXMLFile(local);
		if (doc1 == null)
			return true;
		Element root1 = doc1.getRootElement();
		if (root1 == null)
			return true;
		Element ele1 = root1.element("IED");
		Document doc11 = XMLFileManager.loadXMLFile(fullFileName);
		if (doc11 == null)
			return true;
		Element root11 = doc11.getRootElement();
		if (root11 == null)
			return true;
		Element ele11 = root11.element("IED");
		if (ele11 != null && ele1 != null) {
			String type1 = ele1.attributeValue("type");
			String type11 = ele11.attributeValue("type");
			String manufacturer1 = ele1.attributeValue("manufacturer");
			String manufacturer11 = ele11.attributeValue("manufacturer");
			String configVersion1 = ele1.attributeValue("configVersion");
			String configVersion11 = ele11.attributeValue("configVersion");
				// Objects.equals treats two missing attributes as equal, so files lacking the same
				// attribute still match.
				if (Objects.equals(type1, type11)
					&& Objects.equals(manufacturer1, manufacturer11)
					&& Objects.equals(configVersion1, configVersion11))
					return true;
				return false;
		} else
			return true;
	}
	/**
	 * 从表格中删除选中的文件
	 */
	@SuppressWarnings("unchecked")
	protected void delListButton() {
		// Works on the model's live list, so removeAll changes the table directly.
		List<FileItem> tempList = downloadtablemode.getItems();
		if (tempList.isEmpty())
			return;
		List<FileItem> dels = new ArrayList<FileItem>();
		for (Iterator iterator = tempList.iterator(); iterator.hasNext();) {
			FileItem fileItem = (FileItem) iterator.next();
			if (fileItem.isChecked())
				dels.add(fileItem);
		}
		// Checked items are removed, then the history fields and path combo are rebuilt from what
		// remains.
		if (!dels.isEmpty())
			tempList.removeAll(dels);
		refreshhisfile();
		table.redraw();
	}
	/**
	 * 加入列表
	 */
	@SuppressWarnings("unchecked")
	protected void addListButton(boolean flag) {
		// flag false reads the text field; flag true replays hisfile. Empty input still refreshes
		// history and redraws.
		String f = "";
		if (!flag) {
			f = (String) text_files.getText();
		} else {
			f = hisfile;
		}
		if (f == null || f.equals("")) {
			refreshhisfile();
			table.redraw();
			return;		
		}
		// String.split drops trailing empty parts, so the trailing ";" from selectFile adds no
		// blank entry: "a.cid;b.cid;" gives two names.
		String[] files = f.split(";");
		String filename = "";
		for (int i = 0; i < files.length; i++) {
			filename = files[i];
			if (filename.toLowerCase().endsWith(".fpk")) {
				FpkFile fpk = new FpkFile();
				// 解压fpk文件
				String rel = fpk.openFpkFile(filename);
				// An empty string from openFpkFile means success; any other text is the error
				// shown to the user.
				if (rel.equals("")) {
					List<FileItem> subfpk = fpk.getSubFileList();
					for (FileItem fileItem : subfpk) {
						// 判断文件是否存在
						if (findTableItem(fileItem.getFullFileName()) < 0) {
							fileItem.setFpkFileName(filename);
							fileItem.setChecked(true);
							// The new item's row is the count before adding, so rows added here
							// start from 0.
							fileItem.setRow(downloadtablemode.getRowCount());
							// 加入表格中
							downloadtablemode.addItem(fileItem);
						}
					}
				} else {
					DialogHelper.showInformation("fpk文件解压失败，报错："+rel);
				}
			} else {
				FileItem tempFileItem;
				// 如果文件不重复（在列表中）
				if (findTableItem(filename) < 0) {
					tempFileItem = new FileItem();
					tempFileItem.setChecked(true);
					tempFileItem.setFullFileName(filename);
					// Length is read from disk when the item is added; downloadButton later
					// refuses items whose length is 0.
					tempFileItem.setLength(tempFileItem.getLength(filename));
					tempFileItem.setStatus("");
					tempFileItem.setRow(downloadtablemode.getRowCount());
					downloadtablemode.addItem(tempFileItem);
				}
			}
		}
		refreshhisfile();
		table.redraw();
	}
	/**
	 * 取文件路径及文件名列表
	 */
	protected void selectFile() {
		FileDialog ddialog = new FileDialog(shell, SWT.OPEN | SWT.MULTI);
		// Starts the picker in the history entry currently shown in the hidden combo.
		ddialog.setFilterPath(combo_his.getText());
		// One filter entry holding both patterns, so .ccd and .cid files are listed together.
		String[] ext = { "*.ccd;*.cid" };
		ddialog.setFilterExtensions(ext);
		String f = ddialog.open();
		if (f == null || f.equals("")) {
			return;
		}
		String path = ddialog.getFilterPath();
		if(!"".equals(path)) {
			// Backslashes become "/" and a trailing slash is removed: "C:\cfg\" becomes "C:/cfg",
			// and picking a.cid and b.ccd yields "C:/cfg/a.cid;C:/cfg/b.ccd;".
			path = path.replaceAll("\\\\", "/");	//解决路径问题
		}
		if (path.endsWith("/"))
			path = path.substring(0, path.length() - 1);
		String[] files = ddialog.getFileNames();
		String filename = "";
		boardlist = "";
		for (int i = 0; i < files.length; i++) {
			filename += (path + "/" + files[i] + ";");			//有可能采用“\”，但是一般都是用“/”的，实现跨平台
		}
		text_files.setText(filename);
		// Picked files go straight into the table; the text field keeps them for the record.
		addListButton(false);	
	}
	
	/**
	 * 连接ftp
	 * @return
	 */
	@SuppressWarnings("static-access")
	public boolean connect() {
		// The client is created once with the IP typed at that moment on port 21; later calls
		// reuse it, so a changed IP is not used while this client exists.
		if(socket == null)
			socket = new FtpClient(text_ip.getText(),21);
		if(!socket.isLogin()){
			// Login and changing into /configuration/ must both succeed; the directory change runs
			// only after a successful login.
			if(socket.login(text_user.getText(), text_pass.getText()) && socket.cd("/configuration/")){
				return true;
			} else {
				return false;
			}
		}
		// Already logged in: returns true without changing directory again.
		return true;
		
	}
	
	/**
	 * Rebuilds hisfile and boardlist from the table and feeds parent directories into hisPath,
	 * then refreshes the history combo.
	 */
	private void refreshhisfile() {
		String filess = "";
		List<FileItem> temp = downloadtablemode.getItems();
		String tempFpk = "";
		boardlist = "";
		for (FileItem fileItem : temp) {
			String fpk = fileItem.getFpkFileName();
			String filename = fileItem.getFullFileName();
			// Plain files are listed one by one; .fpk sub-files collapse to their package name,
			// which is written once per run of consecutive items from the same package.
			if (fpk.equals("")) {
				boardlist = boardlist + fileItem.getBoardId() + ";";
				filess = filess + filename + ";";
				 File file = new File(filename);
				 addPath(file.getParent());
			} else if (!fpk.equals(tempFpk)) {
				File file = new File(fpk);
				addPath(file.getParent());
				filess = filess + fpk + ";";
				boardlist = boardlist + fileItem.getBoardId() + ";";
				tempFpk = fpk;
			}
		}
		// An empty table leaves the previous hisfile in place, so addListButton(true) can still
		// restore it.
		if (!filess.equals("")) {
			hisfile = filess;
		}
		String[] items = getPathArray();
		combo_his.setItems(items);
		// Selecting the last item makes the most recently added directory the picker's next
		// starting path.
		if (items.length > 0)
			combo_his.select(items.length - 1);// 选中最后一项
	}

	private String[] getPathArray() {
		String[] items = new String[hisPath.size()];
		for (int i = 0; i < hisPath.size(); i++) {
			String temp = hisPath.get(i);
			items[i] = temp;
		}
		// Keeps only the newest ten entries: with 12 paths, entries 2 to 11 are returned.
		if (items.length > 10)
			items = (String[]) ArrayUtils.subarray(items, items.length - 10,
					items.length);
		return items;
	}

	private void addPath(String parent) {
		boolean flag = false;
		for (String path : hisPath) {
			if (path.equals(parent)) {
				flag = true;
				break;
			}
		}
		// A null parent, from a path with no directory part, is never stored.
		if (!flag && parent != null)
			hisPath.add(parent);
	}
	
	
	/*增加判断方法，论证文件是否已在列表中出现*/
	private int findTableItem(String filename){
		// Returns the stored row of the first item whose full path equals filename, or -1; callers
		// only test for a negative result, since rows can be 0.
		List<FileItem> tempList =downloadtablemode.getItems();
		for (FileItem item : tempList) {
			if(item.getFullFileName().equals(filename))
				return item.getRow();
		}
		return -1;
	}
	
}
