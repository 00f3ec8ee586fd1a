/*
 * Table of IEDs and their descriptions that returns the IED names of the selected rows through its
 * EditIEDDescModel.
 */
package com.norrezo.sct.iec61850.table;

import com.norrezo.found.ui.table.DefaultKTable;
import com.norrezo.sct.iec61850.action.ISelectable;
import com.norrezo.sct.iec61850.model.EditIEDDescModel;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;

/**
 * IED、描述列表
 * 
 */
public class EditIEDDescTable extends DefaultKTable implements ISelectable {

	private EditIEDDescModel model;

	public EditIEDDescTable(EditIEDDescModel model, Composite parent) {
		super(parent, model);
		this.model = model;
	}

	public EditIEDDescModel getIedModel() {
		return model;
	}
	
	public List<String> getSelected() 
	{
		int[] rows=getRowSelection();
		List<String> ieds = new ArrayList<String>();
		for(int i=0;i<rows.length;i++)
		{
			// Row 0 is the header and adds nothing to the result; the names come back in selection
			// order.
			if(rows[i]>0)
			{
				String iedName=getIedModel().getIedName(rows[i]);
				ieds.add(iedName);
			}
		}
		return ieds;
	}

}
