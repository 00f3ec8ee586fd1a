/*
 * Top-level SCL element names; the constants must match them exactly because the parser compares
 * name().
 */
package com.norrezo.found.dbxapi.io;

/**
 * SCD文件的顶层部分（SCL根元素的子元素）。
 */
public enum ScdSection {
	Header, Substation, Communication, IED, DataTypeTemplates
}
