package com.norrezo.business.scl.check;

import com.norrezo.business.scl.das.DataTypeTemplateDao;
import com.norrezo.business.scl.model.SCL;
import com.norrezo.found.xmldb.XMLDBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Element;

/**
 * 导出装置配置文件前的模型检查，发现的问题放在getProblems中。
 * mode的位：1 模型（控制块数据集、数据集引用、逻辑节点实例，导出CID用），2 虚端子（导出CCD用）。
 */
public class CCDModelChecker {

	private static final int MODEL = 1;
	private static final int INPUTS = 2;

	private String iedName;
	private int mode;
	private List<Problem> problems = new ArrayList<Problem>();

	public CCDModelChecker(String iedName, int mode) {
		this.iedName = iedName;
		this.mode = mode;
	}

	/**
	 * 执行检查，没有错误（可有警告）时返回true
	 */
	public boolean doCheck() {
		Element ied = XMLDBHelper.selectSingleNode(SCL.getIEDXPath(iedName));
		if (ied == null) {
			problems.add(Problem.createError(iedName, "装置", iedName, "装置“" + iedName + "”不存在。"));
			return false;
		}
		if ((mode & MODEL) != 0) {
			Element dtt = DataTypeTemplateDao.getDataTypeTemplates();
			problems.addAll(ModelVerifier.checkCbDataSet(ied));
			problems.addAll(ModelVerifier.checkDataSetRefs(ied, dtt));
			problems.addAll(ModelVerifier.checkLnInst(ied, dtt));
		}
		if ((mode & INPUTS) != 0)
			checkInputs(ied);
		for (Problem p : problems) {
			if (p.getLevel() == LEVEL.ERROR)
				return false;
		}
		return true;
	}

	/**
	 * 虚端子：外部信号所在的装置、逻辑节点，内部地址所在的逻辑节点是否存在
	 */
	private void checkInputs(Element ied) {
		Map<String, Element> senders = new HashMap<String, Element>();
		for (Element ld : ModelVerifier.getLDevices(ied)) {
			for (Element ln : ModelVerifier.getLNs(ld)) {
				Element inputs = ln.element("Inputs");
				if (inputs == null)
					continue;
				for (Object o : inputs.elements("ExtRef")) {
					Element ext = (Element) o;
					String outIed = ext.attributeValue("iedName");
					String ref = ModelVerifier.nvl(outIed) + ModelVerifier.nvl(ext.attributeValue("ldInst")) + "/"
							+ ModelVerifier.nvl(ext.attributeValue("prefix")) + ModelVerifier.nvl(ext.attributeValue("lnClass"))
							+ ModelVerifier.nvl(ext.attributeValue("lnInst")) + "." + ModelVerifier.nvl(ext.attributeValue("doName"));
					if (outIed != null && outIed.length() > 0) {
						if (!senders.containsKey(outIed))
							senders.put(outIed, XMLDBHelper.selectSingleNode(SCL.getIEDXPath(outIed)));
						Element sender = senders.get(outIed);
						if (sender == null) {
							problems.add(ModelVerifier.detail(Problem.createError(iedName, "虚端子", ref, "外部信号“" + ref + "”所在的装置不存在。"), ext));
						} else if (ModelVerifier.findLN(sender, ext.attributeValue("ldInst"), ext.attributeValue("prefix"),
								ext.attributeValue("lnClass"), ext.attributeValue("lnInst")) == null) {
							problems.add(ModelVerifier.detail(Problem.createError(iedName, "虚端子", ref, "外部信号“" + ref + "”所在的逻辑节点不存在。"), ext));
						}
					}
					String intAddr = ext.attributeValue("intAddr");
					if (intAddr != null && !existsIntAddr(ied, intAddr))
						problems.add(ModelVerifier.detail(Problem.createWarning(iedName, "虚端子", intAddr, "内部地址“" + intAddr + "”所在的逻辑节点不存在。"), ext));
				}
			}
		}
	}

	/**
	 * 内部地址形如 [板卡-端口:]LD/LN.DO[.DA]，LN由前缀、类、实例号组成
	 */
	private boolean existsIntAddr(Element ied, String intAddr) {
		String addr = intAddr.substring(intAddr.indexOf(':') + 1);
		int slash = addr.indexOf('/');
		if (slash < 1)
			return false;
		String ldInst = addr.substring(0, slash);
		String lnPart = addr.substring(slash + 1);
		if (lnPart.indexOf('.') > -1)
			lnPart = lnPart.substring(0, lnPart.indexOf('.'));
		for (Element ld : ModelVerifier.getLDevices(ied)) {
			if (!ldInst.equals(ld.attributeValue("inst")))
				continue;
			for (Element ln : ModelVerifier.getLNs(ld)) {
				String name = ModelVerifier.nvl(ln.attributeValue("prefix")) + ln.attributeValue("lnClass")
						+ ModelVerifier.nvl(ln.attributeValue("inst"));
				if (name.equals(lnPart))
					return true;
			}
		}
		return false;
	}

	public List<Problem> getProblems() {
		return problems;
	}

	/** 清空已发现的问题 */
	public void clear() {
		problems = new ArrayList<Problem>();
	}
}
