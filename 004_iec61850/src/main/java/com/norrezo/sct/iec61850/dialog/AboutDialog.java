/*
 * Shows a single image filling a titled dialog with no button bar; a mouse-down on the image
 * closes the dialog, and the image created from the descriptor is disposed together with its
 * label.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.found.ui.app.WrappedDialog;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class AboutDialog extends WrappedDialog {
	
	private String title;
	private ImageDescriptor image;
	
	public AboutDialog(Shell parentShell, String title, ImageDescriptor image) {
		super(parentShell);
		this.title = title;
		this.image = image;
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(title);
	}
	
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite)super.createDialogArea(parent);
		container.setLayout(new FillLayout());
		Composite composite = new Composite(container,SWT.NONE);
		composite.setLayout(new FillLayout());
		Label label = new Label(composite,SWT.NONE);
		// The descriptor creates a new Image each time the dialog area is built, so the dispose
		// listener below frees it when the label goes away.
		final Image labelImage = image.createImage();
		label.setImage(labelImage);
		label.addDisposeListener(new DisposeListener(){
			public void widgetDisposed(DisposeEvent e) {
				labelImage.dispose();
			}
		});
		label.addMouseListener(new MouseAdapter(){
			public void mouseDown(MouseEvent e) {
				close();
			}
		});
		return container;
	}

	protected Point getInitialSize() {
		return new Point(531, 331);
	}
	
	protected Control createButtonBar(Composite parent) {
		// Returning null leaves the dialog without a button bar, so the mouse listener on the
		// image is the in-dialog way to close it.
		return null;
	}
	
	protected void setShellStyle(int newShellStyle) {
		// Ignores the requested style and uses SWT.TITLE alone.
		super.setShellStyle(SWT.TITLE); 
	}

}
