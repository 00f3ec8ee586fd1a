/*
 * Writes a station-wide IED CRC list to an Excel file. It loads all IED name and description
 * records, registers them under "ieds" with ExcelUtils, then saves the bundled iedCrcList.xls
 * template to fileName. The task declares 500 units but reports only one before done.
 */
package com.norrezo.sct.iec61850.progress;

import com.norrezo.business.scl.das.IEDDAO;
import com.norrezo.business.scl.model.IED;
import com.norrezo.found.file.excel.ExcelFileManager;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import net.sf.excelutils.ExcelUtils;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * @see 全站CRC列表文件导出进度条
 *
 */
public class ExportCRCProgress implements IRunnableWithProgress {
	
	private String fileName;

	public ExportCRCProgress(String fileName) {
		this.fileName = fileName;
	}

	public void run(IProgressMonitor monitor) throws InvocationTargetException,
			InterruptedException {
		// A null file name returns before the task starts, so nothing is written.
		if (fileName == null) 
			return;
		
		monitor.beginTask("全站CRC列表导出", 500);
		
		List<IED> ieds = IEDDAO.getAllNameDescsByTypeOrder();
		monitor.worked(1);
		monitor.subTask("正在保存Excel文件");
		// The value is registered before saveExcelFile is called below.
		ExcelUtils.addValue("ieds", ieds);
		ExcelFileManager.saveExcelFile(ExportCRCProgress.class, "/com/norrezo/sct/iec61850/util/iedCrcList.xls", fileName);
		monitor.done();
	}
}
