/*
 * Checks each listed IED and exports a CID file to the target path for those that pass; failed
 * IEDs are only recorded. Every check's problems go to the ProblemManager, and each IED's timing
 * goes to the console. The monitor gets one unit per IED. A pass/fail summary is printed through
 * exportReport, both at the end and when the user cancels.
 */
package com.norrezo.sct.iec61850.progress;

import com.norrezo.business.scl.check.CCDModelChecker;
import com.norrezo.business.scl.check.Problem;
import com.norrezo.business.scl.das.CIDDAO;
import com.norrezo.business.scl.ui.ProblemManager;
import com.norrezo.found.common.util.TimeCounter;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * CID文件批量导出
 */
public class ExportCIDProgress extends IEDExportProgress {

	public ExportCIDProgress(List<String> ieds, String path) {
		super(ieds, path);
	}

	@Override
    public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		// Returns before beginTask when already canceled or given no IEDs, so no summary is
		// printed in that case.
		if (monitor.isCanceled() || ieds.size() == 0) return;
		monitor.beginTask(Messages.getString("ExportCIDProgressDialog.start.export.cid"), ieds.size());
		List<String> iedsPass = new ArrayList<String>();
		List<String> iedsFail = new ArrayList<String>();
		for (String iedName : ieds) {
			// On cancel the partial pass/fail lists are still reported, so IEDs already handled
			// appear in the summary.
			if (monitor.isCanceled()) {
				exportReport("CID", iedsPass, iedsFail);
				monitor.done();
				return;
			}
			TimeCounter.begin();
			boolean pass = true;
			CCDModelChecker checker = new CCDModelChecker(iedName, 1);
			try {
				pass = checker.doCheck();
			} catch (RuntimeException e) {
				pass = false;
				checker.getProblems().add(
						Problem.createError(iedName, "XML语法", "", e.getMessage()));
			}
			List<Problem> problems = checker.getProblems();
			if(!pass)
				iedsFail.add(iedName);
			else { 
				iedsPass.add(iedName);
				// Only IEDs whose check passed are exported.
				CIDDAO.export(monitor, iedName, path);
			}
			ProblemManager.getInstance().append(problems);
			checker.clear();
			monitor.worked(1);
			if (!pass) {
				// TimeCounter was started before the check, so the reported time covers both the
				// check and any export.
				console.append(TimeCounter.end("‘" + iedName + ".cid’导出失败"), false);
			} else {
				console.append(TimeCounter.end("‘" + iedName + ".cid’导出成功"), false);
			};
		}
		exportReport("CID", iedsPass, iedsFail);
		monitor.done();
	}
}
