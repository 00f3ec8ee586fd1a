/*
 * Builds the rows of a table for adding MMS addresses and collects the rows the user ticks, one
 * row per entry of the form iedName.apName. setItems hands the entries to initData, which works
 * out one IP address per entry into ips. updateData then turns the entries and addresses into rows
 * of IED, selection flag, access point, IP and the subnet mask from the properties. The
 * constructor's allitems holds the rows already present, read with the IED name at index 0 and the
 * IP at index 2, and they decide both the starting address and the per-IED addresses. Edits go
 * through doSetContentAt, which keeps lstSelected the same length as items.
 */
package com.norrezo.sct.iec61850.model;

import com.norrezo.business.scl.SCTProperties;
import com.norrezo.business.scl.util.CommunicationUtil;
import com.norrezo.found.common.valid.ValidatorStatus;
import com.norrezo.found.ui.dialog.MessageDialog;
import com.norrezo.sct.iec61850.util.ProjectManipulate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.widgets.Display;

public class AddComMMSModel extends AbstractCommunicationModel {

	/**
	 * One address per entry, in entry order; updateData reads the address for entry i at index i.
	 */
	protected List<String> ips = new ArrayList<String>();
	/**
	 * Parallel to items: a ticked row's own array sits at its index, and null marks an unticked
	 * row.
	 */
	private List<String[]> lstSelected = new ArrayList<String[]>();
	private List<String[]> allitems = new ArrayList<String[]>();

	public AddComMMSModel(List<String[]> allitems) {
		super(null, "addMms", null);
		this.allitems = allitems;
	}

	/**
	 * Row 0 is the header with field descriptions, and row r shows items[r-1]. Hidden columns and
	 * columns past a row's array read as empty, and checkbox columns come back as a Boolean parsed
	 * from the stored string.
	 */
	public Object doGetContentAt(int col, int row) {
		switch (row) {
		case 0:
			if (!fields[col].isVisible())
				return "";
			return fields[col].getDesc();
		default:
			if (col < 0 || row - 1 >= items.size() || !fields[col].isVisible()) {
				return "";
			} else {
				String[] strFieldValues = (String[]) items.get(row - 1);
				if (col >= strFieldValues.length)
					return "";
				else {
					if (super.fields[col].isIsChecked()) {
						return Boolean.valueOf(strFieldValues[col]);
					} else {
						return strFieldValues[col];
					}
				}
			}
		}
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
		// A non-null status means the value failed; the row is left as it was and an error dialog
		// opens on the current display's active shell.
		ValidatorStatus status = super.validateField(fields[col], cont);
		if (status == null) {
			String[] contents = (String[]) items.get(row - 1);
			contents[col] = String.valueOf(value);
			if (super.fields[col].isIsChecked()) {
				if (Boolean.valueOf(contents[col])) {
					// Stores the row array itself, so later edits to that row also show in
					// getSelectedData.
					lstSelected.set(row - 1, contents);
				} else {
					lstSelected.set(row - 1, null);
				}
			}
		} else {
			MessageDialog.openError(Display.getCurrent().getActiveShell(), status.getTitle(), status.getMessage());
		}
	}

	/**
	 * Rebuilds a dotted address from the first four parts, or returns empty when fewer are given.
	 */
	private String getIpAddr(String[] ipsplit) {
		if (ipsplit.length < 4)
			return "";
		return new StringBuilder(ipsplit[0]).append(".").append(ipsplit[1]).append(".").append(ipsplit[2]).append(".")
				.append(ipsplit[3]).toString();
	}

	private void initData(List<?> commItems) {
		ProjectManipulate.resetMMS();
		SCTProperties propert = SCTProperties.getInstance();
		String ip = handleIp(propert.nextMmsIP());
		// Turns the one-based octet position from the properties into an array index.
		int newIdx = Integer.parseInt(propert.getMmsIPDblIdx()) - 1;
		List<String> ipsold = new ArrayList<String>();
		// Fallback addresses: the adjusted start address, then one more from getNextIP for each
		// further entry.
		for (int i = 0; i < commItems.size(); i++) {
			if (i != 0) {
				ip = CommunicationUtil.getNextIP(ip);
			}
			ipsold.add(ip);
		}
		for (int i = 0; i < commItems.size(); i++) {
			String item = (String) commItems.get(i);
			String[] split = item.split("\\.");
			String apName = split[1];
			String iedName = split[0];
			String ipsnew = ipsold.get(i);
			for (int j = 0; j < allitems.size(); j++) {
				String[] netInfos = allitems.get(j);
				String haveIed = netInfos[0];
				String haveip = netInfos[2];
				// The first existing row for the same IED supplies the address. Its chosen octet
				// goes up by one for access point S2 and down by one otherwise, never below 1: a
				// value of 5 becomes 6 for S2 and 4 for any other, and 1 stays 1.
				if (iedName.equals(haveIed)) {
					String[] ipsplit = haveip.split("\\.");
					int ipNew = 0;
					if ("S2".equals(apName)) {
						ipNew = Integer.parseInt(ipsplit[newIdx]) + 1;
					} else {
						ipNew = Integer.parseInt(ipsplit[newIdx]) > 1 ? Integer.parseInt(ipsplit[newIdx]) - 1
								: Integer.parseInt(ipsplit[newIdx]);
					}
					ipsplit[newIdx] = String.valueOf(ipNew);
					ips.add(getIpAddr(ipsplit));
					break;
				}
			}
			// No existing row matched this IED, so the fallback address for entry i is used.
			if (ips.size() != i + 1) {
				ips.add(ipsnew);
			}
		}
	}

	@Override
	public void setItems(List commItems) {
		super.setItems(commItems);
		initData(commItems);
		updateData();
	}

	private void updateData() {
		items.clear();
		for (int i = 0; i < commItems.size(); i++) {
			String item = (String) commItems.get(i);
			String[] split = item.split("\\.");
			String iedName = split[0];
			String apName = split[1];
			String ip = ips.get(i);
			String mac = propert.getSubnetMask();
			items.add(new String[] { iedName, "false", apName, ip, mac });
		}
		lstSelected = new ArrayList<String[]>();
		// nCopies gives a fixed-size list, so its nulls are copied into an ArrayList that
		// doSetContentAt can set.
		List<String[]> list = Collections.<String[]> nCopies(items.size(), null);
		lstSelected.addAll(list);
	}

	/**
	 * Moves the candidate address past the addresses already in use in its network. Existing IPs
	 * are grouped by their first three octets, and if the candidate's group exists, its last octet
	 * becomes the group's highest plus one: with 10 and 20 in use it becomes 21. If that would
	 * pass 255, the third octet goes up by one and the candidate's own last octet is kept. A
	 * candidate whose group is absent is returned unchanged.
	 */
	private String handleIp(String ip) {
		Map<String, List<Integer>> ipMap = new HashMap<String, List<Integer>>();
		for (String[] item : allitems) {
			String ipStr = item[CoMMSModel.IP_COL - 1];
			String[] value = getIPValue(ipStr);
			if (ipMap.get(value[0]) == null) {
				ipMap.put(value[0], new ArrayList<Integer>());
			}
			ipMap.get(value[0]).add(Integer.parseInt(value[1]));
		}

		for (String key : ipMap.keySet()) {
			Collections.sort(ipMap.get(key));
		}
		List<Integer> list = ipMap.get(getIPValue(ip)[0]);
		String[] value = ip.split("\\.");
		if (list != null) {
			int size = list.get(list.size() - 1) + 1;
			if (size > 255) {
				ip = new StringBuilder(value[0]).append(".").append(value[1]).append(".")
						.append(Integer.parseInt(value[2]) + 1).append(".").append(value[3]).toString();
			} else {
				ip = new StringBuilder(value[0]).append(".").append(value[1]).append(".").append(value[2]).append(".")
						.append(size).toString();
			}
		}

		return ip;
	}

	/**
	 * Splits a dotted IP into its first three octets and its last octet; the IP needs at least
	 * four parts.
	 */
	private String[] getIPValue(String ip) {
		String[] str = ip.split("\\.");
		return new String[] { new StringBuilder(str[0]).append(".").append(str[1]).append(".").append(str[2]).toString(),
				str[3] };
	}

	public List<String[]> getSelectedData() {
		return lstSelected;
	}

}
