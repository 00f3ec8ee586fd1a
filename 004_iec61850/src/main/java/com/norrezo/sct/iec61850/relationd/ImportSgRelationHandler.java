/*
 * Imports virtual terminal links from the first sheet of an .xls workbook. execute checks the
 * chosen path on the UI thread, then a background job reads the workbook with POI. manageData
 * turns each non-empty row into a detached ExtRef element whose attributes are named from extRefs,
 * and the DAO adds all of them in one call. Afterwards the GOOSE inputs table is refilled on the
 * display thread.
 */
package com.norrezo.sct.iec61850.relationd;

import com.norrezo.business.scl.das.GOOSEInputDAO;
import com.norrezo.business.scl.das.ISCLDAOFactory;
import com.norrezo.business.scl.das.SCLDAOFactory;
import com.norrezo.found.common.log.SCTLogger;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.common.valid.DataTypeChecker;
import com.norrezo.found.file.excel.ExcelUtil;
import com.norrezo.found.ui.util.DialogHelper;
import com.norrezo.found.ui.util.FileDialogHelper;
import com.norrezo.found.ui.util.TaskManager;
import com.norrezo.sct.iec61850.editor.IEDConfigureEditor;
import com.norrezo.sct.iec61850.table.GOOSEInputsTable;
import com.norrezo.sct.iec61850.table.GOOSEInputsTableModel;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;

/**
 * 导入虚端子配置。
 */
public class ImportSgRelationHandler {

	private GOOSEInputDAO ginDao;
	private IEDConfigureEditor editor;
	private GOOSEInputsTable table;
	private ISCLDAOFactory factory = SCLDAOFactory.getInstance();
	private String fileName;
	/**
	 * Attribute names by column index: column 0 becomes iedName and column 7 becomes daName.
	 * createElement relies on this order and on there being eight entries.
	 */
	private String[] extRefs = { "iedName", "ldInst", "prefix", "lnClass",
			"lnInst", "doName", "intAddr", "daName" };

	/**
	 * Elements collect here across all rows and reach the DAO only after the whole sheet has been
	 * read.
	 */
	private List<Element> importElements = new ArrayList<Element>();

	public ImportSgRelationHandler(GOOSEInputDAO ginDao,
			IEDConfigureEditor editor, GOOSEInputsTable table) {
		this.ginDao = ginDao;
		this.editor = editor;
		this.table = table;
	}

	public void execute() {
		fileName = FileDialogHelper.selectExcelFile(Display.getDefault()
				.getActiveShell(), SWT.OPEN);
		if (StringUtil.isEmpty(fileName)) {
			return;
		}
		File f = new File(fileName);
		if (!f.exists()) {
			DialogHelper.showWarning("文件‘" + fileName + "’不存在，终止导入！");
			return;
		}
		TaskManager.addTask(new Job("导入Excel...") {
			protected IStatus run(IProgressMonitor monitor) {
				HSSFWorkbook workBook = null;
				// A read failure is logged and shown to the user. The job still ends with OK
				// status, and nothing is imported.
				try {
					POIFSFileSystem fs = new POIFSFileSystem(
							new FileInputStream(fileName));
					workBook = new HSSFWorkbook(fs);
				} catch (Exception e) {
					SCTLogger.warn("读入Excel文件出错：", e);
					DialogHelper.showAsynWarning("读入Excel文件‘" + fileName + "’出错，终止导入！");
				}
				if (workBook == null)
					return Status.OK_STATUS;
				HSSFSheet sheet = workBook.getSheetAt(0);
				if (sheet == null)
					return Status.OK_STATUS;

				manageData(sheet);
				// The editor and the table are SWT widgets, so the refresh is posted to the
				// display thread rather than run inside the job.
				Display.getDefault().asyncExec(new Runnable() {
					public void run() {
						editor.getLNDao().reLoad();
						// After the LN data is reloaded, the rows shown come from a DAO newly
						// created for the editor's current IED, LD instance and LN.
						GOOSEInputDAO ginDao = factory
								.createGOOSEInputDAO(editor.getCurrIEDName(),
										editor.getCurrLDInst(),
										editor.getCurrLN());
						GOOSEInputsTableModel model = (GOOSEInputsTableModel) table
								.getModel();
						model.setItems(ginDao.getData());
						table.clearSelection();
						table.redraw();
					}
				});
				return Status.OK_STATUS;
			}
		});
	}

	private void manageData(HSSFSheet sheet) {
		HSSFRow hsrow;
		List<String> sglRef;

		// Rows are read from index 0 up to the last row; empty rows are skipped. No header row is
		// skipped, so a header line would be imported as data.
		int rows = sheet.getLastRowNum() + 1;
		for (int i = 0; i < rows; i++) {
			hsrow = sheet.getRow(i);
			if (hsrow == null) {
				continue;
			}
			sglRef = new ArrayList<String>();
			String value;
			// Only columns 0 to 7 are read, and a missing cell gives null, so each row's list has
			// exactly eight entries, some possibly null.
			for (int j = 0; j < 8; j++) {
				HSSFCell cell = hsrow.getCell((short) j);
				value = null;
				if (cell != null) {
					value = ExcelUtil.getCellValue(cell);
				}
				// Values that pass the float check go through StringUtil.trimZero before they are
				// stored; other text is kept as read.
				if (DataTypeChecker.checkFloat(value)) {
					value = StringUtil.trimZero(value);
				}
				sglRef.add(value); // 将某一行数据存入List集合
			}
			// 将该行的内容封装为Element对象，以便进行存储
			createElement(importElements, sglRef);
		}

		// 真正将Element存入SCD文件中
		ginDao.addExtRefbyElements(importElements);
	}

	/**
	 * Each row gets its own new dom4j Document to hold the element. Attributes are set by
	 * position, so sglRef must not be longer than extRefs. dom4j adds no attribute for a null
	 * value, so an empty cell leaves that attribute out.
	 */
	private void createElement(List<Element> importElements, List<String> sglRef) {
		Document doc = DocumentHelper.createDocument();
		Element ele = doc.addElement("ExtRef");

		for (int i = 0; i < sglRef.size(); i++) {
			String refValue = sglRef.get(i);
			ele.addAttribute(extRefs[i], refValue);
		}

		importElements.add(ele);
	}

}
