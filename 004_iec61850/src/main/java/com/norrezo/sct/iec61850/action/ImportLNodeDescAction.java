/*
 * Imports logical-node descriptions from a binary .xls report into one device. readFile fills a
 * list whose entry 0 is the device, listing each access point and LDevice pair found. display lets
 * the user choose pairs and leaves only the chosen ones on entry 0. update writes each chosen
 * description into the XML database and records the old and new text in the history. curStatus,
 * shell and the column indexes come from ImportAction.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.business.scl.history.HistoryManager;
import com.norrezo.business.scl.model.LDevice;
import com.norrezo.business.scl.model.ReceivedInput;
import com.norrezo.business.scl.model.SCL;
import com.norrezo.found.common.log.SCTLogger;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.file.excel.ExcelUtil;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.util.ImgDescManager;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.sct.iec61850.TreeConstants;
import com.norrezo.sct.iec61850.dialog.ImportDialog;
import com.norrezo.sct.iec61850.navg.SecondaryTreeViewer;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.dom4j.Element;

/**
 * <p>实现逻辑节点描述导入（逻辑节点报告的xls）。</p>
 * 第0项为装置，其lstLDevice为文件中出现的访问点/逻辑设备；其后每项为一个逻辑节点：
 * name为访问点，path为“ldInst/lnName”，desc为新描述。
 */
public class ImportLNodeDescAction extends ImportAction {

	public ImportLNodeDescAction(SecondaryTreeViewer treeViewer) {
		super(treeViewer);
		setText(TreeConstants.IMPORT_LNODEDESC);
		setImageDescriptor(ImgDescManager.getImageDesc(ImageConstants.IMPORT));
		title = "提示";
		msg = "文件{1}中没有找到装置{0}的逻辑节点描述";
		fileDialogTitle = "选择逻辑节点描述文件";
		importingTip = "正在导入装置{0}的逻辑节点描述...";
	}

	protected void readFile(String filePath, String iedName, List<ReceivedInput> lstReceivedInput) {
		try {
			FileInputStream io = new FileInputStream(filePath);
			try {
				// The stream is closed in finally even when parsing fails. An IOException is only
				// logged, and the list keeps whatever was added before the error.
				HSSFWorkbook workBook = new HSSFWorkbook(new POIFSFileSystem(io));
				// Sheets and rows are read only while curStatus is not COMPLETED.
				for (int i = 0; i < workBook.getNumberOfSheets() && curStatus != FoundStatus.COMPLETED; i++) {
					HSSFSheet sheet = workBook.getSheetAt(i);
					HSSFRow row1 = sheet.getRow(1);
					HSSFCell cell = (row1 == null) ? null : row1.getCell(column1);
					// A sheet is read only when the cell at column1 in row 1 holds the report
					// title; any other sheet is skipped.
					if (cell == null || !"装置逻辑节点报告".equals(ExcelUtil.getCellValue(cell)))
						continue;
					// 第5行起为数据
					for (int j = 5; j <= sheet.getLastRowNum() && curStatus != FoundStatus.COMPLETED; j++) {
						HSSFRow row = sheet.getRow(j);
						// getValue turns a missing row or cell into an empty string, so blank rows
						// are skipped here instead of failing.
						String cell1Value = getValue(row, column1);
						if (cell1Value.equals(""))
							continue;
						// While the status is still FOUNDING, only a device-name row whose column2
						// equals iedName starts collecting. In that case curStatus shifts left one
						// bit, the static ReceivedInput fields take the name and the column6 type,
						// and the device entry is added at index 0.
						if (curStatus == FoundStatus.FOUNDING) {
							if (cell1Value.equals("装置名称：") && getValue(row, column2).equals(iedName)) {
								curStatus <<= 1;
								ReceivedInput.ied = iedName;
								ReceivedInput.iedName = iedName;
								ReceivedInput.iedType = getValue(row, column6);
								lstReceivedInput.add(new ReceivedInput());
							}
						} else if (cell1Value.equals("装置名称：")) {
							curStatus <<= 1;
						} else if (!cell1Value.equals("访问点")) {
							String ldInst = getValue(row, column2);
							String lnName = getValue(row, column4);
							// A row without an LN name has nothing to import.
							if (lnName.equals(""))
								continue;
							// Each access point and ldInst pair is recorded on the device entry
							// once, for the selection dialog.
							addLDevice(lstReceivedInput.get(0), cell1Value, ldInst);
							ReceivedInput ln = new ReceivedInput();
							ln.name = cell1Value;
							ln.path = ldInst + "/" + lnName;
							// The description is read from column index 7 directly, not from one
							// of the column fields.
							ln.desc = getValue(row, 7);
							lstReceivedInput.add(ln);
						}
					}
				}
			} finally {
				io.close();
			}
		} catch (IOException e) {
			SCTLogger.error("IO异常: " + e.getMessage());
		}
	}

	/**
	 * A null row, a null cell and a null cell value all become an empty string, and values are
	 * trimmed, so callers can compare with equals without null checks.
	 */
	private static String getValue(HSSFRow row, int col) {
		if (row == null)
			return "";
		HSSFCell cell = row.getCell(col);
		return cell == null ? "" : StringUtil.nullToEmpty(ExcelUtil.getCellValue(cell)).trim();
	}

	/**
	 * A linear scan keeps each pair unique. For example, three LN rows under access point S1 and
	 * ldInst PROT add a single LDevice.
	 */
	private static void addLDevice(ReceivedInput ied, String apName, String ldInst) {
		for (LDevice ld : ied.lstLDevice) {
			if (apName.equals(ld.apName) && ldInst.equals(ld.inst))
				return;
		}
		LDevice ld = new LDevice();
		ld.apName = apName;
		ld.inst = ldInst;
		ied.lstLDevice.add(ld);
	}

	/** 选择要导入的访问点/逻辑设备，取消时不导入 */
	@Override
	protected void display(List<ReceivedInput> lstReceivedInput) {
		ImportDialog imp = new ImportDialog(shell);
		imp.setData(lstReceivedInput);
		int status = imp.open();
		// Entry 0's list is cleared whatever the dialog returns. After Cancel or an empty
		// selection, update therefore finds no selected pair and changes nothing. Status 0 is the
		// JFace OK button id.
		List<LDevice> lstLDevice = lstReceivedInput.get(0).lstLDevice;
		lstLDevice.clear();
		if (status == 0) {
			List<ReceivedInput> lstSelect = imp.getData();
			if (lstSelect == null || lstSelect.size() == 0)
				return;
			for (LDevice ld : lstSelect.get(0).lstLDevice) {
				// Null entries from the dialog are dropped so that isSelected never meets them.
				if (ld != null)
					lstLDevice.add(ld);
			}
		}
	}

	@Override
	protected void update(List<ReceivedInput> lstReceivedInput) {
		// Fewer than two entries means no device section or no LN rows were found.
		if (lstReceivedInput == null || lstReceivedInput.size() < 2)
			return;
		List<LDevice> selected = lstReceivedInput.get(0).lstLDevice;
		// The device name is taken from the static field set in readFile, not from entry 0.
		String iedName = ReceivedInput.iedName;
		HistoryManager hisMgr = HistoryManager.getInstance();
		for (ReceivedInput ln : lstReceivedInput.subList(1, lstReceivedInput.size())) {
			// The path is split at its first slash. For example, PROT/PTOC1 gives ldInst PROT and
			// lnName PTOC1.
			int p = ln.path.indexOf('/');
			String ldInst = ln.path.substring(0, p);
			String lnName = ln.path.substring(p + 1);
			if (!isSelected(selected, ln.name, ldInst))
				continue;
			// The LDevice is found by an XPath that runs from the device through the named access
			// point and its Server.
			String ldXpath = SCL.getIEDXPath(iedName) + "/scl:AccessPoint[@name='" + ln.name
					+ "']/scl:Server/scl:LDevice[@inst='" + ldInst + "']";
			Element ld = XMLDBHelper.selectSingleNode(ldXpath);
			if (ld == null)
				continue;
			// The LDevice's children are scanned for the first LN0 or LN whose name from
			// SCL.getLnName equals lnName. The loop stops at that match whether or not the
			// description changed.
			for (Object obj : ld.elements()) {
				Element lnEl = (Element) obj;
				if (!("LN0".equals(lnEl.getName()) || "LN".equals(lnEl.getName())) || !lnName.equals(SCL.getLnName(lnEl)))
					continue;
				// A missing desc attribute counts as empty, so giving a description-less node an
				// empty description is not a change and is not recorded.
				String oldDesc = lnEl.attributeValue("desc", "");
				String newDesc = StringUtil.nullToEmpty(ln.desc);
				if (!oldDesc.equals(newDesc)) {
					XMLDBHelper.saveAttribute(ldXpath + SCL.getLNXPath(lnEl), "desc", newDesc);
					// The history key is the device name joined directly to ldInst/lnName, with no
					// separator.
					hisMgr.markDescChanged(iedName + ln.path, oldDesc, newDesc);
				}
				break;
			}
		}
	}

	/**
	 * A pair is selected only when both the access point name and ldInst match.
	 */
	private static boolean isSelected(List<LDevice> selected, String apName, String ldInst) {
		for (LDevice ld : selected) {
			if (ld.apName.equals(apName) && ld.inst.equals(ldInst))
				return true;
		}
		return false;
	}
}
