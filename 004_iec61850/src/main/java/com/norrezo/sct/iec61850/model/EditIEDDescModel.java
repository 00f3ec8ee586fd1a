/*
 * Shows one IED element per data row and lets the user edit its description, name and linked input
 * devices. Column 0 shows the row number, and columns 1 to 7 read the attribute IED_ATTR_COL[col -
 * 1] of items.get(row - 1). An edit runs through doSetContentAt in a fixed order: validate the
 * name, capture the row's current name and description, write the element attribute and persist it
 * to the XML database. It then notifies EventManager with IED_EVENT_COL[col - 1].
 */
package com.norrezo.sct.iec61850.model;

import com.norrezo.business.scl.das.GOOSEInputDAO;
import com.norrezo.business.scl.model.FCDAEntry;
import com.norrezo.business.scl.model.SCL;
import com.norrezo.business.scl.ui.CIDModel;
import com.norrezo.found.common.Constants;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.common.valid.NewNameValidator;
import com.norrezo.found.ui.UIConstants;
import com.norrezo.found.ui.util.DialogHelper;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.sct.iec61850.table.IEDInputsEditor;
import com.norrezo.sct.iec61850.util.SctUtil;

import de.kupzog.ktable.KTableCellEditor;
import de.kupzog.ktable.KTableCellRenderer;
import de.kupzog.ktable.editors.KTableCellEditorText;

import java.util.HashMap;
import java.util.Map;

import org.dom4j.Element;

/**
 * IED描述表格模型。
 */
public class EditIEDDescModel extends CIDModel {

	private static final String[] head = { 
		"序号", "名称", "引用", "类型", "厂商", "版本", "关联装置", "虚端子CRC" };
	
	private static final int COLUMN_COUNT = head.length;

	public static final int IED_DESC_COL = 1;

	public static final int IED_NAME_COL = 2;
	
	public static final int IED_INPUTS_COL = 6;

	public static final int IED_CRC_COL = 7;
	
	/**
	 * Indexed by column minus one, so column 2 writes "name" and column 6 writes "inputs".
	 */
	private static final String[] IED_ATTR_COL = { 
		"desc", "name", "type", "manufacturer", "configVersion", "inputs", "crc"};

	/**
	 * Event names per column, using the same indexing as IED_ATTR_COL; only description, name and
	 * inputs have a non-empty entry.
	 */
	private static final String[] IED_EVENT_COL = { 
		"ied desc edited", "ied name edited", "", "", "", "tool refresh", ""};

	private String iedName;

	private String iedDesc;
	
	/**
	 * Passed to every GOOSEInputDAO that updateDB creates, so it is shared by all input edits made
	 * through this model.
	 */
	private Map<String, Map<String, FCDAEntry>> gooseCache = new HashMap<String, Map<String, FCDAEntry>>();

	@Override
	public KTableCellRenderer doGetCellRenderer(int col, int row) {
		if(isFixedCell(col, row))
			return m_fixedRenderer;

		if(col == IED_INPUTS_COL) {
			m_textRendererComm.setBackground(UIConstants.getRowColor(row));
			return m_textRendererComm;
		} else {
			m_textRenderer.setBackground(UIConstants.getRowColor(row));
			return m_textRenderer;
		}
	}

	public KTableCellEditor doGetCellEditor(int col, int row) {
		// Fixed cells and viewer mode are read-only; among the data columns, only description,
		// name and inputs have editors.
		if(isFixedCell(col, row) || Constants.IS_VIEWER)
			return null;

		if(col == IED_NAME_COL || col == IED_DESC_COL)
			return new KTableCellEditorText();
		else if(col == IED_INPUTS_COL) {
			return new IEDInputsEditor();
		}
		return null;
	}

	@Override
	public Object doGetContentAt(int col, int row) {
		if(row == 0)
			return head[col];

		// A cell held in the content map wins; updateItem clears the map so the next read comes
		// from the element.
		String erg = (String) content.get(col + "/" + row);
		if(erg != null) {
			return erg;
		}

		if(row >= 1 && row < items.size() + 1) {
			return getValue(col, row);
		} else {
			return "";
		}
	}

	public int doGetColumnCount() {
		return COLUMN_COUNT;
	}

	@Override
	public int getInitialColumnWidth(int column) {
		if(column == 0) 
			return 50;
		if(column == 1)
			return 200;
		if(column == IED_INPUTS_COL) 
			return 250;
		if(column == 5 || column == 4)
			return 80;
		return 150;
	}

	@Override
	public void doSetContentAt(int col, int row, Object value) {
		// An unchanged value returns early, so a no-op edit causes no database write and no event.
		String oldValue = (String) getContentAt(col, row);
		if(value.equals(oldValue)) {
			return;
		}
		if(col == IED_NAME_COL) {
			String msg = checkName(oldValue, (String)value, row);
			if(!StringUtil.isEmpty(msg)) {
				DialogHelper.showAsynError(msg);
				return;
			}
		}
		// The old name and description are captured before the element changes, because updateDB
		// finds the IED by its old name and the rename and the event need both old and new values.
		iedName = (String) this.getContentAt(2, row);
		iedDesc = (String) this.getContentAt(1, row);
		super.doSetContentAt(col, row, value);
		updateItem(col, row, value);
		updateDB(col, row, value);
		
		// Input edits send only the IED name; other edits send the old name, new name and
		// description from getUpdateInfo.
		if(col != IED_INPUTS_COL) {
			String[] updateInfo = getUpdateInfo(col, row, value);
			EventManager.getDefault().notify(IED_EVENT_COL[col-1], value, updateInfo);
		} else {
			EventManager.getDefault().notify(IED_EVENT_COL[col-1], value, iedName);
		}
	}

	/**
	 * Returns an empty string when the name is acceptable, otherwise the message to show. A name
	 * used by any other row fails, while the row's own index is skipped; a name equal to the old
	 * value gets its own message.
	 */
	private String checkName(String oldValue, String newName, int row) {
		String msg = "";
		if(newName.equals("")) {
			msg = "IED名称不能为空";
		} else if(NewNameValidator.checkIEDNameValid(newName) != null) {
			msg = NewNameValidator.checkIEDNameValid(newName);
		} else if(!newName.equals(oldValue)) {
			boolean exists = false;
			for(int i = 0; i < items.size(); i++) {
				Element iedNode = (Element) items.get(i);
				String name = iedNode.attributeValue("name");
				if(name.equals(newName) && i != row - 1) {
					exists = true;
					break;
				}
			}
			if(exists) {
				msg = "不能与其他装置名称重复！";
			}
		} else {
			msg = "不能与当前装置名称重复！";
		}
		return msg;
	}

	private Object getValue(int col, int row) {
		Element item = (Element) items.get(row - 1);
		if(col == 0) {
			// The row number is returned as a string, which matches the String cast in
			// doSetContentAt.
			return row + "";
		} else {
			// A missing attribute reads as an empty string.
			return StringUtil.nullToEmpty(item.attributeValue(IED_ATTR_COL[col-1]));
		}
	}

	private void updateItem(int col, int row, Object value) {
		Element element = (Element) items.get(row - 1);
		element.addAttribute(IED_ATTR_COL[col - 1], value.toString());
		// Cleared so that cached cell text cannot hide the updated attribute.
		content.clear();
	}

	private void updateDB(int col, int row, Object value) {
		String newName = value.toString();
		if(col != IED_INPUTS_COL) {
			// Matches the IED by the name it had before this edit, so a rename still finds the
			// element.
			String query = "/scl:SCL/scl:IED[@name='" + iedName + "']";
			XMLDBHelper.saveAttribute(query, IED_ATTR_COL[col - 1], newName);
			if(col == IED_NAME_COL){
				// After a rename, SctUtil changes the IED name and the references to it from old
				// to new.
				SctUtil.renameIEDName(iedName,newName);
				SctUtil.renameIEDRef(iedName, newName);
			}
		} 
		else{
	        // The inputs cell holds a comma-separated list of IED names; an empty value becomes
	        // null.
	        String[] outIeds = StringUtil.isEmpty(newName) ? null : newName
	                .split(",");
	        // Inputs are related under LN0 of the logical device "PIGO" of the edited IED.
	        String ldInst = "PIGO";
			String xpath = SCL.getLDXPath(iedName, ldInst);
			Element lnData = XMLDBHelper.selectSingleNode(xpath + "/scl:LN0");
			GOOSEInputDAO dao = new GOOSEInputDAO(iedName, ldInst, lnData, gooseCache);
			String[] relatedIeds = dao.autoRelate(outIeds);
			// If fewer IEDs relate than were listed, only the related ones are written back to the
			// element. Example: for "A,B,C", if autoRelate returns A and C, the cell becomes "A,C"
			// and a warning is shown.
			if(relatedIeds != null && outIeds != null && relatedIeds.length < outIeds.length){
				updateItem(col, row, StringUtil.arrayToString(relatedIeds, ","));
				DialogHelper.showWarning("部分装置虚端子未关联成功，详见输出窗口！");
			}
		}
	}

	private String[] getUpdateInfo(int col, int row, Object value) {
		// Returns the old name, the new name and ":" plus the description. Example: renaming IED1
		// to IED2 with description Line gives {"IED1", "IED2", ":Line"}.
		String desc = ":" + iedDesc;
		String newName = iedName;
		if(col == IED_DESC_COL) {
			desc = ":" + value.toString();
		} else if(col == IED_NAME_COL) {
			newName = value.toString();
		}
        return new String[] { iedName, newName, desc };
	}

	/**
	 * Takes a table row, counted from 1 for the first data row, and returns the name attribute of
	 * items.get(row - 1), or an empty string if it is missing.
	 */
	public String getIedName(int row) {
		Element item = (Element) items.get(row - 1);
		return StringUtil.nullToEmpty(item.attributeValue(IED_ATTR_COL[1]));
	}
}
