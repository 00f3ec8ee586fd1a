/*
 * Undoable command that replaces one IED attribute value: an IP address or a GSE or SMV MAC
 * address, chosen by the attribute's type value. The constructor records the old value, the
 * network name and the nearest access point name above the attribute. canExecute validates the new
 * value against the network's existing list and reports errors in a dialog. execute and undo write
 * the new or old value to the attribute, swap it in that list and pass it to the helper's
 * updateSubNetwork.
 */
package com.norrezo.sct.subnetwork.editor;

import com.norrezo.business.scl.util.CheckUtil;
import com.norrezo.found.common.valid.IPValidator;
import com.norrezo.found.common.valid.ValidatorStatus;
import com.norrezo.sct.gef.core.Diagram;
import com.norrezo.sct.gef.core.NodeElement;
import com.norrezo.sct.subnetwork.IED;
import com.norrezo.sct.subnetwork.IEDAttribute;
import com.norrezo.sct.subnetwork.NameType;
import com.norrezo.sct.subnetwork.SubNetwork;
import com.norrezo.sct.subnetwork.part.SubNetWorkXMLDBHelper;

import org.eclipse.gef.commands.Command;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.PlatformUI;

/**
 * 编辑IED属性
 * 
 */
public class ChangeIEDAttriCommand extends Command {

	protected IEDAttribute element;
	private IED fIED = null;
	private Diagram fDiagram = null;
	private String apName = null;
	/**
	 * The new value is stored trimmed. oldName stays null for type values other than 2, 3 and 4.
	 */
	protected String newName, oldName;
	private String fNetworkname;

	public ChangeIEDAttriCommand(Diagram diagram, IED ied, IEDAttribute elem, String newName) {
		super("Change Ip");
		// 2: IP, 3: GSE, 4: SMV
		switch (elem.getIedType().getValue()) {
		case 2: {
			setLabel("Change ip");
			oldName = elem.getIp();
			break;
		}
		case 3: {
			setLabel("Change GSE");
			oldName = elem.getMacAddress();
			break;
		}
		case 4: {
			setLabel("Change SMV");
			oldName = elem.getMacAddress();
			break;
		}
		default:
			break;
		}
		fDiagram = diagram;
		// The diagram's first node must be the SubNetwork, or the cast throws ClassCastException;
		// its network name selects which IP, GSE and SMV lists are used.
		SubNetwork snw = (SubNetwork) fDiagram.getNodes().get(0);// （网络节点）
		fNetworkname = snw.getNetworkname();
		this.fIED = ied;
		this.element = elem;
		this.newName = newName.trim();
		// Walks backwards from the attribute to the nearest preceding APNAME attribute: with nodes
		// [APNAME a1, IP, APNAME a2, GSE] and the GSE at index 3, apName is a2. If the attribute
		// is not in the list, index is -1 and apName stays null.
		int index = fIED.getNodes().indexOf(element);
		for (int i = index - 1; i >= 0; i--) {
			NodeElement node = (NodeElement) fIED.getNodes().get(i);
			if (node instanceof IEDAttribute && ((IEDAttribute) node).getIedType() == NameType.APNAME_LITERAL) {
				apName = ((IEDAttribute) node).getApName();
				break;
			}
		}
	}

	@Override
	public boolean canExecute() {
		ValidatorStatus vs = null;
		switch (element.getIedType().getValue()) {
		case 2: {
			vs = IPValidator.checkIP(newName, SubNetWorkXMLDBHelper.getIpListForName(fNetworkname));
			break;
		}
		case 3: {
			vs = CheckUtil.checkMAC(newName, "GSE", SubNetWorkXMLDBHelper.getGSEListForName(fNetworkname));
			break;
		}
		case 4: {
			vs = CheckUtil.checkMAC(newName, "SMV", SubNetWorkXMLDBHelper.getSMVListForName(fNetworkname));
			break;
		}
		default:
			break;
		}
		// A non-null status means the validator rejected the value, and each call with a rejected
		// value opens a modal error box.
		if (vs != null) {
			MessageBox box = new MessageBox(PlatformUI.getWorkbench()
					.getActiveWorkbenchWindow().getShell(), SWT.ICON_ERROR | SWT.OK | SWT.APPLICATION_MODAL);
			box.setText(vs.getTitle());
			box.setMessage(vs.getMessage());
			box.open();
		}
		if (vs == null)
			return true;
		return false;
	}

	@Override
	public void execute() {
		switch (element.getIedType().getValue()) {
		case 2: {
			element.setIp(newName);
			// Removing the old value before adding the new one leaves the network's list holding
			// the new address in place of the old.
			SubNetWorkXMLDBHelper.getIpListForName(fNetworkname).remove(oldName);
			SubNetWorkXMLDBHelper.getIpListForName(fNetworkname).add(newName);
			break;
		}
		case 3: {
			element.setMacAddress(newName);
			SubNetWorkXMLDBHelper.getGSEListForName(fNetworkname).remove(oldName);
			SubNetWorkXMLDBHelper.getGSEListForName(fNetworkname).add(newName);
			break;
		}
		case 4: {
			element.setMacAddress(newName);
			SubNetWorkXMLDBHelper.getSMVListForName(fNetworkname).remove(oldName);
			SubNetWorkXMLDBHelper.getSMVListForName(fNetworkname).add(newName);
			break;
		}
		default:
			break;
		}
		SubNetWorkXMLDBHelper.updateSubNetWork(element, fNetworkname, fIED.getIedName(), apName, newName);
	}

	@Override
	public void undo() {
		switch (element.getIedType().getValue()) {
		case 2: {
			element.setIp(oldName);
			SubNetWorkXMLDBHelper.getIpListForName(fNetworkname).remove(newName);
			SubNetWorkXMLDBHelper.getIpListForName(fNetworkname).add(oldName);
			break;
		}
		case 3: {
			element.setMacAddress(oldName);
			SubNetWorkXMLDBHelper.getGSEListForName(fNetworkname).remove(newName);
			SubNetWorkXMLDBHelper.getGSEListForName(fNetworkname).add(oldName);
			break;
		}
		case 4: {
			element.setMacAddress(oldName);
			SubNetWorkXMLDBHelper.getSMVListForName(fNetworkname).remove(newName);
			SubNetWorkXMLDBHelper.getSMVListForName(fNetworkname).add(oldName);
			break;
		}
		default:
			break;
		}
		// Undo mirrors execute with old and new swapped, and sends oldName to the stored data.
		SubNetWorkXMLDBHelper.updateSubNetWork(element, fNetworkname, fIED.getIedName(), apName, oldName);
	}
}
