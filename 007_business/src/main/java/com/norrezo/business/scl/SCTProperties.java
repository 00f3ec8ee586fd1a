/*
 * Singleton that holds the tool's options in a java.util.Properties. The constructor fills in
 * defaults and then overlays sct.properties from cfgDir, so keys missing from the file keep their
 * defaults. Getters return strings, or booleans parsed with Boolean.valueOf. The CRC, XSD,
 * relationNormMode and relationDaValue setters write the file at once through setAndSave. All
 * other setters change only memory until saveData is called. nextMmsIP and nextMac derive the next
 * address from the stored one without storing it.
 */
package com.norrezo.business.scl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import com.norrezo.found.common.Constants;
import com.norrezo.found.ui.util.DialogHelper;

/**
 * SCT选项：保存在配置目录下的 sct.properties 中。
 * 开关类选项修改后立即保存，其它选项由 saveData 保存。
 */
public class SCTProperties {

	public static final String FILE_NAME = "sct.properties";

	/**
	 * Created lazily in getInstance; the method is synchronized, so concurrent first calls still
	 * make one instance.
	 */
	private static SCTProperties instance;

	private Properties props = new Properties();
	private File file;

	private SCTProperties() {
		file = new File(Constants.cfgDir, FILE_NAME);
		// Defaults go in before load, so values from the file replace them.
		setDefaults();
		load();
	}

	public static synchronized SCTProperties getInstance() {
		if (instance == null)
			instance = new SCTProperties();
		return instance;
	}

	private void setDefaults() {
		props.setProperty("permission", "false");
		props.setProperty("crcCheck", "false");
		props.setProperty("xsdCheck", "false");
		props.setProperty("sclVersion", "false");
		// The default schema version is the last entry of SCL.VERSIONS.
		props.setProperty("schemaVersion", SCLVersions.LAST);
		props.setProperty("schemaPath", "");
		props.setProperty("vtLnClass", "GGIO");
		props.setProperty("primaryOID", "false");
		props.setProperty("templetModel", "0");
		props.setProperty("templetPath", "");
		props.setProperty("layerModel", PropertConstants.THREELAYER_NETWORK_MODEL);
		props.setProperty("prefixAutoMode", "false");
		props.setProperty("relationCheckMode", "true");
		props.setProperty("relationNormMode", "false");
		props.setProperty("relationDaValue", "false");
		props.setProperty("impFCDAByOldDesc", "false");
		props.setProperty("interna", "zh_CN");
		props.setProperty("xmlParser", "dom4j");
		props.setProperty("mmsIP", "172.20.1.0");
		props.setProperty("mmsIPDblIdx", "2");
		props.setProperty("subnetMask", "255.255.0.0");
		props.setProperty("mmsPSel", "00000001");
		props.setProperty("mmsTSel", "0001");
		props.setProperty("gseMac", "01-0C-CD-01-00-00");
		props.setProperty("gseAPPID", "0000");
		props.setProperty("gseMinTime", "2");
		props.setProperty("gseMaxTime", "5000");
		props.setProperty("smvMac", "01-0C-CD-04-00-00");
		props.setProperty("smvAPPID", "4000");
	}

	private void load() {
		if (!file.exists())
			return;
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			props.load(in);
		} catch (IOException e) {
			// Read errors are only printed, not shown to the user.
			e.printStackTrace();
		} finally {
			close(in);
		}
	}

	/** 保存到配置文件 */
	public void saveData() {
		OutputStream out = null;
		try {
			// cfgDir is created if missing. store rewrites the whole file, defaults included.
			file.getParentFile().mkdirs();
			out = new FileOutputStream(file);
			props.store(out, "SCT options");
		} catch (IOException e) {
			// Write errors are shown in an error dialog and not rethrown.
			DialogHelper.showError("保存选项出错：" + file + "\n" + e.getMessage());
		} finally {
			close(out);
		}
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				// Close errors are ignored, so a failed close never hides the result of the read
				// or write.
				c.close();
			} catch (IOException e) {
			}
		}
	}

	private String get(String key) {
		// A missing key reads as "", which getBool treats as false.
		return props.getProperty(key, "");
	}

	private boolean getBool(String key) {
		// Only "true", in any letter case, gives true; any other text gives false.
		return Boolean.valueOf(get(key)).booleanValue();
	}

	private void set(String key, String value) {
		// null is stored as "", because Properties rejects null values.
		props.setProperty(key, value == null ? "" : value);
	}

	/**
	 * Each call rewrites the file, so every toggle is persisted at once.
	 */
	private void setAndSave(String key, boolean value) {
		set(key, String.valueOf(value));
		saveData();
	}

	// ---------- 开关 ----------
	/** 用户权限模式（启动时登录），缺省关闭 */
	public boolean isPermission() {
		return getBool("permission");
	}

	public boolean needsCRCCheck() {
		return getBool("crcCheck");
	}

	public void setCRCCheck(boolean check) {
		setAndSave("crcCheck", check);
	}

	public boolean needsXSDCheck() {
		return getBool("xsdCheck");
	}

	public void setXSDCheck(boolean check) {
		setAndSave("xsdCheck", check);
	}

	/** SCL是否带有version、revision属性 */
	public boolean needsVersions() {
		// needsVersions and getSclVersion read the same key. Its default is "false", and
		// setSclVersion stores any string in it.
		return getBool("sclVersion");
	}

	public String getSclVersion() {
		return get("sclVersion");
	}

	public void setSclVersion(String sclVersion) {
		set("sclVersion", sclVersion);
	}

	public boolean getRelationNormMode() {
		return getBool("relationNormMode");
	}

	public void setRelationNormMode(boolean mode) {
		setAndSave("relationNormMode", mode);
	}

	public boolean getRelationDaValue() {
		return getBool("relationDaValue");
	}

	public void setRelationDaValue(boolean daValue) {
		setAndSave("relationDaValue", daValue);
	}

	// ---------- Schema ----------
	public String getSchemaVersion() {
		return get("schemaVersion");
	}

	public void setSchemaVersion(String version) {
		set("schemaVersion", version);
	}

	public String getSchemaPath() {
		return get("schemaPath");
	}

	public void setSchemaPath(String path) {
		set("schemaPath", path);
	}

	public String getVTLnClass() {
		return get("vtLnClass");
	}

	public void setVTLnClass(String lnClass) {
		set("vtLnClass", lnClass);
	}

	/** 是否生成带OID属性的一次设备("true"/"false") */
	public String generateOID() {
		return get("primaryOID");
	}

	public void setPrimaryOID(String oid) {
		set("primaryOID", oid);
	}

	/** 单元配置模型复归属性："1"选中 */
	public String getTempletModel() {
		return get("templetModel");
	}

	public void setTempletModel(String model) {
		set("templetModel", model);
	}

	/** 单线图模板路径 */
	public String getTempletPath() {
		return get("templetPath");
	}

	public void setTempletPath(String path) {
		set("templetPath", path);
	}

	// ---------- 通信 ----------
	public String getLayerModel() {
		return get("layerModel");
	}

	public void setLayerModel(String model) {
		set("layerModel", model);
	}

	public boolean getPrefixAutoMode() {
		return getBool("prefixAutoMode");
	}

	/**
	 * Unlike the CRC and XSD switches, this setter and setRelationCheckMode change memory only
	 * until saveData.
	 */
	public void setPrefixAutoMode(boolean mode) {
		set("prefixAutoMode", String.valueOf(mode));
	}

	public boolean getRelationCheckMode() {
		return getBool("relationCheckMode");
	}

	public void setRelationCheckMode(boolean mode) {
		set("relationCheckMode", String.valueOf(mode));
	}

	public boolean impFCDAByOldDesc() {
		return getBool("impFCDAByOldDesc");
	}

	/**
	 * The value is stored as text but read back as a boolean, so only "true" enables it.
	 */
	public void setImpFCDAByOldDesc(String value) {
		set("impFCDAByOldDesc", value);
	}

	public String getInterna() {
		return get("interna");
	}

	/**
	 * 选项页在ini已存在时显示启动参数-Duser.language、-Dparser：所选的值同时记入这两个系统属性，
	 * 重启前再次打开选项仍显示、保存所选的值（与ini一致，重启后生效）。
	 */
	public void setInterna(String lang) {
		set("interna", lang);
		// A null lang is stored as "" and leaves the user.language system property unchanged.
		if (lang != null)
			System.setProperty("user.language", lang);
	}

	public String getXmlParser() {
		return get("xmlParser");
	}

	public void setXmlParser(String parser) {
		set("xmlParser", parser);
		if (parser != null)
			System.setProperty("parser", parser);
	}

	// ---------- MMS ----------
	/** 已分配的最后一个MMS IP */
	public String getMmsIP() {
		return get("mmsIP");
	}

	public void setMmsIP(String ip) {
		set("mmsIP", ip);
	}

	/** 下一个MMS IP：最后一段加1，满255进位 */
	public String nextMmsIP() {
		String[] parts = getMmsIP().split("\\.");
		int[] ip = new int[4];
		for (int i = 0; i < 4 && i < parts.length; i++) {
			try {
				ip[i] = Integer.parseInt(parts[i].trim());
			} catch (NumberFormatException e) {
				ip[i] = 0;
			}
		}
		for (int i = 3; i >= 0; i--) {
			ip[i]++;
			if (ip[i] <= 255)
				break;
			ip[i] = 0;
		}
		return ip[0] + "." + ip[1] + "." + ip[2] + "." + ip[3];
	}

	/** 双网时B网IP与A网不同的那一段(1起) */
	public String getMmsIPDblIdx() {
		return get("mmsIPDblIdx");
	}

	public void setMmsIPDblIdx(String idx) {
		set("mmsIPDblIdx", idx);
	}

	public String getSubnetMask() {
		return get("subnetMask");
	}

	public void setSubnetMask(String mask) {
		set("subnetMask", mask);
	}

	public String getMmsPSel() {
		return get("mmsPSel");
	}

	public void setMmsPSel(String psel) {
		set("mmsPSel", psel);
	}

	public String getMmsTSel() {
		return get("mmsTSel");
	}

	public void setMmsTSel(String tsel) {
		set("mmsTSel", tsel);
	}

	// ---------- GOOSE ----------
	/** 已分配的最后一个GOOSE MAC */
	public String getGseMac() {
		return get("gseMac");
	}

	public void setGseMac(String mac) {
		set("gseMac", mac);
	}

	public String nextGseMac() {
		return nextMac(getGseMac());
	}

	public void setGseAPPID(String appId) {
		set("gseAPPID", appId);
	}

	public String getGseMinTime() {
		return get("gseMinTime");
	}

	public void setGseMinTime(String time) {
		set("gseMinTime", time);
	}

	public String getGseMaxTime() {
		return get("gseMaxTime");
	}

	public void setGseMaxTime(String time) {
		set("gseMaxTime", time);
	}

	// ---------- SMV ----------
	public String getSmvMac() {
		return get("smvMac");
	}

	public void setSmvMac(String mac) {
		set("smvMac", mac);
	}

	public String nextSmvMac() {
		return nextMac(getSmvMac());
	}

	public String getSmvAPPID() {
		return get("smvAPPID");
	}

	public void setSmvAPPID(String appId) {
		set("smvAPPID", appId);
	}

	/**
	 * 下一个MAC：后两段作为16位十六进制数加1，如 01-0C-CD-01-00-FF 之后为 01-0C-CD-01-01-00。
	 */
	static String nextMac(String mac) {
		String[] parts = mac.split("-");
		// A value that does not split into six dash-separated parts is returned unchanged.
		if (parts.length != 6)
			return mac;
		int value;
		try {
			// The last two parts are joined and read as one hex number, then increased by 1.
			// Unparseable text gives 1, that is 00-01.
			value = Integer.parseInt(parts[4] + parts[5], 16) + 1;
		} catch (NumberFormatException e) {
			value = 1;
		}
		// The mask wraps the value to 16 bits, so FF-FF becomes 00-00. %04X always gives four
		// upper-case digits, which are split two and two.
		value &= 0xFFFF;
		String hex = String.format("%04X", value);
		return parts[0] + "-" + parts[1] + "-" + parts[2] + "-" + parts[3] + "-" + hex.substring(0, 2) + "-"
				+ hex.substring(2);
	}

	/** Schema版本缺省值 */
	private static class SCLVersions {
		/**
		 * The holder class means LAST is set only when setDefaults first reads it.
		 */
		static final String LAST = com.norrezo.business.scl.model.SCL.VERSIONS[com.norrezo.business.scl.model.SCL.VERSIONS.length - 1];
	}
}
