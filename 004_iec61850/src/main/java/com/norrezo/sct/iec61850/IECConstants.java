/*
 * Holds shared paths and identifiers for the IEC 61850 plug-in. There are file paths under the
 * configuration directory, classpath locations of Excel templates built from one package prefix,
 * and identifier strings for views.
 */
package com.norrezo.sct.iec61850;

import com.norrezo.found.common.Constants;

import java.io.File;

/**
 * 常量的相关信息
 *
 */
public interface IECConstants {
	
	/**
	 * Built with the platform File.separator, so on Windows it becomes cfgDir +
	 * "\ProtectCriterion.xml".
	 */
	String PROTECT_FILE = Constants.cfgDir + File.separator + "ProtectCriterion.xml"; 
	
	/**
	 * A classpath resource path with a leading slash, holding a file of the same name as
	 * PROTECT_FILE.
	 */
	String PROTECT_PATH = "/com/norrezo/sct/iec61850/table/ProtectCriterion.xml";
	
	// excel文件模板包
	String EXCEL_TEMPLATE_PKG = "/com/norrezo/sct/iec61850/util/";

	// GOOSE/SMV配置信息excel路径
	String EXCEL_GOOSESMV_TEMPLATE = EXCEL_TEMPLATE_PKG + "GooseSMVTemplate.xls";

	// 一次逻辑结构信息excel路径
	String EXCEL_PRIMARY_TEMPLATE = EXCEL_TEMPLATE_PKG + "EqpRelationTemplate.xls";

	// 数据集信息excel路径
	String EXCEL_DATASET_TEMPLATE = EXCEL_TEMPLATE_PKG + "DatasetTemplate.xls";
		
	/**
	 * Like every template entry here, this is EXCEL_TEMPLATE_PKG plus a file name, e.g.
	 * "/com/norrezo/sct/iec61850/util/LNodeTemplate.xls"; changing the prefix moves them all.
	 */
	String EXCEL_LN_TEMPLATE = EXCEL_TEMPLATE_PKG + "LNodeTemplate.xls";
	
	String EXCEL_COMM_TEMPLATE = EXCEL_TEMPLATE_PKG + "Communication.xls";
	
	// CRC信息excel路径
	String EXCEL_CRC = EXCEL_TEMPLATE_PKG + "iedCrcList.xls";
	
	// ICD比较信息excel路径
	String EXCEL_ICD_COMPARE = EXCEL_TEMPLATE_PKG + "ICDCompare.xls";
	
	// SGLREL表配置信息excel路径
	String EXCEL_SGREF = EXCEL_TEMPLATE_PKG + "SGLREL.xls";
	
	// IED描述配置信息excel路径
	String EXCEL_IEDDESC = EXCEL_TEMPLATE_PKG + "IEDDesc.xls";
	
	// 替换点表配置信息excel路径
	String EXCEL_SUBPOINTS = EXCEL_TEMPLATE_PKG + "SubPoints.xls";
	
	/**
	 * View identifiers are matched as exact text, so a change here must match the declared view
	 * ID.
	 */
	String PORT_IN_VIEW_ID = "com.norrezo.sct.draw.view.PortInputView";
	
	String PORT_OUT_VIEW_ID = "com.norrezo.sct.draw.view.PortOutPutView";
	
	String PORT_REF_VIEW_ID = "com.norrezo.sct.draw.view.PortReferenceView";
	
	String XML_TREE_VIEW_ID = "com.norrezo.sct.iec61850.view.XMLTreeView" ;
	
}
