/*
 * Lazily created singleton that supplies bay permission rows by delegating to PermissionDAO. The
 * current project's substation is read from the SCD, and other substations from their permission
 * files.
 */
package com.norrezo.business.scl.das.navg;

import java.util.List;

import com.norrezo.business.scl.check.IntervalPermission;
import com.norrezo.business.scl.das.PermissionDAO;

/**
 * 间隔权限表的行（没有勾选）：当前工程变电站的取自SCD，其它变电站的取自其权限文件。
 */
public class IntervalTableDataFactory {

	private static IntervalTableDataFactory instance;

	private IntervalTableDataFactory() {
	}

	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized IntervalTableDataFactory getInstance() {
		if (instance == null)
			instance = new IntervalTableDataFactory();
		return instance;
	}

	/** 当前工程（第一个）变电站的各间隔 */
	public List<IntervalPermission> createPrimaryData() {
		return PermissionDAO.getScdBayList(PermissionDAO.getSubName());
	}

	/** 变电站权限文件中的各间隔 */
	public List<IntervalPermission> createPrimaryDataByXML(String subName) {
		return PermissionDAO.getBayList(subName);
	}
}
