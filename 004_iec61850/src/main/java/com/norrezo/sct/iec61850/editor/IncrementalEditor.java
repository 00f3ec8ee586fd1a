/*
 * Reports how an upgraded ICD affects the existing configuration and offers repairs for some of
 * it. init takes the wizard context from the editor input and queues a Job that runs initData.
 * initData reads the selected ICD root, IED names and comparison differences from that context. It
 * sorts what it finds into per-tab message lists and into the collections later handed to
 * RepairHandler, and appends counts to the summary string. createPartControl then builds a title
 * area from that summary and four tabs, each with an optional repair group and an optional warning
 * group.
 */
package com.norrezo.sct.iec61850.editor;

import com.norrezo.business.scl.enums.EnumCommType;
import com.norrezo.business.scl.enums.EnumCtrlBlock;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.common.util.ListUtil;
import com.norrezo.found.ui.UIConstants;
import com.norrezo.found.ui.editor.BasicEditPart;
import com.norrezo.found.ui.util.TaskManager;
import com.norrezo.found.ui.util.WidgetUtil;
import com.norrezo.found.ui.util.WizardContext;
import com.norrezo.sct.iec61850.util.Difference;
import com.norrezo.sct.iec61850.util.ICDCompareDao;
import com.norrezo.sct.iec61850.util.IncreUtil;
import com.norrezo.sct.iec61850.util.RepairHandler;
import com.norrezo.sct.iec61850.util.ReplaceChecker;
import com.norrezo.sct.iec61850.wizards.IncrementalInput;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dom4j.Element;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;

/**
 * ICD升级增量处理编辑器。
 */
@SuppressWarnings("unchecked")
public class IncrementalEditor extends BasicEditPart {
	
	/** 编辑器ID。*/
	public static final String ID = "com.norrezo.sct.iec61850.editor.IncrementalEditor";
	/** 常量，无需处理提示信息。*/
	private static final String NOCHANGE = "没有受影响的配置项。";
	
	/** 向导上下文。*/
	private WizardContext context;
	/** 统计信息。*/
	private String statistic = "";
	/** 装置名称。*/
	private List<String> lstIedName;
	/** 替换装置逻辑节点引用类型被改变的信息。 */
	private Map<String, Set<String[]>> hshLNTypeXPath = new HashMap<String, Set<String[]>>();
	/** 找不到逻辑节点的关联关系信息。 */
	private List<String[]> lstReleaseLNodes = new ArrayList<String[]>();
	/** 逻辑节点关联关系警告信息。*/
	private List<String> lNodesWarningInfo = new ArrayList<String>();

	/** GSE差异信息。 */
	private List<Difference> gseDiffs = new ArrayList<Difference>();
	/** SMV差异信息。 */
	private List<Difference> smvDiffs = new ArrayList<Difference>();
	/** 需要重新自动配置的控制块信息。 */
	private List<String> commAutoWarning = new ArrayList<String>();
	/** 需要重新手工配置的控制块信息。 */
	private List<String> commManualWarning = new ArrayList<String>();
	/** 信号关联附加信息。*/
	List<String> inputsLostInfo = new ArrayList<String>();
	/** 信号控制块更新信息。 */
	List<String> inputsUpdateInfo = new ArrayList<String>();
	/** 报告控制块更新信息。 */
	List<String> reportUpdateInfo = new ArrayList<String>();
	/** 内部虚端子丢失信息。  */
	List<Element> innerLost = new ArrayList<Element>();
	/** 外部虚端子丢失信息。  */
	List<Element> outerLost = new ArrayList<Element>();

	/**
	 * Builds the page from the summary string and the message lists as they stand when this runs;
	 * all of them are filled by initData in the job queued from init.
	 */
	public void createPartControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new GridLayout());
		container.setBackground(UIConstants.Content_BG);
		// The summary stays empty when none of the counts in initData or parseDifferences exceeded
		// zero, so a fixed no-impact sentence is shown instead.
		statistic = statistic.length() == 0 ? "ICD升级后对现有配置无任何影响" : statistic;
		Composite titleArea = WidgetUtil.createTitleArea(container, "ICD升级增量处理提示", statistic);
		GridData gdGp = new GridData(SWT.FILL, SWT.CENTER, true, false);
		gdGp.heightHint = 100;
		titleArea.setLayoutData(gdGp);

		CTabFolder tabFolder = new CTabFolder(container, SWT.TOP);
		tabFolder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		tabFolder.setSelectionBackground(UIConstants.TAB_BACK);
		// 一二次关联
		addTabItem(tabFolder, "一二次关联", lNodesWarningInfo, "“修复”功能可以将找不到逻辑节点的关联关系解除掉，并纠正lnType错误。", new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				RepairHandler.handleLNType(hshLNTypeXPath, lstReleaseLNodes);
				EventManager.getDefault().notify("refresh primary navigator", null);
			}
		}, null);

		// 通信配置
		addTabItem(tabFolder, "通信配置", commAutoWarning, "“修复”功能可以将不存在的GSE、SMV控制块从通信配置中删除，但对于新增的控制块需手工配置。", new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				RepairHandler.handleCtrlBlocks(lstIedName, EnumCommType.GSE, gseDiffs);
				RepairHandler.handleCtrlBlocks(lstIedName, EnumCommType.SMV, smvDiffs);
			}
		}, commManualWarning);

		// 信号关联
		addTabItem(tabFolder, "信号关联", inputsLostInfo, "“修复”功能可以将已经不存在的信号关联关系解除掉。", new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				RepairHandler.handleInputs(innerLost);
				RepairHandler.handleInputs(outerLost);
			}
		}, inputsUpdateInfo);

		// 报告控制块
		addTabItem(tabFolder, "报告控制块", null, null, null, reportUpdateInfo);
		tabFolder.setSelection(0);
	}

	/** 添加tabItem内容。*/
	private void addTabItem(CTabFolder tabFolder, String title, List<String> autoInfos, String handleNote, SelectionListener handler, List<String> manInfos) {
		Composite compTab = new Composite(tabFolder, SWT.NONE);
		compTab.setLayout(new GridLayout(1, false));
		CTabItem tabItem = new CTabItem(tabFolder, SWT.NONE);
		tabItem.setText(title);
		tabItem.setControl(compTab);
		
		// The report tab passes null here as autoInfos.
		boolean needAuto = !ListUtil.isEmpty(autoInfos);
		boolean needMan = !ListUtil.isEmpty(manInfos);
		if (needAuto) {
			addAutoPart(compTab, autoInfos, handleNote, handler, needMan);
		}
		if (needMan) {
			addManualPart(compTab, manInfos);
		}
		
		if (!needAuto && !needMan) {
			Label lb = new Label(compTab, SWT.NONE);
			lb.setText(NOCHANGE);
			lb.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		}
	}
	
	/**
	 * Builds the repair group: a button and a note on one row, with the message text spanning both
	 * columns below.
	 */
	private void addAutoPart(Composite compTab, final List<String> autoInfos, String handleNote, SelectionListener handler, boolean needMan) {
		Group gpAuto = new Group(compTab, SWT.NONE);
		gpAuto.setText("修复提示");
		// When a warning group follows, this group is fixed at 245 pixels high so the warning
		// group takes the remaining space; otherwise it fills the whole tab.
		if (needMan) {
			GridData gridData = new GridData(SWT.FILL, SWT.DEFAULT, true, false);
			gridData.heightHint = 245;
			gpAuto.setLayoutData(gridData);
		} else {
			gpAuto.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		}
		gpAuto.setLayout(new GridLayout(2, false));

		final Button btHandle = new Button(gpAuto, SWT.PUSH);
		btHandle.setText("修复");
		// addAutoPart is only reached when autoInfos is non-empty, so the button starts enabled.
		btHandle.setEnabled(autoInfos.size() > 0);
		btHandle.setLayoutData(new GridData(100, SWT.DEFAULT));
		btHandle.addSelectionListener(handler);
		// After the first click the button disables itself, so each repair can be started only
		// once from this page.
		btHandle.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				btHandle.setEnabled(false);
			}
		});

		Label lbHandle = new Label(gpAuto, SWT.NONE);
		lbHandle.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		lbHandle.setText(handleNote);

		Text txtAuto = new Text(gpAuto, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL | SWT.MULTI | SWT.READ_ONLY);
		GridData tdTxt = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		txtAuto.setLayoutData(tdTxt);
		txtAuto.setText(getMessage(autoInfos));
	}

	/**
	 * The warning group fills the space below the repair group, or the whole tab when there is
	 * none; the text is read-only.
	 */
	private void addManualPart(Composite compTab, List<String> manInfos) {
		Group gpManual = new Group(compTab, SWT.NONE);
		gpManual.setText("警告");
		gpManual.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		gpManual.setLayout(new FillLayout());

		Text txtManual = new Text(gpManual, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL | SWT.MULTI | SWT.READ_ONLY);
		txtManual.setText(getMessage(manInfos));
	}

	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		super.init(site, input);
		// Any input that is not an IncrementalInput makes this cast throw ClassCastException.
		IncrementalInput edInput = (IncrementalInput)input;
		context = edInput.getContext();

		// The analysis is handed to TaskManager as a Job rather than run inside init.
		TaskManager.addTask(new Job("") {
			protected IStatus run(IProgressMonitor monitor) {
				initData(monitor);
				return Status.OK_STATUS;
			}
		});
	}
	
	/**
	 * Declares five units of work: four worked(1) calls follow the four analysis stages, and
	 * done() closes the task after the inc-file messages are appended.
	 */
	private void initData(IProgressMonitor monitor) {
		monitor.beginTask("正在分析ICD升级后对现有配置的影响", 5);
		// 逻辑节点关联关系
		Element root = (Element)context.getValue("selected icd root element");
		lstIedName = (List<String>)context.getValue("selected ied names");
		// The map and list passed here are the ones whose sizes are counted below and that the
		// first tab's repair later uses.
		lNodesWarningInfo = ReplaceChecker.checkLNodesRelated(root.element("IED"), lstIedName, hshLNTypeXPath, lstReleaseLNodes, new ArrayList<>());
		int size = 0;
		Set<Map.Entry<String, Set<String[]>>> entries = hshLNTypeXPath.entrySet();
		// Adds up the set sizes across all map keys; two keys holding 3 and 1 arrays give 4
		// changed lnType attributes.
		for (Map.Entry<String, Set<String[]>> entry : entries) {
			size += entry.getValue().size();
		}
		if (size > 0) {
			statistic += "替换后，导致一次设备的逻辑节点关联关系中存在" + size + "个lnType属性发生了变化。\n";
		}
		size = lstReleaseLNodes.size();
		if (size > 0) {
			statistic += "替换后，导致一次设备的逻辑节点关联关系中存在" + size + "个找不到对应的逻辑节点。\n";
		}
		monitor.worked(1);

		// 通信配置
		parseDifferences();
		monitor.worked(1);
		
		// 信号关联
		Map<String, List<String>> lnTypeRefsCache = new HashMap<String, List<String>>();
		ReplaceChecker.checkIntAddr(lstIedName, innerLost, inputsLostInfo, lnTypeRefsCache);
		monitor.worked(1);
		ReplaceChecker.checkOutAddr(root, lstIedName, outerLost, inputsLostInfo, lnTypeRefsCache);
		monitor.worked(1);

		// These counts come from the lost-terminal lists the two checks above received, which are
		// also what the third tab's repair uses.
		size = innerLost.size();
		if (size > 0) {
			statistic += "替换后，导致信号关联有" + size + "个找不到开入虚端子。\n";
		}
		size = outerLost.size();
		if (size > 0) {
			statistic += "替换后，导致信号关联有" + size + "个找不到开出虚端子。\n";
		}
		
		// 增量文件提示信息
		appendIncInfos();	
		monitor.done();
	}
	
	/**
	 * Returns early when the context reports no differences, leaving the communication and report
	 * lists empty. Otherwise it walks the top-level differences, skips names that are not control
	 * blocks, and classifies each child by its operation.
	 */
	private void parseDifferences() {
		boolean hasDiffs = context.getBoolValue("has differences");
		if (!hasDiffs) {
			return;
		}

		String iedNames = getIEDNames(lstIedName);
		List<Difference> diffs = (List<Difference>)context.getValue("differences");

		for (Difference diff : diffs) {
			String cbType = diff.getName(); // GSE、SMV、Report
			if (!EnumCtrlBlock.isCtrlBlock(cbType)) {
				continue;
			}
			// 通信、报告控制块
			List<Difference> cbDiffs = null;
			// For GSE and SMV, cbDiffs points at the field list itself, so the add below goes
			// straight into gseDiffs or smvDiffs; any other control block type leaves it null.
			if (EnumCtrlBlock.GSEControl.getDesc().equals(cbType)) {
				cbDiffs = gseDiffs;
			}
			if (EnumCtrlBlock.SampledValueControl.getDesc().equals(cbType)) {
				cbDiffs = smvDiffs;
			}
			boolean isGseSmv = cbDiffs != null;
			boolean isReport = EnumCtrlBlock.ReportControl.getDesc().equals(cbType);

			for (Difference subdiff : diff.getChildren()) {
				ICDCompareDao.OP op = subdiff.getOp();
				String cbName = subdiff.getName();
				// A DELETE of GSE control block gocb1 becomes a repairable message, an ADD becomes
				// a manual warning, and both are stored in gseDiffs. For a report control block,
				// either operation only adds an information message.
				if (ICDCompareDao.OP.ADD == op || ICDCompareDao.OP.DELETE == op) {
					if (isGseSmv) {
						String msg = "错误：装置 " + iedNames + " 应该" + op.getDesc() + cbType + " " + cbName + " 的通信配置。\n";
						if (ICDCompareDao.OP.DELETE == op) {
							commAutoWarning.add(msg);
						} else {
							commManualWarning.add(msg);
						}
						cbDiffs.add(subdiff);
					}
					if (isReport) {
						String msg = "信息：装置 " + iedNames + " " + op.getDesc() + cbType + " " + cbName + " 。\n";
						reportUpdateInfo.add(msg);
					}
				} else if (ICDCompareDao.OP.UPDATE == op) {
					for (Difference detail : subdiff.getChildren()) {
						String msg = "警告：" + cbType + " " + cbName + " " + detail.getMsg() + "。\n";
						if (isGseSmv) {
							inputsUpdateInfo.add(msg);
						}
						if (isReport) {
							reportUpdateInfo.add(msg);
						}
					}
				}
			}
		}
		
		// 统计信息
		int size = gseDiffs.size();
		if (size > 0) {
			statistic += "替换后，导致通信配置中有" + size + "个GSE控制块需要重新配置。\n";
		}
		size = smvDiffs.size();
		if (size > 0) {
			statistic += "替换后，导致通信配置中有" + size + "个SMV控制块需要重新配置。\n";
		}
	}
	
	/**
	 * Looks for a file at the ICD path plus ".inc"; if it is missing nothing changes. Otherwise
	 * the existing tool results get a header at index 0, and the messages read from that file are
	 * appended after a second header.
	 */
	private void appendIncInfos() {
		String icdPath = (String)context.getValue("icd file path");
		String incPath = icdPath + ".inc";
		if (!new File(incPath).exists()) {
			return;
		}
		
		// The first header is inserted only when tool results exist, so a list holding only
		// inc-file messages starts directly with the second header.
		if (inputsUpdateInfo.size() > 0) {
			inputsUpdateInfo.add(0, "------------------- 工具比较结果 -------------------\n");
		}
		if (reportUpdateInfo.size() > 0) {
			reportUpdateInfo.add(0, "------------------- 工具比较结果 -------------------\n");
		}
		List<String> appInputsInfo = new ArrayList<String>();
		List<String> appReportInfo = new ArrayList<String>();
		// Both lists are passed in empty and are read afterwards for what the call put into them.
		IncreUtil.getUpdateInfo(incPath, appInputsInfo, appReportInfo);
		if (appInputsInfo.size() > 0) {
			inputsUpdateInfo.add("------------------- 增量文件提示 -------------------\n");
			inputsUpdateInfo.addAll(appInputsInfo);
		}
		if (appReportInfo.size() > 0) {
			reportUpdateInfo.add("------------------- 增量文件提示 -------------------\n");
			reportUpdateInfo.addAll(appReportInfo);
		}
	}

	/**
	 * Joins the names with commas and removes the trailing one, so ["A", "B"] gives "A,B".
	 */
	private String getIEDNames(List<String> lstIedName) {
		StringBuilder iedArr = new StringBuilder();
		for (String iedName : lstIedName) {
			iedArr.append(iedName).append(",");
		}
		iedArr.deleteCharAt(iedArr.length() - 1);
		return iedArr.toString();
	}
	
	/**
	 * Concatenates the messages with no separator, since each one ends with its own newline. A
	 * null list, or one whose messages are all empty, yields NOCHANGE.
	 */
	private String getMessage(List<String> infos) {
		if (infos == null) {
			return NOCHANGE;
		}
		StringBuilder sb = new StringBuilder();
		for (String info : infos) {
			sb.append(info);
		}
		return sb.length() == 0 ? NOCHANGE : sb.toString();
	}

}
