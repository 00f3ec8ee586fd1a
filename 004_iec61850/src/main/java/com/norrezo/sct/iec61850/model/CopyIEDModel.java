/*
 * Lets the user pick a replacement name for each IED name. Column 1 shows the original name from
 * items, and column 2 offers a combo box over the names passed to the constructor. A map from old
 * name to new name starts as identity in setItems, and each column 2 edit overwrites the entry for
 * its row. getNewIedMap returns that live map.
 */
package com.norrezo.sct.iec61850.model;

import com.norrezo.found.ui.table.DefaultKTableModel;

import de.kupzog.ktable.KTableCellEditor;
import de.kupzog.ktable.KTableCellRenderer;
import de.kupzog.ktable.editors.KTableCellEditorCombo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CopyIEDModel extends DefaultKTableModel {

	private String [] head = {"序号", "原发送IED", "新发送IED"};
	private final int HEADER_COLUMN_COUNT = 1;
	private final int COLUMN_COUNT = head.length;

	private Map<String,String> newIedMap = new HashMap<String,String>();
	private String[] names ;

	public CopyIEDModel(List<String> allNames) {
		// The names are copied into an array because the combo editor takes a String array.
		names = new String[allNames.size()];
		for (int i = 0; i<allNames.size(); i++) {
			names[i] = allNames.get(i);
		}
	}
	
	public KTableCellRenderer doGetCellRenderer(int col, int row) {
        if (isFixedCell(col, row))
            return m_fixedRenderer;

		return m_textRenderer;
	}
	
	
	public KTableCellEditor doGetCellEditor(int col, int row)  {
		if (row == -1) return null;
		if (col == 2) {
			// A fresh combo is built for each edit and always offers the full name list.
			KTableCellEditorCombo combo = new KTableCellEditorCombo();
			combo.setItems(names);
			return combo;
		}
		return null;
	}

	public int getFixedHeaderColumnCount()	
	{
		return HEADER_COLUMN_COUNT;
	}
	
	public int getInitialColumnWidth (int column)
	{
        if (column == 0)
        {
			return 40;
        }else if(column == 1 ||column == 2){
        	return 140;
        }
		return 80; 
	}
	

	public int doGetColumnCount() {
		return COLUMN_COUNT;
	}
	
	public Object doGetContentAt(int col, int row) {
		if (row == 0) return head[col];
		else
		{
			// The base class caches edited cells under "col/row", and these are shown before the
			// map is consulted.
			Object erg = content.get(col + "/" + row);		
			if (erg != null)
			{
				return erg;
			}
			else
			{
				if ((row < 1) || (row >= items.size() + 1))
					return "";
				else
				{
					return getValue(col, row);
				}
			}
		}
	}

	private Object getValue(int col, int row) {
		String iedName = getOldIedName(row);
		switch (col) {
		case 0:
			return row;
		case 1:
			return iedName;
		case 2:
			String newName = "";
			// A name with no map entry shows as empty text.
			if (newIedMap.containsKey(iedName)) {
				newName = newIedMap.get(iedName);
			}
			return newName;
		}
		return "";
	}
	
	private String getOldIedName(int row) {
		return (String)items.get(row-1);
	}
	
	@Override
	public void doSetContentAt(int col, int row, Object value) {
		super.doSetContentAt(col, row, value);
		if (col == 2) {
			String oldIedName = getOldIedName(row);
			// The mapping is keyed by the name in column 1 of the same row, so a later edit of
			// that row replaces the earlier choice.
			newIedMap.put(oldIedName, (String)value);
		}
	}
	
	@Override
	public void setItems(List<?> items) {
		super.setItems(items);
		for(Object obj : items){
			String item = (String)obj;
			// Each name first maps to itself, so rows the user never edits keep their name.
			newIedMap.put(item, item);
		}
	}

	public String doGetTooltipAt(int col, int row) {
		return "拷贝后的IED信号关联, 将替换为新的IEDName";
	}
	
	public int doGetRowCount() {
		// The extra row is the heading.
		return items.size()+1;
	}
	public Map<String, String> getNewIedMap() {
		return newIedMap;
	}   
}
