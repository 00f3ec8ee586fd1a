/*
 * Holds the texts and command IDs of tree context menus. Most labels come from Messages once, when
 * the interface is first initialised. Some are fixed Chinese literals. The *_ID strings are plain
 * literals that do not depend on locale. A label shows the action to the user, and its matching ID
 * is the string code can compare against.
 */
package com.norrezo.sct.iec61850;

/**
 * Tree的相关信息
 *
 */
public interface TreeConstants {
	
	String DELETE = 
		Messages.getString("TreeConstants.delete");
	
	String INSERT = 
		Messages.getString("TreeConstants.insert");
	
	String COPY = 
		Messages.getString("TreeConstants.copy");
	
	String CHECK =
		Messages.getString("TreeConstants.check");
	
	String FLOW = 
		Messages.getString("TreeConstants.flow");
	
	String REPLACE =
		Messages.getString("TreeConstants.replace");
	
	String EXPORT = 
		Messages.getString("TreeConstants.export.template.file");
	
	String PASTE = Messages.getString("TreeConstants.paste");
	
	String REFERSH =
		Messages.getString("TreeConstants.refresh");
	
	String POWER = Messages.getString("TreeConstants.transformer");
	
	String LN = Messages.getString("TreeConstants.logic.node");
	
	/**
	 * LN_ONE and LN_MORE are fixed literals and are not looked up through Messages, so they stay
	 * the same in every locale.
	 */
	String LN_ONE = "单个逻辑节点";

	String LN_MORE = "多个逻辑节点";
	
	String GENERAL_EQUIPMENT = Messages.getString("TreeConstants.common.eqp");
	
	String CONDUCT_EQUIPMENT = Messages.getString("TreeConstants.cond.eqp");
	
	String IMPORT_DESC = Messages.getString("TreeConstants.importDesc");
	
	String IMPORT_DATASETDESC = Messages.getString("TreeConstants.importDataSet");
	
	String IMPORT_LNODEDESC = Messages.getString("TreeConstants.importLNode");
	
	/**
	 * Also a fixed literal, so it does not change with the Messages bundle.
	 */
	String FUNCTION = "功能";
	
	String POWER2 = Messages.getString("TreeConstants.2ptr");
	
	String POWER3 = Messages.getString("TreeConstants.3ptr");
	
	String RENAME = Messages.getString("TreeConstants.rename");

	/**
	 * Command identifiers are ASCII literals compared as exact text, e.g. DELETE_ID "Delete".
	 */
	String DELETE_ID = "Delete";
	
	String EXPORT_ID = "Export";

	String RENAME_ID = "Rename";

	String RENAMEEQUIPS_ID = "RenameEquips";
	
	String RENAMEBAYSERIAL_ID = "RenameBaySerial";

	String IMPORT_ID = "Import";

	String COPY_ID = "Copy";
	
	String PASTE_ID = "Paste";

	String GRAPH_ID = "Graph";

	String RELEASE_ID = "Release";

	/**
	 * The value "Refersh" is spelled the same as the constant name, and callers must match this
	 * exact text.
	 */
	String REFERSH_ID = "Refersh";

	String NEWSUB_ID = "New Substation";
	
	String SELECTALLSUBDEVICE_ID = "SelectAllSubDevice";
}
