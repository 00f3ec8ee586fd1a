/*
 * Dialog for releasing a new version. It shows the next version and revision from VersionSequence
 * and collects who made the change, what changed and why. The numbers are fetched while the dialog
 * area is built. Pressing OK turns them and the typed text into an Hitem, which the caller reads
 * with getHitem after the dialog closes.
 */
package com.norrezo.business.scl.ui;

import com.norrezo.business.scl.history.VersionSequence;
import com.norrezo.business.scl.model.Hitem;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * 发布版本对话框：显示将发布的版本号，填写修改人、修改内容和原因。确定后getHitem为新的历史项。
 */
public class ReleaseVersionDialog extends Dialog {

	private Text txtWho;
	private Text txtWhat;
	private Text txtWhy;
	/**
	 * Version at index 0 and revision at index 1. They are taken once in createDialogArea and
	 * reused on OK, so the numbers shown match the numbers saved.
	 */
	private float[] next;
	private Hitem hitem;

	public ReleaseVersionDialog(Shell parentShell) {
		super(parentShell);
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("发布版本");
	}

	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		container.setLayout(new GridLayout(2, false));
		// Called each time the dialog area is built; buttonPressed relies on this having run.
		next = VersionSequence.getInstance().next(true);
		createLabel(container, "版本号：");
		// Float.toString shows the float as is; for example, 1.0f appears as "1.0".
		createLabel(container, Float.toString(next[0]));
		createLabel(container, "修订版本：");
		createLabel(container, Float.toString(next[1]));
		createLabel(container, "修改人：");
		txtWho = new Text(container, SWT.BORDER);
		txtWho.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		createLabel(container, "修改内容：");
		txtWhat = new Text(container, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
		txtWhat.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		createLabel(container, "修改原因：");
		txtWhy = new Text(container, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
		txtWhy.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		return container;
	}

	private static void createLabel(Composite parent, String text) {
		Label label = new Label(parent, SWT.NONE);
		label.setText(text);
	}

	protected void buttonPressed(int buttonId) {
		if (buttonId == IDialogConstants.OK_ID) {
			// Only OK builds the item, so hitem stays null after Cancel or closing the window.
			hitem = new Hitem();
			hitem.setVersion(Float.toString(next[0]));
			hitem.setRevision(Float.toString(next[1]));
			// The timestamp is taken when OK is pressed, not when the dialog opened.
			hitem.setWhen(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			hitem.setWho(txtWho.getText().trim());
			hitem.setWhat(txtWhat.getText().trim());
			hitem.setWhy(txtWhy.getText().trim());
		}
		// The item is built before the inherited handling closes the dialog, so getHitem is ready
		// once open returns.
		super.buttonPressed(buttonId);
	}

	protected Point getInitialSize() {
		// Fixed starting size, in pixels, wide enough for the two multi-line fields.
		return new Point(420, 320);
	}

	/** 确定后的历史项，取消时为null */
	public Hitem getHitem() {
		return hitem;
	}
}
