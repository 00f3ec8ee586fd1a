/*
 * Checks an SCL document holding one IED before it is imported, collecting report text in one
 * buffer and setting two flags that callers read through the getters after doCheck. The schema
 * check runs only in the four-argument overload; both overloads then run checkINodeType and
 * checkSVDS, in that order. checkINodeType runs DataTypeTemplatesChecker for type-id conflicts and
 * completeness, plus three ModelVerifier reference checks; any problem clears innerCheck.
 * checkSVDS warns about sampled value datasets whose first FCDA is not DelayTRtg. Flags and output
 * only ever accumulate on an instance, so running doCheck twice appends a second report.
 */
package com.norrezo.sct.iec61850.progress;

import com.norrezo.business.scl.check.DataTypeTemplatesChecker;
import com.norrezo.business.scl.check.ModelVerifier;
import com.norrezo.business.scl.check.SchemaChecker;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.file.xml.DOM4JNodeHelper;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;
import org.eclipse.core.runtime.IProgressMonitor;

public class ImportIEDCheckProcess {

	/**
	 * Must have a DataTypeTemplates child, or checkINodeType fails on a null element.
	 */
	private Element root;
	/**
	 * Stays null until doCheck has run checkINodeType.
	 */
	private List<String> ids;
	// 模型内部检查是否通过
	private boolean innerCheck = true;
	/**
	 * Set once the checker's id list is non-empty and never reset.
	 */
	private boolean conflictFlag = false;

	/**
	 * Every report line goes through textAppendForUI into this buffer; getOutput returns all of
	 * it.
	 */
	private StringBuffer output = new StringBuffer();

	private ImportIEDCheckProcess(Element root) {
		this.root = root;
	}

	public static ImportIEDCheckProcess create(Element root) {
		return new ImportIEDCheckProcess(root);
	}

	/**
	 * 先进行schema校验，再进行模型检查
	 */
	public void doCheck(IProgressMonitor monitor, boolean dowork, String icdPath, String iedName) {
		// After this, the same two model checks run as in the two-argument overload.
		SchemaChecker.check(icdPath,iedName);
		checkINodeType(monitor, dowork);
		checkSVDS(monitor, dowork);
	}

	public void doCheck(IProgressMonitor monitor, boolean dowork) {
		checkINodeType(monitor, dowork);
		checkSVDS(monitor, dowork);
	}

	private void checkINodeType(IProgressMonitor monitor, boolean dowork) {
		if (monitor != null) {
			// Four units; when dowork is true each stage below reports one through worked(1).
			monitor.beginTask("正在对数据模板定义进行检查...", 4);
		}

		Element dataTypeTemplates = root.element("DataTypeTemplates");
		// The checker gets a detached copy, so nothing it does to that element touches the
		// templates under root that ModelVerifier reads below.
		DataTypeTemplatesChecker dataTypeChecker = new DataTypeTemplatesChecker(dataTypeTemplates.createCopy());
		dataTypeChecker.execute();

		ids = dataTypeChecker.getIds();
		if (ids.size() > 0) {
			conflictFlag = true;
		}
		if (dowork && monitor != null) {
			monitor.worked(1);
		}

		List<String> lstCheckStatus = null;
		ModelVerifier templatModel = new ModelVerifier(dataTypeTemplates);
		if (monitor != null) {
			monitor.setTaskName("执行控制块数据集引用检查");
		}
		textAppendForUI("\t\n\n" + Messages.getString("TemplatLoadCheckDialog.start.datset.check"));
		// Each verifier call returns its problem messages; any message clears innerCheck, and
		// outputMsg writes the messages in place of the OK line.
		lstCheckStatus = templatModel.innerCbDsCheckForIed(root);
		if (lstCheckStatus.size() > 0) {
			innerCheck = false;
		}
		outputMsg(lstCheckStatus, "控制块数据集引用检查...");
		textAppendForUI("\t\n" + Messages.getString("TemplatLoadCheckDialog.finish.datset.check") + "\n");

		if (monitor != null) {
			monitor.setTaskName("执行数据集内引用和逻辑节点引用检查");
		}
		textAppendForUI("\t\n\n" + Messages.getString("TemplatLoadCheckDialog.start.fcda.check"));
		lstCheckStatus = templatModel.innerDsCheckForIed(root);
		if (lstCheckStatus.size() > 0) {
			innerCheck = false;
		}
		outputMsg(lstCheckStatus, "数据集内数据引用检查...");
		textAppendForUI("\t\n" + Messages.getString("TemplatLoadCheckDialog.finish.fcda.check") + "\n");
		if (dowork && monitor != null) {
			monitor.worked(1);
		}

		if (monitor != null) {
			monitor.setTaskName("执行逻辑节点引用检查");
		}
		textAppendForUI("\t\n\n" + Messages.getString("TemplatLoadCheckDialog.start.ln.check"));
		lstCheckStatus = templatModel.lnodeInstCheckForIed(root.element("IED"));
		if (lstCheckStatus.size() > 0) {
			innerCheck = false;
		}
		outputMsg(lstCheckStatus, "逻辑节点实例引用检查...");
		textAppendForUI("\t\n" + Messages.getString("TemplatLoadCheckDialog.finish.ln.check") + "\n");

		if (dowork && monitor != null) {
			monitor.worked(1);
		}

		String content = "\t\n" + Messages.getString("TemplatLoadCheckDialog.model.ref.check.start");
		// A non-empty completeness report also fails the inner check, so the OK message appears
		// only when all four results were clean.
		String completableReport = dataTypeChecker.getCompletableReport();
		if (!StringUtil.isEmpty(completableReport)) {
			content += completableReport;
			innerCheck = false;
		}
		if (innerCheck) {
			content += "\t\n" + Messages.getString("TemplatLoadCheckDialog.model.ref.check.ok");
		}
		content += "\t\n" + Messages.getString("TemplatLoadCheckDialog.model.ref.check.end") + "\n";

		textAppendForUI(content);


		// ID冲突检查
		content = "\t\n" + Messages.getString("TemplatLoadCheckDialog.conflict.check.start");
		textAppendForUI(content);

		// LNodeType冲突
		if (dataTypeChecker.getLnodeIds().size() != 0) {
			content = "\t\n" + Messages.getString("TemplatLoadCheckDialog.lntype.conflict");
			textAppendForUI(content);
		} else {
			content = "\t\n" + Messages.getString("TemplatLoadCheckDialog.lntype.ok");
			textAppendForUI(content);
		}
		// DOType冲突
		if (dataTypeChecker.getDoIds().size() != 0) {
			content = "\t\n" + Messages.getString("TemplatLoadCheckDialog.dotype.conflict");
			textAppendForUI(content);
		} else {
			content = "\t\n" + Messages.getString("TemplatLoadCheckDialog.dotype.ok");
			textAppendForUI(content);
		}
		// DAType冲突
		if (dataTypeChecker.getDaIds().size() != 0) {
			content = "\t\n" + Messages.getString("TemplatLoadCheckDialog.datype.conflict");
			textAppendForUI(content);
		} else {
			content = "\t\n" + Messages.getString("TemplatLoadCheckDialog.datype.ok");
			textAppendForUI(content);
		}
		// EnumType冲突
		if (dataTypeChecker.getEnumIds().size() != 0) {
			content = "\t\n" + Messages.getString("TemplatLoadCheckDialog.enumtype.conflict");
			textAppendForUI(content);
		} else {
			content = "\t\n" + Messages.getString("TemplatLoadCheckDialog.enumtype.ok");
			textAppendForUI(content);
		}

		content = "\t\n" + Messages.getString("TemplatLoadCheckDialog.conflict.check.end") + "\n";
		textAppendForUI(content);

		if (dowork && monitor != null) {
			monitor.worked(1);
		}
	}


	/**
	 * Null or empty input writes the header plus OK, e.g. "采样值数据集检查...OK"; otherwise each message
	 * is written as is, without the header.
	 */
	private void outputMsg(List<String> lstStatus, String headerMessage) {
		if (null == lstStatus || lstStatus.size() == 0) {
			textAppendForUI("\t\n" + headerMessage + "OK");
		} else {
			for (String status : lstStatus) {
				textAppendForUI(status);
			}
		}
	}

	private void checkSVDS(IProgressMonitor monitor, boolean dowork) {
		if (monitor != null) {
			monitor.beginTask("正在对数据集进行检查...", 4);
		}
		List<String> list = new ArrayList<String>();

		// 采样值控制块的数据集首个FCDA应为延时信息
		List<Element> svEls = DOM4JNodeHelper.selectNodes(root, "./scl:IED/scl:AccessPoint/scl:Server/scl:LDevice/scl:LN0/scl:SampledValueControl");
		for (Element el : svEls) {
			String dsName = el.attributeValue("datSet");
			// The dataset is looked up by name across the LN0 DataSets of all LDevices, not only
			// the one holding the control block.
			List<Element> fcdaEls = DOM4JNodeHelper.selectNodes(root, "./scl:IED/scl:AccessPoint/scl:Server/scl:LDevice/scl:LN0/scl:DataSet" +
					"[@name='" + dsName + "']/scl:FCDA");
			// Passes only when the first FCDA has doName DelayTRtg; a missing or empty dataset
			// gives no FCDA and so is warned about.
			if (fcdaEls.size() > 0 && "DelayTRtg".equals(fcdaEls.get(0).attributeValue("doName")))
				continue;
			String msg = "\t\n警告：采样值数据集 '" + dsName + "' 缺少延时告警信息！";
			// Each warning is written here and again by outputMsg below, so it appears twice in
			// the output.
			textAppendForUI(msg);
			list.add(msg);
		}

		outputMsg(list, "采样值数据集检查...");
		if (dowork && monitor != null) {
			// Without dowork the monitor is left open for the caller to finish.
			monitor.done();
		}
	}

	private void textAppendForUI(final String msg) {
		output.append(msg);
	}

	/**
	 * Null before doCheck; non-empty means type ids conflicted.
	 */
	public List<String> getIds() {
		return ids;
	}

	public boolean hasInnerCheck() {
		return innerCheck;
	}

	public String getOutput() {
		return output.toString();
	}

	public boolean hasConflict() {
		return conflictFlag;
	}

}
