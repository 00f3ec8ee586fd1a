/*
 * Imports new data-set item descriptions for one IED from an .xls report. readFile walks the
 * sheets, finds the IED's block and builds one ReceivedInput holding logical devices, their data
 * sets and each data set's item rows. display lets the user choose what to keep. update then
 * writes descriptions, matching items either by old description or by path, as chosen by a
 * property read at each readFile.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.business.scl.SCTProperties;
import com.norrezo.business.scl.das.DescDao;
import com.norrezo.business.scl.das.LNDAO;
import com.norrezo.business.scl.model.DataSet;
import com.norrezo.business.scl.model.FCDA;
import com.norrezo.business.scl.model.LDevice;
import com.norrezo.business.scl.model.ReceivedInput;
import com.norrezo.business.scl.model.navgtree.LNInfo;
import com.norrezo.business.scl.util.ReceivedInputBuilder;
import com.norrezo.found.common.log.SCTLogger;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.file.excel.ExcelUtil;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.util.ImgDescManager;
import com.norrezo.found.ui.view.ConsoleView;
import com.norrezo.found.ui.view.ViewManager;
import com.norrezo.sct.iec61850.TreeConstants;
import com.norrezo.sct.iec61850.dialog.ImportDataSetDialog;
import com.norrezo.sct.iec61850.navg.SecondaryTreeViewer;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.dom4j.Element;
import org.eclipse.swt.widgets.Display;

/**
 * <p>实现数据集描述导入。</p>
 */
@SuppressWarnings("unchecked")
public class ImportDataSetDescAction extends ImportAction {

	/**
	 * Instance named by the last data-set row read; a new LDevice is started only when this
	 * changes.
	 */
	private String ldInst = null;
	private boolean blNewOldDesc = false;
	protected SCTProperties propert = SCTProperties.getInstance();

	public ImportDataSetDescAction(SecondaryTreeViewer treeViewer) {
		super(treeViewer);
		setText(TreeConstants.IMPORT_DATASETDESC);
		setImageDescriptor(ImgDescManager.getImageDesc(ImageConstants.IMPORT));

		title = Messages.getString("ImportDataSetDescAction.acceptFile.notFoundIED_TIP.title");
		msg = Messages.getString("ImportDataSetDescAction.acceptFile.notFoundIED_TIP.message");
		fileDialogTitle = Messages.getString("ImportDataSetDescAction.acceptFile.title");
		importingTip = Messages.getString("ImportDataSetDescAction.importingDescription.tip");
	}

	protected void readFile(String filePath, String iedName,
			List<ReceivedInput> lstReceivedInput) {
		// Reread on every import; it later selects the update strategy.
		blNewOldDesc = propert.impFCDAByOldDesc();
		// Reset so the first data-set row of this file always opens a new logical device.
		setLdInst(null);
		FileInputStream io = null;
		try {
			io = new FileInputStream(filePath);
			POIFSFileSystem fs = new POIFSFileSystem(io);
			HSSFWorkbook workBook = new HSSFWorkbook(fs);
			for (int i = 0; i < workBook.getNumberOfSheets(); i++) {
				HSSFSheet sheet = workBook.getSheetAt(i);
				int rows = sheet.getLastRowNum() + 1;
				// A sheet qualifies by the title in row 1, column 1; a sheet lacking that cell is
				// skipped, while a different title ends the whole read.
				HSSFRow row1 = sheet.getRow(1);
				HSSFCell cell = (null == row1) ? null : row1.getCell((short) column1);
				if (null != cell) {
					String cellValue = ExcelUtil.getCellValue(cell);
					if (!cellValue.equals("装置数据集报告"))
						return;
					
					// Data starts at row index 5; missing or blank rows are skipped before the
					// state is examined.
					if (rows > 5) {
						for (int j = 5; j < rows; j++) {
							HSSFRow row = sheet.getRow(j);
							if (null == row)
								continue;
							HSSFCell cell1 = row.getCell((short) column1);
							if (null == cell1)
								continue;
							String cell1Value = ExcelUtil.getCellValue(cell1);
							if (cell1Value.trim().equals(""))
								continue;
							switch (curStatus) {
							case FoundStatus.FOUNDING:
								// A device header row matches when column 2 equals iedName and
								// moves the state to FOUNDED; name and type (column 6) go into
								// ReceivedInput's class-level fields, the new instance into the
								// list.
								if(cell1Value.equals("装置名称：")) {
									HSSFCell cell2 = row.getCell((short) column2);
									String cell2Value = ExcelUtil.getCellValue(cell2);
									if (cell2Value.equals(iedName)) {
										HSSFCell cell6 = row.getCell((short)column6);
										String cell6Value = ExcelUtil.getCellValue(cell6);
										String regIedName = cell2Value;
										curStatus <<= 1;
										ReceivedInput receviedInput = new ReceivedInput();
										ReceivedInput.ied = regIedName;
										ReceivedInput.iedName = regIedName;
										ReceivedInput.iedType = cell6Value;
										lstReceivedInput.add(receviedInput);
									}
								}
								break;
							case FoundStatus.FOUNDED:
								// The next device header ends this block; the state becomes
								// COMPLETED and the next non-blank row stops the read.
								if(cell1Value.equals("装置名称：")) {
									curStatus <<= 1;
									break;
								}
								if(cell1Value.equals("DO"))
									break;
                                ReceivedInput receivedInput = lstReceivedInput.get(0);
								// A data-set row gives the name in column 2, description in column
								// 4, logical device instance in column 6 and access point in
								// column 8.
								if(cell1Value.equals("数据集：")) {
									HSSFCell cell2 = row.getCell((short) column2);
									String cell2Value = ExcelUtil.getCellValue(cell2);
									HSSFCell cell4 = row.getCell((short) column4);
									String cell4Value = ExcelUtil.getCellValue(cell4);
									HSSFCell cell6 = row.getCell((short)column6);
									String cell6Value = ExcelUtil.getCellValue(cell6);
									HSSFCell cell8 = row.getCell((short)column8);
									String cell8Value = ExcelUtil.getCellValue(cell8);
									
									// Only a change of instance starts a new LDevice, so
									// consecutive data sets share one: instances A, A, B, A give
									// devices A, B, A.
									if(!cell6Value.equals(getLdInst())) {
										LDevice ldevice = new LDevice();
										ldevice.inst = cell6Value;
										ldevice.apName = cell8Value;
										receivedInput.lstLDevice.add(ldevice);
									}
									setLdInst(cell6Value);
									
									DataSet dataset = new DataSet();
									dataset.name = cell2Value;
									dataset.desc = cell4Value;
									
									List<LDevice> lstLDevice = receivedInput.lstLDevice;
									if(lstLDevice.size() != 0) {
										lstLDevice.get(lstLDevice.size() -1).lstDataSet.add(dataset);
									}
									
									break;
								}
								// Any other row is an item: path in column 1, attribute name in
								// column 2, current description in column 3, and new description
								// in column 9 when that cell exists.
								FCDA fcda = new FCDA();
								HSSFCell cell2 = row.getCell((short) column2);
								String cell2Value = ExcelUtil.getCellValue(cell2);
								HSSFCell cell3 = row.getCell((short) column3);
								String cell3Value = ExcelUtil.getCellValue(cell3);
								
								HSSFCell cell9 = row.getCell((short) column9);
								if(cell9 != null && !cell1Value.trim().equals("")) {
									String cell9Value = ExcelUtil.getCellValue(cell9);
									fcda.newDesc = cell9Value;
								}
								
								fcda.path = cell1Value;
								fcda.daName = cell2Value;
								fcda.desc = cell3Value;
	
								// Items attach to the last data set of the last LDevice; an item
								// seen before any data-set row is dropped.
								List<LDevice> lstLDevice = receivedInput.lstLDevice;
								if(lstLDevice.size() != 0) {
									List<DataSet> lstDataSet = lstLDevice.get(lstLDevice.size() -1).lstDataSet;
									if(lstDataSet.size() != 0)	
										lstDataSet.get(lstDataSet.size() - 1).lstFCDA.add(fcda);
								}
								break;
							case FoundStatus.COMPLETED:
								// Returning here skips the remaining rows and sheets; the finally
								// block still closes the stream.
								return;
							default:
								break;
							}
						}
					}
				}
			}
			io.close();
		} catch (FileNotFoundException e) {
			SCTLogger.error("文件异常: " + e.getMessage());
		} catch (IOException e) {
			SCTLogger.error("IO异常: " + e.getMessage());
		} finally {
			if (io != null) {
				try {
					io.close();
				} catch (IOException e) {
					SCTLogger.error("IO异常: " + e.getMessage());
				}
			}
		}
	}

	@Override
	protected void update(List<ReceivedInput> lstReceivedInput) {
		if(lstReceivedInput == null || lstReceivedInput.size() == 0) 		
			return;
		ReceivedInput receivedInput = lstReceivedInput.get(0);
		List<LDevice> lstLDevice = receivedInput.lstLDevice;
		if(lstLDevice == null || lstLDevice.size() == 0)
			return;
		for (LDevice lDevice : lstLDevice) {
			if (lDevice == null)
				continue;
			
			List<DataSet> lstDataSet = lDevice.lstDataSet;
			if(lstDataSet == null || lstDataSet.size() == 0)
				continue;
			for (DataSet dataSet : lstDataSet) {
				if (dataSet == null)
					continue;
				
				List<FCDA> lstFCDA = dataSet.lstFCDA;
				if(lstFCDA == null || lstFCDA.isEmpty())
					continue;
				
				for(FCDA fcda : lstFCDA) {
					// Items without a path and the t and q attributes are left unchanged.
					if (StringUtil.isEmpty(fcda.path) || "t".equals(fcda.daName)
							|| "q".equals(fcda.daName))
						continue;
					// Only the first two $ separators are converted: A$B$C$D becomes A/B$C$D and
					// then A/B.C$D.
					String path = fcda.path.replaceFirst("\\$", "/");
					path = path.replaceFirst("\\$", "\\.");
					// With the property set, items are matched by their old description inside the
					// LN; otherwise DescDao updates by path.
					if(blNewOldDesc) {						
						ModifyHandle.modifyDoDesc(path, fcda.desc, fcda.newDesc, ReceivedInput.iedName, lDevice.apName, dataSet.name);
					} else {
						DescDao.updateDoDesc(path, fcda.desc, ReceivedInput.iedName);
					}
				}
			}			
		}		
	}
	
	/**
	 * Updates one item by locating the element whose description equals the old one, and reports
	 * items that cannot be located to the console view.
	 */
	static class ModifyHandle {
		public static void modifyDoDesc(String path, final String oldDesc, String newDesc, final String iedName, final String apName, final String datasetName) {
			if(StringUtil.isEmpty(newDesc))
				return;
			ReceivedInputBuilder builder = new ReceivedInputBuilder(path, newDesc);
			builder.parse();
			DescDao descDao = null;
			LNInfo lnInfo = builder.getLNInfo();
			// The builder parses the path into the device instance and LN identity used for the
			// lookup; when no LN is found the method returns without any report.
			List<Element> lstLN = LNDAO.getSingleLN(iedName, builder.getInst(), lnInfo.getInst(), lnInfo.getLnClass(), lnInfo.getPrefix());
			if(lstLN == null || lstLN.size() == 0)
				return;
			Element correctEl = null;
			// The first LN whose DOI subtree holds the old description receives both updates, and
			// the search stops there.
			for(Element ln : lstLN) {
				List<?> lstLNChild = ln.elements("DOI");
				correctEl = findCorrectDo(oldDesc, lstLNChild);
				if(null != correctEl) {
					descDao = new DescDao(iedName,apName,builder.getInst());
					descDao.updateDescByOldDesc(ln, correctEl, newDesc);
					descDao.updateDaiDu(ln, correctEl, newDesc);			
					break;
				}
			}
			
			// For the report the path is cut at its second dot and its separators turned into $:
			// A/B.C.D gives A$B$C, while a path with fewer dots is shown unchanged.
			if(null == correctEl) {
				int dotPos = path.indexOf(".");
				int secondDotPos = path.indexOf(".", dotPos + 1);
				String preference = path;
				if(secondDotPos > 0) {
					preference = path.substring(0, secondDotPos);
					preference = preference.replace("/", "$");
					preference = preference.replace(".", "$");
				} 
				final String pref = preference;
				// Posted asynchronously to the UI thread and dropped when the console view is not
				// open.
				Display.getDefault().asyncExec(new Runnable() {
					@Override
					public void run() {
						ConsoleView console = (ConsoleView) ViewManager
								.findView("com.norrezo.found.ui.view.ConsoleView");
						if (console == null)
							return;
						console.appendCheckInfo("\t\n修改描述失败: 装置 " + iedName + " 中数据集 " + datasetName 
								+ " 的数据项 \"" + oldDesc + " (" + pref + ")\" 不存在\n");
					}
				});
			}
		}
		
		/**
		 * Depth-first search; a missing desc counts as empty. A deeper match yields itself if DOI
		 * or SDI, else its innermost DOI or SDI ancestor: for DOI > SDI > DAI with the DAI
		 * matching, the SDI level returns itself and the DOI level passes that SDI on.
		 */
		private static Element findCorrectDo(String oldDesc, List<?> lstChild ) {
			if(lstChild == null || lstChild.size() == 0)
				return null;
			for (Object obj : lstChild) {
				Element element = (Element) obj;
				String desc = element.attributeValue("desc", "");
				if (desc.equals(oldDesc)) {
					return element;
				} else {
					Element el = findCorrectDo(oldDesc, element.elements());
					if (el != null) {
						String tagName = el.getName();
						// 匹配到DOI/SDI以下的节点时，返回其所属的上层节点
						if ("DOI".equals(tagName) || "SDI".equals(tagName))
							return el;
						else
							return element;
					} 
				}
			}
			return null;
		}		
	}
	@Override
	protected void display(List<ReceivedInput> lstReceivedInput) {
		// Devices are cleared whatever the dialog returns and refilled only from a selection
		// confirmed with status 0, so a cancel leaves nothing for update to write.
		ImportDataSetDialog imp = new ImportDataSetDialog(shell);
		imp.setData(lstReceivedInput);
		int status = imp.open();
        lstReceivedInput.get(0).lstLDevice.clear();
        
		if(status == 0) {
	        List<ReceivedInput> lstSelect = imp.getData();
			if (lstSelect == null || lstSelect.size() == 0) 			
				return;
			lstReceivedInput.get(0).lstLDevice.addAll(lstSelect.get(0).lstLDevice);
		}		
	}

	public String getLdInst() {
		return ldInst;
	}

	public void setLdInst(String ldInst) {
		this.ldInst = ldInst;
	}

}
