/*
 * Checks the protection LD of the selected IED against a criterion XML of required logical nodes.
 * The constructor reads the criterion file at IECConstants.PROTECT_FILE, or writes the bundled
 * ProtectCriterion.xml there when it is absent. run asks for IED type and voltage, then groups the
 * matching mandatory LN descriptions by lnClass in ldMap. compareLds counts each class in the
 * IED's PROT LD through XMLDBHelper and writes a side-by-side table to the console for classes
 * with too few LNs. A dialog then reports whether any shortfall was found.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.business.scl.model.SCL;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.file.xml.XMLFileManager;
import com.norrezo.found.ui.dialog.MessageDialog;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.util.ImgDescManager;
import com.norrezo.found.ui.view.ConsoleManager;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.sct.iec61850.IECConstants;
import com.norrezo.sct.iec61850.TreeConstants;
import com.norrezo.sct.iec61850.dialog.CriterionCheckDialog;
import com.norrezo.sct.iec61850.navg.NavigationTreeViewer;
import com.norrezo.sct.iec61850.navg.SecondaryTreeViewer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.widgets.Shell;

/**
 * 依据国标执行逻辑节点检查
 */
public class CriterionCheckAction extends Action {
	
	public static final String ID = CriterionCheckAction.class.getName();

	/**
	 * Loaded once per action instance, so file edits made after construction are not seen by this
	 * instance.
	 */
	private Document docCriteria;
	
	private Shell shell;
	
	/**
	 * The constructor casts the given NavigationTreeViewer to this type, so any other subtype
	 * fails with ClassCastException.
	 */
	private SecondaryTreeViewer treeViewer;
	
	@SuppressWarnings("rawtypes")
	private HashMap<String, List> ldMap = new HashMap<String, List>();

	public CriterionCheckAction(NavigationTreeViewer treeViewer) {
		setText(TreeConstants.CHECK);
		setImageDescriptor(ImgDescManager.getImageDesc(ImageConstants.COMPARE));
		this.treeViewer = (SecondaryTreeViewer) treeViewer;
		shell = treeViewer.getTree().getShell();
		File fileCriteria = new File(IECConstants.PROTECT_FILE);
		// On first use the bundled default is saved as UTF-8 to PROTECT_FILE, and later instances
		// read that file instead.
		if (fileCriteria.exists()) {
			docCriteria = XMLFileManager.loadXMLFile(IECConstants.PROTECT_FILE);
		} else {
			docCriteria = XMLFileManager.loadXMLFile(CriterionCheckAction.class, 
					"/com/norrezo/sct/iec61850/table/ProtectCriterion.xml");
			XMLFileManager.saveUTF8File(docCriteria.asXML(), fileCriteria);
		}
	}

	@SuppressWarnings("rawtypes")
	public void run() {
		CriterionCheckDialog stCheckDialog = new CriterionCheckDialog(shell);
		if (stCheckDialog.open() == Dialog.OK) {
			ldMap.clear();
			String iedType = stCheckDialog.getIedType();
			String voltage = stCheckDialog.getVoltage();
			Element root = docCriteria.getRootElement();
			// Picks the IED whose desc equals the chosen type, then its LD whose inst is PROT.
			Element ld = (Element)root.selectSingleNode(
					new StringBuilder("/IED_MODEL/IED[@desc='")
						.append(iedType).append("']/LD[@inst='PROT']").toString());
			// Keeps only LNs with use M whose voltage attribute contains the chosen string; this
			// is a substring test, so "220" matches an attribute "110,220".
			List lns = ld.selectNodes(
				new StringBuilder("child::LN[@use='M'][contains(@voltage,'")
					.append(voltage).append("')]").toString());
			for (Object obj : lns) {
				Element ln = (Element)obj;
				String lnClass = ln.attributeValue("lnClass");
				String desc = ln.attributeValue("desc");
				// Example: LNs PTOC "A", PTOC "B" and PDIS "C" give PTOC -> [A, B] and PDIS ->
				// [C].
				List<String> listDescs = ldMap.get(lnClass);
				if (listDescs == null) {
					List<String> descs = new ArrayList<String>();
					descs.add(desc);
					ldMap.put(lnClass, descs);
				} else {
					listDescs.add(desc);
					ldMap.put(lnClass, listDescs);
				}
			}
			boolean confilct = compareLds();
			String message = confilct ? "装置保护建模与规范不一致，详细情况请查看输出视图！" 
					: "保护建模检查完毕，未发现不一致！";
			MessageDialog.openConfirm(shell, "建模检查结果", message);
		}
	}

	@SuppressWarnings("rawtypes")
	private boolean compareLds() {
		boolean confilct = false;
		// Only the text before the first colon is used as the IED name, so "IED1:desc" becomes
		// "IED1".
		String entryName = treeViewer.getSelTreeEntry().getName();
	    String name = entryName.contains(":") ? 
	    		entryName.substring(0, entryName.indexOf(":")) : entryName;
	    StringBuilder builder = new StringBuilder();
		Iterator<String> lnIterator = ldMap.keySet().iterator();
		while (lnIterator.hasNext()) {
			String lnClass = lnIterator.next();
			List<String> CriterionDescs = ldMap.get(lnClass);
			int CriterionNum = CriterionDescs.size();
			// Builds an XPath under the IED's PROT LD that selects child elements carrying this
			// lnClass.
			String xpath = new StringBuilder(
					SCL.getLDXPath(name, "PROT")).append(
						"/*[name()='LN' or 'LN0'][@lnClass='").append(lnClass)
					.append("']").toString();
			// Only a shortfall is reported; when the IED has as many or more LNs of this class
			// than the criterion lists, the class is skipped.
			int lnNum = XMLDBHelper.countNodes(xpath);
			// 如果国网示范库建模描述的比对装置中也存在的设备多
			if (lnNum < CriterionNum) {
				// The header naming the IED is written once, before the first class that falls
				// short.
				if (!confilct) {
					builder.append(new StringBuilder("\n 装置")
							.append(name).append("的保护建模与国网数字化变电站建模规范的比较结果如下：\n")
							.toString());
					confilct = true;
				}
				List<String> lnDescs = XMLDBHelper.getAttributeValues(
						new StringBuilder(xpath).append("/@desc").toString());
				// Tab positions passed to replaceTabWithBlank to line up the IED column and the
				// criterion column.
				int[] tabs = {10, 40};
				builder.append(StringUtil.replaceTabWithBlank(
						new StringBuilder("\n\t").append(lnClass).append("(IED)\t").append(lnClass).append("(规范)").toString(), 
						tabs));
				builder.append(StringUtil.replaceTabWithBlank(
						"\n\t---------\t---------", tabs));
				// One row is written per criterion entry, and IED cells past lnNum are blank.
				// Example: with lnNum 1 and CriterionNum 3, the IED's single description sits
				// beside the first entry and the other two rows have blanks.
				for (int i = 0; i < CriterionNum; i++) {
					String desc = i < lnNum ? lnDescs.get(i) : "";
					builder.append(StringUtil.replaceTabWithBlank(
							new StringBuilder("\n\t").append(desc).append("\t")
								.append(CriterionDescs.get(i)).toString(), 
							tabs));
				}
				builder.append(
						"\n \u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014");
			} 
		}
		// The console is cleared and written only when something was reported, so a check with no
		// shortfall leaves earlier console output in place.
		if (builder.length() != 0) {
			ConsoleManager console = ConsoleManager.getInstance();
			console.clear();
			console.append(builder.toString());
		}
		return confilct;
	}
}
