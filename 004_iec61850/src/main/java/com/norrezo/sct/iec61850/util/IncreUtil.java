/*
 * Reads an incremental-change XML file and turns each top-level entry into a Chinese warning line,
 * adding it to either the report list or the inputs list. Each root child is a logical node or a
 * control-block change. An update (opTyp "3") emits one line per detail child, while any other
 * operation emits one line for the whole entry.
 */
package com.norrezo.sct.iec61850.util;

import com.norrezo.found.file.xml.XMLFileManager;

import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;

/**
 * 增量文件工具类。
 */
public class IncreUtil {
	/**逻辑节点字符串*/
	private static final String LN = "LN";
	/**MMS输出数据集类型字符串*/
	private static final String DS_MMS = "1";
	/**修改*/
	private static final String UPDATE = "3";

	private IncreUtil() {	}
	
	/**
	 * 加载更新了哪些数据集成员和逻辑节点，添加到容器inputsInfo、reportInfo中。
	 * 
	 * @param incFile 增量文件
	 * @param inputsInfo 分组交换信息列表
	 * @param reportInfo 报告控制块信息列表
	 */
	public static void getUpdateInfo(String incFile, List<String> inputsInfo, List<String> reportInfo) {
		Document doc = XMLFileManager.loadXMLFile(incFile);
		List<?> nodes = doc.getRootElement().elements();
		for(Object nodeObj : nodes) {
			Element node = (Element)nodeObj;
			String ndName = node.getName();
			String op = node.attributeValue("opTyp");
			String dsTyp = node.attributeValue("dsTyp");
			String ldInst = node.attributeValue("ld");
			// dsTyp "1" sends lines to reportInfo; any other value, including a missing one, sends
			// them to inputsInfo.
			List<String> infos = DS_MMS.equals(dsTyp) ? reportInfo : inputsInfo;
			// For example, an LN entry with ld="PROT" and name="X" gives the group "逻辑节点 PROT/X ".
			String groupName = transNdType(ndName, dsTyp) + " " + getRef(ldInst, node) + " ";
			if(UPDATE.equals(op)) {	//修改
				List<?> details = node.elements();
				for(Object detailObj : details) {
					Element detail = (Element)detailObj;
					String detailName = detail.getName();
					String detailOp = detail.attributeValue("opTyp");
					String detailDesc = detail.attributeValue("desc");
					String oldDesc = detail.attributeValue("oldDesc");
					String msg = null;
					// A detail update reports the description change from oldDesc to desc; other
					// detail operations are named through transOP.
					if(UPDATE.equals(detailOp)) {
						msg = "警告：" + groupName + "的" + detailName + " " + getRef(ldInst, detail)
						+ " 的描述已由‘" + oldDesc + "’改成‘" + detailDesc + "’。\n";
					} else {
						msg = "警告：" + groupName + transOP(detailOp) + "了" + detailName + " " + getRef(ldInst, detail) + " 。\n"; 
					}
					infos.add(msg);
				}
			} else {
				String msg = "警告：" + transOP(op) + "了" + groupName + " 。\n"; 
				infos.add(msg);
			}
		}
	}
	
	/**
	 * 将op节点属性(从1开始的操作码)转换成操作描述。
	 * 
	 * @param op 操作码
	 * @return 操作类型字符串
	 */
	private static String transOP(String op) {
		// Codes start at 1, so "1" maps to the first OP constant. A missing or non-numeric code
		// throws NumberFormatException, and an out-of-range code throws
		// ArrayIndexOutOfBoundsException.
		int id = Integer.parseInt(op);
		return ICDCompareDao.OP.values()[id-1].getDesc();
	}
	
	/**
	 * 将节点名称和属性dsTyp转换成汉字。
	 * 
	 * @param ndName 节点名称
	 * @param dsTyp 属性dsTyp(1:报告控制块;其他:GSE控制块)
	 * @return 节点描述字符串
	 */
	private static String transNdType(String ndName, String dsTyp) {
		return LN.equals(ndName) ? "逻辑节点" : (DS_MMS.equals(dsTyp) ? "报告控制块" : "GSE控制块");
	}
	
	/**
	 * 返回ldInst/@name形式的标识。
	 * 
	 * @param ldInst 逻辑设备名
	 * @param nd 增量文件某节点
	 * @return 标识
	 */
	private static String getRef(String ldInst, Element nd) {
		// A missing name attribute gives an empty part, for example "PROT/".
		return ldInst + "/" + nd.attributeValue("name", "");
	}
	
}
