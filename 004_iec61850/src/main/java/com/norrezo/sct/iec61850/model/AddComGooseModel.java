/*
 * Builds rows for adding GOOSE control blocks from "ied.ap.ld.cb" strings, giving each row the
 * next MAC address and a matching APPID. Column 1 is an add checkbox. Ticking a row stores its
 * array in lstSelected at the same index, and unticking stores null, so getSelectedData has one
 * slot per row after setItems. Every edit is validated through gooseValidateField, and a failure
 * opens an error dialog instead of storing the value.
 */
package com.norrezo.sct.iec61850.model;

import com.norrezo.business.scl.util.CommunicationUtil;
import com.norrezo.found.common.valid.ValidatorStatus;
import com.norrezo.found.ui.dialog.MessageDialog;
import com.norrezo.sct.iec61850.util.ProjectManipulate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.swt.widgets.Display;

/**
 * <p>Title: AddComGooseModel</p>
 * <p>Description: 添加GOOSE表单数据模型</p>
 *
 */
public class AddComGooseModel extends AbstractCommunicationModel
{
	/**
	 * A static field holding "GSE", so it can be passed to the superclass constructor;
	 * getAttributeName returns this value.
	 */
	private static String attributeName = "GSE";
	/**
	 * Holds one slot per row, which is either the row's array when it is ticked or null.
	 */
	private List<String[]> lstSelected = new ArrayList<String[]>();
	
	public AddComGooseModel()
	{
		super(null, "addGoose", attributeName);
	}

	@Override
	public Object doGetContentAt(int col, int row)
	{
		switch (row)
		{
		case 0:
			// Row 0 holds the column captions, and a hidden column shows "" in every row.
			if (!fields[col].isVisible()) return ""; //$NON-NLS-1$
			return fields[col].getDesc();
		default:
			if (col < 0 || (row - 1) >= items.size() || !fields[col].isVisible())
			{
				return ""; //$NON-NLS-1$
			}
			String[] strFieldValues = (String[]) items.get(row - 1);
			if (col >= strFieldValues.length)
			{
				return ""; //$NON-NLS-1$
			}
			// Checkbox columns hold "true" or "false" strings and are shown as Boolean.
			if(super.fields[col].isIsChecked())
			{
				return Boolean.valueOf(strFieldValues[col]);
			}
			return strFieldValues[col];
		}
	}

	@Override
	public void doSetContentAt(int col, int row, Object value)
	{
		if ((row - 1) >= items.size() || !fields[col].isVisible()) return;
		String cont = String.valueOf(value).trim();
		// An unchanged trimmed text value returns early. Boolean cells skip this check.
		if(!(getContentAt(col, row) instanceof Boolean))
		{
			String oldValue = (String) getContentAt(col, row);
			if (cont.equals(oldValue.trim()))
			{
				return;
			}
		}
		String comp = null;
		// MinTime is validated against the next column and MaxTime against the previous one, so
		// the two columns must stay adjacent in that order.
		if("MinTime".equalsIgnoreCase(fields[col].getProperty()))
		{
			comp = String.valueOf(getContentAt(col + 1, row));
		}
		if("MaxTime".equalsIgnoreCase(fields[col].getProperty()))
		{
			comp = String.valueOf(getContentAt(col - 1, row));
		}
		ValidatorStatus status = gooseValidateField(fields[col], cont, comp);
		if(status == null)
		{
			String[] contents = (String[]) items.get(row - 1);
			contents[col] = String.valueOf(value);
			if(super.fields[col].isIsChecked())
			{
				if(Boolean.valueOf(contents[col]))
				{
					// Stores the row's own array, so later edits to that row also show in the
					// selection.
					lstSelected.set(row - 1, contents);
				}
				else
				{
					lstSelected.set(row - 1, null);
				}
			}
		}
		else
		{
			MessageDialog.openError(Display.getCurrent().getActiveShell(), status.getTitle(), status.getMessage());
		}
	}

	@Override
	public void setItems(List commItems)
	{
		super.setItems(commItems);
		initData(commItems);
	}

	protected void initData(List<?> commItems)
	{
		ProjectManipulate.resetGSE();
		String mac = propert.nextGseMac();
		String vlanId = "000";
		String[] macParts = mac.split("-");
		String macPrefix = macParts[0] + "-" + macParts[1] + "-" + macParts[2] + "-" + macParts[3] + "-";
		// MAC counter value built from the fifth and sixth octets; it goes up by one for each row.
		int value = CommunicationUtil.getValue(macParts[4], macParts[5]);
		for (int i = 0; i < commItems.size(); i++)
		{
			String conInfo = (String) commItems.get(i);
			List<String> lst = new ArrayList<String>();
			// Each entry must split into at least four dot-separated parts: IED, access point, LD
			// instance and control block.
			String[] infos = conInfo.split("\\.");
			lst.add(infos[0]);// iedName
			lst.add("false");// 添加操作
			lst.add(infos[1]);// apName
			lst.add(infos[2]);// ldInst
			lst.add(infos[3]);// cbName
			String[] addres = CommunicationUtil.getAddres(value);
			// Once the counter reaches 0x10000, every later row gets the last octets "FF-FF".
			String lastAddr = value < 0x10000? addres[0] + "-" + addres[1] : "FF-FF";
			mac = macPrefix + lastAddr;
			lst.add(mac);// mac
			lst.add(vlanId);// vlanId
			lst.add("4");// vlanPriority
			value ++;
			// APPID is "1" followed by the last three hex digits of the MAC. For example, "00-1A"
			// gives "101A", and "FF-FF" gives "1FFF".
			lst.add("1" + lastAddr.replace("-", "").substring(1));// aPpID
			lst.add(propert.getGseMinTime());// min
			lst.add(propert.getGseMaxTime());// max
			String[] array = lst.toArray(new String[lst.size()]);
			items.add(array);
		}
		// Rebuilt with one null per row, so that set(row - 1, ...) in doSetContentAt always has a
		// slot to fill.
		lstSelected = new ArrayList<String[]>();
		List<String[]> list = Collections.nCopies(items.size(), (String[])null);
		lstSelected.addAll(list);
	}
	
	public List<String[]> getSelectedData()
	{
		return lstSelected;
	}
	
	public String getAttributeName()
	{
		return this.attributeName;
	}
}
