/*
 * Holds static constants and shared static state for subnet connection editing: subnet type names,
 * the fifteen parameter names in pNames, table header labels, a header list and a map.
 * getDefaultValue supplies a default string for each pNames entry. All state is static, so every
 * caller shares the same heads list and map.
 */
package com.norrezo.sct.iec61850.util;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DataManipulate {
	/**
	 *  为方便使用，定义“MMS","SMV","GOOSE”三个字符串为三种类型子网的仿名
	 */
	public static final String SUBNET_MMS = "MMS";
	public static final String SUBNET_SMV = "SMV";
	
	public static final String SUBNET_GOOSE = "GOOSE";
	public static final String MMS_SMV = "8-MMS";
	
	public static final String GOOSE = "IECGOOSE";
	
	public static boolean isValid = false;
	
	/**
	 * 四种子网连接的公共要素
	 */
	public static String[] pNames = { "IP", "IP-SUBNET", "IP-GATEWAY", 
			"OSI-AE-Invoke", "OSI-AE-Qualifier", "OSI-AP-Invoke",
			"OSI-AP-Title", "OSI-NASP", "OSI-TSEL", "OSI-PSEL",
			"OSI-SSEL", "MAC-Address", "VLAN-ID",  "VLAN-PRIORITY",	"APPID"};
	
	/**
	 * Holds fourteen labels: the first six come from Messages when the class loads, and the rest
	 * are literal OSI parameter names.
	 */
	public static String[] head = {Messages.getString("Constants.id"), Messages.getString("Constants.iedName"),
			Messages.getString("Constants.appName"),
			Messages.getString("Constants.ip"), Messages.getString("Constants.subnet_mask"), Messages.getString("Constants.gateways"), "OSI-AE-Invoke",//Ied属性
			"OSI-AE-Qualifier","OSI-AP-Invoke", "OSI-AP-Title", "OSI-NASP",
			"OSI-TSEL", "OSI-PSEL", "OSI-SSEL"};
	
	public static List<String> heads = new LinkedList<String>();
	
	public static Map<String, List<String>> map = new LinkedHashMap<String, List<String>>();
	
	
	/**
	 * Clears the shared list and refills it with the first five labels, id through subnet mask. It
	 * returns that same list object, so earlier references also see the reset.
	 */
	public static List<String> initHead() {
		heads.clear();
		heads.add(head[0]);
		heads.add(head[1]);
		heads.add(head[2]);
		heads.add(head[3]);
		heads.add(head[4]);
		return heads;
	}
	
	public static List<String> getHeads() {
		return heads;
	}

	public static void setHeads(List<String> heads) {
		DataManipulate.heads = heads;
	}

	/**
	 * @param name 需要获取默认值的元素的名称
	 * @return name对应的默认值
	 */
	public static String getDefaultValue(String name) {
		// Matches by exact, case-sensitive equals against pNames positions, so a null name throws
		// NullPointerException. For example, "VLAN-ID" equals pNames[12] and yields "000".
		if (name.equals(pNames[0])) return "0.0.0.0";
		if (name.equals(pNames[1])) return "255.255.255.0";
		if (name.equals(pNames[2])) return "255.255.255.0";
		// OSI
		if (name.equals(pNames[3])) return "00";
		if (name.equals(pNames[4])) return "33";
		if (name.equals(pNames[5])) return "00";
		if (name.equals(pNames[6])) return "1 33 999 33";
		if (name.equals(pNames[7])) return "00 00 00 00";
		if (name.equals(pNames[8])) return "00 00";
		if (name.equals(pNames[9])) return "00 00 00 01";
		if (name.equals(pNames[10])) return "00 01";
		// MAC
		if (name.equals(pNames[11])) return "01-0C-CD-01-00-01";
		if (name.equals(pNames[12])) return "000";
		if (name.equals(pNames[13])) return "0";
		if (name.equals(pNames[14])) return "0";
		// Names outside pNames, such as "ip" in lower case, fall through to an empty string.
		return "";
	}

	public static Map<String, List<String>> getMap() {
		return map;
	}

	public static void setMap(Map<String, List<String>> map) {
		DataManipulate.map = map;
	}

}
