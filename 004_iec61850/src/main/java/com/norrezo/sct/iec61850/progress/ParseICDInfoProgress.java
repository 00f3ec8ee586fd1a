/*
 * Parses a list of ICD file paths under a progress monitor and registers each usable file as an
 * ImportIcds entry. The entries fill the caller's icdInfos, apCache and rootMap, which
 * ImportIEDsProcess later reads by entry index. Each file is loaded, copied to the temp directory
 * as UTF-8 and schema-checked there, and files that pass are added at once. Files that fail are
 * held back and added only if the user confirms a dialog that runs asynchronously on the UI thread
 * after the loop, so they can arrive after run has returned.
 */
package com.norrezo.sct.iec61850.progress;

import com.norrezo.business.scl.SCTProperties;
import com.norrezo.business.scl.check.SchemaChecker;
import com.norrezo.business.scl.das.CommunicationDAO;
import com.norrezo.business.scl.das.ImportIEDDAO;
import com.norrezo.found.common.Constants;
import com.norrezo.found.file.util.FileManipulate;
import com.norrezo.found.file.xml.DOM4JNodeHelper;
import com.norrezo.found.file.xml.XMLFileManager;
import com.norrezo.found.ui.util.DialogHelper;
import com.norrezo.sct.iec61850.dialog.ShowSchemaConfirmDialog;
import com.norrezo.sct.iec61850.model.ImportIcds;
import com.norrezo.sct.iec61850.util.SctUtil;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Element;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;

public class ParseICDInfoProgress implements IRunnableWithProgress{
	
	private List<String> pathes;
	private Map<String, List<String>> apCache;
	private List<ImportIcds> icdInfos;
	private Map<Integer, Element> rootMap;

	public ParseICDInfoProgress(List<String> files, Map<String, List<String>> apCache, 
			List<ImportIcds> icdInfos, Map<Integer, Element> rootMap) {
		this.pathes = files;
		this.apCache = apCache;
		this.icdInfos = icdInfos;
		this.rootMap = rootMap;
	}
	
	public void run(IProgressMonitor monitor) 
		throws InvocationTargetException, InterruptedException {
		monitor.beginTask("开始分析ICD文件信息", pathes.size());
		// The schema check runs on a copy written into this directory under the source file's
		// name.
		FileManipulate.initDir(Constants.tempDir);
		// 未通过Schema校验的ICD，待用户确认后再加入
		final Map<String, Element> map = new HashMap<String, Element>();
		for (String icdPath : pathes) {
			// Cancelling stops before the next file; entries already appended stay in the shared
			// collections, and files held back are never offered for confirmation.
			if(monitor.isCanceled()) {
				monitor.done();
				return;
			}
			monitor.setTaskName("正在分析：" + icdPath);
			File file = new File(icdPath);
			if(!file.exists()) {
				DialogHelper.showAsynWarning("文件" + icdPath + "不存在，不能导入！");
				monitor.worked(1);
				continue;
			}
			// A null result means the file is skipped, though it still counts as one unit of work.
			icdPath = SctUtil.handleFpkFile(icdPath);
			if (icdPath == null) {
				monitor.worked(1);
				continue;
			}
			Element root = DOM4JNodeHelper.getImportElement(icdPath);
			if (SCTProperties.getInstance().needsVersions()) {
				root.addAttribute("revision", "A");
				root.addAttribute("version", "2007");
			}
			String name = file.getName();
			String tempIcdPath = Constants.tempDir + name;
			XMLFileManager.saveUTF8File(root.asXML(), new File(tempIcdPath));
			boolean checkSchema = SchemaChecker.checkSchema(tempIcdPath, false);
			if (checkSchema) {
				appendICD(icdPath, root);
			} else {
				map.put(icdPath, root);
			}
			monitor.worked(1);
		}
		Display.getDefault().asyncExec(new Runnable() {

			@Override
			public void run() {
				if (map.size() > 0) {
					ShowSchemaConfirmDialog dlg = new ShowSchemaConfirmDialog(map.keySet().toString());
					if (dlg.open() == Window.OK) {
						// 保存icd基本属性
						for (String path : map.keySet()) {
							appendICD(path, map.get(path));
						}
					}
				}
			}
		});
		monitor.done();
	}

	private void appendICD(String icdPath, Element root) {
		File file = new File(icdPath);
		String name = ImportIEDDAO.getIEDDefaultName(root, file.getName());
		String desc = ImportIEDDAO.getIEDDefaultDesc(root);
		List<String> connApNames = ImportIEDDAO.getApsWithFlag(root);
		List<String> iedApNames = new ArrayList<String>();
		List<String[]> apNetList = new ArrayList<String[]>();
		String[] subNets = CommunicationDAO.getSubNetsArray();
		// Every AP starts on the first existing subnet, or on an empty subnet name when there are
		// none.
		String subNet = subNets.length > 0 ? subNets[0] : "";
		for (String ap : connApNames) {
			// The trailing '$' is removed for apCache and apNetList, while the ImportIcds entry
			// keeps connApNames as returned.
			if (ap.endsWith("$")) {
				ap = ap.substring(0, ap.length() - 1);
			}
			iedApNames.add(ap);
			apNetList.add(new String[] { ap, subNet });
		}
		apCache.put(icdPath, iedApNames);
		// Indices start at 1 and follow list order: with two entries already present, this one
		// gets index 3 and is stored in rootMap under key 3.
		int size = icdInfos.size() + 1;
		ImportIcds icds = new ImportIcds(size, name, desc, icdPath, connApNames);
		icds.setApNetList(apNetList);
		icdInfos.add(icds);
		rootMap.put(size, root);
	}

}
