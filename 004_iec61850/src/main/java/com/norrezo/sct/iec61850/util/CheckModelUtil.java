/*
 * Runs ModelVerifier checks and acts as their Outputer, forwarding verifier text to the console.
 * checkModel resets the static isRight flag and checks the templates against one named IED, while
 * checkTemplates queues a background Job instead. Any appended text containing "错误" clears
 * isRight. The progress and run-state callbacks do nothing.
 */
package com.norrezo.sct.iec61850.util;

import com.norrezo.business.scl.check.ModelVerifier;
import com.norrezo.business.scl.das.DataTypeTemplateDao;
import com.norrezo.business.scl.ui.Outputer;
import com.norrezo.found.ui.util.TaskManager;
import com.norrezo.found.ui.view.ConsoleManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Display;

public class CheckModelUtil implements Outputer{
	
	/**
	 * Static, so every instance shares it; only checkModel resets it, and the Job in
	 * checkTemplates does not.
	 */
	public static boolean isRight = true;
	private final static int modelCheck = 0xe0;	//模型检查
	
	public void checkModel(String iedName){
		isRight = true;
		ModelVerifier templatModel = new ModelVerifier(this, DataTypeTemplateDao.getDataTypeTemplates());
		List<String> names = new ArrayList<String>();
		names.add(iedName);
		templatModel.setCheckIED(true);
		templatModel.setAllName(names);
		templatModel.start(modelCheck);
	}
	
	public static void checkTemplates() {
		TaskManager.addTask(new Job("数据模板关联检查"){
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				ModelVerifier templatModel = new ModelVerifier(new CheckModelUtil(), DataTypeTemplateDao.getDataTypeTemplates());
				templatModel.start(0x10);
				return Status.OK_STATUS;
			}
		});
	}

	@Override
	public void setRun(boolean isRun) {
		
	}

	@Override
	public boolean isRun() {
		return false;
	}

	@Override
	public void moveProgress(int step) {
		
	}
	
	@Override
	public void setProgressVisual(boolean v) {
		
	}
	
	@Override
	public void setProgressMaxCount(int max) {
		
	}

	@Override
	public void labelPrint(final String txt) {
	}

	@Override
	public void textAppend(final String str) {
		// syncExec runs the block on the UI thread and blocks the calling thread until it
		// finishes.
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				if (!StringUtils.isEmpty(str)) {
					ConsoleManager.getInstance().append(str, false);
					// Once false, it stays false until the next checkModel call resets it.
					isRight = isRight && (!str.contains("错误"));
				}
			}
		});
	}

}
