/*
 * Names the events of the IEC 61850 editors, navigators and drawings as plain strings. Each value
 * is a compile-time constant, so code that uses it holds a copy of the text and must be rebuilt
 * when a value changes. IED_EDITOR_REFRESH, IED_EDITOR_CLOSE, XML_TREE_REFRESH and REFERENCE_PORT
 * carry the same text as their namesakes in SCTEventConstant, so either interface yields the same
 * event string.
 */
package com.norrezo.sct.iec61850;

/**
 * Event的相关信息
 *
 */
public interface IECEventConstant {
	
	String SECONDARY_REFRESH = "refresh secondary navigator";
	
	String PRIMARY_REFRESH = "refresh primary navigator";
	
	String NAVG_REFRESH = "refresh navigations";
	
	/**
	 * Same text as SCTEventConstant.XML_TREE_REFRESH.
	 */
	String XML_TREE_REFRESH = "xml tree refresh";
	
	String DATATEMPLATE_REFRESH = "refresh datatemplate navigator";
	
	String REFRESH_COMM = "refresh communication";
	
	String REFRESH_IED_MANAGER = "refresh ied manager";
	
	String SHOW_RELATIONS = "show relations";
	
	/**
	 * Differs from ADD_OUTSGLREF_EVENT's "add sglrefevent" only by the word inner, which keeps the
	 * inner and outer cases apart.
	 */
	String ADD_INNER_SGLREF_EVENT = "add innersglrefevent";
	
	String DOI_DETAILS = "doi details";
	
	String IED_FILTER = "ied filter";
	
	String SAVE_GRAPH = "save single line graph";
	
	String SUBFUNCTION_NODE_INSERTED = "insert a subfunction";
	
	String SELECTFIGURES = "select figures";
	
	// IED名称修改事件
	String IED_NAME_EDIT = "ied name edited";
	
	// IED描述修改事件
	String IED_DESC_EDIT = "ied desc edited";
	
	// IED编辑区刷新事件
	String IED_EDITOR_REFRESH = "refresh IED editor";
	
	// IED编辑区关闭事件
	String IED_EDITOR_CLOSE = "close IED editor";
	
	/**
	 * Paired with IED_OUT_CHANGEDESC: "inner" and "out" tell the two description refreshes apart.
	 */
	String IED_INNER_CHANGEDESC = "refresh inner desc";
	
	String SGLVIEW_REFRESH = "sglview refresh";

	// treeview 刷新事件
	String VIEW_REFRESH = "refresh treeview";

	String IED_OUT_CHANGEDESC = "refresh out desc";
	
	String ADD_OUTSGLREF_EVENT = "add sglrefevent";
	
	String DATASET_RENAME = "dataset rename";
	
	/**
	 * Lower case with an underscore, unlike most values here, and equal to
	 * SCTEventConstant.REFERENCE_PORT.
	 */
	String REFERENCE_PORT = "reference_port";
	
	String IED_TABFOLDER_CHANGE = "IED tabfolder change";
	
	// 逻辑设备选择变化事件
	String CHANGE_EVENT_LD = "select ld";
	
	/**
	 * Selection events for logical node and tab, siblings of CHANGE_EVENT_LD's "select ld".
	 */
	String CHANGE_EVENT_LN = "select ln";
	
	String CHANGE_EVENT_TAB = "select tab";

	// 工具按钮操作事件
	String TOOL_EVENT_NEW = "tool new";
	
	/**
	 * Tool events all share the "tool " prefix followed by the action, e.g. "tool delete".
	 */
	String TOOL_EVENT_DELETE = "tool delete";
	
	String TOOL_EVENT_REFRESH = "tool refresh";
	
	String TOOL_EVENT_UP = "tool up";
	
	String TOOL_EVENT_DOWN = "tool down";
	
	String TOOL_EVENT_RENAME = "tool rename";
	
	String TOOL_EVENT_SORT = "tool sort";
	
	String TOOL_EVENT_EXPORT = "tool export";
	
	String TOOL_EVENT_IMPORT = "tool import";
	
	String TOOL_EVENT_CHECKSGLREF = "tool checkSglRef";
	
	String RELATION_CHANGE = "relation change";
	
	// 刷新状态图
	String REFRESH_STATUS_FIGURE = "refresh status figure";
	
	// 功能插入事件
	String FUNCTION_NODE_INSERTED = "insert a function";
	
	// 母线插入事件
	String BUSBAR_GRAPH_INSERTED = "insert a busbar";
	
	//非电气设备黏贴
	String NONEQUIP_GRAPH_PASTE = "paste a nongraph";
	
	//间隔序号重命名
	String BAY_GRAPH_RENAME = "rename bay serial";
	
	// 电气设备节点删除事件
	String EQUIP_NODE_DELETED = "delete a node";

	// 电气设备节点重命名事件
	String EQUIP_NODE_RENAME = "rename a node";
	
	// 电气设备节点选择事件
	String EQUIP_NODE_SELECTED = "select a node";
	
	// 电气设备节点插入事件
	String EQUIP_NODE_INSERTED = "insert a node";
	
	// 电气设备节点合并事件
	String EQUIP_NODE_MERGED = "merged a node";
	
	// 电气设备黏贴
	String EQUIP_GRAPH_PASTE = "paste a graph";
	
	// 重命名
	String EQUIP_GRAPH_RENAME = "rename by text field";
	
	// 关联逻辑节点
	String EQUIP_GRAPH_RELEATE_LNODE = "releate logic node";
	
	// 电气设备选择事件
	String EQUIP_GRAPH_SELECTED = "select a graph";
	
	// 电气设备插入事件
	String EQUIP_GRAPH_INSERTED = "insert a graph";
	
	// 删除选中的电气设备
	String EQUIP_GRAPH_REMOVED = "remove selected graph";
	//添加逻辑节点
	String EQUIP_GRAPH_ADD_LNODE = "add logic node";
	/**
	 * Counterpart of EQUIP_GRAPH_ADD_LNODE, differing only in add versus remove.
	 */
	String EQUIP_GRAPH_REMOVE_LNODE = "remove logic node";
	// 属性面板改变通知
	String EQUIP_PROP_RENAME = "rename by property view";
	/**
	 * Property-view events: EQUIP_PROP_RENAME covers the name and this one the description.
	 */
	String EQUIP_PROP = "modify desc by property view";
	
	String SECONDARY_SELECT_IED = "select a IED";

	/**
	 * The four figure operations below differ only in their verb: clone, copy, paste, move.
	 */
	String CLONE_FIGURES = "clone figures";
	
	String COPY_FIGURES = "copy figures";
	
	String PASTE_FIGURES = "paste figures";
	
	String MOVE_FIGURES = "move figures";	
	// IED/IEDS导入事件
	String IMPORT_ICD = "import icd";
	
	/**
	 * Plural of IMPORT_ICD's "import icd", for importing several files at once.
	 */
	String IMPORT_ICDS = "import icds";
	
	/**
	 * The userCfg editor events, one for a refresh and one for a logical device change.
	 */
	String USERCFG_EDITOR_REFRESH = "refresh userCfg editor";
	
	String CHANGE_USERCFG_LD = "change userCfg ld";
	
}
