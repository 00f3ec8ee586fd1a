/*
 * Builds rows for adding SMV entries, one per dotted entry of at least four parts, and tracks
 * which rows the user ticks. initData places the four parts around a false selection flag, then
 * adds a MAC address, VLAN id 000, priority 4 and an id formed from the MAC's last groups. MAC
 * addresses start from the properties' next SMV MAC and count up by one per row in the last two
 * groups. lstSelected runs parallel to items and holds a row's array while it is ticked, null
 * otherwise.
 */
package com.norrezo.sct.iec61850.model;

import com.norrezo.business.scl.util.CommunicationUtil;
import com.norrezo.found.common.valid.ValidatorStatus;
import com.norrezo.found.ui.dialog.MessageDialog;
import com.norrezo.sct.iec61850.table.FieldType;
import com.norrezo.sct.iec61850.util.ProjectManipulate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.swt.widgets.Display;

public class AddComSMVModel extends AbstractCommunicationModel {

	private static String attributeName = "SMV";
	private List<String[]> lstSelected = new ArrayList<String[]>();

	public AddComSMVModel() {
		super(null, "addSmv", attributeName);
	}

	@Override
	public void setItems(List commItems) {
		super.setItems(commItems);
		initData(commItems);
	}

	protected void initData(List<?> commItems) {
		ProjectManipulate.resetSMV();
		String mac = propert.nextSmvMac();
		String vlanId = "000";
		String vanPriority = "4";
		String[] b = mac.split("-");
		String macPrefix = new StringBuilder(b[0]).append("-").append(b[1]).append("-").append(b[2]).append("-")
				.append(b[3]).append("-").toString();
		// The last two MAC groups are turned into a counter by getValue; once the counter reaches
		// 0x10000, every further row gets FF-FF as its last groups.
		int value = CommunicationUtil.getValue(b[4], b[5]);
		for (int i = 0; i < commItems.size(); i++) {
			String conInfo = (String) commItems.get(i);
			List<String> lst = new ArrayList<String>();
			String[] infos = conInfo.split("\\.");
			lst.add(infos[0]);
			lst.add("false");
			lst.add(infos[1]);
			lst.add(infos[2]);
			lst.add(infos[3]);
			String[] addres = CommunicationUtil.getAddres(value);
			String lastAddr = value < 0x10000 ? new StringBuilder(addres[0]).append("-").append(addres[1]).toString()
					: "FF-FF";
			mac = new StringBuilder(macPrefix).append(lastAddr).toString();
			lst.add(mac);
			lst.add(vlanId);
			lst.add(vanPriority);
			value += 1;
			// The id is 4 followed by the last three hex digits of the last groups: 01-2A gives
			// 012A, then 12A, then 412A.
			lst.add(new StringBuilder(String.valueOf(4)).append(lastAddr.replace("-", "").substring(1)).toString());

			String[] array = lst.toArray(new String[lst.size()]);
			items.add(array);

		}
		lstSelected = new ArrayList<String[]>();
		// nCopies is fixed-size, so its nulls are copied into an ArrayList that doSetContentAt can
		// set.
		List<String[]> list = Collections.<String[]> nCopies(items.size(), null);
		lstSelected.addAll(list);
	}

	public String getAttributeName() {
		return attributeName;
	}

	public void doSetContentAt(int col, int row, Object value) {
		if (row - 1 >= items.size() || !fields[col].isVisible())
			return;
		String cont = String.valueOf(value).trim();
		// Unchanged text is skipped; Boolean cells bypass this check because their old value is
		// not a String.
		if (!(getContentAt(col, row) instanceof Boolean)) {
			String oldValue = (String) getContentAt(col, row);
			if (cont.equals(oldValue.trim()))
				return;
		}
		String comp = null;
		// No comparison value applies to these fields, so null is passed.
		ValidatorStatus status = gooseValidateField(fields[col], cont, comp);
		if (status == null) {
			String[] contents = (String[]) items.get(row - 1);
			contents[col] = String.valueOf(value);
			if (super.fields[col].isIsChecked()) {
				if (Boolean.valueOf(contents[col])) {
					// Stores the row array itself, so getSelectedData reflects later edits to that
					// row.
					lstSelected.set(row - 1, contents);
				} else {
					lstSelected.set(row - 1, null);
				}
			}
		} else {
			MessageDialog.openError(Display.getCurrent().getActiveShell(), status.getTitle(), status.getMessage());
		}
	}

	public List<String[]> getSelectedData() {
		return lstSelected;
	}

	/**
	 * Row 0 shows field descriptions, and other rows read items[row-1]. Hidden or missing columns
	 * read as empty, and checkbox columns come back as a Boolean.
	 */
	public Object doGetContentAt(int col, int row) {
		FieldType field = fields[col];
		switch (row) {
		case 0:
			if (!field.isVisible())
				return "";
			return field.getDesc();
		default:
			if (col < 0 || row - 1 >= items.size() || !field.isVisible()) {
				return "";
			} else {
				String[] strFieldValues = (String[]) items.get(row - 1);
				if (col >= strFieldValues.length)
					return "";
				else {
					if (field.isIsChecked()) {
						return Boolean.valueOf(strFieldValues[col]);
					} else {
						return strFieldValues[col];
					}
				}
			}
		}
	}

}
