/*
 * Checks one subnetwork's addresses. For each ConnectedAP it validates every P of type IP under
 * Address. For each GSE or SMV control block under that access point it validates every P of type
 * MAC-Address. Malformed values and repeats within the subnet are reported. IP and MAC values are
 * tracked in separate maps, so an IP value never clashes with a MAC value. The result is text with
 * one error line per problem, followed by a summary line that carries the problem count.
 */
package com.norrezo.business.scl.check;

import com.norrezo.business.scl.model.SCL;
import com.norrezo.found.common.valid.IPValidator;
import com.norrezo.found.xmldb.XMLDBHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Element;

/**
 * 子网的通信地址检查：IP地址、GOOSE和SV的MAC地址的格式与重复。
 */
public class CommunicationChecker {

	/**
	 * 检查子网subNet，返回结果文字（每个问题一行，含“错误”）
	 */
	public static String check(String subNet) {
		StringBuilder sb = new StringBuilder();
		// Each map links an address value to the first reference that used it; later uses of that
		// value are the duplicates.
		Map<String, String> ips = new HashMap<String, String>();
		Map<String, String> macs = new HashMap<String, String>();
		int count = 0;
		List<Element> aps = XMLDBHelper.selectNodes(SCL.getSubNetXPath(subNet) + "/scl:ConnectedAP");
		for (Element ap : aps) {
			String apRef = ap.attributeValue("iedName") + "/" + ap.attributeValue("apName");
			Element address = ap.element("Address");
			if (address != null) {
				for (Object o : address.elements("P")) {
					Element p = (Element) o;
					if (!"IP".equals(p.attributeValue("type")))
						continue;
					count += checkAddress(sb, ips, p.getTextTrim(), apRef, "IP地址", IPValidator.checkValue(p.getTextTrim()));
				}
			}
			// Every child of the ConnectedAP is scanned, and only GSE and SMV elements are kept;
			// Address and any other children are skipped.
			for (Object o : ap.elements()) {
				Element cb = (Element) o;
				if (!"GSE".equals(cb.getName()) && !"SMV".equals(cb.getName()))
					continue;
				String cbRef = apRef + "/" + cb.attributeValue("ldInst") + "/" + cb.attributeValue("cbName");
				Element cbAddr = cb.element("Address");
				// A control block with no Address element has nothing to check.
				if (cbAddr == null)
					continue;
				for (Object po : cbAddr.elements("P")) {
					Element p = (Element) po;
					if (!"MAC-Address".equals(p.attributeValue("type")))
						continue;
					// The MAC is uppercased before both validation and the duplicate lookup, so
					// the same address written in lower and upper case counts as a repeat. IP text
					// is only trimmed.
					String mac = p.getTextTrim().toUpperCase();
					count += checkAddress(sb, macs, mac, cbRef, cb.getName() + " MAC地址", IPValidator.checkMacValid(mac));
				}
			}
		}
		// count is the sum of checkAddress results, so a single IP that is both malformed and
		// repeated adds 2.
		if (count == 0)
			sb.append("子网“").append(subNet).append("”的IP和MAC地址校验通过。");
		else
			sb.append("子网“").append(subNet).append("”的地址校验发现").append(count).append("个问题。");
		return sb.toString();
	}

	/**
	 * 检查一个地址的格式与重复，返回问题数
	 */
	private static int checkAddress(StringBuilder sb, Map<String, String> used, String value, String ref,
			String kind, boolean valid) {
		// Format and repetition are judged separately, so one value yields 0, 1 or 2 problems. A
		// value that is malformed is still entered into the map. On a repeat the map is left as it
		// is, so each duplicate message names the first user of the value.
		int count = 0;
		if (!valid) {
			sb.append("错误：").append(ref).append("的").append(kind).append("“").append(value).append("”不合法。\n");
			count++;
		}
		String other = used.get(value);
		if (other != null) {
			sb.append("错误：").append(ref).append("的").append(kind).append("“").append(value).append("”与")
					.append(other).append("重复。\n");
			count++;
		} else {
			used.put(value, ref);
		}
		return count;
	}
}
