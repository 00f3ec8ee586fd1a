/*
 * Print preview dialog that builds its own scrolling GraphicalViewer and renders the given diagram
 * object through the supplied edit part factory. A toolbar button prints the viewer and then
 * closes the dialog. The viewer is created in the constructor, but it gets its control, root part,
 * factory and contents only in createDialogArea. The print listener is attached there as the last
 * step.
 */
package com.norrezo.sct.gef.ui.action;

import com.norrezo.found.ui.app.WrappedDialog;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.util.ImgDescManager;

import java.awt.Toolkit;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.ConnectionLayer;
import org.eclipse.gef.EditDomain;
import org.eclipse.gef.EditPartFactory;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.LayerConstants;
import org.eclipse.gef.MouseWheelHandler;
import org.eclipse.gef.MouseWheelZoomHandler;
import org.eclipse.gef.editparts.LayerManager;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.editparts.ZoomManager;
import org.eclipse.gef.print.PrintGraphicalViewerOperation;
import org.eclipse.gef.tools.SelectionTool;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.printing.PrintDialog;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.printing.PrinterData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class PrintViewDialog extends WrappedDialog {

    private ToolItem printItem;
    private GraphicalViewer viewer;
    private Object content;
    private EditPartFactory partFactory;

    public PrintViewDialog(Shell parentShell, Object diagram,
            EditPartFactory partFactory) {
        super(parentShell);
        content = diagram;
        this.partFactory = partFactory;

        viewer = new ScrollingGraphicalViewer();
        // Each dialog has its own EditDomain, so its tools and commands are separate from those of
        // the editor the diagram comes from.
        viewer.setEditDomain(new EditDomain());
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite container = (Composite) super.createDialogArea(parent);
        GridLayout gridLayout = new GridLayout();
        container.setLayout(gridLayout);
        container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true,
                true));

        ToolBar bar = new ToolBar(container, SWT.NONE);
        printItem = new ToolItem(bar, SWT.NONE);
        // The image is created for each dialog and disposed together with its tool item, so
        // closing the dialog frees it.
        final Image printImage = ImgDescManager.getImageDesc(
                ImageConstants.PRINT).createImage();
        printItem.setImage(printImage);
        printItem.addDisposeListener(new DisposeListener() {
            @Override
            public void widgetDisposed(DisposeEvent e) {
                printImage.dispose();
            }
        });
        bar.setLayoutData(new GridData(SWT.LEFT, SWT.FILL, true, false,
                1, 1));

        Composite view = new Composite(container, SWT.NONE);
        view.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true,
                1, 1));
        view.setLayout(new FillLayout());
        viewer.createControl(view);
        viewer.getControl().setBackground(ColorConstants.white);

        // A scalable freeform root is needed because the zoom manager is read from it further down
        // through a cast.
        ScalableFreeformRootEditPart rootPart = new ScalableFreeformRootEditPart();
        viewer.setRootEditPart(rootPart);

        // Connect viewer with EditDoamin
        viewer.getEditDomain().setActiveTool(new SelectionTool());
        viewer.setEditPartFactory(partFactory);

        // Contents are set after the factory, because setContents uses that factory to turn the
        // diagram object into edit parts.
        viewer.setContents(content);

        // Holding Ctrl while turning the mouse wheel zooms the preview.
        viewer.setProperty(
                MouseWheelHandler.KeyGenerator
                        .getKey(SWT.CTRL),
                MouseWheelZoomHandler.SINGLETON);

        ZoomManager manager = ((ScalableFreeformRootEditPart) viewer
                .getRootEditPart()).getZoomManager();
        // The preview starts at the second zoom level the manager offers; the scale this gives
        // depends on the manager's configured levels.
        double[] levels = manager.getZoomLevels();
        manager.setZoom(levels[1]);

        // refresh the print viewer
        LayerManager manager1 = (LayerManager) viewer.getEditPartRegistry()
                .get(LayerManager.ID);
        ConnectionLayer connLayer = (ConnectionLayer) manager1
                .getLayer(LayerConstants.CONNECTION_LAYER);
        // Validates the connection layer now, so connection figures are laid out before the
        // preview is shown.
        connLayer.validate();

        // The listener is attached only after printItem has been created above; an earlier call
        // would find the tool item still null.
        initListener();

        return container;
    }

    protected void createButtonsForButtonBar(Composite parent) {

        // Only a close button is offered; it uses the cancel id, so pressing it closes the dialog.
        createButton(parent, IDialogConstants.CANCEL_ID, "关闭", false);
    }

    /**
     * Sizes the dialog to the full screen size reported by AWT; a 1920x1080 screen gives a
     * 1920x1080 shell.
     */
    protected Point getInitialSize() {
        java.awt.Dimension size = Toolkit.getDefaultToolkit()
                .getScreenSize();
        return new Point(size.width, size.height);
    }

    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText("打印预览");
    }

    private void initListener() {
        printItem.addSelectionListener(new SelectionListener() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // Fit-page mode scales the whole diagram onto a single page.
                int printMode = PrintGraphicalViewerOperation.FIT_PAGE;
                if (printMode == -1)
                    return;
                PrintDialog dialog = new PrintDialog(viewer
                        .getControl().getShell(), SWT.NULL);
                // open returns null when the user cancels; nothing is printed then, and the dialog
                // stays open.
                PrinterData data = dialog.open();

                if (data != null) {
                    Printer printer = new Printer(data);
                    // The printer is disposed in finally even if printing throws; the dialog
                    // closes only after a run that completes.
                    try {
                        PrintGraphicalViewerOperation op = new PrintGraphicalViewerOperation(
                                printer, viewer);
                        op.setPrintMode(printMode);
                        // The empty string is passed as the print job name.
                        op.run("");
                    } finally {
                        printer.dispose();
                    }
                    close();
                }
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent arg0) {

            }
        });
    }
}
