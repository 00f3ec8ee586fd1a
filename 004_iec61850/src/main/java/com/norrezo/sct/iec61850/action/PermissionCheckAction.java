/*
 * Answers permission questions for the logged-in user, using values copied from UserInFormation
 * when the object is built. The permission string is read one character per area: 0 protect, 1
 * auto, 2 control, 3 communication, 4 link, where 1 grants access. The interval checks instead
 * look up an IntervalPermission through PermissionDAO by group, user, substation, level and bay.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.business.scl.check.IntervalPermission;
import com.norrezo.business.scl.das.PermissionDAO;
import com.norrezo.business.scl.das.UserInFormation;
import com.norrezo.sct.iec61850.SCTConstants;

public class PermissionCheckAction implements CheckAction {
	/**
	 * Read once at construction, so later changes to UserInFormation do not reach this instance.
	 */
	String currentUserPermission = UserInFormation.userpermission;

	String groupName = UserInFormation.userGroup;

	/**
	 * Joins the two values with "/", so the name "op" and number "7" give "op/7".
	 */
	String userName = UserInFormation.userName + "/" + UserInFormation.userNum;

	/**
	 * 检查数据集是否有权限
	 * 
	 * @param dataSetName
	 */
	public boolean dataSetCheck(String dataSetName) {
		// A non-digit character makes Integer.valueOf throw NumberFormatException, and a string
		// too short for the index throws StringIndexOutOfBoundsException. For example, with
		// "10000" a name listed only in AUTO_CFG_PERMISSION returns false.
		int protectPermission = Integer.valueOf(String
				.valueOf(currentUserPermission.charAt(0)));
		int autoPermission = Integer.valueOf(String
				.valueOf(currentUserPermission.charAt(1)));
		if (protectPermission == 1) {
			String[] dataGroup = SCTConstants.PROTECT_CFG_PERMISSION;
			for (int i = 0; i < dataGroup.length; i++) {
				if (dataGroup[i].equals(dataSetName)) {
					return true;
				}
			}
		}
		if (autoPermission == 1) {
			String[] dataGroup = SCTConstants.AUTO_CFG_PERMISSION;
			for (int i = 0; i < dataGroup.length; i++) {
				if (dataGroup[i].equals(dataSetName)) {
					return true;
				}
			}
			return false;

		}
		return false;
	}

	/**
	 * 检查逻辑节点是否有权限
	 * 
	 * @param lnName
	 */
	public boolean lnCheck(String lnName) {
		int protectPermission = Integer.valueOf(String
				.valueOf(currentUserPermission.charAt(0)));
		int controlPermission = Integer.valueOf(String
				.valueOf(currentUserPermission.charAt(2)));
		// Only the first letter decides: "PTOC" uses character 0, "CSWI" uses character 2, and any
		// other initial, such as "MMXU", returns false.
		if (lnName.startsWith("P") || lnName.startsWith("R")) {
			if (protectPermission == 1) {
				return true;
			} else {
				return false;
			}
		} else if (lnName.startsWith("A") || lnName.startsWith("C")) {
			if (controlPermission == 1) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}

	}

	/**
	 * 检查通信区是否有权限
	 */
	public boolean communicationCheck() {
		int communicationPermission = Integer.valueOf(String
				.valueOf(currentUserPermission.charAt(3)));
		if (communicationPermission == 1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 检查组网是否有权限
	 */
	public boolean linkCheck() {
		int linkPermission = Integer.valueOf(String
				.valueOf(currentUserPermission.charAt(4)));
		if (linkPermission == 1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 检查一次接线图
	 */
	public boolean FunctionScanCheck(String subName, String level, String bayName) {
		IntervalPermission intervalPermission = PermissionDAO
				.getIntervalPermission(groupName, userName, subName, level,
						bayName);
		return intervalPermission.isCheck1();
	}

	/**
	 * 检查二次接线图
	 */
	public boolean FunctionChangeCheck(String subName, String level,
			String bayName) {
		IntervalPermission intervalPermission = PermissionDAO
				.getIntervalPermission(groupName, userName, subName, level,
						bayName);
		return intervalPermission.isCheck2();
	}
}
