/*
 * Singleton factory that builds each DAO afresh on every call from the given IED, LD, LN or subnet
 * identifiers. The factory keeps no state of its own.
 */
package com.norrezo.business.scl.das;

import org.dom4j.Element;

/**
 * 基于XMLDBHelper文档的DAO工厂（单例）。
 */
public class SCLDAOFactory implements ISCLDAOFactory {

	/**
	 * Created eagerly during class initialisation, which the JVM runs only once, so getInstance
	 * needs no locking.
	 */
	private static final SCLDAOFactory instance = new SCLDAOFactory();

	private SCLDAOFactory() {
	}

	public static ISCLDAOFactory getInstance() {
		return instance;
	}

	public LNDAO createLNDAO(String iedName, String ldInst) {
		return new LNDAO(iedName, ldInst);
	}

	public ControlDAO createControlDAO(String iedName, String ldInst) {
		return new ControlDAO(iedName, ldInst);
	}

	public GSEDAO createGSEDAO(String iedName, String ldInst) {
		return new GSEDAO(iedName, ldInst);
	}

	public LogDAO createLogDAO(String iedName, String ldInst) {
		return new LogDAO(iedName, ldInst);
	}

	/**
	 * The ReportControlDAO constructor calls reLoad, so creating one reads the document at once.
	 */
	public ReportControlDAO createReportControlDAO(String iedName, String ldInst, Element lnData) {
		return new ReportControlDAO(iedName, ldInst, lnData);
	}

	public GOOSEInputDAO createGOOSEInputDAO(String iedName, String ldInst, Element lnData) {
		return new GOOSEInputDAO(iedName, ldInst, lnData);
	}

	public UserCfgDAO createUserCfgDAO(String iedName) {
		return new UserCfgDAO(iedName);
	}

	public CommunicationDAO createCommunicationDAO(String subNetName) {
		return new CommunicationDAO(subNetName);
	}

	public HistoryDAO createHistoryDAO() {
		return new HistoryDAO();
	}
}
