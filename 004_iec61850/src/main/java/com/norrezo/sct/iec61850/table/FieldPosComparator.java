/*
 * Sorts FieldType objects by ascending defaultPos, so 2 comes before 5; any other object type
 * fails the cast.
 */
package com.norrezo.sct.iec61850.table;

import java.util.Comparator;

/**
 * @ClassName: FieldPosComparator 
 * @Description: 对列表字段按位置进行排序
 *
 */
public class FieldPosComparator implements Comparator<Object> {

	public int compare(Object o1, Object o2) {
		FieldType field1 = (FieldType)o1;
		FieldType field2 = (FieldType)o2;
		return field1.getDefaultPos() - field2.getDefaultPos();
	}

}
