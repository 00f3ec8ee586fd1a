/*
 * Builds the application's tables by ID. Each public getter looks up the TableConfig for its ID in
 * the shared UIConfig and passes it, together with a table class, to TableBuilder. The select-ICDs
 * getter alone returns an RTTable, built through createTable. All other getters return
 * RKTable-based tables through createKTable. The class chosen decides behaviour: seven editing
 * tables use UserCfgTable, the problem, delete and import tables use their own classes, and the
 * rest use RKTable itself.
 */
package com.norrezo.sct.iec61850.table;

import com.norrezo.found.ui.model.TableConfig;
import com.norrezo.found.ui.table.RKTable;
import com.norrezo.found.ui.table.TableBuilder;

import org.eclipse.swt.widgets.Composite;

/**
 * 用于构造页面上的Table，不同的Table创建通过ID创建
 */
public class TableFactory {

	/** 选择装置归档文件对话框的表 */
	public static final String SELECT_ICDS = "SELECT_ICDS";
	/** 导入数据集的表 */
	public static final String IMP_DATASET = "impDataSet";
	/** 错误列表的表 */
	public static final String PROBLEMS = "problems";
	
	/*************** 配置工具的UI表的ID ***************/
	/** 编辑端口编号表 */
	public static final String EDITPORT = "editPort";
	/** 功能权限表 */
	public static final String FUNCTION_PERMISSION = "functionPermission";
	/** 间隔权限表 */
	public static final String INTERVAL_PERMISSION = "intervalPermission";
	/** 模拟量编辑表 */
	public static final String ANALOG = "analog";
	/** 控制点编辑表 */
	public static final String CONTROL = "control";
	
	/** 保护定值编辑表 */
	public static final String PROTSETVAL = "protSetVal";
	/** 保护信号编辑表 */
	public static final String PROTSIGNAL = "protSignal";
	/** 遥信信息编辑表 */
	public static final String SWITCH = "switch";
	/** 告警信号编辑表 */
	public static final String WARNINGSIGNAL = "warningSignal";
	/** 一次设备描述编辑表 */
	public static final String PRIMARYDESC = "primaryDesc";
	/** 删除装置表 */
	public static final String DELETEIED = "deleteIED";
	/** 导入装置表 */
	public static final String IMPORT_ICDS = "importIcds";
	/** 物理连接表 */
	public static final String PHYSCONN = "physConn";
	
	/**
	 * UIConfig instance fetched once when the class loads and shared by every getter.
	 */
	private static UIConfig uicfg = UIConfig.getInstance();

	/** 获取默认表的构造方法 */
	private static RKTable getDefaultKTable(Composite container, String tbname) {
		// Looks up the configuration registered under tbname and hands it, with RKTable.class, to
		// the builder.
		TableConfig tableCfg = uicfg.getDefinedTable(tbname);
		// The cast relies on createKTable returning an RKTable when given RKTable.class.
		return (RKTable) TableBuilder.createKTable(RKTable.class, container, tableCfg);
	}
	
	/** 获取默认表的构造方法 */
	private static RTTable getDefaultTable(Composite container, String tbname) {
		TableConfig tableCfg = uicfg.getDefinedTable(tbname);
		// Variant for RTTable, built with createTable rather than createKTable.
		return (RTTable) TableBuilder.createTable(RTTable.class, container, tableCfg);
	}
	
	/** 选择装置的Table */
	public static RTTable getSelectIcdsTable(Composite container) {
		// The only getter that goes through the RTTable path.
		return getDefaultTable(container, SELECT_ICDS);
	}
	
	/** 导入数据集的Table */	
	public static RKTable getImpDSTable(Composite container) {
		return getDefaultKTable(container, IMP_DATASET);
	}
	
	/** 物理连接的Table */	
	public static RKTable getPhysConnTable(Composite container) {
		return getDefaultKTable(container, PHYSCONN);
	}
	
	/** 问题列表的table */
	public static RKTable getProblemTable(Composite container) {
		TableConfig tableCfg = uicfg.getDefinedTable(PROBLEMS);
		// ProblemTable is passed as the class, so the builder creates that subclass with the
		// problems configuration.
		return TableBuilder.createKTable(ProblemTable.class, container, tableCfg);
	}
	
	/** 模拟量编辑的table */
	public static RKTable getAnalogTable(Composite container) {
		TableConfig tableCfg = uicfg.getDefinedTable(ANALOG);
		// Uses UserCfgTable, which records name edits in history and saves them; the control,
		// switch, protection setting, protection signal, warning and primary description getters
		// below pass the same class.
		return TableBuilder.createKTable(UserCfgTable.class, container, tableCfg);
	}
	
	/** 控制点编辑的table */
	public static RKTable getControlTable(Composite container) {
		TableConfig tableCfg = uicfg.getDefinedTable(CONTROL);
		return TableBuilder.createKTable(UserCfgTable.class, container, tableCfg);
	} 
	
	/** 遥信信息编辑的table */
	public static RKTable getSwitchTable(Composite container) {
		TableConfig tableCfg = uicfg.getDefinedTable(SWITCH);
		return TableBuilder.createKTable(UserCfgTable.class, container, tableCfg);
	}
	
	/** 保护定值编辑的table */
	public static RKTable getProtSVTable(Composite container) {
		TableConfig tableCfg = uicfg.getDefinedTable(PROTSETVAL);
		return TableBuilder.createKTable(UserCfgTable.class, container, tableCfg);
	}
	
	/** 保护信号编辑的table */
	public static RKTable getProtSignalTable(Composite container) {
		TableConfig tableCfg = uicfg.getDefinedTable(PROTSIGNAL);
		return TableBuilder.createKTable(UserCfgTable.class, container, tableCfg);
	}
	
	/** 告警信号编辑的table */
	public static RKTable getWarningTable(Composite container) {
		TableConfig tableCfg = uicfg.getDefinedTable(WARNINGSIGNAL);
		return TableBuilder.createKTable(UserCfgTable.class, container, tableCfg);
	}
	
	/** 一次设备描述编辑的table */
	public static RKTable getEditPrimaryDescTable(Composite container) {
		TableConfig tableCfg = uicfg.getDefinedTable(PRIMARYDESC);
		return TableBuilder.createKTable(UserCfgTable.class, container, tableCfg);
	}
	
	/** 编辑端口编号的table */
	public static RKTable getEditPortTable(Composite container) {
		TableConfig tableCfg = uicfg.getDefinedTable(EDITPORT);
		// Plain RKTable, as are the function and interval permission tables below.
		return TableBuilder.createKTable(RKTable.class, container, tableCfg);
	}
	
	/** 功能权限表的table */
	public static RKTable getFunctionPermissionTable(Composite container) {
		TableConfig tableCfg = uicfg.getDefinedTable(FUNCTION_PERMISSION);
		return TableBuilder.createKTable(RKTable.class, container, tableCfg);
	}
	
	/** 间隔权限表的table */
	public static RKTable getIntervalPermissionTable(Composite container) {
		TableConfig tableCfg = uicfg.getDefinedTable(INTERVAL_PERMISSION);
		return TableBuilder.createKTable(RKTable.class, container, tableCfg);
	}
	
	/** 装置删除表的table */
	public static RKTable getDeleteIEDTable(Composite container) {
		TableConfig tableCfg = uicfg.getDefinedTable(DELETEIED);
		// DeleteIEDTable is built with the deleteIED configuration.
		return TableBuilder.createKTable(DeleteIEDTable.class, container, tableCfg);
	}
	
	/** 导入装置表的table */
	public static RKTable getImportIcdsTable(Composite container) {
		TableConfig tableCfg = uicfg.getDefinedTable(IMPORT_ICDS);
		// ImportICDsTable is built with the importIcds configuration.
		return TableBuilder.createKTable(ImportICDsTable.class, container, tableCfg);
	}
	
}
