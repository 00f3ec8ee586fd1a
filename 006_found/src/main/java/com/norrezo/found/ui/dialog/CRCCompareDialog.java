/*
 * Collects two file paths, a comparison mode and a text charset; the comparison itself is done by
 * the caller. The dialog area builds two path rows with browse buttons, one radio button per MODES
 * entry and a read-only charset combo that setMode enables only for the text mode. okPressed
 * accepts only two existing files, then stores them together with the charset. After the dialog
 * closes, callers read the results through the getters. getCompareType and getType split the radio
 * index into a main kind and a content sub-kind.
 */
package com.norrezo.found.ui.dialog;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import com.norrezo.found.ui.app.WrappedDialog;
import com.norrezo.found.ui.util.DialogHelper;

/**
 * 文件比较对话框：选择两个文件、比较方式（CRC32、MD5、文本、ICD）和文本编码。
 */
public class CRCCompareDialog extends WrappedDialog {

	/** 比较方式：按内容比较（文本或ICD，见getType） */
	public static final int CONTENT = 2;

	/**
	 * Radio order is significant: indices 0 and 1 are the checksum modes, 2 is text and 3 is ICD.
	 * getCompareType and getType decode exactly these indices.
	 */
	private static final String[] MODES = { "CRC32校验码", "MD5校验码", "文本比较", "ICD模型比较" };
	private static final String[] CHARSETS = { "UTF-8", "GBK", "GB2312", "ISO-8859-1" };

	private String srcPath;
	private Text txtSrc, txtDest;
	private Button[] btModes = new Button[MODES.length];
	private Combo cbCharset;

	private String[] files;
	/**
	 * Index of the selected radio in MODES. It starts at 0 to match the radio that
	 * createDialogArea preselects.
	 */
	private int mode = 0;
	/**
	 * Holds the first charset until okPressed copies the combo text, so its value only reflects
	 * the user's choice after OK.
	 */
	private String charset = CHARSETS[0];

	/**
	 * @param srcPath 预填的第一个文件，可为null
	 */
	public CRCCompareDialog(Shell parentShell, String srcPath) {
		super(parentShell);
		this.srcPath = srcPath;
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("文件比较");
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		container.setLayout(new GridLayout(3, false));
		txtSrc = createFileRow(container, "文件1：");
		if (srcPath != null)
			txtSrc.setText(srcPath);
		txtDest = createFileRow(container, "文件2：");

		Group gpMode = new Group(container, SWT.NONE);
		gpMode.setText("比较方式");
		gpMode.setLayout(new GridLayout(MODES.length, false));
		gpMode.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
		for (int i = 0; i < MODES.length; i++) {
			final int idx = i;
			btModes[i] = new Button(gpMode, SWT.RADIO);
			btModes[i].setText(MODES[i]);
			btModes[i].addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// SWT also sends a selection event to the radio being deselected, so only the
					// radio that is now selected updates the mode.
					if (btModes[idx].getSelection())
						setMode(idx);
				}
			});
		}
		btModes[0].setSelection(true);

		new Label(container, SWT.NONE).setText("文本编码：");
		cbCharset = new Combo(container, SWT.READ_ONLY);
		cbCharset.setItems(CHARSETS);
		cbCharset.select(0);
		// Selecting the first radio in code fires no event, so setMode(0) is called explicitly
		// once the combo exists, to put the combo in the matching disabled state.
		setMode(0);
		return container;
	}

	private void setMode(int idx) {
		mode = idx;
		// 编码只对文本比较有效
		cbCharset.setEnabled(idx == 2);
	}

	/**
	 * Each row fills the three grid columns in order: label, stretching text field, browse button.
	 */
	private Text createFileRow(Composite container, String label) {
		new Label(container, SWT.NONE).setText(label);
		final Text text = new Text(container, SWT.BORDER);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.widthHint = 360;
		text.setLayoutData(gd);
		Button bt = new Button(container, SWT.PUSH);
		bt.setText("浏览...");
		bt.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				String path = DialogHelper.selectFile(getShell(), SWT.OPEN, new String[] { "*.*" });
				// When the file helper returns null, the field keeps its previous text.
				if (path != null)
					text.setText(path);
			}
		});
		return text;
	}

	@Override
	protected void okPressed() {
		String src = txtSrc.getText().trim();
		String dest = txtDest.getText().trim();
		// If either trimmed path does not name an existing regular file, a warning is shown and
		// the dialog stays open. In that case files is left unset, so getCompareFile returns null
		// after a cancel.
		if (!new File(src).isFile() || !new File(dest).isFile()) {
			DialogHelper.showWarning("请选择两个存在的文件！");
			return;
		}
		files = new String[] { src, dest };
		charset = cbCharset.getText();
		super.okPressed();
	}

	/** 要比较的两个文件 */
	public String[] getCompareFile() {
		return files;
	}

	/** 比较方式：0 CRC32，1 MD5，2 内容比较 */
	public int getCompareType() {
		// Example: mode 3 (ICD) returns CONTENT, which is 2, and modes 0 and 1 pass through
		// unchanged. Text and ICD therefore both count as content comparison.
		return mode > CONTENT ? CONTENT : mode;
	}

	/** 内容比较的类型：0 文本，1 ICD */
	public int getType() {
		// Only mode 3 gives 1. The checksum modes also give 0, so the result matters only when
		// getCompareType returns CONTENT.
		return mode == 3 ? 1 : 0;
	}

	/** 文本比较的编码 */
	public String getCharset() {
		return charset;
	}
}
