/*
 * Holds the resource paths, action class names and dataset name lists of the plug-in.
 */
package com.norrezo.sct.iec61850;

import com.norrezo.sct.iec61850.action.HistoryProjectAction;
import com.norrezo.sct.iec61850.action.NewProjectAction;
import com.norrezo.sct.iec61850.action.OpenProjectAction;
import com.norrezo.sct.iec61850.action.SaveAction;

/**
 * Constant的相关信息
 *
 */
public interface SCTConstants {
	
	/**
	 * Classpath-relative paths without a leading slash, which Activator.start passes with its own
	 * class to EventManager and DictManager.
	 */
	String EVENT_PATH = "com/norrezo/sct/iec61850/eventscfg.xml";

	String DICT_PATH = "com/norrezo/sct/iec61850/dict.properties";
	
	/**
	 * Taken from Class.getName, so the strings follow any rename of the action classes at compile
	 * time.
	 */
	String NEW_ACTION = NewProjectAction.class.getName();
	
	String OPEN_ACTION = OpenProjectAction.class.getName(); 
	
	String HISTORY_ACTION = HistoryProjectAction.class.getName();
	
	String SAVE_ACTION = SaveAction.class.getName();
	
	// 保护配置数据集名称权限
	String[] PROTECT_CFG_PERMISSION = new String[] {"dsTripInfo", "dsRelayDin", "dsRelayEna", "dsRelayRec",
	        "dsRelayAin", "dsAlarm", "dsWarning", "dsCommState", "dsParameter", "dsSetting"};
	
	// 自动化配置数据集名称权限
	String[] AUTO_CFG_PERMISSION = new String[] {"dsAin", "dsDin", "dsAlarm", "dsWarning", "dsCommState", "dsParameter", "dsInterLock"};
}
