/*
 * Builds an SWT panel for exchanging files with a device over FTP: text fields for the address,
 * account and the remote and local directories, three action buttons, a checkable file table and a
 * status line. connect replaces any previous FtpClient, logs in, changes to the remote directory
 * and fills the table. upload and download both require a logged-in client and report a done/total
 * count in the status label. Every action shares the single client field, which is logged out on
 * reconnect and in dispose. upload reads file names and sizes back from the table columns, so the
 * table must first have been filled by refreshList.
 */
package com.norrezo.ftp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

import com.norrezo.ftp.core.FileEntry;
import com.norrezo.ftp.core.FileTask;
import com.norrezo.ftp.core.FtpClient;

/**
 * 上传下装编辑器面板：连接装置FTP服务，列出装置目录，取回文件或向装置送文件
 */
public class FtpEditorImplementor {

	/**
	 * Standard FTP control port; the panel has no field for changing it.
	 */
	public static final int PORT = 21;

	private FtpClient client;

	private Text textIp;

	private Text textUser;

	private Text textPass;

	private Text textRemote;

	private Text textLocal;

	private Table table;

	private Label status;

	/**
	 * Four-column grid: each field uses two cells (label and text), so two fields fill a row; the
	 * browse button and an empty label complete the local-directory row.
	 */
	public void createPartControl(Composite parent) {
		Composite panel = new Composite(parent, SWT.NONE);
		panel.setLayout(new GridLayout(4, false));
		textIp = createField(panel, "装置IP:", "");
		textUser = createField(panel, "用户名:", "sgcc");
		textPass = createField(panel, "密码:", "sgcc");
		textPass.setEchoChar('*');
		textRemote = createField(panel, "装置目录:", "/configuration");
		textLocal = createField(panel, "本地目录:", "");
		Button browse = new Button(panel, SWT.PUSH);
		browse.setText("浏览...");
		browse.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				DirectoryDialog dialog = new DirectoryDialog(textLocal.getShell());
				String dir = dialog.open();
				if (dir != null)
					textLocal.setText(dir);
			}
		});
		new Label(panel, SWT.NONE);

		Composite buttons = new Composite(panel, SWT.NONE);
		buttons.setLayout(new GridLayout(3, true));
		// The button row spans all four columns and splits into three cells of equal width.
		buttons.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 4, 1));
		createButton(buttons, "连接", new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				connect();
			}
		});
		createButton(buttons, "上传到本地", new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				upload();
			}
		});
		createButton(buttons, "下装到装置", new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				download();
			}
		});

		// SWT.CHECK gives each row a checkbox, which upload reads to decide which files to fetch.
		table = new Table(panel, SWT.CHECK | SWT.BORDER | SWT.FULL_SELECTION);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 4, 1));
		String[] titles = { "文件名", "大小" };
		int[] widths = { 300, 120 };
		for (int i = 0; i < titles.length; i++) {
			TableColumn column = new TableColumn(table, SWT.NONE);
			column.setText(titles[i]);
			column.setWidth(widths[i]);
		}
		status = new Label(panel, SWT.NONE);
		status.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 4, 1));
	}

	/**
	 * Adds a label and a text box that grows horizontally, taking two cells of the parent grid;
	 * the text starts with the given default value.
	 */
	private Text createField(Composite panel, String label, String value) {
		new Label(panel, SWT.NONE).setText(label);
		Text text = new Text(panel, SWT.BORDER);
		text.setText(value);
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		return text;
	}

	private void createButton(Composite parent, String label, SelectionAdapter listener) {
		Button button = new Button(parent, SWT.PUSH);
		button.setText(label);
		button.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		button.addSelectionListener(listener);
	}

	/**
	 * 登录装置并列出装置目录
	 */
	void connect() {
		// Any earlier session is closed before the new client replaces it, so only one connection
		// is held at a time.
		if (client != null)
			client.logout();
		client = new FtpClient(textIp.getText(), PORT);
		// On a failed login or cd the method returns before refreshList, so the table keeps its
		// previous rows.
		if (!client.login(textUser.getText(), textPass.getText())) {
			status.setText("连接装置失败!");
			return;
		}
		if (!client.cd(textRemote.getText())) {
			status.setText("进入目录失败!");
			return;
		}
		refreshList();
	}

	/**
	 * Clears and refills the table from the current remote directory, keeping only plain files;
	 * column 1 stores the size as decimal text, which upload parses back.
	 */
	private void refreshList() {
		table.removeAll();
		for (FileEntry entry : client.fastList()) {
			if (entry.getType() != FileEntry.Type.FILE)
				continue;
			TableItem item = new TableItem(table, SWT.NONE);
			item.setText(new String[] { entry.getName(), String.valueOf(entry.getLength()) });
		}
		status.setText("共" + table.getItemCount() + "个文件");
	}

	/**
	 * 把勾选的装置文件取到本地目录
	 */
	void upload() {
		// isLogin also checks the live connection, so a dropped link is caught here as well.
		if (client == null || !client.isLogin()) {
			status.setText("请先连接装置");
			return;
		}
		String local = textLocal.getText();
		if (local.length() < 1) {
			status.setText("请设置本地保存路径");
			return;
		}
		// Each checked row becomes a task from the remote name to a file with the same name in the
		// local directory; with nothing checked, the list is empty and the status shows 0/0.
		List<FileTask> tasks = new ArrayList<FileTask>();
		for (TableItem item : table.getItems()) {
			if (!item.getChecked())
				continue;
			FileTask task = new FileTask();
			task.setSrcFile(item.getText(0));
			task.setDstFile(new File(local, item.getText(0)).getPath());
			task.setSize(Long.parseLong(item.getText(1)));
			tasks.add(task);
		}
		client.getFiles(tasks);
		status.setText(report(tasks, "上传"));
	}

	/**
	 * 选择本地文件送到装置目录
	 */
	void download() {
		if (client == null || !client.isLogin()) {
			status.setText("请先连接装置");
			return;
		}
		// Multi-select open dialog; if it is cancelled, open returns null and nothing is sent.
		FileDialog dialog = new FileDialog(table.getShell(), SWT.OPEN | SWT.MULTI);
		if (dialog.open() == null)
			return;
		List<FileTask> tasks = new ArrayList<FileTask>();
		// getFileNames returns bare names relative to getFilterPath, so the full local path is
		// rebuilt here, and the remote target keeps the same name in the current remote directory.
		for (String name : dialog.getFileNames()) {
			File file = new File(dialog.getFilterPath(), name);
			FileTask task = new FileTask();
			task.setSrcFile(file.getPath());
			task.setDstFile(name);
			task.setSize(file.length());
			tasks.add(task);
		}
		client.putFiles(tasks);
		status.setText(report(tasks, "下装"));
		// The listing is refreshed so that newly sent files appear in the table.
		refreshList();
	}

	/**
	 * Counts the tasks marked done, for example three tasks with two successes gives what + 完成2/3.
	 */
	private String report(List<FileTask> tasks, String what) {
		int done = 0;
		for (FileTask task : tasks) {
			if (task.isDone())
				done++;
		}
		return what + "完成" + done + "/" + tasks.size();
	}

	/**
	 * Closes the session only if a client was ever created.
	 */
	public void dispose() {
		if (client != null)
			client.logout();
	}
}
