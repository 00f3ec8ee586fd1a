/*
 * Checks an SCD file against an XML schema chosen in SchemaVerifyDialog. After the user confirms,
 * run clears the console view and picks the file to check. It then picks the schema, either by
 * version or from an explicit schema path. SchemaChecker.check gets the SCD name, file path,
 * schema and a flag saying whether the temporary file path is used.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.business.scl.check.SchemaChecker;
import com.norrezo.found.common.Constants;
import com.norrezo.found.file.util.FileManipulate;
import com.norrezo.found.ui.action.MenuAction;
import com.norrezo.found.ui.view.ConsoleView;
import com.norrezo.found.ui.view.ViewManager;
import com.norrezo.sct.iec61850.dialog.SchemaVerifyDialog;

import javax.xml.validation.Schema;

import org.eclipse.jface.dialogs.IDialogConstants;

/**
 * 命名： SchemaVerifyAction
 * 用途： Schema模式校验
 */
public class SchemaVerifyAction extends MenuAction {

    /**
     * needTemp is overwritten on every confirmed run, so it only describes the latest check.
     */
    private boolean needTemp = false;

    /**
     * 构造函数
     * @param text 文本
     */
    public SchemaVerifyAction(String text) {
        super(text);
    }

    /**
     * 打开Schema校验对话框并执行校验
     */
    public void run() {
        //打开页面
    	SchemaVerifyDialog schDialog = new SchemaVerifyDialog(shell);
        if (schDialog.open() == IDialogConstants.OK_ID) {
        	//清空控制台
            ConsoleView console = (ConsoleView)ViewManager.findView("com.norrezo.found.ui.view.ConsoleView");
            console.clearInfo();
            String scdPath = null;
            Schema schema = null;
            String scdName = schDialog.getScdName();
            // A non-null SCD name switches the check to temp.scd in the temp directory; initDir is
            // called first so that the directory is prepared before the path is handed on.
            if (scdName != null) {
                FileManipulate.initDir(Constants.tempDir);
                // The path is joined by plain concatenation, so Constants.tempDir must already end
                // with a separator.
                scdPath = Constants.tempDir + "temp.scd";
                needTemp = true;
            } else {
                scdPath = schDialog.getFilePath();
                needTemp = false;
            }
            String schemapath = schDialog.getSchPath();
            if (schemapath == null) { //自动检查
                schema = SchemaChecker.getVerSchema(schDialog.getVersion());
            } else { //人工检查
            	schema = SchemaChecker.getPathSchema(schemapath);
            }
            // needTemp tells the checker whether scdPath is the temporary file or the user's own
            // file.
            SchemaChecker.check(scdName, scdPath, schema, needTemp);
        }
    }

}
