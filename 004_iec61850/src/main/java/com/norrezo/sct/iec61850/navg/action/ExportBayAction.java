/*
 * Exports a single selected bay as a template file in the bay export directory. The user names the
 * template in an input dialog, and that name becomes both the file name and the element's name
 * attribute. The bay element is read from the XML database, adjusted by clearBay, copied into a
 * new document by getDocument and written with XMLFileManager, after which an export event carries
 * the name-to-entry mapping.
 */
package com.norrezo.sct.iec61850.navg.action;

import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.business.scl.util.PrimaryUtil;
import com.norrezo.found.common.Constants;
import com.norrezo.found.file.xml.XMLFileManager;
import com.norrezo.found.ui.dialog.MessageDialog;
import com.norrezo.found.ui.util.DialogHelper;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.sct.iec61850.MenuConstants;
import com.norrezo.sct.iec61850.navg.NavigationTreeViewer;
import com.norrezo.sct.iec61850.util.NameTypeValidator;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class ExportBayAction extends OperateEnableAction {

	public ExportBayAction(NavigationTreeViewer treeViewer) {
		super(treeViewer, "Export");
	}

	public void run() {
		List<INaviTreeEntry> entries = getSelTreeEntries();
		// Exactly one selected entry is required; otherwise nothing happens.
		if (entries == null || entries.size() != 1) {
			return;
		}
		Shell shell = Display.getDefault().getActiveShell();
		NameTypeValidator validator = new NameTypeValidator(null, 0);
		InputDialog dialog = new InputDialog(
				shell,
				MenuConstants.NAME_INPUT,
				Messages.getString("ExportBayAction.sample.bay.template") + MenuConstants.NAME_INPUT,
				"", validator);
		int result = dialog.open();
		if (result == InputDialog.CANCEL)
			return;

		String bayName = dialog.getValue();
		File bayDir = new File(Constants.EXPORT_BAY_DIR);
		// The directory is created on first export so the write below has a parent directory.
		if (!bayDir.exists()) {
			bayDir.mkdirs();
		}
		String bayFilePath = getExportPath(bayName);
		// An existing file with the same name is overwritten only after the user confirms.
		if (new File(bayFilePath).exists()) {
			boolean flag = MessageDialog.openConfirm(shell, Messages.getString("ExportBayAction.notice"), Messages
					.getString("ExportBayAction.ensure.export.again"));
			if (!flag) {
				return;
			}
		}
		INaviTreeEntry entry = entries.get(0);
		String xpath = entry.getXPath();
		Element bayEle = XMLDBHelper.selectSingleNode(xpath);
		if (bayEle == null)
			return;

		// clearBay works on the element returned by the database query, before getDocument takes
		// its copy.
		clearBay(bayEle, bayName);
		XMLFileManager.writeDoc(getDocument(bayEle), bayFilePath);
		Map<String, INaviTreeEntry> map = new HashMap<String, INaviTreeEntry>();
		map.put(bayName, entry);
		fireTreeEvent("export template bay", map);
		DialogHelper.showInformation("典型间隔\"" + bayName + "\"导出成功！");
	}

	private Document getDocument(Element bayEle) {
		Element element = bayEle.createCopy();
		element.remove(bayEle.attribute("desc"));
		Document doc = DocumentHelper.createDocument();
		// The copy gets the SCL default namespace before it becomes the document root.
		element.addNamespace("", "http://www.iec.ch/61850/2003/SCL");
		doc.add(element);
		return doc;
	}

	private void clearBay(Element copyEle, String name) {
		copyEle.addAttribute("name", name);
		PrimaryUtil.removeConNode(copyEle);
		PrimaryUtil.clearTerminal(copyEle);
	}

	private String getExportPath(String bayName) {
		// For the name B1 this gives the export directory, a file separator, then B1.bay.
		return Constants.EXPORT_BAY_DIR + File.separator + bayName + ".bay";
	}

}
