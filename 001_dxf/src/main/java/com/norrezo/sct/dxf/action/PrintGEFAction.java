/*
 * Opens a print dialog for one VPDiagram, building its edit parts with PartFactory.
 */
package com.norrezo.sct.dxf.action;

import com.norrezo.sct.dxf.factory.IEDFactory;
import com.norrezo.sct.dxf.factory.PartFactory;
import com.norrezo.sct.dxf.model.VPDiagram;
import com.norrezo.sct.gef.ui.action.PrintViewDialog;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.jface.action.Action;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class PrintGEFAction extends Action {

    public static final String ID = PrintGEFAction.class.getName();
    private VPDiagram vpDiagram;
    
    public PrintGEFAction(VPDiagram diagram) {
        setId(ID);
        // The & marks P as the mnemonic key.
        setText("打印(&P)");
        this.vpDiagram = diagram;
    }
    
    public void run() {
        Shell shell = Display.getDefault().getActiveShell();
        // Black is set before the dialog is created and white is restored after open returns,
        // white being the value IEDFactory starts with.
        IEDFactory.color = ColorConstants.black;
        PrintViewDialog viewDialog = new PrintViewDialog(shell, vpDiagram, new PartFactory());
        viewDialog.open();
        IEDFactory.color = ColorConstants.white;
    }
    
}
