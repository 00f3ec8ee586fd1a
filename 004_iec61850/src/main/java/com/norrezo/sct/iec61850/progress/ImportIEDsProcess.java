/*
 * Imports the IED models chosen in an ICD import list one at a time and writes a summary to the
 * console at the end. For each selected entry, the parsed root is looked up in rootMap by the
 * entry's index and checked with ImportIEDCheckProcess. Conflicts are settled through a template
 * dialog on the UI thread, and then the root goes to ImportIEDProcess.
 * ImportICDsDialog.setLastIcdIndos follows each status change.
 */
package com.norrezo.sct.iec61850.progress;

import com.norrezo.business.scl.das.ImportIEDDAO;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.ui.util.DialogHelper;
import com.norrezo.found.ui.view.ConsoleManager;
import com.norrezo.found.ui.view.ViewManager;
import com.norrezo.sct.iec61850.dialog.ImportICDsDialog;
import com.norrezo.sct.iec61850.dialog.TemplatLoadCheckDialog;
import com.norrezo.sct.iec61850.model.ConflictModel;
import com.norrezo.sct.iec61850.model.ImportIcds;
import com.norrezo.sct.iec61850.navg.NavigationViewPart;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.dom4j.Element;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;

public class ImportIEDsProcess {

	private List<ImportIcds> icdInfos;
	/**
	 * Set inside the syncExec runnable and read after syncExec returns; syncExec blocks until the
	 * dialog has closed, so the return code read afterwards belongs to the dialog just shown.
	 */
	private TemplatLoadCheckDialog tempDlg;
	/**
	 * Holds the parsed ICD roots, keyed by the ImportIcds index that ParseICDInfoProgress assigns
	 * from 1 upward.
	 */
	private Map<Integer, Element> rootMap;

	private ImportIEDsProcess(List<ImportIcds> icdInfos, Map<Integer, Element> rootMap) {
		this.icdInfos = icdInfos;
		this.rootMap = rootMap;
	}
	
	public static ImportIEDsProcess create(List<ImportIcds> icdInfos, Map<Integer, Element> rootMap) {
		return new ImportIEDsProcess(icdInfos, rootMap);
	}
	
	public void doImport() {
		int total = 0;
		List<String> failedIEDs = new ArrayList<String>();
		for(ImportIcds icdInfo : icdInfos) {
			boolean selected = icdInfo.isSelect();
			if(!selected) {
				icdInfo.setStatus("取消导入");
				continue;
			}
			
			icdInfo.setStatus("正在导入");
			ImportICDsDialog.setLastIcdIndos();
			// Every selected entry is counted, including ones that fail later, so the summary's
			// success count is total minus failures.
			total++;
			int seq = icdInfo.getIndex();
			String icdPath = icdInfo.getPath();
			String iedName = icdInfo.getIcdName();
			String iedDesc = icdInfo.getIcdDesc();
			final Element root = rootMap.get(seq);
			
			ImportIEDDAO.setIEDDesc(root, iedDesc);
			ImportIEDCheckProcess checkProcess = ImportIEDCheckProcess.create(root);
			checkProcess.doCheck(null, false);
			final boolean hasConfilict = checkProcess.hasConflict();
			boolean innerCheck = checkProcess.hasInnerCheck();
			List<String> ids = checkProcess.getIds();
			
			// An incomplete model needs the user's confirmation; declining records the path as
			// failed and moves on to the next entry.
			if(!innerCheck && !DialogHelper.showConfirm("文件" + icdPath + "，\nICD模型不完整，确定继续导入？")) {
				icdInfo.setStatus("导入失败");
				failedIEDs.add(icdPath);
				ImportICDsDialog.setLastIcdIndos();
				continue;
			}
			
			//由于dialog需要在UI线程执行，需解决以下 异步 循环多次打开dialog 与 从dialog获取conflictModel的同步问题。
			ConflictModel conflictModel = null;
			String prefix = null;
			if(hasConfilict) {
				Display display = Display.getDefault();
				final String iedName_ = iedName;
				display.syncExec(new Runnable() {
					public void run() {
						tempDlg = new TemplatLoadCheckDialog(display.getActiveShell(), 
								iedName_, root, ids);
						tempDlg.open();
					}
				});
				// Any return code other than OK, including the one from closing the dialog, marks
				// the entry as failed.
				if (tempDlg.getReturnCode() != Window.OK) {
					icdInfo.setStatus("导入失败");
					failedIEDs.add(icdPath);
					ImportICDsDialog.setLastIcdIndos();
					continue;
				}
				conflictModel = tempDlg.getConflictmodel();
				// The prefix is passed on only when the dialog asks for a unified prefix;
				// otherwise ImportIEDProcess receives null.
				if(tempDlg.isUnifyPrefix())  {
					prefix = tempDlg.getPrefix();
				}
			}
			
			List<String[]> apSubList = icdInfo.getApNetList();
			ImportIEDProcess.create(root, conflictModel, apSubList, iedName, prefix).doImport(null, false);
			showOrRefreshNavg(iedName);
			
			icdInfo.setStatus("导入成功");
			ImportICDsDialog.setLastIcdIndos();
		}
		
		int failNum = failedIEDs.size();
		if(failNum > 0) {
			// For example, 5 selected entries with 2 failures give a total of 5, with 3 succeeded
			// and 2 failed, followed by one line per failed path.
			writeLog("\n" + "导入装置共计 " + total + " 台，其中成功 " + (total - failNum) + " 台，失败 " + failNum + " 台：\n");
			for(String failedIED : failedIEDs) {
				writeLog("\n" + "文件 " + failedIED + " 导入失败！");
			}
		} else {
			writeLog("\n" + "成功导入 " + total + " 台装置！");
		}
	}
	
    private void writeLog(String output) {
		ConsoleManager.getInstance().append(output);
	}
    
    private void showOrRefreshNavg(final String iedName) {
    	// Runs later on the UI thread, and sends the refresh event only if the navigation view
    	// could be shown.
    	Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				if(ViewManager.showView(NavigationViewPart.ID)) {
					EventManager listenMgr = EventManager.getDefault();
					listenMgr.notify("refresh secondary navigator", iedName);
				}
			}
		});
	}

}
