/*
 * Collects, for one IED, which substation elements reference its logical nodes through LNode
 * children. The result lives in a per-instance map that each queryRelatedLNode call replaces and
 * getRelatedLNodeInfo returns, so the query must run first.
 */
package com.norrezo.business.scl.das;

import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.xmldb.XMLDBHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Element;

/**
 * IED的逻辑节点与一次设备（LNode）的关联。
 */
public class RelatedLNodeService {

	private Map<String, String[]> relatedInfo = new HashMap<String, String[]>();

	private RelatedLNodeService() {
	}

	public static RelatedLNodeService newInstance() {
		return new RelatedLNodeService();
	}

	/**
	 * 查询一次设备下引用该IED的LNode。结果键为 IED名$LD实例.前缀+类+实例号（如 I1$PROT.PTOC1），
	 * 值为 {设备类别, 设备名}：功能为Function，变压器为PTR加绕组数（PTR2、PTR3），其他设备为其type。
	 */
	public void queryRelatedLNode(String iedName) {
		// A new map each call keeps results of an earlier IED out; a null name leaves it empty.
		relatedInfo = new HashMap<String, String[]>();
		if (iedName == null)
			return;
		List<Element> owners = XMLDBHelper.selectNodes("/scl:SCL/scl:Substation//*[scl:LNode[@iedName='"
				+ iedName + "']]");
		if (owners == null)
			return;
		for (Element owner : owners) {
			// One info array is shared by every matching LNode of the same owner.
			String[] info = new String[] { getType(owner), owner.attributeValue("name") };
			for (Object o : owner.elements("LNode")) {
				Element lnode = (Element) o;
				if (!iedName.equals(lnode.attributeValue("iedName")))
					continue;
				String lnClass = lnode.attributeValue("lnClass");
				// LLN0 keys omit prefix and instance.
				String lnName = "LLN0".equals(lnClass) ? "LLN0" : StringUtil.nullToEmpty(lnode.attributeValue("prefix"))
						+ lnClass + StringUtil.nullToEmpty(lnode.attributeValue("lnInst"));
				relatedInfo.put(iedName + "$" + lnode.attributeValue("ldInst") + "." + lnName, info);
			}
		}
	}

	private static String getType(Element owner) {
		String tag = owner.getName();
		if ("Function".equals(tag) || "SubFunction".equals(tag))
			return "Function";
		if ("PowerTransformer".equals(tag))
			return "PTR" + owner.elements("TransformerWinding").size();
		String type = owner.attributeValue("type");
		// Falls back to the tag name when type is missing or empty.
		return StringUtil.isEmpty(type) ? tag : type;
	}

	public Map<String, String[]> getRelatedLNodeInfo() {
		return relatedInfo;
	}
}
