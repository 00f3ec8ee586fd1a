/*
 * Imports IED descriptions from a binary .xls workbook as an ImportAction whose inherited message
 * fields are set in the constructor. readFile collects one entry per data row, holding an IED name
 * and its description. update writes each description through IEDDAO and queues an "ied desc
 * edited" event for each IED on the UI thread. refreshPart then asks the IED manager and the
 * filter to refresh. The iedName argument is not used to filter rows, so every listed device is
 * updated.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.business.scl.das.IEDDAO;
import com.norrezo.business.scl.model.ReceivedInput;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.common.log.SCTLogger;
import com.norrezo.found.file.excel.ExcelUtil;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.util.ImgDescManager;
import com.norrezo.sct.iec61850.MenuConstants;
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
import org.eclipse.swt.widgets.Display;

/**
 * 
 * 描述：从三线表导入IED注释动作
 */
@SuppressWarnings("rawtypes")
public class ImportIEDDescAction extends ImportAction {
    public static final String ID = EditIEDDescAction.class.getName();

    /**
     * Sets the action ID, menu text and import icon, then loads the prompt, dialog title and
     * progress-tip strings from Messages keys prefixed with ImportIEDDescAction.
     */
    public ImportIEDDescAction(SecondaryTreeViewer treeViewer) {
        super(treeViewer);
        setId(ID);
        setText(MenuConstants.IMPORT_MENU_IED_DESC);
        setImageDescriptor(ImgDescManager.getImageDesc(ImageConstants.IMPORT));
        title = Messages.getString("ImportIEDDescAction.acceptFile.notFoundIED_TIP.title");//提示title
        msg = Messages.getString("ImportIEDDescAction.acceptFile.notFoundIED_TIP.message");//提示信息
        fileDialogTitle = Messages.getString("ImportIEDDescAction.acceptFile.title");//文件对话框名称
        importingTip = Messages.getString("ImportIEDDescAction.importingDescription.tip");//描述导入进度条文字
    }

    /**
     * Left empty: this import shows no result list.
     */
    @Override
    protected void display(List<ReceivedInput> lstReceivedInput) {
        
    }

    /**
     * Reads each sheet whose row 1, column 1 equals "装置描述"; for each row from index 6 on, column 1
     * gives the IED name and column 3 the description.
     */
    @Override
    protected void readFile(String filePath, String iedName, List<ReceivedInput> lstReceivedInput) {
        FileInputStream io = null;
        try {
            io = new FileInputStream(filePath);
            POIFSFileSystem fs = new POIFSFileSystem(io);
            HSSFWorkbook workBook = new HSSFWorkbook(fs);
            for (int i = 0; i < workBook.getNumberOfSheets(); i++) {
                HSSFSheet sheet = workBook.getSheetAt(i);
                int rows = sheet.getLastRowNum() + 1;// 取得最后一行之后的行索引，含中间空行

                HSSFRow row1 = sheet.getRow(1);
                // A sheet without a title cell is skipped.
                HSSFCell cell = row1 == null ? null : row1.getCell((short)1);
                if(cell == null) 
                {
                    continue;
                }
                String cellValue = ExcelUtil.getCellValue(cell);
                // Any other title ends the whole read at once, leaving later sheets unread.
                if (!cellValue.equals("装置描述")) {
                    return;
                }
                // Reading starts at index 6 although the guard is rows > 5. Example:
                // getLastRowNum() 5 gives rows 6, the loop test 6 < 6 fails, and nothing is read.
                if (rows > 5) {
                    for (int j = 6; j < rows; j++) {// 循环所有有内容的行,从索引为6的行开始
                        HSSFRow row = sheet.getRow(j);
                        if (row != null) {// 跳过空行
                            HSSFCell cell1 = row.getCell((short) 1);
                            if (cell1 != null) {
                                String cell1Value = ExcelUtil.getCellValue(cell1);
                                // Rows whose column 1 is missing or only whitespace add no entry.
                                if (!cell1Value.trim().equals("")) {
                                    HSSFCell cell3 = row.getCell((short) 3);
                                    String cell3Value = ExcelUtil.getCellValue(cell3);
                                    
                                    ReceivedInput receviedInput = new ReceivedInput();
                                    receviedInput.name = cell1Value;//ied name
                                    receviedInput.desc = cell3Value;//设备描述
                                    
                                    lstReceivedInput.add(receviedInput);
                                }
                            }
                        }
                        // curStatus becomes 4 at the last row, but only once at least one
                        // entry has been read.
                        if (lstReceivedInput != null && lstReceivedInput.size() > 0 && j == rows - 1) {// 判断是否读取到最后一行了
                            curStatus = 4;// 改变状态，表示读取完毕
                        }
                    }// row循环结束
                }
            }// sheet循环结束
            io.close();
        } catch (FileNotFoundException e) {
            // Failures are only logged; entries added before the failure stay in the list.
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
     * Entries with a null name or description are skipped; each remaining entry builds its own
     * IEDDAO from the IED name and false, and stores the description through updateDesc.
     */
    @Override
    protected void update(List<ReceivedInput> lstReceivedInput) {
    	if(lstReceivedInput == null || lstReceivedInput.size() == 0){
    		return;
    	}
    	for(ReceivedInput receivedInput : lstReceivedInput){
    		if(null != receivedInput && receivedInput.name != null && receivedInput.desc != null){
        		// Copied into final locals because the anonymous Runnable below captures them.
        		final String iedName = receivedInput.name;
        		final String desc = receivedInput.desc;
        		IEDDAO iedDao = new IEDDAO(iedName,false);
        		iedDao.updateDesc(desc);
        	    // asyncExec queues the notification to run on the SWT UI thread; the array carries
        	    // the IED name twice, then the new description.
        	    Display.getDefault().asyncExec(new Runnable() {
                    @Override
                    public void run() {
                        EventManager.getDefault().notify("ied desc edited", 
                                new String[] {iedName, iedName, desc});
                    }
                });
        	}
    	}
    }
    
    @Override
    protected void refreshPart() {
        Display.getDefault().asyncExec(new Runnable() {
            @Override
            public void run() {
                final EventManager eventMgr = EventManager.getDefault();
                eventMgr.notify("refresh ied manager", null);
                eventMgr.notify("ied filter", null, null);
            }
        });
    }
}
