/*
 * Replaces an IED in the XML database with a copy of the IED from a loaded ICD root, keeping the
 * old name. Depending on the option bits it carries over descriptions, Inputs and control blocks
 * from the old device. Old and new logical nodes are paired by the getLNs key, so only LNs with
 * equal LD instance, prefix, class and instance take values over. execute edits only the copy and
 * writes it with one replaceNode, then removes the IED's ConnectedAP entries unless KEEP_COMM is
 * set.
 */
package com.norrezo.business.scl.das;

import com.norrezo.found.xmldb.XMLDBHelper;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Element;
import org.dom4j.Namespace;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

/**
 * 用新ICD替换工程中的装置。options为保留项的位组合：
 * 1 保留虚端子连线（Inputs），2 保留通信配置，4 保留控制块配置，8 保留描述。
 * 数据类型模板由调用方另行导入。
 */
public class ReplaceIEDDao {

	/**
	 * Bits combine, e.g. options 9 means KEEP_INPUTS and KEEP_DESC.
	 */
	public static final int KEEP_INPUTS = 1;
	public static final int KEEP_COMM = 2;
	public static final int KEEP_CONTROLS = 4;
	public static final int KEEP_DESC = 8;

	/**
	 * Control block tags that keepControls handles, in this order.
	 */
	private static final String[] CONTROLS = { "GSEControl", "SampledValueControl", "ReportControl", "LogControl" };

	private String iedName;
	private Element root;
	private int options;

	public ReplaceIEDDao(String iedName, Element root, int options) {
		this.iedName = iedName;
		this.root = root;
		this.options = options;
	}

	/**
	 * 检查ICD能否用于替换：文件须含IED；装置型号与原装置不同时需用户确认。
	 */
	public static boolean canReplace(String iedType, String icdPath, Element root) {
		// Shows dialogs, so it needs an SWT display with an active shell; it returns false only
		// for a missing IED or a declined confirmation.
		Element ied = (root == null) ? null : root.element("IED");
		if (ied == null) {
			MessageDialog.openError(Display.getDefault().getActiveShell(), "错误",
					"文件" + new File(String.valueOf(icdPath)).getName() + "中没有装置（IED）定义，不能用于替换！");
			return false;
		}
		String type = ied.attributeValue("type", "");
		// A null or empty iedType skips the type comparison.
		if (iedType != null && iedType.length() > 0 && !iedType.equals(type)) {
			return MessageDialog.openConfirm(Display.getDefault().getActiveShell(), "提示",
					"ICD中的装置型号“" + type + "”与被替换装置的型号“" + iedType + "”不同，确定要替换吗？");
		}
		return true;
	}

	/**
	 * 执行替换
	 */
	public void execute() {
		String iedPath = "/scl:SCL/scl:IED[@name='" + iedName + "']";
		Element oldIED = XMLDBHelper.selectSingleNode(iedPath);
		Element icdIED = root.element("IED");
		if (oldIED == null || icdIED == null)
			return;
		// Works on a copy so the ICD root stays unchanged; the old name is set so references by
		// name still resolve.
		Element newIED = icdIED.createCopy();
		newIED.addAttribute("name", iedName);
		for (Object obj : root.declaredNamespaces()) {
			Namespace ns = (Namespace) obj;
			if (ns.getURI().indexOf("www.iec.ch") < 0 && ns.getURI().indexOf("www.w3.org") < 0)
				newIED.add(ns);
		}
		Map<String, Element> oldLNs = getLNs(oldIED);
		Map<String, Element> newLNs = getLNs(newIED);
		// Descriptions are handled over all paired LNs first, then Inputs and controls; LNs found
		// in only one device stay as the ICD has them.
		if ((options & KEEP_DESC) != 0) {
			copyAttribute(oldIED, newIED, "desc");
			for (Map.Entry<String, Element> entry : newLNs.entrySet()) {
				Element oldLN = oldLNs.get(entry.getKey());
				if (oldLN != null)
					keepDesc(oldLN, entry.getValue());
			}
		}
		for (Map.Entry<String, Element> entry : newLNs.entrySet()) {
			Element oldLN = oldLNs.get(entry.getKey());
			if (oldLN == null)
				continue;
			Element newLN = entry.getValue();
			if ((options & KEEP_INPUTS) != 0)
				keepInputs(oldLN, newLN);
			if ((options & KEEP_CONTROLS) != 0)
				keepControls(oldLN, newLN);
		}
		XMLDBHelper.replaceNode(iedPath, newIED);
		// Without KEEP_COMM the old communication entries for this name are removed; with it they
		// stay as they were.
		if ((options & KEEP_COMM) == 0)
			XMLDBHelper.removeNodes("/scl:SCL/scl:Communication/scl:SubNetwork/scl:ConnectedAP[@iedName='" + iedName + "']");
	}

	/**
	 * 新装置中没有Inputs或Inputs为空的逻辑节点沿用原装置同一逻辑节点的Inputs（导入IID时用）
	 */
	static void keepIEDInputs(Element oldIED, Element newIED) {
		Map<String, Element> oldLNs = getLNs(oldIED);
		for (Map.Entry<String, Element> entry : getLNs(newIED).entrySet()) {
			Element oldLN = oldLNs.get(entry.getKey());
			Element inputs = entry.getValue().element("Inputs");
			// Old Inputs fill in only where the new LN has none or an empty one; non-empty new
			// Inputs are kept.
			if (oldLN != null && (inputs == null || inputs.elements().isEmpty()))
				keepInputs(oldLN, entry.getValue());
		}
	}

	/**
	 * 装置的LN0、LN，键为 ldInst/prefix+lnClass+inst
	 */
	private static Map<String, Element> getLNs(Element ied) {
		Map<String, Element> map = new HashMap<String, Element>();
		for (Object a : ied.elements("AccessPoint")) {
			Element server = ((Element) a).element("Server");
			if (server == null)
				continue;
			for (Object l : server.elements("LDevice")) {
				Element ld = (Element) l;
				for (Object n : ld.elements()) {
					Element ln = (Element) n;
					if ("LN0".equals(ln.getName()) || "LN".equals(ln.getName()))
						map.put(ld.attributeValue("inst") + "/" + ln.attributeValue("prefix", "")
								+ ln.attributeValue("lnClass", "") + ln.attributeValue("inst", ""), ln);
				}
			}
		}
		return map;
	}

	/**
	 * LN、DOI的描述及dU值沿用原装置的
	 */
	private static void keepDesc(Element oldLN, Element newLN) {
		copyAttribute(oldLN, newLN, "desc");
		for (Object obj : newLN.elements("DOI")) {
			Element newDOI = (Element) obj;
			Element oldDOI = findByName(oldLN, "DOI", newDOI.attributeValue("name"));
			if (oldDOI == null)
				continue;
			copyAttribute(oldDOI, newDOI, "desc");
			Element oldDU = findByName(oldDOI, "DAI", "dU");
			Element newDU = findByName(newDOI, "DAI", "dU");
			// The dU text is copied only when both old and new DAI have a Val child.
			if (oldDU != null && newDU != null && oldDU.element("Val") != null && newDU.element("Val") != null)
				newDU.element("Val").setText(oldDU.element("Val").getText());
		}
	}

	/**
	 * 原LN的Inputs替换新LN的Inputs，放在DOI之后
	 */
	private static void keepInputs(Element oldLN, Element newLN) {
		Element oldInputs = oldLN.element("Inputs");
		if (oldInputs == null)
			return;
		Element newInputs = newLN.element("Inputs");
		if (newInputs != null)
			newLN.remove(newInputs);
		// Placed after the last child with any of these names, or at index 0 when none exists.
		insertAfter(newLN, oldInputs.createCopy(), new String[] { "Text", "Private", "DataSet", "ReportControl",
				"LogControl", "DOI" });
	}

	/**
	 * 新LN中与原LN同名的控制块换为原控制块（其引用的数据集在新LN中存在时）
	 */
	@SuppressWarnings("unchecked")
	private static void keepControls(Element oldLN, Element newLN) {
		for (String tag : CONTROLS) {
			// The list from elements() is used to change newLN directly, so set swaps the block at
			// the same position.
			List<Element> children = newLN.elements();
			for (int i = 0; i < children.size(); i++) {
				Element newCB = children.get(i);
				if (!tag.equals(newCB.getName()))
					continue;
				Element oldCB = findByName(oldLN, tag, newCB.attributeValue("name"));
				if (oldCB == null)
					continue;
				String datSet = oldCB.attributeValue("datSet");
				// A block without datSet is always taken; one whose data set is absent in the new
				// LN keeps the ICD version.
				if (datSet != null && findByName(newLN, "DataSet", datSet) == null)
					continue;
				children.set(i, oldCB.createCopy());
			}
		}
	}

	private static Element findByName(Element parent, String tag, String name) {
		// A null name returns null, so nameless elements never match.
		if (name == null)
			return null;
		for (Object obj : parent.elements(tag)) {
			Element el = (Element) obj;
			if (name.equals(el.attributeValue("name")))
				return el;
		}
		return null;
	}

	private static void copyAttribute(Element from, Element to, String att) {
		String value = from.attributeValue(att);
		// A missing source attribute leaves the target's value in place rather than clearing it.
		if (value != null)
			to.addAttribute(att, value);
	}

	@SuppressWarnings("unchecked")
	private static void insertAfter(Element parent, Element child, String[] before) {
		List<Element> children = parent.elements();
		int index = 0;
		// Scans every child, so index ends just after the last matching one.
		for (int i = 0; i < children.size(); i++) {
			for (String name : before) {
				if (name.equals(children.get(i).getName()))
					index = i + 1;
			}
		}
		children.add(index, child);
	}
}
