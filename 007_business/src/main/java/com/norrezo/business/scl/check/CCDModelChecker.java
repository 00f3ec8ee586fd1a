/*
 * Runs the model checks for one device, found by name in the XML database, and collects the
 * results as Problem objects. When mode has the MODEL bit set, it loads the project's data type
 * templates and runs ModelVerifier's control block dataset, dataset reference and logical node
 * instance checks. doCheck fails only on ERROR-level problems, so warnings alone still pass.
 * Problems build up across doCheck calls until clear() is called.
 */
package com.norrezo.business.scl.check;

import com.norrezo.business.scl.das.DataTypeTemplateDao;
import com.norrezo.business.scl.model.SCL;
import com.norrezo.found.xmldb.XMLDBHelper;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

/**
 * 导出装置配置文件前的模型检查，发现的问题放在getProblems中。
 * mode的位：1 模型（控制块数据集、数据集引用、逻辑节点实例，导出CID用）。
 */
public class CCDModelChecker {

	private static final int MODEL = 1;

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
			// A missing device is reported as the only new error, and the model checks are
			// skipped.
			problems.add(Problem.createError(iedName, "装置", iedName, "装置“" + iedName + "”不存在。"));
			return false;
		}
		// Only bit 1 is tested, so other bits in mode have no effect.
		if ((mode & MODEL) != 0) {
			Element dtt = DataTypeTemplateDao.getDataTypeTemplates();
			problems.addAll(ModelVerifier.checkCbDataSet(ied));
			problems.addAll(ModelVerifier.checkDataSetRefs(ied, dtt));
			problems.addAll(ModelVerifier.checkLnInst(ied, dtt));
		}
		// The scan covers every problem still held, including any left by an earlier doCheck call
		// that was not cleared.
		for (Problem p : problems) {
			if (p.getLevel() == LEVEL.ERROR)
				return false;
		}
		return true;
	}

	public List<Problem> getProblems() {
		return problems;
	}

	/** 清空已发现的问题 */
	public void clear() {
		problems = new ArrayList<Problem>();
	}
}
