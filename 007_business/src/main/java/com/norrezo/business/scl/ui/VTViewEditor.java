/*
 * Read-only editor that lists one device's virtual terminals, with the device named by the editor
 * input. getInputs walks the device's logical nodes in the XML database and gathers GOOSEInput
 * items. getRows turns them into numbered string maps, and both the table and export use them.
 * export fills the ExcelUtils context with the device name, description and rows. It then
 * processes the template from the configuration directory, or falls back to the bundled template
 * through ExcelFileManager. The save methods do nothing, and the editor never reports unsaved
 * changes.
 */
package com.norrezo.business.scl.ui;

import com.norrezo.business.scl.SCLConstants;
import com.norrezo.business.scl.das.GOOSEInputDAO;
import com.norrezo.business.scl.model.GOOSEInput;
import com.norrezo.business.scl.model.SCL;
import com.norrezo.found.common.log.SCTLogger;
import com.norrezo.found.file.excel.ExcelFileManager;
import com.norrezo.found.xmldb.XMLDBHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.excelutils.ExcelUtils;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.dom4j.Element;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;

/**
 * 虚端子关联表：输入名为装置名，列出该装置各逻辑节点下的虚端子（外部信号与内部信号）。只读，
 * 可按虚端子表模板（配置目录下的VTView.xls，没有时用插件中的）导出Excel。
 */
public class VTViewEditor extends EditorPart {

	/**
	 * The fully qualified class name serves as the editor id.
	 */
	public static final String ID = VTViewEditor.class.getName();

	/**
	 * HEADS and WIDTHS are parallel arrays and must keep the same length, because the column loop
	 * indexes both.
	 */
	private static final String[] HEADS = { "序号", "外部装置", "外部信号", "外部信号描述", "内部信号", "内部信号描述" };
	private static final int[] WIDTHS = { 50, 100, 220, 200, 220, 200 };
	/**
	 * Classpath location of the bundled template, used only when the configured template file is
	 * missing.
	 */
	private static final String TEMPLATE = "/com/norrezo/business/scl/table/print/VTView.xls";

	private Table table;

	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		setSite(site);
		setInput(input);
		// For example, device "PL2201" gets the tab title "PL2201虚端子表".
		setPartName(input.getName() + "虚端子表");
	}

	public void createPartControl(Composite parent) {
		parent.setLayout(new GridLayout(1, false));
		Button btExport = new Button(parent, SWT.PUSH);
		btExport.setText("导出Excel");
		btExport.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				exportExcel();
			}
		});
		table = new Table(parent, SWT.BORDER | SWT.FULL_SELECTION | SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL);
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		for (int i = 0; i < HEADS.length; i++) {
			TableColumn col = new TableColumn(table, SWT.NONE);
			col.setText(HEADS[i]);
			col.setWidth(WIDTHS[i]);
		}
		// Rows are read once when the control is created; the table does not refresh if the
		// project changes later.
		for (Map<String, String> row : getRows(getEditorInput().getName())) {
			TableItem item = new TableItem(table, SWT.NONE);
			// The order must follow HEADS; each key maps to the header at the same position.
			item.setText(new String[] { row.get("no"), row.get("outIed"), row.get("outAddr"), row.get("outDesc"),
					row.get("intAddr"), row.get("inDesc") });
		}
	}

	private void exportExcel() {
		String iedName = getEditorInput().getName();
		FileDialog dialog = new FileDialog(getSite().getShell(), SWT.SAVE);
		dialog.setFilterExtensions(new String[] { "*.xls" });
		dialog.setFileName(iedName + "虚端子表.xls");
		// With overwrite on, the dialog asks before replacing an existing file.
		dialog.setOverwrite(true);
		String file = dialog.open();
		// Null means the user cancelled, so nothing is written.
		if (file == null)
			return;
		if (export(iedName, file))
			MessageDialog.openInformation(getSite().getShell(), "提示", "导出成功！");
		else
			MessageDialog.openError(getSite().getShell(), "错误", "导出失败，详见日志！");
	}

	/**
	 * 把装置的虚端子表按模板写到file
	 */
	static boolean export(String iedName, String file) {
		// Puts the values into the ExcelUtils context under the names "ied", "desc" and "inputs",
		// which parseWorkbook then uses to fill the template.
		ExcelUtils.addValue("ied", iedName);
		// A device without a desc attribute exports an empty description.
		String desc = XMLDBHelper.getAttributeValue(SCL.getIEDXPath(iedName) + "/@desc");
		ExcelUtils.addValue("desc", nvl(desc));
		ExcelUtils.addValue("inputs", getRows(iedName));
		File template = new File(SCLConstants.EXCEL_FILE_VT);
		// If the configured template is not a regular file, the bundled template is used instead,
		// and its result is returned unchanged.
		if (!template.isFile())
			return ExcelFileManager.saveExcelFile(VTViewEditor.class, TEMPLATE, file);
		FileInputStream in = null;
		FileOutputStream out = null;
		try {
			in = new FileInputStream(template);
			HSSFWorkbook wb = new HSSFWorkbook(in);
			// The workbook is filled in memory and written out only after parsing succeeds.
			ExcelUtils.parseWorkbook(ExcelUtils.getContext(), wb);
			out = new FileOutputStream(file);
			wb.write(out);
			return true;
		} catch (Exception e) {
			SCTLogger.error("导出虚端子表出错：" + file, e);
			return false;
		} finally {
			// Both streams are closed whatever happened, and errors while closing are ignored.
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 表格各行：no序号、outIed外部装置、outAddr外部信号、outDesc外部信号描述、intAddr内部信号、inDesc内部信号描述
	 */
	static List<Map<String, String>> getRows(String iedName) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (GOOSEInput gin : getInputs(iedName)) {
			Map<String, String> row = new HashMap<String, String>();
			// Numbering starts at 1 and follows the order of the inputs; for example, the third
			// input gets "3".
			row.put("no", String.valueOf(rows.size() + 1));
			// Null fields become "", so the table and the template never see null.
			row.put("outIed", nvl(gin.getIEDName()));
			row.put("outAddr", nvl(gin.getOutAddr()));
			row.put("outDesc", nvl(gin.getOutSignalDesc()));
			row.put("intAddr", nvl(gin.getIntAddr()));
			row.put("inDesc", nvl(gin.getInSignalDesc()));
			rows.add(row);
		}
		return rows;
	}

	/**
	 * 装置下全部逻辑节点的虚端子
	 */
	private static List<GOOSEInput> getInputs(String iedName) {
		List<GOOSEInput> inputs = new ArrayList<GOOSEInput>();
		// An unknown device name gives an empty list, so the table is simply empty.
		Element ied = XMLDBHelper.selectSingleNode(SCL.getIEDXPath(iedName));
		if (ied == null)
			return inputs;
		for (Object ap : ied.elements("AccessPoint")) {
			Element server = ((Element) ap).element("Server");
			// An access point without a Server element has no logical devices to scan.
			if (server == null)
				continue;
			for (Object l : server.elements("LDevice")) {
				Element ld = (Element) l;
				for (Object o : ld.elements()) {
					Element ln = (Element) o;
					// Only LN0 and LN children that have an Inputs element contribute. The DAO is
					// given the device name, the LDevice inst and the node.
					if (("LN0".equals(ln.getName()) || "LN".equals(ln.getName())) && ln.element("Inputs") != null)
						inputs.addAll(new GOOSEInputDAO(iedName, ld.attributeValue("inst"), ln).getData());
				}
			}
		}
		return inputs;
	}

	private static String nvl(String s) {
		return s == null ? "" : s;
	}

	public void setFocus() {
		// Protects against focus requests arriving before the control is created or after it is
		// disposed.
		if (table != null && !table.isDisposed())
			table.setFocus();
	}

	/**
	 * The view is read-only, so saving does nothing and isDirty is always false.
	 */
	public void doSave(IProgressMonitor monitor) {
	}

	public void doSaveAs() {
	}

	public boolean isDirty() {
		return false;
	}

	public boolean isSaveAsAllowed() {
		return false;
	}
}
