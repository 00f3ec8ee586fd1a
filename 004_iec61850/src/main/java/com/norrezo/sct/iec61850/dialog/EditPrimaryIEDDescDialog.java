/*
 * Lists the primary equipment under the node selected in the user-configuration tree. It reads
 * that node from the XML store by the selected entry's XPath. Each direct ConductingEquipment or
 * Function child becomes a PrimaryEqpDefine row, with its name, type, linked IED names,
 * manufacturer and path. No buttons are shown.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.file.xml.DOM4JNodeHelper;
import com.norrezo.found.ui.app.WrappedDialog;
import com.norrezo.found.ui.table.RKTable;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.sct.iec61850.model.usercfg.PrimaryEqpDefine;
import com.norrezo.sct.iec61850.navg.UserCfgTreeViewer;
import com.norrezo.sct.iec61850.table.TableFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Element;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 *  	一次设备配置
 */
public class EditPrimaryIEDDescDialog extends WrappedDialog {

	private UserCfgTreeViewer treeViewer;
	private RKTable table;

	public EditPrimaryIEDDescDialog(Shell parentShell, UserCfgTreeViewer treeViewer) {
		super(parentShell);
		this.treeViewer = treeViewer;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		container.setLayout(new FillLayout());
		table = TableFactory.getEditPrimaryDescTable(container);
		table.setInput(getInputs());
		return container;
	}
	
	@SuppressWarnings("unchecked")
	private List<?> getInputs() {
		List<PrimaryEqpDefine> list = new ArrayList<PrimaryEqpDefine>();
		// A tree entry must be selected; its XPath decides which node's children are listed.
		INaviTreeEntry selTreeEntry = treeViewer.getSelTreeEntry();
		String xPath = selTreeEntry.getXPath();
		Element selectNodes = XMLDBHelper.selectSingleNode(xPath);
		List<Element> children = selectNodes.elements();
		for(Iterator<?> iter = children.iterator(); iter.hasNext();) {
			Element el = (Element) iter.next();
			// Only direct children with these two element names become rows; other children are
			// ignored.
			if(el.getName().equals("ConductingEquipment") || el.getName().equals("Function")) {
				PrimaryEqpDefine eqp = new PrimaryEqpDefine();
				eqp.setName(el.attributeValue("name"));
				eqp.setType(el.attributeValue("type"));
				List<Element> els = el.elements("LNode");
				List<String> names = new ArrayList<String>();
				String iedInfo = "";
				for(Iterator<Element> iter2 = els.iterator(); iter2.hasNext();) {
					Element infoEl = (Element) iter2.next();
					String iedName = infoEl.attributeValue("iedName");
					// IED names that are empty, equal to "None", or already seen are skipped.
					// LNode names P1, None, P1, P2 give "P1/P2".
					if(StringUtil.isEmpty(iedName) || iedName.equals("None") || names.contains(iedName)) {
						continue;
					}
					if(iedInfo.length() > 0) {
						iedInfo += "/";
					}
					iedInfo += iedName;
					names.add(iedName);
				}
				eqp.setInfo(iedInfo);
				// The manufacturer is read from the Private element of type manufacturer only when
				// at least one IED name was found; otherwise it stays empty.
				String manu = StringUtil.isEmpty(iedInfo) ? "" : DOM4JNodeHelper.getNodeValueByXPath(el, "./scl:Private[@type='manufacturer']");
				eqp.setManufacturer(StringUtil.nullToEmpty(manu));
				// The stored path is the parent path plus the child's element name, with no name
				// or position predicate.
				eqp.setxPath(xPath + "/" + el.getName());
				list.add(eqp);
			}
		}
		return list;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
	}

	@Override
	protected Point getInitialSize() {
		return new Point(720, 488);
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("一次设备配置");
	}
}
