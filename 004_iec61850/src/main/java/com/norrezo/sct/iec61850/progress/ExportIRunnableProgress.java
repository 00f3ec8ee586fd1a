/*
 * Abstract base that writes selected IEDs and their logical devices into a single-sheet HSSF
 * workbook, then saves it to fileName. Each selection entry is an array whose slot 0 names the IED
 * and whose later slots name access points. run cleans the selection, then calls SaveToExcel for
 * each entry: saveIED writes one IED row, and saveLDevice writes one row per LDevice of each
 * access point and hands that device to the subclass's saveLNode. The protected currRow is the
 * shared write cursor that these writers advance.
 */
package com.norrezo.sct.iec61850.progress;

import com.norrezo.business.scl.das.IEDDAO;
import com.norrezo.business.scl.util.DataSetUtility;
import com.norrezo.found.xmldb.XMLDBHelper;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.dom4j.Element;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * @see GOOSE配置文件批量导出进度条
 *
 */
public abstract class ExportIRunnableProgress implements IRunnableWithProgress {

	private String fileName;
	private List<String[]> lstSelectedItems;
	private HSSFWorkbook workbook;
	private HSSFSheet sheet;

	/**
	 * Protected so subclass saveLNode code can write at this row and advance it.
	 */
	protected int currRow = 0;

	/**
	 * Static, so a name set once applies to every later instance; it is read only in the
	 * constructor, where it defaults to "sheet".
	 */
	protected static String sheetName = null;
	/**
	 * @see 构造器
	 * @param fileName  --文件名
	 * @param lstSelectedItems  --传递用户选中的仿点信息
	 */
	public ExportIRunnableProgress(String fileName, List<String[]> lstSelectedItems) {
		this.fileName = fileName;
		this.lstSelectedItems = lstSelectedItems;
		workbook = new HSSFWorkbook();
		if (sheetName == null)
			sheetName = "sheet";
		sheet = workbook.createSheet(sheetName);
	}

	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		if (fileName == null)
			return;
		// cleanNull removes entries from the caller's list in place.
		cleanNull(lstSelectedItems);
		// The size is taken after cleaning, so removed entries are not visited.
		int max = lstSelectedItems.size();
		int min = 0;
		for (int i = min; i < max; i++) {
			// Canceling returns before the workbook is written, so no file is produced at all.
			if (monitor.isCanceled()) {
				return;
			}
			String[] iedap = lstSelectedItems.get(i);
			if (iedap == null || iedap.length == 0)
				continue;
			// SaveToExcel returns the field itself, so this assignment keeps the value the writers
			// already set.
			currRow = SaveToExcel(sheet, iedap);
			monitor.setTaskName(com.norrezo.sct.iec61850.action.Messages.getString("ExportGooseIRunnableProgress.number") + (i + 1) + com.norrezo.sct.iec61850.action.Messages.getString("ExportGooseIRunnableProgress.ied.node"));
			monitor.worked(1);
		}
		// Write errors are passed to the caller as an InvocationTargetException.
		FileOutputStream fileOut = null;
		try {
			fileOut = new FileOutputStream(fileName);
			workbook.write(fileOut);
		} catch (FileNotFoundException e) {
			throw new InvocationTargetException(e);
		} catch (IOException e) {
			throw new InvocationTargetException(e);
		} finally {
			// Close errors are only printed; a write failure from the try block has already been
			// wrapped and thrown.
			try {
				if (fileOut != null) {
					fileOut.flush();
					fileOut.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		monitor.done();
	}

	/**
	 * @see 
	 * 删除长度为0或全部为null的选中项
	 * @param iedap 
	 */
	@SuppressWarnings("unused")
	private void cleanNull(List<String[]> iedap) {
		if (iedap == null || iedap.size() == 0)
			return;
		String[] selectedIedTable = null;
		// Only an entry of exactly six nulls equals this array, so {null, null} is kept while a
		// six-slot all-null entry is removed.
		String[] nullString = new String[6];
		// Walks backwards so that remove(i) shifts only entries that have already been visited.
		for (int i = iedap.size() - 1; i >= 0; i--) {
			if (lstSelectedItems.get(i) == null)
				continue;
			selectedIedTable = lstSelectedItems.get(i);
			if (selectedIedTable == null)
				continue;
			if (selectedIedTable.length == 0)
				lstSelectedItems.remove(i);
			// A zero-length entry removed above cannot match the six-slot array, so no entry is
			// removed twice.
			if (Arrays.equals(selectedIedTable, nullString))
				lstSelectedItems.remove(i);
		}
	}

	
	/**
	 * @see 创建单行
	 * @param currRow
	 * @return
	 */
	protected HSSFRow createSingleRow(int currRow) {
		HSSFRow row = sheet.createRow(currRow);
		// Widths are in 1/256 of a character, so 10000 is about 39 characters; they are set again
		// on every new row.
		sheet.setColumnWidth((short) 0, (short) 10000);
		sheet.setColumnWidth((short) 1, (short) 7500);
		sheet.setColumnWidth((short) 2, (short) 8500);
		sheet.setColumnWidth((short) 3, (short) 7500);

		return row;
	}

	/**
	 * @see
	 * 将某个具体的ied及子节点信息写入到Excel
	 * @param sheet
	 * @param iedap
	 * @return
	 */
	private int SaveToExcel(HSSFSheet sheet, String[] iedap) {
		saveIED(iedap);
		// 处理LDevice
		saveLDevice(iedap);
		return currRow;
	}

	/**
	 * @param iedap 当前ied下的所有ap信息
	 * @see 保存IED
	 */
	protected void saveIED(String[] iedap) {
		// /////添加IED的属性及配置信息////////
		// 得到当前的IED
		String currSelect = DataSetUtility.getName(iedap[0]);

		// 用Dom4j的Element解析出XML文件
		String query = "/scl:SCL/scl:IED[@name=\"" + currSelect + "\"]";
		Element element = XMLDBHelper.selectSingleNode(query);
		// When no IED node matches, no row is written and currRow is not advanced.
		if (element == null)
			return;
		String iedNodeName = element.attributeValue("name");
		String type = element.attributeValue("type");
		String iedDesc = element.attributeValue("desc");
		// Post-increment writes at the current row and then moves the cursor to the next row.
		HSSFRow rowInput = createSingleRow(currRow++);
		HSSFCell cellInput = rowInput.createCell((short) 0);
		cellInput.setCellValue("IED name=\"" + iedNodeName + "\"" + " type=\"" + type + "\"" + " desc=\"" + iedDesc + "\"");
	}

	/**
	 * @see 将LDevice写入到Excel
	 * @param iedap
	 */
	protected void saveLDevice(String[] iedap) {
		// Starts at slot 1 because slot 0 holds the IED, and null access-point slots are skipped.
		for(int apIndex = 1; apIndex < iedap.length; apIndex++) {
			if (iedap[apIndex] != null) {
				// Passes iedap[0] unchanged, whereas saveIED first passes it through
				// DataSetUtility.getName.
				String[] lDeviceInsts = IEDDAO.getLDInsts(iedap[0], iedap[apIndex]);
				for (int i = 0; i < lDeviceInsts.length; i++) {
					HSSFRow rowLDevice = createSingleRow(currRow++);
					// 如果ied节点下面有LDevice则创建如下单元格
					HSSFCell lDeviceCellInput = rowLDevice.createCell((short) 0);
					lDeviceCellInput.setCellValue("LDevice inst=\"" + lDeviceInsts[i] + "\"" + " ap=\"" + iedap[apIndex] + "\"");
					String iedName = iedap[0];
					// Called right after each LDevice row, so that device's LN rows follow it
					// directly.
					saveLNode(iedName, lDeviceInsts[i]);
				}
			}
		}
	}
	
	/**
	 * 写入LN信息到Excel
	 * @param iedName
	 * @param lDeviceInst
	 */
	protected abstract void saveLNode(String iedName, String lDeviceInst);
	
	
	/**
	 * @see 生成一空行
	 * @param currRow
	 */
	protected void addEmptyRow(int currRow) {
		// currRow is not advanced here; the caller must move the cursor past this row itself.
		HSSFRow row5 = createSingleRow(currRow);
		HSSFCell dataSetCellInput = row5.createCell((short) 0);
		dataSetCellInput.setCellValue("  ");
	}

}
