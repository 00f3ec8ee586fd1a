/*
 * Runs selectable model checks, both on the project in the XML database and on imported IED
 * elements, and reports through an optional Outputer. start reads a bit mask. It runs the chosen
 * global checks first: schema, device names, communication, primary–secondary links and template
 * references. It then runs the per-device checks for the names given to setAllName. Each check
 * yields Problem objects, which section formats into a titled block of text. The static per-device
 * checks are shared with CCDModelChecker and with the import-check methods below. With a null
 * Outputer, all text and progress output is dropped.
 */
package com.norrezo.business.scl.check;

import com.norrezo.business.scl.model.SCL;
import com.norrezo.business.scl.ui.Outputer;
import com.norrezo.found.common.Constants;
import com.norrezo.found.common.valid.NewNameValidator;
import com.norrezo.found.file.util.FileManipulate;
import com.norrezo.found.xmldb.XMLDBHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.validation.Schema;

import org.dom4j.Element;
import org.dom4j.DocumentHelper;

/**
 * 模型检查。start的各位：
 * 0x01 Schema，0x02 装置名称，0x04 通信配置，0x08 一二次关联，0x10 数据模板引用；
 * 以下为逐装置（setAllName给出的装置）检查：0x20 控制块数据集引用，0x40 数据集引用，0x80 逻辑节点实例。
 * setCheckIED(true)时只做位中选定的逐装置检查，否则对给出的装置做全部逐装置检查。
 * 错误行含“错误”，警告行含“警告”。
 */
public class ModelVerifier {

	private static final int SCHEMA = 0x01;
	private static final int IED_NAME = 0x02;
	private static final int COMMUNICATION = 0x04;
	private static final int RELATION = 0x08;
	private static final int TEMPLATE = 0x10;
	private static final int CB_DATASET = 0x20;
	private static final int DATASET = 0x40;
	private static final int LN_INST = 0x80;
	/**
	 * Combines the three per-device bits, giving 0xE0.
	 */
	private static final int IED_CHECKS = CB_DATASET | DATASET | LN_INST;

	private Outputer outputer;
	private Element dataTypeTemplates;
	private List<String> allName = new ArrayList<String>();
	private boolean checkIED = false;

	public ModelVerifier(Element dataTypeTemplates) {
		this(null, dataTypeTemplates);
	}

	public ModelVerifier(Outputer outputer, Element dataTypeTemplates) {
		this.outputer = outputer;
		// A null template set is replaced by an empty element, so template-based checks report
		// missing types instead of meeting a null.
		this.dataTypeTemplates = dataTypeTemplates == null ? DocumentHelper.createElement("DataTypeTemplates")
				: dataTypeTemplates;
	}

	/** 待检查的装置名 */
	public void setAllName(List<String> allName) {
		// The given list is kept as it is, not copied, so later changes by the caller affect the
		// next start.
		this.allName = allName == null ? new ArrayList<String>() : allName;
	}

	public void setCheckIED(boolean checkIED) {
		this.checkIED = checkIED;
	}

	/**
	 * 按位执行检查，结果通过Outputer输出
	 */
	public void start(int bits) {
		// The run flag is set before any check and cleared in finally, so it is reset even if a
		// check throws.
		if (outputer != null)
			outputer.setRun(true);
		try {
			if ((bits & SCHEMA) != 0)
				checkSchema();
			if ((bits & IED_NAME) != 0)
				section("装置名称检查", checkIEDNames());
			if ((bits & COMMUNICATION) != 0)
				checkCommunication();
			if ((bits & RELATION) != 0)
				section("一二次关联检查", checkRelations());
			if ((bits & TEMPLATE) != 0)
				section("数据模板引用检查", DataTypeTemplatesChecker.checkReferences(dataTypeTemplates));
			// Example: with checkIED false, bits 0x01 still runs all three per-device checks. With
			// checkIED true, bits 0x21 gives 0x21 & 0xE0 = 0x20, so only the control block dataset
			// check runs.
			int iedBits = checkIED ? (bits & IED_CHECKS) : IED_CHECKS;
			// Per-device checks are skipped when no device names were given.
			if (iedBits != 0 && allName.size() > 0)
				checkIEDs(iedBits);
		} finally {
			if (outputer != null)
				outputer.setRun(false);
		}
	}

	private void checkIEDs(int iedBits) {
		// The progress maximum is the number of names, and it advances to i + 1 after each device.
		if (outputer != null)
			outputer.setProgressMaxCount(allName.size());
		for (int i = 0; i < allName.size(); i++) {
			String iedName = allName.get(i);
			if (outputer != null)
				outputer.labelPrint("正在检查" + iedName);
			Element ied = XMLDBHelper.selectSingleNode(SCL.getIEDXPath(iedName));
			List<Problem> problems = new ArrayList<Problem>();
			// A missing device becomes its own error and the other checks for it are skipped; its
			// section is still written.
			if (ied == null) {
				problems.add(Problem.createError(iedName, "装置", iedName, "装置“" + iedName + "”不存在。"));
			} else {
				if ((iedBits & CB_DATASET) != 0)
					problems.addAll(checkCbDataSet(ied));
				if ((iedBits & DATASET) != 0)
					problems.addAll(checkDataSetRefs(ied, dataTypeTemplates));
				if ((iedBits & LN_INST) != 0)
					problems.addAll(checkLnInst(ied, dataTypeTemplates));
			}
			section("装置“" + iedName + "”模型检查", problems);
			if (outputer != null)
				outputer.moveProgress(i + 1);
		}
	}

	/**
	 * 输出一项检查的结果
	 */
	private void section(String title, List<Problem> problems) {
		// The block is the title followed by "...", then one tab-and-newline line per problem. It
		// ends with "OK" when the list is empty, or otherwise with a newline and a closing line
		// that gives the problem count.
		StringBuilder sb = new StringBuilder(title).append("...");
		for (Problem p : problems)
			sb.append(format(p));
		if (problems.size() == 0)
			sb.append("OK");
		else
			sb.append("\n").append(title).append("结束，发现").append(problems.size()).append("个问题。");
		output(sb.toString());
	}

	private void output(String text) {
		if (outputer != null)
			outputer.textAppend(text);
	}

	/** 一行结果：“\t\n错误：...” */
	static String format(Problem p) {
		// The line starts with the level's display text, which is how error and warning lines come
		// to contain the words the class comment promises.
		return "\t\n" + p.getLevel().getDesc() + "：" + p.getDesc();
	}

	private static List<String> format(List<Problem> problems) {
		List<String> list = new ArrayList<String>();
		for (Problem p : problems)
			list.add(format(p));
		return list;
	}

	// ------------------------------------------------ 全局检查

	private void checkSchema() {
		StringBuilder sb = new StringBuilder("SCL Schema检查...");
		// The project is exported to a file in the temp directory, validated and then deleted. If
		// the schema is unavailable or the export fails, a single warning is written and no errors
		// are reported.
		String file = Constants.tempDir + "modelcheck.scd";
		FileManipulate.initDir(Constants.tempDir);
		Schema schema = SchemaChecker.getOptionSchema();
		if (schema == null || !XMLDBHelper.exportFormatedDoc(file)) {
			output(sb.append("\t\n警告：无法进行Schema检查（Schema或工程文件不可用）。").toString());
			return;
		}
		List<String> errors = SchemaChecker.validate(file, schema);
		new File(file).delete();
		for (String err : errors)
			sb.append("\t\n错误：").append(err);
		output(errors.size() == 0 ? sb.append("OK").toString() : sb.toString());
	}

	/** 装置名称：命名规则与重名 */
	private List<Problem> checkIEDNames() {
		List<Problem> problems = new ArrayList<Problem>();
		Set<String> names = new HashSet<String>();
		// An invalid name is an error, and the warning rule is not checked for it. Duplicates are
		// checked for every name, so one name can yield both a rule problem and a repeat error.
		for (String name : XMLDBHelper.getAttributeValues(SCL.XPATH_IED + "/@name")) {
			String msg = NewNameValidator.checkIEDNameValid(name);
			if (msg != null)
				problems.add(Problem.createError(name, "装置名称", name, "装置“" + name + "”：" + msg));
			else if (NewNameValidator.checkIEDNameWarn(name) != null)
				problems.add(Problem.createWarning(name, "装置名称", name, "装置“" + name + "”："
						+ NewNameValidator.checkIEDNameWarn(name).replace("警告：", "")));
			if (!names.add(name))
				problems.add(Problem.createError(name, "装置名称", name, "装置名称“" + name + "”重复。"));
		}
		return problems;
	}

	/** 各子网的地址检查，及未接入子网的访问点 */
	private void checkCommunication() {
		StringBuilder sb = new StringBuilder("通信配置检查...");
		// Each subnetwork's CommunicationChecker text goes on its own line. After that, every
		// access point of every device that appears in no ConnectedAP of any subnetwork is a
		// warning.
		for (String subNet : XMLDBHelper.getAttributeValues(SCL.XPATH_SUBNETWORK + "/@name"))
			sb.append("\n").append(CommunicationChecker.check(subNet));
		for (String iedName : XMLDBHelper.getAttributeValues(SCL.XPATH_IED + "/@name")) {
			for (String ap : XMLDBHelper.getAttributeValues(SCL.getIEDXPath(iedName) + "/scl:AccessPoint/@name")) {
				if (!XMLDBHelper.existsNode(SCL.XPATH_SUBNETWORK + "/scl:ConnectedAP[@iedName='" + iedName
						+ "'][@apName='" + ap + "']"))
					sb.append("\t\n警告：装置“").append(iedName).append("”的访问点“").append(ap).append("”未接入子网。");
			}
		}
		output(sb.toString());
	}

	/** 一次设备下LNode引用的装置、逻辑设备、逻辑节点是否存在 */
	private List<Problem> checkRelations() {
		List<Problem> problems = new ArrayList<Problem>();
		Map<String, Element> ieds = new HashMap<String, Element>();
		// LNodes whose iedName is missing, empty or "None" are not linked to a device and are
		// skipped.
		for (Element lnode : XMLDBHelper.selectNodes(SCL.XPATH_SUBSTATION + "//scl:LNode")) {
			String iedName = lnode.attributeValue("iedName");
			if (iedName == null || iedName.length() == 0 || "None".equals(iedName))
				continue;
			// The cache stores null results too, since containsKey is true for a null value, so
			// each missing device is looked up only once.
			if (!ieds.containsKey(iedName))
				ieds.put(iedName, XMLDBHelper.selectSingleNode(SCL.getIEDXPath(iedName)));
			Element ied = ieds.get(iedName);
			// The reference joins the parts with no separator except after ldInst. For example,
			// device P1, ldInst PROT, no prefix, lnClass PTOC and lnInst 1 give "P1PROT/PTOC1".
			String ref = iedName + nvl(lnode.attributeValue("ldInst")) + "/" + nvl(lnode.attributeValue("prefix"))
					+ lnode.attributeValue("lnClass") + nvl(lnode.attributeValue("lnInst"));
			if (ied == null) {
				problems.add(Problem.createError(iedName, "一二次关联", ref, "关联的装置“" + iedName + "”不存在（" + ref + "）。"));
			} else if (findLN(ied, lnode.attributeValue("ldInst"), lnode.attributeValue("prefix"),
					lnode.attributeValue("lnClass"), lnode.attributeValue("lnInst")) == null) {
				problems.add(Problem.createError(iedName, "一二次关联", ref, "关联的逻辑节点“" + ref + "”不存在。"));
			}
		}
		return problems;
	}

	// ------------------------------------------------ 导入检查（root下的IED）

	/** 控制块引用的数据集是否存在 */
	public List<String> innerCbDsCheckForIed(Element root) {
		List<Problem> problems = new ArrayList<Problem>();
		// Only IED elements that are direct children of root are checked.
		for (Object o : root.elements("IED"))
			problems.addAll(checkCbDataSet((Element) o));
		return format(problems);
	}

	/** 数据集FCDA引用的逻辑节点、数据是否存在 */
	public List<String> innerDsCheckForIed(Element root) {
		List<Problem> problems = new ArrayList<Problem>();
		for (Object o : root.elements("IED"))
			problems.addAll(checkDataSetRefs((Element) o, dataTypeTemplates));
		return format(problems);
	}

	/** 逻辑节点实例引用的LNodeType、DOI是否存在 */
	public List<String> lnodeInstCheckForIed(Element ied) {
		if (ied == null)
			return new ArrayList<String>();
		return format(checkLnInst(ied, dataTypeTemplates));
	}

	// ------------------------------------------------ 单个装置的检查

	/** 装置下的逻辑设备 */
	static List<Element> getLDevices(Element ied) {
		List<Element> lds = new ArrayList<Element>();
		// Access points without a Server have no logical devices. Devices are returned in document
		// order.
		for (Object ap : ied.elements("AccessPoint")) {
			Element server = ((Element) ap).element("Server");
			if (server == null)
				continue;
			for (Object ld : server.elements("LDevice"))
				lds.add((Element) ld);
		}
		return lds;
	}

	/** 逻辑设备下的LN0和LN */
	static List<Element> getLNs(Element ld) {
		List<Element> lns = new ArrayList<Element>();
		// Only LN0 and LN children are kept, so DataSet and other children of the logical device
		// are left out.
		for (Object ln : ld.elements()) {
			String name = ((Element) ln).getName();
			if ("LN0".equals(name) || "LN".equals(name))
				lns.add((Element) ln);
		}
		return lns;
	}

	/** 按引用找逻辑节点，没有为null */
	static Element findLN(Element ied, String ldInst, String prefix, String lnClass, String lnInst) {
		for (Element ld : getLDevices(ied)) {
			// Prefix and LN instance treat missing as empty on both sides. ldInst and lnClass are
			// only defaulted on the requested side, so a logical device or node lacking that
			// attribute never matches.
			if (!nvl(ldInst).equals(ld.attributeValue("inst")))
				continue;
			for (Element ln : getLNs(ld)) {
				if (nvl(lnClass).equals(ln.attributeValue("lnClass")) && nvl(prefix).equals(nvl(ln.attributeValue("prefix")))
						&& nvl(lnInst).equals(nvl(ln.attributeValue("inst"))))
					return ln;
			}
		}
		return null;
	}

	static List<Problem> checkCbDataSet(Element ied) {
		List<Problem> problems = new ArrayList<Problem>();
		String iedName = ied.attributeValue("name");
		String[] cbs = { "ReportControl", "LogControl", "GSEControl", "SampledValueControl" };
		for (Element ld : getLDevices(ied)) {
			for (Element ln : getLNs(ld)) {
				// Dataset names are collected per logical node, so a control block resolves its
				// datSet only within its own node.
				Set<String> dsNames = new HashSet<String>();
				for (Object ds : ln.elements("DataSet"))
					dsNames.add(((Element) ds).attributeValue("name"));
				for (String cb : cbs) {
					for (Object o : ln.elements(cb)) {
						Element cbEl = (Element) o;
						String datSet = cbEl.attributeValue("datSet");
						// A control block with no datSet, or an empty one, needs no dataset.
						if (datSet == null || datSet.length() == 0 || dsNames.contains(datSet))
							continue;
						String ref = iedName + ld.attributeValue("inst") + "/" + cbEl.attributeValue("name");
						problems.add(detail(Problem.createError(iedName, "控制块", ref, "装置“" + iedName + "”控制块“" + ref
								+ "”引用的数据集“" + datSet + "”不存在。"), cbEl));
					}
				}
			}
		}
		return problems;
	}

	static List<Problem> checkDataSetRefs(Element ied, Element dtt) {
		List<Problem> problems = new ArrayList<Problem>();
		String iedName = ied.attributeValue("name");
		// The template index is rebuilt on each call from the element passed in.
		Templates tpl = new Templates(dtt);
		for (Element ld : getLDevices(ied)) {
			for (Element ln : getLNs(ld)) {
				for (Object ds : ln.elements("DataSet")) {
					String dsName = ((Element) ds).attributeValue("name");
					for (Object f : ((Element) ds).elements("FCDA")) {
						Element fcda = (Element) f;
						String ref = fcdaRef(fcda);
						String pos = "装置“" + iedName + "”数据集“" + ld.attributeValue("inst") + "/" + dsName + "”中";
						// The target node is searched across the whole device using the FCDA's own
						// ldInst, not only within the dataset's logical device.
						Element target = findLN(ied, fcda.attributeValue("ldInst"), fcda.attributeValue("prefix"),
								fcda.attributeValue("lnClass"), fcda.attributeValue("lnInst"));
						if (target == null) {
							problems.add(detail(Problem.createError(iedName, "数据集", ref, pos + "“" + ref + "”引用的逻辑节点不存在。"), fcda));
							continue;
						}
						// The data path is then checked against the target node's LNodeType.
						String msg = tpl.checkPath(target.attributeValue("lnType"), fcda.attributeValue("doName"),
								fcda.attributeValue("daName"), fcda.attributeValue("fc"));
						if (msg != null)
							problems.add(detail(Problem.createError(iedName, "数据集", ref, pos + "“" + ref + "”" + msg), fcda));
					}
				}
			}
		}
		return problems;
	}

	static List<Problem> checkLnInst(Element ied, Element dtt) {
		List<Problem> problems = new ArrayList<Problem>();
		String iedName = ied.attributeValue("name");
		Templates tpl = new Templates(dtt);
		for (Element ld : getLDevices(ied)) {
			for (Element ln : getLNs(ld)) {
				String ref = iedName + ld.attributeValue("inst") + "/" + nvl(ln.attributeValue("prefix"))
						+ ln.attributeValue("lnClass") + nvl(ln.attributeValue("inst"));
				String lnType = ln.attributeValue("lnType");
				Element type = tpl.get("LNodeType", lnType);
				if (type == null) {
					problems.add(detail(Problem.createError(iedName, "逻辑节点", ref, "逻辑节点“" + ref + "”引用的LNodeType“"
							+ lnType + "”不存在。"), ln));
					continue;
				}
				// An lnClass mismatch is only a warning, and the DOI checks still run against that
				// LNodeType.
				if (!nvl(ln.attributeValue("lnClass")).equals(type.attributeValue("lnClass")))
					problems.add(detail(Problem.createWarning(iedName, "逻辑节点", ref, "逻辑节点“" + ref + "”的类型与LNodeType“"
							+ lnType + "”的lnClass“" + type.attributeValue("lnClass") + "”不一致。"), ln));
				// Only the names of top-level DOIs are checked against the type's DO list; nothing
				// under a DOI is checked.
				for (Object o : ln.elements("DOI")) {
					String doName = ((Element) o).attributeValue("name");
					if (tpl.child(type, "DO", doName) == null)
						problems.add(detail(Problem.createError(iedName, "逻辑节点", ref, "逻辑节点“" + ref + "”的实例化数据“"
								+ doName + "”在LNodeType“" + lnType + "”中不存在。"), (Element) o));
				}
			}
		}
		return problems;
	}

	/** 问题所指元素的XML作为问题的详细内容（问题视图中双击描述时显示） */
	static Problem detail(Problem p, Element el) {
		// The whole element, children included, is serialized as the detail.
		p.setDetailInfo(el.asXML());
		return p;
	}

	/**
	 * Example: ldInst LD0, no prefix, lnClass GGIO, lnInst 1, doName Ind1, daName stVal and fc ST
	 * give "LD0/GGIO1.Ind1.stVal[ST]". The daName part is left out when it is empty.
	 */
	private static String fcdaRef(Element fcda) {
		StringBuilder sb = new StringBuilder();
		sb.append(nvl(fcda.attributeValue("ldInst"))).append("/").append(nvl(fcda.attributeValue("prefix")))
				.append(nvl(fcda.attributeValue("lnClass"))).append(nvl(fcda.attributeValue("lnInst"))).append(".")
				.append(nvl(fcda.attributeValue("doName")));
		if (fcda.attributeValue("daName") != null && fcda.attributeValue("daName").length() > 0)
			sb.append(".").append(fcda.attributeValue("daName"));
		return sb.append("[").append(nvl(fcda.attributeValue("fc"))).append("]").toString();
	}

	static String nvl(String s) {
		return s == null ? "" : s;
	}

	/**
	 * 按id查模板，沿DO/SDO/DA/BDA路径检查数据引用
	 */
	static class Templates {
		/**
		 * Keys have the form kind|id, so the same id under different element names does not
		 * collide. For a repeated key, the first definition wins.
		 */
		private Map<String, Element> types = new HashMap<String, Element>();

		Templates(Element dtt) {
			if (dtt == null)
				return;
			for (Object o : dtt.elements()) {
				Element el = (Element) o;
				String key = el.getName() + "|" + el.attributeValue("id");
				if (!types.containsKey(key))
					types.put(key, el);
			}
		}

		Element get(String kind, String id) {
			return types.get(kind + "|" + id);
		}

		/**
		 * A null name is looked up as an empty name. The first child with a matching name is
		 * returned.
		 */
		Element child(Element type, String kind, String name) {
			for (Object o : type.elements(kind)) {
				if (nvl(name).equals(((Element) o).attributeValue("name")))
					return (Element) o;
			}
			return null;
		}

		/**
		 * doName（可含SDO，以“.”分隔）、daName（可含BDA）在lnType中的路径，正确为null，否则为说明
		 */
		String checkPath(String lnType, String doName, String daName, String fc) {
			Element type = get("LNodeType", lnType);
			if (type == null)
				return "所在逻辑节点的LNodeType“" + lnType + "”不存在。";
			// A null doName becomes an empty string, which finds no DO and leads to the "does not
			// exist" message. For "Pos.sub", the DO Pos is found in the LNodeType, then the SDO
			// sub in Pos's DOType.
			String[] dos = nvl(doName).split("\\.");
			Element node = child(type, "DO", dos[0]);
			// Each SDO step looks in the DOType of the node before it. A missing DOType makes node
			// null, which stops the walk.
			for (int i = 1; node != null && i < dos.length; i++) {
				Element doType = get("DOType", node.attributeValue("type"));
				node = doType == null ? null : child(doType, "SDO", dos[i]);
			}
			if (node == null)
				return "引用的数据对象“" + doName + "”不存在。";
			// The last data object's DOType must exist even when no daName is given.
			Element doType = get("DOType", node.attributeValue("type"));
			if (doType == null)
				return "引用的数据对象“" + doName + "”的DOType“" + node.attributeValue("type") + "”不存在。";
			// Without a daName the reference is to the whole data object, which is valid at this
			// point.
			if (daName == null || daName.length() == 0)
				return null;
			String[] das = daName.split("\\.");
			Element da = child(doType, "DA", das[0]);
			if (da == null)
				return "引用的数据属性“" + daName + "”不存在。";
			// The fc is compared only with the first-level DA; a null fc skips the comparison. The
			// message begins as a continuation of the reference text that the caller puts in front
			// of it.
			if (fc != null && !fc.equals(da.attributeValue("fc")))
				return "的功能约束与数据属性“" + das[0] + "”的“" + da.attributeValue("fc") + "”不一致。";
			// For "a.b", DA a is found first, then BDA b in the DAType named by a's type. A DA
			// with no type, or an unknown type, ends in the "does not exist" message.
			for (int i = 1; i < das.length; i++) {
				Element daType = get("DAType", da.attributeValue("type"));
				da = daType == null ? null : child(daType, "BDA", das[i]);
				if (da == null)
					return "引用的数据属性“" + daName + "”不存在。";
			}
			return null;
		}
	}
}
