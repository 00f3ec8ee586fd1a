/*
 * Loads column definitions from an XML file into FieldType objects, one per child element of the
 * root, in document order. A checkable field is preceded by an extra check column with the same
 * description, so readFields can return more entries than the file has elements.
 */
package com.norrezo.sct.iec61850.field;

import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.file.xml.XMLFileManager;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;

/**
 * 任要素列表配置工具类
 * 
 */
public class FieldUtil {

	public static FieldType[] readFields(String fileName) {
		// 指定文件解析器
		Document doc = XMLFileManager.loadXMLFile(FieldType.class, fileName);
		List<?> fInfos = doc.getRootElement().elements();
		FieldType field;
		List<FieldType> lstColumn = new ArrayList<FieldType>();
		for (Object fInfo : fInfos) {
			field = createField((Element) fInfo);
			// isIsChecked is never null here because createField always sets it. A checkable field
			// with desc "Name" yields a check column followed by the Name column.
			if (field.isIsChecked()) {
				lstColumn.add(createCheckField(field.getDesc()));
			}
			lstColumn.add(field);
		}
		int fNum = lstColumn.size();
		// Callers get null, not an empty array, when the root has no children.
		return (fNum == 0) ? null : lstColumn.toArray(new FieldType[fNum]);
	}
	
	private static FieldType createField(Element fInfo) {
		FieldType field = new FieldType();
		field.setDesc(fInfo.attributeValue("desc", ""));
		field.setProperty(fInfo.attributeValue("property", ""));
		String check = fInfo.attributeValue("checkable", "");
		if (!StringUtil.isEmpty(check)) {
			// Only "true", in any letter case, gives true; any other non-empty text, such as
			// "yes", gives false.
			boolean checkable = Boolean.valueOf(check);
			field.setIsChecked(checkable);
		} else {
			field.setIsChecked(false);
		}
		return field;
	}

	private static FieldType createCheckField(String desc) {
		FieldType field = new FieldType();
		field.setDesc(desc);
		field.setProperty(FieldType.CHECK);
		field.setIsChecked(false);
		return field;
	}

}
