/*
 * Keeps the labels of menus and dialogs, each looked up once through Messages by key. These are
 * not compile-time constants, so each value is fixed when the interface is first initialised, and
 * a missing key shows up there.
 */
package com.norrezo.sct.iec61850;

/**
 * Menu的相关信息
 *
 */
public interface MenuConstants {

	/**
	 * Keys follow the pattern "MenuConstants." plus a dotted name and must exist in the Messages
	 * bundle.
	 */
	String FILE_MENU_IMPORT_ICD = 
		Messages.getString("MenuConstants.import.icd.file");

	String FILE_MENU_EXPORT_CRC = 
		Messages.getString("MenuConstants.export.crc.file");

	String APPLY_MENU_EXPORT_DATASET = 
		Messages.getString("MenuConstants.export.dataset");

	String APPLY_MENU_EXPORT_LNODE =
		Messages.getString("MenuConstants.export.lnode");
	
	String NEWSUB_NAME = 
		Messages.getString("MenuConstants.substation.new");

	String INPUT_PRIMARY_TITLE = 
		Messages.getString("MenuConstants.substation.name.input");
	
	String INPUT_NEW_NUMBERTITLE =
		Messages.getString("MenuConstants.main.id");
	
	String INPUT_NEW_NUMBERMSG =
		Messages.getString("MenuConstants.id");
	
	String NAME_INPUT =
		Messages.getString("MenuConstants.name.input");
	
	String EDIT_MENU_IED_DESC =
		Messages.getString("MenuConstants.edit.ied.desc");
	
	String IMPORT_MENU_IED_DESC =
		Messages.getString("MenuConstants.import.ied.desc");
	
}
