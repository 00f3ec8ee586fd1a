/*
 * Compares the LNodeType definitions in a new data type template element against an old one and
 * returns warning lines. Each LNodeType in the new element is looked up by id in the old one. If
 * the old type has no DO children, the id is reported as new. Otherwise the DO children are
 * compared in both directions by name and type, and each unmatched one is reported as added or
 * removed.
 */
package com.norrezo.sct.iec61850.model;

import com.norrezo.found.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

public class DTTCheck {
	
	public static List<String> check(Element newDTT, Element oldDTT) {
		List<String> lstStatus = new ArrayList<String>();
		// A null new template yields an empty list.
		if (newDTT == null) {
			return lstStatus;
		}
		List<?> lstNewLNodeType = newDTT.selectNodes("./*[name()='LNodeType']");
		for(Object obj : lstNewLNodeType){
			Element lnodeType = (Element)obj;
			String id = lnodeType.attributeValue("id");
			List<?> lstOldDOType = oldDTT.selectNodes(new StringBuilder(
					"./*[name()='LNodeType'][@id='").append(id)
					.append("']/*[name()='DO']").toString());
			// An old type that exists but has no DO children also lands here.
			if (lstOldDOType == null || lstOldDOType.size() == 0) {
				lstStatus.add(new StringBuilder(
				"\t\n警告：icd文件引入了新的LNodeType ").append(id).toString());
				continue;
			}

			List<?> lstNewDoType = lnodeType.elements("DO");
			// The side with more DOs is compared first. For example, with old {Pos/DPC, Mod/INC}
			// and new {Pos/DPC, Mod/INC, Beh/INS}, the new side is larger, so the addition of Beh
			// (INS) is reported and the removal pass finds nothing.
			if (lstOldDOType.size() > lstNewDoType.size()) {
				fetchDifference(lstStatus, lstOldDOType, lstNewDoType, new StringBuilder("警告：LNodeType ").append(id).append(" 删除了 ").toString(), id);
				fetchDifference(lstStatus, lstNewDoType, lstOldDOType, new StringBuilder("警告：LNodeType ").append(id).append(" 增加了 ").toString(), id);
			} else if (lstOldDOType.size() < lstNewDoType.size()) {
				fetchDifference(lstStatus, lstNewDoType, lstOldDOType, new StringBuilder("警告：LNodeType ").append(id).append(" 增加了 ").toString(), id);
				fetchDifference(lstStatus, lstOldDOType, lstNewDoType, new StringBuilder("警告：LNodeType ").append(id).append(" 删除了 ").toString(), id);
			} else {
				// With equal counts, the removal pass runs only if the addition pass reported
				// something; the null prefix becomes the "added" text inside fetchDifference.
				int pre = lstStatus.size();
				fetchDifference(lstStatus, lstNewDoType, lstOldDOType, null, id);
				int aft = lstStatus.size();
				if (aft != pre) {
					fetchDifference(lstStatus, lstOldDOType, lstNewDoType, new StringBuilder("警告：LNodeType ").append(id).append(" 删除了 ").toString(), id);
				}
			}
		}
		return lstStatus;
	}

	/**
	 * Reports each element of lstMore that has no element in lstLess with the same name and type,
	 * appending "\t\n", the prefix, the tag name, the name and the type in parentheses.
	 */
	private static void fetchDifference(List<String> lstStatus, List<?> lstMore, List<?> lstLess, String addOrReduce, String lnodeTypeId) {
		if(lstMore == null || lstLess == null){
			return;
		}
		
		for (Object obj : lstMore) {
			Element moreType = (Element)obj;
			String name = moreType.attributeValue("name"); 
			String type = moreType.attributeValue("type");
			String tagName = moreType.getName();				
			boolean blExist = false;
			
			for(Object obj1 : lstLess){
				Element lessType = (Element)obj1;
				String lessname = lessType.attributeValue("name"); 
				String lesstype = lessType.attributeValue("type");
				
				// An entry with an empty name or type never matches, so it is always reported.
				if (!StringUtil.isEmpty(name) && !StringUtil.isEmpty(type)
						&& name.equals(lessname) && type.equals(lesstype)) {
					blExist = true;
					break;
				}
			}
			if (!blExist) {
				// Once defaulted, the prefix stays in effect for later entries in this call.
				if (StringUtil.isEmpty(addOrReduce)) {
					addOrReduce = new StringBuilder("警告：LNodeType ").append(lnodeTypeId).append(" 增加了 ").toString();
				}
				lstStatus.add(new StringBuilder("\t\n")
						.append(addOrReduce).append(tagName)
					.append(" ").append(name).append(" (").append(type).append(")").toString());
			}
		}
	}
}
