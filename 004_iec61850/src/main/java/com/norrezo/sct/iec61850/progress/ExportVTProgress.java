/*
 * For each IED, generates a .ccd file in the target path and checks the CRC returned for it
 * against the CRC stored in the SCD under the IED's Private element of type "IED virtual terminal
 * conection CRC". A match counts as a pass. A mismatch counts as a failure: the file is deleted
 * and an error problem is logged. An empty returned CRC also fails, but the file is kept and no
 * problem is logged. A summary is printed through exportReport at the end or when the user
 * cancels.
 */
package com.norrezo.sct.iec61850.progress;

import com.norrezo.business.scl.check.Problem;
import com.norrezo.business.scl.das.CRCInfoDao;
import com.norrezo.business.scl.ui.ProblemManager;
import com.norrezo.found.common.Constants;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.common.util.TimeCounter;
import com.norrezo.found.file.util.FileManipulate;
import com.norrezo.found.xmldb.XMLDBHelper;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * CCD文件批量导出
 */
public class ExportVTProgress extends IEDExportProgress {

	public ExportVTProgress(List<String> ieds, String path) {
		super(ieds, path);
	}

	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		if (monitor.isCanceled() || ieds.size() == 0) return;
		monitor.beginTask("正在导出CCD配置文件...", ieds.size());
		List<String> iedsPass = new ArrayList<String>();
		List<String> iedsFail = new ArrayList<String>();
		for (String iedName : ieds) {
			if (monitor.isCanceled()) {
				exportReport("CCD", iedsPass, iedsFail);
				monitor.done();
				return;
			}
			TimeCounter.begin();
			// Runs for every IED, before its CRC file is created.
			FileManipulate.initDir(Constants.crc32Dir);
			String crcfile = path + File.separator + iedName + ".ccd";
			String crcCode = CRCInfoDao.createCRCFile(iedName, crcfile);
			// Progress is counted before the CRC is verified.
			monitor.worked(1);
			String scl = "/SCL/IED[@name='" + iedName + "']/Private[@type='" + "IED virtual terminal conection CRC" + "']";
			String crcCodeInScd = XMLDBHelper.getNodeValue(scl);
			if (!StringUtil.isEmpty(crcCode)) {
				if (crcCode.equals(crcCodeInScd)) {
					iedsPass.add(iedName);
					console.append(TimeCounter.end("‘" + iedName + ".ccd’导出成功"), false);
				} else {
					iedsFail.add(iedName);
					console.append(TimeCounter.end("‘" + iedName + ".ccd’导出失败"), false);
					File crcFile = new File(crcfile);
					// The problem is logged only when the file exists, so a mismatch with no file
					// on disk shows only on the console.
					if (crcFile.exists()) {
						crcFile.delete();
						Problem pro = Problem.createError(iedName, "CRC", "", crcCode + " 与SCD中 " + crcCodeInScd + " 不相符");
						ProblemManager.getInstance().append(pro);
					}
				}
			} else {
				iedsFail.add(iedName);
				console.append(TimeCounter.end("‘" + iedName + ".ccd’导出失败"), false);
			}
		}
		exportReport("CCD", iedsPass, iedsFail);
		monitor.done();
	}
}
