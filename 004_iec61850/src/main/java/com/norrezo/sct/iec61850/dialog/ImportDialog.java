/*
 * Shows the device list of the first received input as one check box per device and builds a copy
 * of that input from the boxes the user checks. The copy's device list keeps the source positions,
 * so an unchecked device leaves a null slot. `setData` must be called before the dialog area is
 * built, and `getData` returns the result afterwards.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.business.scl.model.LDevice;
import com.norrezo.business.scl.model.ReceivedInput;
import com.norrezo.found.ui.app.WrappedDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

@SuppressWarnings("rawtypes")
public class ImportDialog extends WrappedDialog{

	/**
	 * Only element 0 of this list is read, in createDialogArea.
	 */
	private List<ReceivedInput> lstReceivedInput;
	/**
	 * Created at construction, so getData never returns null; createDialogArea adds the single
	 * copied input.
	 */
	private List<ReceivedInput> lstSelected = new ArrayList<ReceivedInput>();
	public ImportDialog(Shell parentShell) {
		super(parentShell);
	}
	
	public void setData(List<ReceivedInput> lstReceivedInput){
		this.lstReceivedInput = lstReceivedInput;
	}
	
	public List<ReceivedInput> getData() {
		return lstSelected;
	}
	
	@Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        // Falls back to "Access Point" when the message lookup returns null.
        String title = Messages.getString("ImportDialog.dialog.title");
        if (title == null){
        	title = "Access Point";
        }
        newShell.setText(title);
    }
	
	@Override
    protected Point getInitialSize() {
        return new Point(500, 580);
    }
	
	@Override
	protected Control createDialogArea(Composite parent) {
		
		// With no input nothing is added to lstSelected, so getData then returns an empty list.
		if (lstReceivedInput == null || lstReceivedInput.size() == 0){
			return super.createDialogArea(parent);
		}
		Composite container = (Composite) super.createDialogArea(parent);
		
		//1.初始化父节点信息，从lstReceivedInput下获取
		ReceivedInput receivedInput = lstReceivedInput.get(0);
		// The copy takes desc and path only; its devices are filled in later by the selection
		// listener.
		ReceivedInput newReceivedInput = new ReceivedInput();
		newReceivedInput.desc = receivedInput.desc;
		newReceivedInput.path = receivedInput.path;
		lstSelected.add(newReceivedInput);
		
		//2.为每个LDevice创建复选框
		List<LDevice> lstLDevice = receivedInput.lstLDevice;
        if(lstLDevice != null && lstLDevice.size() != 0){
        	List<String> lstApInst = new ArrayList<String>();
    		int size = lstLDevice.size();
    		for(int d=0; d<size; d++){
    			LDevice lDevice = lstLDevice.get(d);
    			// A device without apName or inst gets no box, but d stays the source index. For
    			// example, with 3 devices and device 1 skipped, boxes carry indices 0 and 2, and
    			// slot 1 can only stay null.
    			if (lDevice != null && lDevice.apName != null && lDevice.inst != null){
    				lstApInst.add(lDevice.apName + "/" + lDevice.inst);
    				Button apLDeviceInst = new Button(container, SWT.CHECK );
    				apLDeviceInst.setText(lDevice.apName+ "/" + lDevice.inst);
    				// Index, device and total size travel with the button so the listener can size
    				// and fill the copy's list.
    				HashMap<String, Object> data = new HashMap<String, Object>();
    				data.put("index", d);
    				data.put("content", lDevice);
    				data.put("size", size);
    				apLDeviceInst.setData(data);
    				apLDeviceInst.addSelectionListener(new ButtonSelectionListener());
    			}
    		}
        }else{
        	return container;
        }
		return container;
	}
	
	class ButtonSelectionListener implements SelectionListener{
		@Override
		public void widgetSelected(SelectionEvent e) {
			Button button = (Button)e.widget;
			HashMap data = (HashMap) button.getData();
			int index = (Integer) data.get("index");
			int size = (Integer) data.get("size");
            LDevice lDevice = (LDevice) data.get("content");
            
			if (button.getSelection()){
				if(lstSelected != null && lstSelected.size() > 0){
					List<LDevice> lstLDevice = lstSelected.get(0).lstLDevice;
					// The first check pads the list with size nulls so set(index) is in range. For
					// example, size 4 gives [null, null, null, null], and checking index 2 fills
					// slot 2.
					if (lstLDevice == null || lstLDevice.size() == 0){
						List<LDevice> lst = Collections.nCopies(size, null);
						lstLDevice.addAll(lst);
					}
					// Checking fills the slot at the source index. Unchecking clears that same
					// slot back to null.
					lstSelected.get(0).lstLDevice.set(index, lDevice); 
				}
			}else{
				if(lstSelected != null && lstSelected.size() > 0){	
					// The list keeps its padded length; only the slot changes.
					lstSelected.get(0).lstLDevice.set(index, null);
				}
			}
		}

		@Override
		public void widgetDefaultSelected(SelectionEvent e) {
			
		}
	}
}
