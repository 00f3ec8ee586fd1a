/*
 * Static helpers for the SCL editor that work against the XML database and the workbench. Renaming
 * an IED rewrites the IED's own name and every reference to the old name (ConnectedAP, ExtRef,
 * SampledValueControl, ClientLN, Substation LNode), then records the rename in history; tree
 * entries and open editors are updated by separate methods. Other helpers unpack FPK packages to
 * locate device.cid, find and open single-line graph files, and keep GOOSE input port prefixes in
 * step across inputs that share one dataset. The last group derives a hex network address and
 * GOOSE/SV application ids from the IED name through dictionary lookups.
 */
package com.norrezo.sct.iec61850.util;

import com.norrezo.business.scl.das.GOOSEInputDAO;
import com.norrezo.business.scl.das.IEDDAO;
import com.norrezo.business.scl.das.IEDManager;
import com.norrezo.business.scl.das.LNDAO;
import com.norrezo.business.scl.das.navg.PrimaryNodeFactory;
import com.norrezo.business.scl.history.HistoryManager;
import com.norrezo.business.scl.history.MarkInfo;
import com.norrezo.business.scl.model.GOOSEInput;
import com.norrezo.business.scl.model.IED;
import com.norrezo.business.scl.model.SCL;
import com.norrezo.business.scl.model.navgtree.DeviceEntry;
import com.norrezo.business.scl.model.navgtree.IEDEntry;
import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.business.scl.ui.FileEditorInput;
import com.norrezo.business.scl.ui.SCTEditorInput;
import com.norrezo.business.scl.util.SclViewManager;
import com.norrezo.found.common.dict.DictManager;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.common.log.SCTLogger;
import com.norrezo.found.common.util.ByteUtil;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.file.fpk.FileItem;
import com.norrezo.found.file.fpk.FpkFile;
import com.norrezo.found.file.util.FileManipulate;
import com.norrezo.found.ui.model.ITreeEntry;
import com.norrezo.found.ui.util.DialogHelper;
import com.norrezo.found.ui.view.ViewManager;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.sct.graph.editor.SingleLineEditor;
import com.norrezo.sct.iec61850.editor.CommunicationEditor;
import com.norrezo.sct.iec61850.editor.FtpClientEditor;
import com.norrezo.sct.iec61850.editor.ICDCompareEditor;
import com.norrezo.sct.iec61850.editor.IEDConfigureEditor;
import com.norrezo.sct.iec61850.editor.IEDManagerEditor;
import com.norrezo.sct.iec61850.editor.IncrementalEditor;
import com.norrezo.sct.iec61850.editor.ModelCheckEditor;
import com.norrezo.sct.iec61850.navg.NavigationTreeViewer;
import com.norrezo.sct.iec61850.navg.NavigationViewPart;
import com.norrezo.sct.iec61850.navg.PrimaryTreeViewer;
import com.norrezo.sct.iec61850.navg.SecondaryTreeViewer;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Element;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;

/**
 * SCT编辑器工具类。
 *
 */
public class SctUtil {
	
	/**
	 * Editor classes left open when doOnIEDUpdate or doOnSubNetRename closes all other editors
	 * after a rename.
	 */
	private static final Class<?>[] renameExcepts = new Class<?>[]{ 
		IEDManagerEditor.class, SingleLineEditor.class, 
		IEDConfigureEditor.class, CommunicationEditor.class, ICDCompareEditor.class, 
		IncrementalEditor.class, ModelCheckEditor.class, FtpClientEditor.class
	};

	/**
	 * treeViewer, entry and desc are not used here; the IED element is renamed first, then the
	 * references that still carry the old name.
	 */
	public static void renameIED(final SecondaryTreeViewer treeViewer, final INaviTreeEntry entry, 
			final String name, final String newName, final String desc) {
		renameIEDName(name, newName);
		renameIEDRef(name, newName);
	}
	//rename IED reference
	public static void renameIEDRef(String name, String newName) {
		// The ConnectedAP whose iedName is the old name takes the new name, so the communication
		// section follows the IED.
		String commPath = "/scl:SCL/scl:Communication/scl:SubNetwork/scl:ConnectedAP[@iedName='" + name + "']";
		XMLDBHelper.saveAttribute(commPath, "iedName", newName);
		//rename Inputs/ExtRef for other IEDs
		renameExtRefName(name, newName);
		//rename SampledValueControl for other IEDs
		renameSampIedName(name, newName);
		//rename ReportControl for other IEDs
		renameReportName(name, newName);
		//rename Substation LNode for the same IED
		String lnodePath = "/SCL/Substation//scl:LNode[@iedName='" + name + "']";
		// The primary navigator is reset only when some Substation LNode referenced the old name,
		// so renaming an IED that is not mapped to the substation leaves that tree alone.
		if (XMLDBHelper.existsNode(lnodePath)) {
			XMLDBHelper.saveAttribute(lnodePath, "iedName", newName);
			resetPrimaryTree();
		}
		// Records the rename as an IED-type mark, passing null as the last argument.
		markHistory(name, newName);
	}

	/**
	 * Two passes: first find, by attribute-only selection, every IED with a ReportControl ClientLN
	 * pointing at the old name, then rewrite those ClientLN iedName attributes under each such IED
	 * by its own name. If IEDs A and B both report to the renamed IED, two saveAttribute calls
	 * run, one scoped to A and one to B.
	 */
	private static void renameReportName(String name, String newName) {
		String reportPath = "/scl:AccessPoint/scl:Server/scl:LDevice//scl:ReportControl/scl:RptEnabled/scl:ClientLN[@iedName='" + name + "']";
		String xpath = "/scl:SCL/scl:IED[count(." + reportPath + ")>0]";
		List<Element> iedAttr = XMLDBHelper.selectNodesOnlyAtts(xpath, "IED");
		for (Element el : iedAttr) {
			String currIedName = el.attributeValue("name");
			xpath = "/scl:SCL/scl:IED[@name='" + currIedName + "']" + reportPath;
			XMLDBHelper.saveAttribute(xpath, "iedName", newName);
		}
	}
	/**
	 * Same two-pass pattern as renameReportName, applied to the Inputs/ExtRef entries that bind to
	 * the renamed IED.
	 */
	private static void renameExtRefName(String name, String newName) {
		String inputPath = "/scl:AccessPoint/scl:Server/scl:LDevice//scl:Inputs/scl:ExtRef[@iedName='" + name + "']";
		String xpath = "/scl:SCL/scl:IED[count(." + inputPath + ")>0]";
		List<Element> iedAttr = XMLDBHelper.selectNodesOnlyAtts(xpath, "IED");
		for (Element el : iedAttr) {
			String currIedName = el.attributeValue("name");
			xpath = "/scl:SCL/scl:IED[@name='" + currIedName + "']" + inputPath;
			XMLDBHelper.saveAttribute(xpath, "iedName", newName);
		}
	}
	public static void renameIEDName(String name, String newName) {
		String iedPath = "/scl:SCL/scl:IED[@name='" + name + "']";
		XMLDBHelper.saveAttribute(iedPath, "name", newName);
		IEDManager.synControlsID(name, newName);
	}
	public static void renameIEDTreeEntry(NavigationTreeViewer treeViewer, INaviTreeEntry entry, 
			final String newName, final String desc) {
		//update tree node
		if (desc == null)
			entry.setName(newName);
		else
			entry.setName(newName + desc);
		String newIEDXpath = "/scl:SCL/scl:IED[@name='" + newName + "']";
		entry.setXpath(newIEDXpath);
		//update editor entry
		entry.getEditorInput().setName(newName);
		entry.getEditorInput().setXpath(newIEDXpath);
		treeViewer.refresh(entry);
	}
	/**
	 * Same update as renameIEDTreeEntry, but the displayed name is newName with no description
	 * suffix.
	 */
	public static void renameUserCfgIEDTreeEntry(NavigationTreeViewer treeViewer, INaviTreeEntry entry, 
			final String newName) {
		//update tree node
		entry.setName(newName);
		String newIEDXpath = "/scl:SCL/scl:IED[@name='" + newName + "']";
		entry.setXpath(newIEDXpath);
		//update editor entry
		entry.getEditorInput().setName(newName);
		entry.getEditorInput().setXpath(newIEDXpath);
		treeViewer.refresh(entry);
	}
	/**
	 * SampledValueControl keeps IED references as IEDName child elements, not attributes, so each
	 * matching control is fetched, its IEDName texts equal to the old name are set to the new
	 * name, and the node is written back with replaceNode. The loop selects by the old-name xpath
	 * again after each write and ends when nothing matches or the fetched node has nothing to
	 * change, handling the IED's matching controls one at a time.
	 */
	private static void renameSampIedName(String name, String newName) {
		String sampPath = "/scl:AccessPoint/scl:Server/scl:LDevice/scl:LN0/scl:SampledValueControl[IEDName='" + name + "']";
		String xpath = "/scl:SCL/scl:IED[count(." + sampPath + ")>0]";
		List<Element> iedAttr = XMLDBHelper.selectNodesOnlyAtts(xpath, "IED");
		for (Element el : iedAttr) {
			String currIedName = el.attributeValue("name");
			xpath = "/scl:SCL/scl:IED[@name='" + currIedName + "']" + sampPath;
			Element sampEle = XMLDBHelper.selectSingleNode(xpath);
			while (sampEle != null) {
				boolean changed = false;
				@SuppressWarnings("unchecked")
				List<Element> iedEle = sampEle.elements("IEDName");
				for (Element element : iedEle) {
					if (element.getText().equals(name)) {
						element.setText(newName);
						changed = true;
					}
				}
				// Without this break, a node with no matching IEDName would be selected and
				// examined again endlessly.
				if (!changed)
					break;
				XMLDBHelper.replaceNode(xpath, sampEle);
				sampEle = XMLDBHelper.selectSingleNode(xpath);
			}
		}
	}
	/**
	 * Notifies listeners to rebuild the primary navigator and clears the factory's target xpath.
	 */
	private static void resetPrimaryTree() {
		EventManager.getDefault().notify("refresh primary navigator", null);
		PrimaryNodeFactory.getInstance().setTargetXPath(null);
	}
	private static void markHistory(String oldName, String newName) {
		HistoryManager manager = HistoryManager.getInstance();
		manager.markRename(MarkInfo.DevType.IED, oldName, newName, null);
	}
	
	/**
	 * Returns true only when the single-line editor is already open. Otherwise it opens one for
	 * the primary tree's substation entry, warns that the navigation tree and the drawing may now
	 * disagree, and returns false so the caller can stop and the user can repeat the action.
	 */
	public static boolean openSingleLineEditor() {
		IEditorPart editPart = ViewManager.findEditor("com.norrezo.sct.graph.editor.SingleLineEditor");
		if (editPart == null) {
			NavigationViewPart view = (NavigationViewPart) ViewManager.findView(NavigationViewPart.ID);
			PrimaryTreeViewer primaryTreeViewer = view.getPrimaryTreeViewer();
			INaviTreeEntry subEntry = primaryTreeViewer.getSubstationEntry();
			SclViewManager.openEditor(new SCTEditorInput(subEntry.getName(), subEntry.getXPath(), 
					"com.norrezo.sct.graph.editor.SingleLineEditor"));
			DialogHelper.showWarning("由于单线图绘制页面没有打开，当前操作会导致导航树与图形绘制区域信息不一致，请在页面打开后重新操作！");
			return false;
		}
		return true;
	}
	
	/**
	 * 解压FPK文件，并返回其中device.cid文件的路径。
	 * @param filePath 导入文件路径
	 * @return 解压后的CID文件路径（非fpk文件时直接返回原路径，失败时返回null）
	 */
	public static String handleFpkFile(String filePath) {
		// Paths that do not end in fpk (compared case-insensitively on the last three characters,
		// so 'X.FPK' qualifies) are returned unchanged.
		if (filePath.substring(filePath.length() - 3).equalsIgnoreCase("fpk")) {
			FpkFile fpk = new FpkFile();
			// A non-empty result is an error description from reading the package; an empty one
			// lets import continue.
			String rel = fpk.getFpkFileInfo(filePath);
			if (!StringUtil.isEmpty(rel)) {
				// 解压失败
				DialogHelper.showAsynError("由于" + rel + "导致fpk文件解压失败，不能导入！");
				return null;
			}
			List<FileItem> subList = fpk.getSubFileList();
			int size = subList.size();
			if (size == 0) {
				DialogHelper.showAsynError("fpk文件无内容，请检查后再操作！");
				return null;
			}
			File fpkFile = new File(filePath);
			String fpkName = fpkFile.getName();
			// For /data/dev.fpk, newPath is /data/dev and newICDPath is /data/dev/extr_dev; the
			// last four characters, '.fpk', are dropped from the file name.
			String newPath = fpkFile.getParent() + File.separator + fpkName.substring(0, fpkName.length() - 4);
			String newICDPath = newPath + File.separator + "extr_" + fpkName.substring(0, fpkName.length() - 4);
			File file = new File(newPath);
			if(!file.exists()) {
				if (!file.mkdirs()) {
					DialogHelper.showAsynError("创建fpk文件目录失败！");
					return null;
				}
			}
			String fpkPath = newPath + File.separator + fpkName;
			// The package is copied into the new folder, and that copy is the one passed to
			// openFpkFile below.
			FileManipulate.copyByChannel(fpkFile, new File(fpkPath));
			boolean hasIcd = false;
			// Only the first item whose base name is device.cid is used; its path is built from
			// that item's board id, e.g. /data/dev/extr_dev/<boardId>/device.cid.
			for (FileItem item : subList) {
				String fileName = new File(item.getFileName()).getName();
				if (fileName.equalsIgnoreCase("device.cid")) {
					filePath = newICDPath + File.separator + item.getBoardId() + 
							File.separator + "device.cid";
					hasIcd = true;
					break;
				}
			}
			if (!hasIcd) {
				DialogHelper.showAsynError("FPK文件中缺少“device.cid”文件，请检查后再操作！");
				return null;
			}
			// Called only after a device.cid entry has been found, so a package without one is
			// rejected before this step runs.
			fpk.openFpkFile(fpkPath);
		}	
		return filePath;
	}
	
	/**
	 * Returns <base>.graph in the directory of selFile, or null when no .graph file there has a
	 * name containing <base>.graph; C:\sub\a.scd gives C:\sub\a.graph. Matching uses contains, so
	 * a file named xa.graph also counts, but the returned File is always the exact a.graph path.
	 */
	public static File getGraphFile(String selFile) {
		File graph = null;
		String dirName = selFile.substring(0, selFile.lastIndexOf(File.separatorChar));
		String fileName = selFile.substring(selFile.lastIndexOf(File.separatorChar) + 1, selFile.lastIndexOf('.')) + ".graph";
		//找当前文件目录里是否有以上文件
		File dir = new File(dirName);
		// 只取出后缀名为“.graph”的文件名
		File[] graphFiles = dir.listFiles(new FilenameFilter() {
			public boolean accept(File dir, String name) {
				if (name.endsWith(".graph"))
					return true;
				return false;
			}
		});
		boolean contained = false;
		for (int i=0; i<graphFiles.length; i++) {
			if (graphFiles[i].getName().contains(fileName)) {
				contained = true;
				break;
			}
		}
		if (contained) {
			graph = new File(dirName + File.separator + fileName);
			return graph;
		} else {
			return graph;
		}
	}
	
	/**
	 * If any open editor has an SCTEditorInput for the single-line editor, it is brought to the
	 * front and selFile is ignored. A new FileEditorInput for selFile is opened only otherwise,
	 * and an open failure is logged, not thrown.
	 */
	public static void openGraph(String selFile, String title) {
		IWorkbenchPage page = ViewManager.getWorkBenchPage();
		if (page == null) {
			return;
		}
		try {
			IEditorReference[] editorReferences = page.getEditorReferences();
			IEditorPart editorPart = null;
			for (IEditorReference editorReference : editorReferences) {
				IEditorInput editorInput = editorReference.getEditorInput();
				if (editorInput != null && editorInput instanceof SCTEditorInput) {
					if (((SCTEditorInput) editorInput).getEditorId()
							.equals("com.norrezo.sct.graph.editor.SingleLineEditor")) {
						editorPart = page.findEditor(editorReference.getEditorInput());
						page.bringToTop(editorPart);
						return;
					}
				}
			}
			FileEditorInput editorInput = new FileEditorInput(
					selFile, 
					"com.norrezo.sct.graph.editor.SingleLineEditor", 
					title);
	
			page.openEditor(editorInput, "com.norrezo.sct.graph.editor.SingleLineEditor");
		} catch (PartInitException e) {
			SCTLogger.error("打开变电站" + title + "的单线图出错，文件路径为" + selFile + "。"
					+ e.getMessage());
		}
	}

	/**
	 * Collects the current selection in order; every item is cast to INaviTreeEntry, so the viewer
	 * must hold only such entries.
	 */
	public static List<INaviTreeEntry> getSelTreeEntries(TreeViewer treeViewer) {
		IStructuredSelection selection = (IStructuredSelection)treeViewer.getSelection();
		List<INaviTreeEntry> alEnts = new ArrayList<INaviTreeEntry>();
		for (Iterator<?> it = selection.iterator(); it.hasNext();) {
			alEnts.add((INaviTreeEntry) it.next());
		}
		return alEnts;
	}
	
	/**
	 * 同步更新同一数据集相关的GOOSE通信端口
	 * @param ginDao : 输入DAO
	 * @param gseInput : 目标信号
	 * @param intAddr : 目标信号的地址
	 * @param allPort : 端口号字符串
	 */
	public static void updateCtlIntAddr(GOOSEInputDAO ginDao, GOOSEInput gseInput, 
			String intAddr, String allPort) {
		//1.更新选中行相关联的属性
		updateIntAddr(ginDao, gseInput, intAddr, allPort);

		//2.同步更新其他控制块中相同数据集名的地址
		String iedName = gseInput.getIEDName();
		// The control block of the edited input is resolved from its IED and LD. If none is found,
		// only the edited input has changed. Each other input from the same IED and LD whose
		// control block has the same datSet gets the same port prefix and keeps its own address
		// part.
		String ldInst = gseInput.getLDInst();
		String ldXpath = SCL.getLDXPath(iedName, ldInst);
		Element ldEl = XMLDBHelper.selectSingleNode(ldXpath);
		Element cbEl = LNDAO.getCbByLD(ldEl, gseInput.getData());
		if (cbEl == null)
			return;
		String dsName = cbEl.attributeValue("datSet");
		List<GOOSEInput> data = ginDao.getData();
		for (GOOSEInput input : data) {
			if (input != gseInput && input.getIEDName().equals(iedName) 
					&& ldInst.equals(input.getLDInst())) {
				Element otherCbEl = LNDAO.getCbByLD(ldEl, input.getData());
				if (otherCbEl == null)
					continue;
				String otherDsName = otherCbEl.attributeValue("datSet");
				if (StringUtil.isEmpty(otherDsName))
					continue;
				if (dsName.equals(otherDsName)) {
					updateIntAddr(ginDao, input, input.getIntAddr(), allPort);
				}
			}
		}
	}
	
	/**
	 * 获取信号所对应的数据集名称，格式为：IED名$LD实例$数据集名。
	 * @param gseInput
	 * @return
	 */
	public static String getDsName(GOOSEInput gseInput) {
		// Joins IED name, LD instance and dataset name with '$'; IED P1, LD PI and dataset dsGOOSE
		// give P1$PI$dsGOOSE.
		String iedName = gseInput.getIEDName();
		String ldInst = gseInput.getLDInst();
		String ldXpath = SCL.getLDXPath(iedName, ldInst);
		Element ldEl = XMLDBHelper.selectSingleNode(ldXpath);
		return iedName + "$" + ldInst + "$" + LNDAO.getDsNameByLD(ldEl, gseInput.getData());
	}
	
	/**
	 * Rebuilds intAddr as the port prefix plus everything after the first colon, or plus the whole
	 * value when there is no colon. With intAddr '1-A:PI/GGIO1.Ind1' and allPort '2-B:' the result
	 * is '2-B:PI/GGIO1.Ind1'; with 'X:' and an empty port it is ''. The copy taken first is passed
	 * to updateExtRef as the previous state.
	 */
	private static void updateIntAddr(GOOSEInputDAO ginDao, GOOSEInput gseInput, 
			String intAddr, String allPort) {
		GOOSEInput oldIntAddr = gseInput.copy();
		Element item = gseInput.getData();
		String newAddr = "";
		if (intAddr.contains(":")) {
			if (intAddr.endsWith(":")) {
				newAddr = getPort(allPort);
			}
			else {
				newAddr = getPort(allPort) + intAddr.substring(intAddr.indexOf(":") + 1);
			}
		} else {
			newAddr = getPort(allPort) + intAddr;
		}
		item.addAttribute("intAddr", newAddr);
		gseInput.setData(item);
		ginDao.updateExtRef(gseInput, oldIntAddr);
	}
	
	/**
	 * An empty port becomes an empty prefix.
	 */
	private static String getPort(String allPort) {
		return StringUtil.isEmpty(allPort) ? "" : allPort;
	}

	/**
	 * 获取指定IED所在设备节点下所有IED的名称。
	 * @param entry
	 * @return
	 */
	public static List<String> getAllIEDNames(INaviTreeEntry entry) {
		// A DeviceEntry lists its own children and an IEDEntry lists its siblings, itself
		// included; any other entry, or null, yields an empty list. Text from the first colon on
		// is cut, so 'P1:desc' gives 'P1'.
		List<String> names = new ArrayList<String>();
		if (entry == null)
			return names;
		List<ITreeEntry> children = new ArrayList<ITreeEntry>();
		if (entry instanceof DeviceEntry) {
			children = entry.getChildren();
		} else if (entry instanceof IEDEntry) {
			children = entry.getParent().getChildren();
		}
		for (ITreeEntry entry1 : children) {
			String name = entry1.getName();
			if (name.contains(":")) {
				name = name.substring(0, name.indexOf(":"));
			}
			names.add(name);
		}
		return names;
	}
	
	/**
	 * Queued on the UI thread: closes every editor not in renameExcepts. If an editor keyed by the
	 * old name is still open, it closes that IED configure editor, reopens one for the IED queried
	 * by the new name, and then brings back whichever editor was active before the reopen.
	 */
	public static void doOnIEDUpdate(final String iedName, final String newName) {
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				ViewManager.closeAllEditorsExcept(renameExcepts);
				if (ViewManager.existsEditor(iedName)) {
					ViewManager.closeEditor("com.norrezo.sct.iec61850.editor.IEDConfigureEditor", iedName);
					IWorkbenchPage workBenchPage = ViewManager.getWorkBenchPage();
					IEditorPart activeEditor = workBenchPage.getActiveEditor();
					IED ied = IEDDAO.queryIED(newName);
					INaviTreeEntry iedEty = new IEDEntry(ied, "com.norrezo.sct.iec61850.editor.IEDConfigureEditor");
					SclViewManager.openEditor(iedEty.getEditorInput());
					if (activeEditor != null)
						workBenchPage.bringToTop(activeEditor);
				}
			}
		});
	}
	
	/**
	 * Also queued on the UI thread: after closing the non-excepted editors, the communication
	 * editor for this subnet name is closed.
	 */
	public static void doOnSubNetRename(final String subNetName) {
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				ViewManager.closeAllEditorsExcept(renameExcepts);
				ViewManager.closeEditor(CommunicationEditor.ID, subNetName);
			}
		});
	}
	
	/**
	 * Reads the name by position: character 0 is the type, character 1 plus '_' the function,
	 * characters 3–4 the voltage, characters 5–6 a two-digit number, and any rest the network,
	 * which defaults to 'A' for a seven-character name. Character 2 is not used. Names shorter
	 * than seven characters, or with a non-numeric number part, give an empty string.
	 */
	private static String getIEDAddrBinary(String iedName) {
		String addr = "";
		if (iedName.length() < 7) {
			return addr;
		}
		String type = iedName.charAt(0) + "";
		String fun = iedName.charAt(1) + "_";
		String vol = iedName.substring(3, 5);
		String num = iedName.substring(5, 7);
		String net = iedName.length() > 7 ? iedName.substring(7) : "A";
		if (!StringUtil.isNumeric(num)) {
			return addr;
		}
		// The number becomes six binary digits: '12' is 1100, padded to 001100. Values above 63
		// give more than six digits and are not trimmed.
		num = Integer.toBinaryString(Integer.valueOf(num));
		int d = 6 - num.length();
		for (int i=0; i<d; i++) {
			num  = 0 + num;
		}
		DictManager dictMgr = DictManager.getInstance();
		
		// Type, function, voltage and network are replaced by their dictionary ids, concatenated
		// in that order around the binary number.
		addr += dictMgr.getIdByName("IED_ADDR_TYPE", type);
		addr += dictMgr.getIdByName("IED_ADDR_FUN", fun);
		addr += dictMgr.getIdByName("IED_ADDR_VOL", vol);
		addr += num;
		addr += dictMgr.getIdByName("IED_ADDR_NET", net);
		return addr;
	}
	
	/**
	 * 将二进制字符串转换成十六进制字符串（取低两个字节）。
	 * @param binary
	 * @return
	 */
	private static String binary2Hex(String binary) {
		// Empty input gives an empty string.
		if (StringUtil.isEmpty(binary))
			return "";
		try {
			// The binary text is parsed as an int and written as four big-endian bytes; the hex
			// after the first four characters is kept, which the comment above describes as the
			// low two bytes. Text that does not parse, including more than 31 significant bits,
			// gives an empty string.
			byte[] data = ByteUtil.intToBytesBE(Integer.parseInt(binary, 2));
			return ByteUtil.bytes2HexString(data).substring(4);
		} catch(NumberFormatException e) {
			return "";
		}
	}
	
	/**
	 * 根据国网规范，根据7位IED命名计算并获取IED网络地址（用16进制表示）。
	 * @param iedName
	 * @return
	 */
	public static String getIEDAddr(String iedName) {
		// Empty when the name does not yield a binary address.
		return binary2Hex(getIEDAddrBinary(iedName));
	}
	
	/**
	 * 根据国网规范，根据7位IED命名计算并获取GOOSE应用标识符（用16进制表示）。
	 * @param iedName
	 * @return
	 */
	public static String getGOOSEAppID(String iedName) {
		String addr = getIEDAddrBinary(iedName);
		if (StringUtil.isEmpty(addr))
			return "";
		// Leading '00' adds nothing when parsed as binary, so this yields the same value as
		// getIEDAddr for the same name.
		return binary2Hex("00" + addr);
	}
	
	/**
	 * 根据国网规范，根据7位IED命名计算并获取采样值应用标识符（用16进制表示）。
	 * @param iedName
	 * @return
	 */
	public static String getSVAppID(String iedName) {
		String addr = getIEDAddrBinary(iedName);
		if (StringUtil.isEmpty(addr))
			return "";
		// The '01' prefix sets the bit just above the address bits; it shows in the result only
		// when that bit falls inside the kept low two bytes.
		return binary2Hex("01" + addr);
	}

}
