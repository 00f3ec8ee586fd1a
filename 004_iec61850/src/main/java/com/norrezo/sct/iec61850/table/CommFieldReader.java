/*
 * Loads a table's column definitions from an XML resource named after the table under this package
 * path, and combines them with a visible-field list saved in UI preferences. readPropertyField
 * builds a ColumnType whose fixed header counts default to 1 and whose fields are ordered visible
 * first. updatePropertyField saves the comma-joined visible property names, and getFields rereads
 * the definitions and sorts them with FieldPosComparator. A list saved by updatePropertyField
 * overrides the XML visibility on later reads.
 */
package com.norrezo.sct.iec61850.table;

import com.norrezo.found.common.log.SCTLogger;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.file.xml.XMLFileManager;
import com.norrezo.found.ui.util.UIPreferences;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;

/**
 * 
 * <p>
 * <strong/>标题：CommFieldReader</p>
 * <p>
 * <strong/>描述：表格属性读取类</p>
 */
public class CommFieldReader {

    private static final String xmlPath = "com/norrezo/sct/iec61850/table/";
    private static final UIPreferences sctPref = UIPreferences.newInstance();
    private static final String prefKey = CommFieldReader.class.getCanonicalName();

    /**
     * 读取表格属性文件
     * 
     * @param tableName 表格属性xml文件名字(不含xml扩展名)
     * @return
     */
    public static ColumnType readPropertyField(String tableName) {
        ColumnType column = new ColumnType();
        // The key is the class's canonical name, the table name and .fields, e.g.
        // com.norrezo.sct.iec61850.table.CommFieldReader.subPoints.fields for table subPoints.
        String visisbleFields = sctPref.getInfo(prefKey + "." + tableName + ".fields");
        Document doc = XMLFileManager.loadXMLFile(CommFieldReader.class, xmlPath + tableName + ".xml");
        // A missing file yields null, which getFields passes straight back to its caller.
        if (doc == null) {
            SCTLogger.error("文件读取异常：" + xmlPath + File.separator + tableName + ".xml没有找到");
            return null;
        }
        Element rootEle = (Element) doc.getRootElement();
        String fixedColumnHeader = rootEle.attributeValue("fixedHeaderColumnCount");
        String fixedRowHeader = rootEle.attributeValue("fixedHeaderRowCount");
        // A non-numeric attribute makes new BigInteger throw NumberFormatException.
        if (fixedColumnHeader != null) {
            column.setFixedHeaderColumnCount(new BigInteger(fixedColumnHeader));
        } else {
            column.setFixedHeaderColumnCount(new BigInteger("1"));
        }
        if (fixedRowHeader != null) {
            column.setFixedHeaderRowCount(new BigInteger(fixedRowHeader));
        } else {
            column.setFixedHeaderRowCount(new BigInteger("1"));
        }
        // Every child element of the root becomes a field, whatever its tag name.
        List<?> lstElement = rootEle.elements();
        element2Field(lstElement, column.getField(), visisbleFields);

        return column;
    }

    /**
     * lstField is filled in place; it is the live list from ColumnType.getField.
     */
    private static void element2Field(List<?> lstElement, List<FieldType> lstField, String visisbleFields) {
        List<String> lstVisible = new ArrayList<String>();
        // When a saved list is present it decides which fields are visible; otherwise each field
        // keeps its XML visibility.
        if (!StringUtil.isEmpty(visisbleFields)) {
            // Names are split on commas without trimming, so they must match property values
            // exactly.
            String[] proVisibles = visisbleFields.split(",");
            lstVisible = Arrays.asList(proVisibles);
        }
        List<FieldType> lstVisibleField = new ArrayList<FieldType>();
        List<FieldType> lstInVisibleField = new ArrayList<FieldType>();
        for (Object obj : lstElement) {
            Element ele = (Element) obj;
            String desc = ele.attributeValue("desc");
            String property = ele.attributeValue("property");
            String isChecked = ele.attributeValue("isChecked");
            String editable = ele.attributeValue("editable");
            String visible = ele.attributeValue("visible");
            String defaultPos = ele.attributeValue("defaultPos");
            String validate = ele.attributeValue("validate");
            String width = ele.attributeValue("width");
            String editor = ele.attributeValue("editor");

            FieldType fieldType = new FieldType();
            fieldType.setDesc(desc);
            fieldType.setProperty(property);
            fieldType.setIsChecked(StringUtil.string2Boolean(isChecked));
            fieldType.setEditable(StringUtil.string2Boolean(editable));
            fieldType.setEditor(editor);
            fieldType.setVisible(StringUtil.string2Boolean(visible));
            fieldType.setDefaultPos(StringUtil.string2Integer(defaultPos));
            fieldType.setValidate(validate);
            fieldType.setWidth(StringUtil.string2Integer(width));

            if (!lstVisible.isEmpty()) {
                // With a saved list, a field without a property attribute is always hidden.
                fieldType.setVisible(property != null && lstVisible.contains(property));
            }

            if (fieldType.isVisible()) {
                lstVisibleField.add(fieldType);
            } else {
                lstInVisibleField.add(fieldType);
            }
        }

        // Visible fields come first and each group keeps XML order; with a and c visible in XML, b
        // hidden, and a saved list of c, the result is c, a, b.
        lstField.addAll(lstVisibleField);
        lstField.addAll(lstInVisibleField);
    }

    /**
     * 将表格可见属性保存到首选项
     * 
     * @param lstField
     * @param tableName
     */
    public static void updatePropertyField(List<FieldType> lstField, String tableName, int fixedCol, int fixedRow) {
        StringBuffer visibleFields = new StringBuffer();
        for (FieldType field : lstField) {
            if (field.isVisible()) {
                visibleFields.append(field.getProperty());
                visibleFields.append(",");
            }
        }
        // Drops the trailing comma, so visible a and c are stored as a,c; with nothing visible an
        // empty string is stored.
        if (visibleFields.length() > 0) {
            visibleFields.deleteCharAt(visibleFields.length() - 1);
        }
        sctPref.setInfo(prefKey + "." + tableName + ".fields", visibleFields.toString());
    }
    
    /**
     * 返回表格显示的属性，按照defaultPos排序
     * @param tableName xml名称
     * @return 表显示字段属性的数组
     */
    public static FieldType[] getFields(String tableName) {
    	ColumnType cols = CommFieldReader.readPropertyField(tableName);
    	if (cols == null) return null;
    	List<FieldType> lsFields = cols.getField();
    	FieldType[] fields = lsFields.toArray(new FieldType[lsFields.size()]);
    	List<FieldType> lstVisible = new ArrayList<FieldType>();
    	List<FieldType> lstInvisible = new ArrayList<FieldType>();
    	List<FieldType> lst = new ArrayList<FieldType>();
        // 按defaultPos排序，可见属性在前
    	Arrays.sort(fields, new FieldPosComparator());
		// The split keeps the comparator's order inside each group while putting visible fields
		// first.
		for (FieldType field : fields) {
			if (field.isVisible()) {
				lstVisible.add(field);
			} else {
				lstInvisible.add(field);
			}
		}
		lst.addAll(lstVisible);
		lst.addAll(lstInvisible);
		return lst.toArray(new FieldType[lst.size()]);
    }
}
