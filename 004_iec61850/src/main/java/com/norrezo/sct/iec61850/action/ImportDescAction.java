/*
 * Imports signal descriptions from a binary .xls workbook into the configuration library. It is an
 * ImportAction whose inherited fields title, msg, fileDialogTitle and importingTip hold the prompt
 * and progress texts. readFile checks each sheet's title cell, then walks the data rows with
 * curStatus as a small state machine. It first waits for the device header row that names the
 * chosen IED, then collects path and description pairs until the next device header. update turns
 * each collected path into a DO XPath and writes its description through DescDao; display does
 * nothing.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.business.scl.das.DescDao;
import com.norrezo.business.scl.model.ReceivedInput;
import com.norrezo.found.common.log.SCTLogger;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.file.excel.ExcelUtil;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.util.ImgDescManager;
import com.norrezo.sct.iec61850.TreeConstants;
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

/**
 * 描述：导入信号描述Action，导入信号描述需要有特定格式的信号描述文件，导入时读取IED、路径、描述等信息，并根据路径更新配置库中相应DO的描述。
 */
public class ImportDescAction extends ImportAction {

    public static final String ID = ImportDescAction.class.getName();
    
    /**
     * Sets the menu text and import icon, then loads the inherited title, message, dialog title
     * and progress-tip strings from Messages keys prefixed with ImportDescAction.
     */
    public ImportDescAction(SecondaryTreeViewer treeViewer) {
        super(treeViewer);
        setText(TreeConstants.IMPORT_DESC);
        setImageDescriptor(ImgDescManager.getImageDesc(ImageConstants.IMPORT));
        title = Messages.getString("ImportDescAction.acceptFile.notFoundIED_TIP.title");//提示title
        msg = Messages.getString("ImportDescAction.acceptFile.notFoundIED_TIP.message");//提示信息
        fileDialogTitle = Messages.getString("ImportDescAction.acceptFile.title");//文件对话框名称
        importingTip = Messages.getString("ImportDescAction.importingDescription.tip");//信号描述导入进度条文字
    }

    /**
     * Fills lstReceivedInput from the workbook at filePath: one entry with ied, iedName and
     * iedType taken from the matching device header row, then one entry per data row with the
     * virtual terminal path from column 5 and the description from column 6.
     */
    @SuppressWarnings("rawtypes") 
    @Override
    protected void readFile(String filePath, String iedName, List<ReceivedInput> lstReceivedInput) {
        FileInputStream io = null;
        try {
            io = new FileInputStream(filePath);
            // POIFSFileSystem together with HSSFWorkbook reads the binary OLE2 .xls format.
            POIFSFileSystem fs = new POIFSFileSystem(io);
            HSSFWorkbook workBook = new HSSFWorkbook(fs);
            for (int i = 0; i < workBook.getNumberOfSheets(); i++) {
                // 第i个工作表
                HSSFSheet sheet = workBook.getSheetAt(i);
                // This row count, one past the last row index, bounds the row index j, so rows
                // beyond it are never visited.
                int rows = sheet.getLastRowNum() + 1;// 取得总行数
                // 判断信号描述文件是否正确
                HSSFRow row1 = sheet.getRow(1);
                // Row 1, column 1 holds the report title; a sheet without that cell is skipped,
                // not rejected.
                HSSFCell cell = row1 == null ? null : row1.getCell((short)1);
                if(cell == null) //如果是null则跳过
                {
                    continue;
                }
                
                String cellValue = ExcelUtil.getCellValue(cell);
                // A sheet whose title cell holds any other text ends the whole read at once, so
                // later sheets are not read and the stream is closed only by the finally block.
                if (!cellValue.equals("GOOSE、SMV信号关联报告")) {
                    return;
                }
                // 从索引为5的行开始读取数据
                if (rows > 5) {
                    // Rows before index 5 are never read as data. Example: with getLastRowNum() 9,
                    // rows is 10 and j runs from 5 to 9.
                    for (int j = 5; j < rows; j++) {// 循环所有行
                        HSSFRow row = sheet.getRow(j);
                        // Blank rows, rows without column 1 and rows whose column 1 is only
                        // whitespace are skipped without changing curStatus.
                        if (row == null) {// 跳过空行
                            continue;
                        }
                        HSSFCell cell1 = row.getCell((short) 1);
                        if(cell1 == null) //如果是null则跳过
                        {
                            continue;
                        }
                        String cell1Value = ExcelUtil.getCellValue(cell1);
                        if (cell1Value.trim().equals("")) {
                            continue;
                        }
                        // curStatus 1 waits for the selected IED's header, 2 collects its rows,
                        // and 4 ends the read; each left shift moves 1 to 2 to 4. Because
                        // curStatus is a field, its value carries across rows and sheets.
                        switch (curStatus) {
                        case 1: {
                            if (cell1Value.equals("装置名称：")) {
                                HSSFCell cell2 = row.getCell((short) 2);
                                String cell2Value = ExcelUtil.getCellValue(cell2);
                                // Only a header whose column 2 equals iedName exactly starts
                                // collection; headers of other devices are passed over while the
                                // state stays 1.
                                if (cell2Value.equals(iedName)) {
                                    HSSFCell cell6 = row.getCell((short) 6);
                                    // Column 6 of the header row is stored as iedType.
                                    String cell6Value = ExcelUtil.getCellValue(cell6);
                                    String regIedName = cell2Value;
                                    curStatus <<= 1;
                                    ReceivedInput receviedInput = new ReceivedInput();
                                    receviedInput.ied = regIedName;
                                    receviedInput.iedName = regIedName;
                                    receviedInput.iedType = cell6Value;
                                    lstReceivedInput.add(receviedInput);
                                }
                            }
                            break;
                        }
                        case 2: {
                            // The next device header closes this IED's block; in state 4 the next
                            // non-blank row returns from readFile.
                            if (cell1Value.equals("装置名称：")) {// 进入下一个装置，状态后移
                                curStatus <<= 1;
                                break;
                            }
                            // The column title row carries no data and leaves the state unchanged.
                            if (cell1Value.equals("关联装置")) {// 标题行，状态不用改变
                                break;
                            }
                            // 读取到实际数据
                            HSSFCell cell5 = row.getCell((short) 5);//虚端子路径
                            HSSFCell cell6 = row.getCell((short) 6);//描述
                            // A row without a column 5 cell adds no entry.
                            if(cell5 != null)
                            {
                                ReceivedInput receviedInput = new ReceivedInput();
                                String cell5Value = ExcelUtil.getCellValue(cell5);
                                String cell6Value = ExcelUtil.getCellValue(cell6);
                                receviedInput.path= cell5Value;
                                receviedInput.desc= cell6Value;
                                lstReceivedInput.add(receviedInput);
                            }
                            
                            break;
                        }
                        // Returns from readFile as a whole, so the sheet loop ends too.
                        case 4: {// 读取完毕
                            return;
                        }
                        default:
                            break;
                        }
                    }// row循环结束
                }
            }// sheet循环结束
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

    /**
     * An empty or null list does nothing, and only entries with a non-null path are written.
     */
    @Override
    protected void update(List<ReceivedInput> lstReceivedInput) {
    	if(lstReceivedInput == null || lstReceivedInput.size() == 0){
    		return;
    	}
    	for(ReceivedInput receivedInput : lstReceivedInput){
    		if(receivedInput.path == null) {
                continue;
            }
            String intAddr = receivedInput.path;
            // StringUtil.getDoXpath converts the virtual terminal path into the DO XPath that
            // DescDao.updateDoDesc uses, together with the new description and
            // ReceivedInput.iedName.
            String path = StringUtil.getDoXpath(intAddr);
            DescDao.updateDoDesc(path, receivedInput.desc, ReceivedInput.iedName);
    	}
    }

    /**
     * Left empty: this import shows no result list.
     */
    @Override
    protected void display(List<ReceivedInput> lstReceivedInput) {
        
    }

}
