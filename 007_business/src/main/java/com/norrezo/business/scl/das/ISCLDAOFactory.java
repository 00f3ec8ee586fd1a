/*
 * Interface from which callers obtain the DAOs; most are scoped to an IED and LD inst, the report
 * and GOOSE input DAOs also take an LN element, and the communication one a subnet name.
 */
package com.norrezo.business.scl.das;

import org.dom4j.Element;

/**
 * 编辑器取得各DAO的工厂接口。
 */
public interface ISCLDAOFactory {

	LNDAO createLNDAO(String iedName, String ldInst);

	ControlDAO createControlDAO(String iedName, String ldInst);

	GSEDAO createGSEDAO(String iedName, String ldInst);

	LogDAO createLogDAO(String iedName, String ldInst);

	ReportControlDAO createReportControlDAO(String iedName, String ldInst, Element lnData);

	GOOSEInputDAO createGOOSEInputDAO(String iedName, String ldInst, Element lnData);

	UserCfgDAO createUserCfgDAO(String iedName);

	CommunicationDAO createCommunicationDAO(String subNetName);

	HistoryDAO createHistoryDAO();
}
