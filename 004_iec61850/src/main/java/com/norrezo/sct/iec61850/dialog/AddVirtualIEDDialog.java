/*
 * Modal dialog that collects a subnet, a device name and an access-point name for a new virtual
 * IED. createDialogArea builds the widgets at fixed pixel positions and calls init. init fills the
 * subnet combo from CommunicationDAO, presets the access point to S1 and attaches a listener that
 * revalidates the device name on every edit. That listener is the only code that enables the OK
 * button, which starts disabled. On OK, buttonPressed copies the three values into iedInfo before
 * the dialog closes, and callers read them afterwards through getIedInfo.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.business.scl.das.CommunicationDAO;
import com.norrezo.found.common.valid.NewNameValidator;
import com.norrezo.found.ui.app.WrappedDialog;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * <p> Title: 新建虚拟装置名称和访问点名称 </p>
 * <p> Description: 新建虚拟装置名称和访问点名称 </p>
 */
public class AddVirtualIEDDialog extends WrappedDialog {
	private Combo cbSubNet;//子网列表
	private Text textIED;//装置名称
	private Text textAP;//访问点名称
	private Button btn_OK;//确定按钮
	private Label text;//校验提示信息
	/**
	 * Stays null unless OK is pressed, so after Cancel getIedInfo returns null.
	 */
	private String[] iedInfo;//装置信息
	/**
	 * Names already in use; a device name equal to any entry keeps OK disabled. The caller's list
	 * is held by reference.
	 */
	private List<String> iedNames;//已有的装置列表

	public AddVirtualIEDDialog(Shell parentShell,List<String> iedNames) {
		super(parentShell);
		this.iedNames = iedNames;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		container.setLayout(new FormLayout());
		
		/*******************************************************************
		 * 子网名称
		 ******************************************************************/
		Label label = new Label(container, SWT.NONE);
		FormData fd_label = new FormData();
		// Each FormAttachment(0, n) is a pixel offset from the container's left or top edge, so
		// the rows sit at fixed heights: subnet 32-52, device 84-104, access point 136-156.
		fd_label.left = new FormAttachment(0, 55);
		fd_label.bottom = new FormAttachment(0, 52);
		fd_label.top = new FormAttachment(0, 36);
		label.setLayoutData(fd_label);
		label.setText("子网列表：");
	
		/*******************************************************************
		 * 访问点名称
		 ******************************************************************/
		textAP = new Text(container, SWT.BORDER);
		// Label right edges are tied to 5 pixels left of textAP, whose left edge is 125, so every
		// label ends at x=120 just before the input column.
		fd_label.right = new FormAttachment(textAP, -5, SWT.LEFT);
		FormData fd_textAP = new FormData();
		fd_textAP.right = new FormAttachment(0, 395);
		fd_textAP.left = new FormAttachment(0, 125);
		fd_textAP.bottom = new FormAttachment(0, 156);
		fd_textAP.top = new FormAttachment(0, 136);
		textAP.setLayoutData(fd_textAP);
		
		/*******************************************************************
		 * 装置名称
		 ******************************************************************/
		textIED = new Text(container, SWT.BORDER);
		FormData fd_textIED = new FormData();
		fd_textIED.right = new FormAttachment(0, 395);
		fd_textIED.left = new FormAttachment(0, 125);
		fd_textIED.bottom = new FormAttachment(0, 104);
		fd_textIED.top = new FormAttachment(0, 84);
		textIED.setLayoutData(fd_textIED);
		
		/*******************************************************************
		 * 装置名称
		 ******************************************************************/
		Label label_1 = new Label(container, SWT.NONE);
		FormData fd_label_1 = new FormData();
		fd_label_1.left = new FormAttachment(label, 0, SWT.LEFT);
		fd_label_1.right = new FormAttachment(textAP, -5, SWT.LEFT);
		fd_label_1.bottom = new FormAttachment(0, 104);
		fd_label_1.top = new FormAttachment(0, 88);
		label_1.setLayoutData(fd_label_1);
		label_1.setText("装置名称：");
		
		/*******************************************************************
		 * 访问点名称
		 ******************************************************************/
		Label label_1_1 = new Label(container, SWT.NONE);
		FormData fd_label_1_1 = new FormData();
		fd_label_1_1.left = new FormAttachment(0, 45);
		fd_label_1_1.right = new FormAttachment(textAP, -5, SWT.LEFT);
		fd_label_1_1.bottom = new FormAttachment(0, 156);
		fd_label_1_1.top = new FormAttachment(0, 140);
		label_1_1.setLayoutData(fd_label_1_1);
		label_1_1.setText("访问点名称：");
		
		/*******************************************************************
		 * 子网列表
		 ******************************************************************/
		cbSubNet = new Combo(container, SWT.NONE);
		FormData fd_cbSubNet = new FormData();
		fd_cbSubNet.left = new FormAttachment(0, 125);
		fd_cbSubNet.bottom = new FormAttachment(0, 52);
		fd_cbSubNet.top = new FormAttachment(0, 32);
		fd_cbSubNet.right = new FormAttachment(0, 285);
		cbSubNet.setLayoutData(fd_cbSubNet);
		
		text = new Label(container, SWT.NONE);
		FormData fd_text = new FormData();
		fd_text.left = new FormAttachment(0, 125);
		// The validation message sits 5 to 17 pixels below the device-name field, in the gap above
		// the access-point row.
		fd_text.bottom = new FormAttachment(textIED, 17, SWT.BOTTOM);
		fd_text.top = new FormAttachment(textIED, 5, SWT.BOTTOM);
		fd_text.right = new FormAttachment(0, 395);
		text.setLayoutData(fd_text);
		
		init();
		return container;
	}
	
	private void init(){
		// Fills the combo with the known subnet names and preselects the first one.
		cbSubNet.setItems(CommunicationDAO.getSubNetsArray());
		cbSubNet.select(0);
		
		textAP.setText("S1");
		textIED.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				// Checks run in this order: blank or whitespace-only, then invalid (OK disabled),
				// then warning for a new name (OK enabled with the warning shown), then duplicate
				// check.
				if(!textIED.getText().equals("")&&!textIED.getText().trim().equals("")){
					if(NewNameValidator.checkIEDNameValid(textIED.getText())!=null){
						text.setText(NewNameValidator.checkIEDNameValid(textIED.getText()));
						btn_OK.setEnabled(false);
					}else if(NewNameValidator.checkIEDNameWarn(textIED.getText())!=null&&!iedNames.contains(textIED.getText())){
						text.setText(NewNameValidator.checkIEDNameWarn(textIED.getText()));
						btn_OK.setEnabled(true);
					}else{
						if(iedNames.size() == 0){
							text.setText("");
							btn_OK.setEnabled(true);
						}else{
							// Trace with iedNames [IED1, IED2] and input IED2: at i=0 there is no
							// match, so the message clears and OK is enabled. At i=1 the names
							// match, the message is set, OK is disabled and the loop breaks, so
							// the disabled state stands.
							for (int i = 0; i < iedNames.size(); i++) {
								if(textIED.getText().equals(iedNames.get(i))){
									text.setText(Messages.getString("LoadICDFileDialog.exist.same.name"));
									btn_OK.setEnabled(false);
									break;
								}
								text.setText("");
								btn_OK.setEnabled(true);
							}
						}
					}
				}else{
					text.setText(Messages.getString("LoadICDFileDialog.name.notnull"));
					btn_OK.setEnabled(false);
				}
			}
		});
	}
	
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		btn_OK = createButton(parent, IDialogConstants.OK_ID, "确定",
				true);
		// Disabled until the device-name listener accepts a typed name.
		btn_OK.setEnabled(false);
		createButton(parent, IDialogConstants.CANCEL_ID,
				"取消", false);

	}

	protected Point getInitialSize() {
		return new Point(500, 266);
	}
	
	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("创建虚拟装置");
	}
	
	@Override
	protected void buttonPressed(int buttonId) {
		if (buttonId == IDialogConstants.OK_ID) {
			// Values are read here because the widgets are no longer usable once
			// super.buttonPressed closes the dialog. The order matches getIedInfo: subnet, device,
			// access point.
			iedInfo = new String[]{cbSubNet.getText(),textIED.getText(),textAP.getText()};
		}
		super.buttonPressed(buttonId);
	}
	
	/**
	 * 获取新建的虚拟装置信息
	 * @return 
	 * [0] 子网名称 : [1] 装置名称 : [2] 访问点名称
	 */
	public String[] getIedInfo(){
		return iedInfo;
	}
}
