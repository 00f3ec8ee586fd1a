/*
 * Limits and automatic creation of virtual terminal links between devices. Limits are loaded once
 * from the configuration directory into a lazy singleton. checkRelation tests one link against
 * them. autoRelateAll runs over every device that has a PIGO LN0. It gives GOOSEInputDAO a
 * candidate list of senders built by getCandidates, which keeps existing links and adds others
 * while the per-type limits allow. A single FCDA cache is shared across the whole run.
 */
package com.norrezo.business.scl.util;

import com.norrezo.business.scl.das.GOOSEInputDAO;
import com.norrezo.business.scl.das.IEDDAO;
import com.norrezo.business.scl.model.FCDAEntry;
import com.norrezo.found.common.Constants;
import com.norrezo.found.common.log.SCTLogger;
import com.norrezo.found.xmldb.XMLDBHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.dom4j.Element;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * 装置间虚端子关联的配置与全站自动关联。
 * 关联数量限制在 cfgDir/relations.properties 中，每行 接收装置型号.发送装置型号=最多关联的装置数，
 * 没有该文件或该行时不限制。接收GOOSE的LD为PIGO。
 */
public class RelationsConfig {

	private static final String CFG_FILE = "relations.properties";
	private static final String GOOSE_LD = "PIGO";
	private static RelationsConfig instance;

	/**
	 * Keys are "receiver type.sender type", and values are maximum counts.
	 */
	private Properties limits = new Properties();

	private RelationsConfig() {
		File file = new File(Constants.cfgDir, CFG_FILE);
		// Without the file, no limits apply.
		if (!file.exists())
			return;
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			// The file is read as UTF-8. If reading fails, the problem is logged and whatever was
			// loaded is kept.
			limits.load(new java.io.InputStreamReader(in, "UTF-8"));
		} catch (IOException e) {
			SCTLogger.warn("读取关联配置失败: " + file, e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public static synchronized RelationsConfig getInstance() {
		if (instance == null)
			instance = new RelationsConfig();
		return instance;
	}

	/**
	 * IED的型号。
	 */
	public String getIedType(String iedName) {
		String type = XMLDBHelper.getAttributeValue("/scl:SCL/scl:IED[@name='" + iedName + "']/@type");
		// A device without a type gives "", so its key starts with "."; for example, ".B".
		return type == null ? "" : type;
	}

	/**
	 * 检查iedName能否再关联一个outIedType型号的装置。
	 * @param num 已关联该型号装置数（不含本次）
	 * @return 超过限制时的提示，否则null
	 */
	public String checkRelation(String iedName, String outIedType, int num) {
		// For example, with "A.B=2" and a receiver of type A, num 0 and 1 pass, and num 2 returns
		// the message.
		String max = limits.getProperty(getIedType(iedName) + "." + outIedType);
		if (max == null)
			return null;
		try {
			if (num >= Integer.parseInt(max.trim()))
				return iedName + " 最多关联 " + max.trim() + " 个 " + outIedType + " 型号的装置！";
		} catch (NumberFormatException e) {
			// A non-numeric limit is logged and treated as no limit.
			SCTLogger.warn("关联配置数值错误: " + max);
		}
		return null;
	}

	/**
	 * 全站自动关联：每个有PIGO的装置，保留已关联的发送装置，并按描述尝试关联其余装置（受数量限制）。
	 */
	public void autoRelateAll(IProgressMonitor monitor) {
		List<String> names = IEDDAO.getIEDNames();
		if (monitor != null)
			monitor.beginTask("虚端子自动关联", names.size());
		// Shared by every DAO in the run, so FCDA data looked up for one device can be reused for
		// the next.
		Map<String, Map<String, FCDAEntry>> cache = new HashMap<String, Map<String, FCDAEntry>>();
		for (String ied : names) {
			if (monitor != null) {
				// Cancelling stops at the next device; devices already processed keep their links.
				if (monitor.isCanceled())
					return;
				monitor.subTask(ied);
			}
			Element ln0 = XMLDBHelper.selectSingleNode("/scl:SCL/scl:IED[@name='" + ied
					+ "']/scl:AccessPoint/scl:Server/scl:LDevice[@inst='" + GOOSE_LD + "']/scl:LN0");
			// Devices without a PIGO LN0 are skipped, but they still advance the progress.
			if (ln0 != null) {
				GOOSEInputDAO dao = new GOOSEInputDAO(ied, GOOSE_LD, ln0, cache);
				dao.autoRelate(getCandidates(ied, dao.getOutIEDNames(), names), false);
			}
			if (monitor != null)
				monitor.worked(1);
		}
	}

	/**
	 * 已关联的装置加上其余未超限的装置。
	 */
	private String[] getCandidates(String ied, String[] linked, List<String> all) {
		List<String> result = new ArrayList<String>();
		Map<String, Integer> typeCount = new HashMap<String, Integer>();
		// Existing links are always kept and counted first, so new candidates are measured against
		// them even if they already exceed the limit.
		for (String out : linked) {
			result.add(out);
			count(typeCount, getIedType(out));
		}
		for (String out : all) {
			// Skips the receiver itself and senders already listed.
			if (out.equals(ied) || result.contains(out))
				continue;
			String type = getIedType(out);
			Integer n = typeCount.get(type);
			// For example, with a limit of 1 for type B and one B already counted, every further B
			// device is left out.
			if (checkRelation(ied, type, n == null ? 0 : n) != null)
				continue;
			result.add(out);
			count(typeCount, type);
		}
		return result.toArray(new String[result.size()]);
	}

	private static void count(Map<String, Integer> typeCount, String type) {
		Integer n = typeCount.get(type);
		typeCount.put(type, n == null ? 1 : n + 1);
	}
}
