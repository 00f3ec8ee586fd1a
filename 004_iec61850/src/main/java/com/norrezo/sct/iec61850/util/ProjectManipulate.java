/*
 * Manages the open project and the default communication settings. newProject may save the current
 * project, asks for a name, closes editors and calls loadFile. loadFile calls load, which runs a
 * progress runnable that creates the project database when it is absent and loads a blank
 * template; load reports through the static success and error fields. The reset methods scan the
 * ConnectedAP Address, GSE and SMV nodes of the loaded document and store the highest IP last
 * octet and the highest last two MAC bytes in SCTProperties. zeroCommParam stores fixed starting
 * values instead.
 */
package com.norrezo.sct.iec61850.util;

import com.norrezo.business.scl.SCTProperties;
import com.norrezo.business.scl.das.CommunicationDAO;
import com.norrezo.business.scl.util.CommunicationUtil;
import com.norrezo.business.scl.util.SCLFileManipulate;
import com.norrezo.found.common.Constants;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.common.log.SCTLogger;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.common.valid.DataTypeChecker;
import com.norrezo.found.ui.dialog.MessageDialog;
import com.norrezo.found.ui.util.ProgressManager;
import com.norrezo.found.ui.view.ConsoleView;
import com.norrezo.found.ui.view.ViewManager;
import com.norrezo.found.xmldb.ProjectManager;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.sct.iec61850.action.DoActionHandler;
import com.norrezo.sct.iec61850.navg.NavigationViewPart;
import com.norrezo.sct.iec61850.options.GSEPanel;
import com.norrezo.sct.iec61850.options.SMVPanel;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.regex.Pattern;

import org.dom4j.Element;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * 工程操作工具类。
 */
public class ProjectManipulate {
	/** 校验标识 */
	private static boolean schema = false;
	/** 错误标识 */
	private static boolean success = true;
	/** 错误信息 */
	private static String error;
	/** 工程模版路径 */
	private static String BLANK_PROJECT_FILE = "com/norrezo/sct/iec61850/util/project.scd";
	/** 工程模版路径 */
	private static String BLANK_VERSION_PROJECT_FILE = "com/norrezo/sct/iec61850/util/projectVersion.scd";
	/** 提示信息 */
	public static String message;
	
	/**
	 * Single settings object that load reads and that every reset method and zeroCommParam write.
	 * The communication defaults worked out here are stored only in it.
	 */
	private static SCTProperties properties = SCTProperties.getInstance();
	
	/**
	 * 初始化工程
	 * 
	 * @return true表示初始化成功，否则表示用户取消了新建。
	 */
	public static boolean newProject() {
		// Stays true unless the name dialog is cancelled; declining to save the old project does
		// not cancel the new one.
		boolean isNew = true;
		if (Constants.DEFAULT_PRJECT_NAME != null) {
			boolean flag = MessageDialog.openConfirm(null, Messages.getString("ProjectManipulate.notice"),
				Messages.getString("ProjectManipulate.before.newprj") +
				StringUtil.unicode2String(Constants.DEFAULT_PRJECT_NAME) +
				Messages.getString("ProjectManipulate.if.save"));
			if (flag) {   //用户选择保存原有工程
				SCLFileManipulate.save();
			}
		}
        Shell shell = Display.getDefault().getActiveShell();
		IInputValidator nameValidator = new NameValidator(Constants.dbDir);
		InputDialog dialog = new InputDialog(shell, Messages.getString("ProjectManipulate.newprj"), Messages
				.getString("ProjectManipulate.input.prjname"), "project", nameValidator);
		if (dialog.open() == InputDialog.OK) {
			// The old project database is closed only in XQUERY mode and only when a project was
			// open.
			if (Constants.DEFAULT_PRJECT_NAME != null && Constants.XQUERY) {
				ProjectManager.closePrjectDB(Constants.DEFAULT_PRJECT_NAME);
			}
			// The name is converted with string2Unicode for the project name, and back with
			// unicode2String before it is passed to loadFile as the file name.
			String scdfile = StringUtil.string2Unicode(dialog.getValue());
			String newPrj = null;
			ViewManager.closeAllEditors();
			// Derives both names. Input "abc" gives project "abc" and file "abc.scd"; input
			// "abc.scd" gives project "abc" by cutting at the first ".scd".
			if (!scdfile.endsWith(".scd")) {
				newPrj = scdfile;
				scdfile = scdfile + ".scd";
			} else {
				newPrj = scdfile.substring(0, scdfile.indexOf(".scd"));
			}
			// The new name becomes the current project before loading. oldFile is cleared so the
			// new project is not tied to the previous file.
			Constants.DEFAULT_PRJECT_NAME = newPrj;
			Constants.oldFile = null;
			loadFile(newPrj, StringUtil.unicode2String(scdfile));
		} else {
			isNew = false;
		}
		return isNew;
	}
	
	/**
	 * Loads the blank template for newPrj. On success it fires the "refresh navigations" event;
	 * otherwise it shows the text held in error under the file name. The navigation view is shown
	 * in both cases.
	 */
	public static void loadFile(final String newPrj, final String scdfile) {
		boolean success = load(newPrj, scdfile);
		if (success) {
			EventManager.getDefault().notify(
					"refresh navigations", null);
		} else {
			MessageDialog.openError(null, scdfile + Messages.getString("ProjectManipulate.file.error"),
					error);
		}

		ViewManager.showView(NavigationViewPart.ID);
	}
	
	/**
	 * Returns the static success flag after ProgressManager.execute has been given the runnable;
	 * the runnable clears that flag when locating or loading the template throws.
	 */
	public static boolean load(final String newPrj, final String scdfile) {
		// Reset first so that a failure from an earlier call is not reported again.
		success = true;
		IRunnableWithProgress prog = new IRunnableWithProgress() {
			public void run(IProgressMonitor monitor)
					throws InvocationTargetException, InterruptedException {
				monitor.setTaskName(Messages.getString("ProjectManipulate.new") + newPrj + Messages.getString("ProjectManipulate.prj"));
				// The database is created only when it is missing, so an existing project of the
				// same name is reused and the template is loaded into it.
				if (!ProjectManager.existProject(newPrj)) {
					ProjectManager.initPrjectDB(newPrj);
				}
				try {
					// Uses the version-enabled template when SCTProperties asks for versions,
					// otherwise the plain one; both paths are resolved relative to this class.
					String blankFile = properties.needsVersions() ?
							BLANK_VERSION_PROJECT_FILE : BLANK_PROJECT_FILE;
					String filePath = com.norrezo.found.file.util.FileManipulate
							.getConfigFile(getClass(), blankFile);
					XMLDBHelper.loadDocument(Constants.DEFAULT_SCD_DOC_NAME,
							filePath);
				} catch (Exception e) {
					// Any exception is recorded in success and error for the caller and logged,
					// and monitor.done() still runs afterwards.
					success = false;
					error = e.getLocalizedMessage();

					SCTLogger.error(Messages.getString("ProjectManipulate.newprj") + newPrj + Messages.getString("ProjectManipulate.error"), e);
				}

				monitor.done();
			}
		};
		ProgressManager.execute(prog);
		return success;
	}

	/**
	 * 清空校验窗口输出
	 */
	public static void clearOutputMsg() {
		ConsoleView view = (ConsoleView) ViewManager
				.findView("com.norrezo.found.ui.view.ConsoleView");
		view.setCheckInfo("");
	}

	/**
	 * Returns true when a project is already open, or when the user agrees to create one and
	 * completes the name dialog. postNewPrj runs only after a new project was actually created.
	 */
	public static boolean ensureExistPrj() {
		boolean isExist = false;
		if (Constants.DEFAULT_PRJECT_NAME == null) {
			boolean conf = MessageDialog.openConfirm(Display.getDefault()
					.getActiveShell(), Messages.getString("ProjectManipulate.notice"), Messages.getString("ProjectManipulate.if.newprj"));
			if (conf) {
				isExist = newProject();
				if(isExist) {
					DoActionHandler.getInstance().postNewPrj();
				}
			}
		} else {
			isExist = true;
		}
		return isExist;
	}
	
	/**
	 * 从SCD文件中解析子网配置中通讯参数，作为新建IED时的默认值
	 */
	public static void resetCommParams() {
		// Each array holds the split parts of the best address seen so far. It stays null until a
		// valid one is found, so an address kind with no valid node leaves its property unchanged.
		String[] mmsIP = null, gseMAC = null, smvMAC = null;
		List<?> connAps = XMLDBHelper.selectNodes("/scl:SCL/scl:Communication/scl:SubNetwork/scl:ConnectedAP" + 
				"/*[name()='Address'or name()='GSE' or name()='SMV']");
		// Element names do not overlap, so a continue after a null result only moves on to the
		// next node. Null comes from an invalid IP or from non-hex last MAC bytes, and the
		// previous best is kept.
		for(Object obj : connAps) {
			Element addrEl = (Element) obj;
			if(addrEl.getName().equals("Address")) {
				String[] newMMS = resetIP(addrEl, mmsIP);
				if(newMMS == null)
					continue;
				mmsIP = newMMS;
			}
			if(addrEl.getName().equals("GSE")) {
				String[] newMAC = resetMAC(addrEl, gseMAC);
				if(newMAC == null)
					continue;
				gseMAC = newMAC;
			}
			if(addrEl.getName().equals("SMV")) {
				String[] newMAC = resetMAC(addrEl, smvMAC);
				if(newMAC == null)
					continue;
				smvMAC = newMAC;
			}			
		}
		if(mmsIP != null) {
			properties.setMmsIP(mmsIP[0] + "." + mmsIP[1] + "." +
					mmsIP[2] + "." + mmsIP[3]);
		}
		if(gseMAC != null) {
			// Only the last two MAC bytes come from the document; the rest comes from the panel
			// prefix. The APPID is derived from the rebuilt MAC.
			String gseMac2 = GSEPanel.gseMAC + gseMAC[4] + "-" + gseMAC[5];
			properties.setGseMac(gseMac2);
			properties.setGseAPPID(CommunicationUtil.getAppId(gseMac2));
		}
		if(smvMAC != null) {
			String smvMac2 = SMVPanel.smvMAC + smvMAC[4] + "-" + smvMAC[5];
			properties.setSmvMac(smvMac2);
			properties.setSmvAPPID(CommunicationUtil.getAppId(smvMac2));
		}			
	}
	
	/**
	 * 从SCD文件中解析MMS网络的IP地址，作为默认值
	 */
	public static void resetMMS() {
		String[] mmsIP = null;
		List<?> connAps = XMLDBHelper.selectNodes("/scl:SCL/scl:Communication/scl:SubNetwork/scl:ConnectedAP" + 
				"/*[name()='Address']");
		for(Object obj : connAps) {
			Element addrEl = (Element) obj;
			String[] newMMS = resetIP(addrEl, mmsIP);
			if(newMMS == null)
				continue;
			mmsIP = newMMS;
		}
		if(mmsIP != null) {
			properties.setMmsIP(mmsIP[0] + "." + mmsIP[1] + "." +
					mmsIP[2] + "." + mmsIP[3]);
		} else {
			String strMmsIp = SCTProperties.getInstance().getMmsIP();
			mmsIP = strMmsIp.split("\\.");
			properties.setMmsIP(mmsIP[0] + "." + mmsIP[1] + "." + mmsIP[2] + ".0");			
		}
	}
	
	/**
	 * 从SCD文件中解析SMV网络MAC地址，作为默认值
	 */
	public static void resetSMV() {
		String[] smvMAC = null;
		List<?> connAps = XMLDBHelper.selectNodes("/scl:SCL/scl:Communication/scl:SubNetwork/scl:ConnectedAP" + 
				"/*[name()='SMV']");
		for(Object obj : connAps) {
			Element addrEl = (Element) obj;
			String[] newMAC = resetMAC(addrEl, smvMAC);
			if(newMAC == null)
				continue;
			smvMAC = newMAC;
		}
		String smvMac2 = "";
		if(smvMAC != null) {
			smvMac2 = SMVPanel.smvMAC + smvMAC[4] + "-" + smvMAC[5];			
		} else {
			smvMac2 = SMVPanel.smvMAC + "00-00";
		}
		properties.setSmvMac(smvMac2);
		properties.setSmvAPPID(CommunicationUtil.getAppId(smvMac2));
	}
	
	/**
	 * 从SCD文件中解析GSE网络MAC地址，作为默认值；无有效地址时设定初始起始值
	 */
	public static void resetGSE() {
		String[] gseMAC = null;
		List<?> connAps = XMLDBHelper.selectNodes("/scl:SCL/scl:Communication/scl:SubNetwork/scl:ConnectedAP" + 
				"/*[name()='GSE']");
		for(Object obj : connAps) {
			Element addrEl = (Element) obj;
			String[] newMAC = resetMAC(addrEl, gseMAC);
			if(newMAC == null)
				continue;
			gseMAC = newMAC;
		}
		String gseMac2 = "";
		if(gseMAC != null) {
			gseMac2 = GSEPanel.gseMAC + gseMAC[4] + "-" + gseMAC[5];
		}  else {
			gseMac2 = GSEPanel.gseMAC + "00-00";
		}
		properties.setGseMac(gseMac2);
		properties.setGseAPPID(CommunicationUtil.getAppId(gseMac2));
	}	
	
	/**
	 * 从地址节点中解析IP地址通讯参数，将当前最大值作为默认参数设置
	 */
	private static String[] resetIP(Element addrEl, String[] mmsIP) {
		String ip = CommunicationDAO.getTypeValue(addrEl, "IP");
		if(!DataTypeChecker.checkIP(ip))
			return null;
		String[] addr = ip.split("\\.");
		if(null == mmsIP)
			mmsIP = addr;
		if(mmsIP[0].equals(addr[0]) && mmsIP[1].equals(addr[1]) && mmsIP[2].equals(addr[2])) {
			int current = Integer.valueOf(addr[3]);
			int save = Integer.valueOf(mmsIP[3]);
			if(current>save)
				mmsIP[3] = addr[3];
		}
		return mmsIP;
	}
	
	/**
	 * 从MAC地址节点中解析MAC地址通讯参数，将当前最大值作为默认参数设置
	 */
	private static String[] resetMAC(Element addrEl,String[] mac) {
		Element addrEle = addrEl.element("Address");
		String macAddr = CommunicationDAO.getTypeValue(addrEle, "MAC-Address");
		String[] macs = macAddr.split("-");
		if(macs.length == 6){
			if(!Pattern.matches("[A-Fa-f0-9]+", macs[4]+macs[5]))
				return null;
			if(null == mac)
				mac = macs;
			int current = Integer.parseInt(macs[4]+macs[5],16);
			int save = Integer.parseInt(mac[4]+mac[5],16);
			if(current>save){
				mac[4] = macs[4];
				mac[5] = macs[5];
			}
		}
		return mac ;
	}
	
	/**
	 * 设定MMS、GSE、SMV通讯参数的初始起始值
	 */
	public static void zeroCommParam() {
		// Writes fixed starting values without reading the document, and derives the APPIDs from
		// the MACs just as the parsing methods do.
		properties.setMmsIP("10.10.5.0");
		String gseMac2 = GSEPanel.gseMAC + "00-00";
		properties.setGseMac(gseMac2);
		properties.setGseAPPID(CommunicationUtil.getAppId(gseMac2));
		String smvMac2 = SMVPanel.smvMAC + "00-00";
		properties.setSmvMac(smvMac2);
		properties.setSmvAPPID(CommunicationUtil.getAppId(smvMac2));
	}

	public static boolean isSchema() {
		return schema;
	}

	public static void setSchema(boolean schema) {
		ProjectManipulate.schema = schema;
	}

	/**
	 * True means the last load succeeded; setErrorFlag writes the same flag.
	 */
	public static boolean isErrorFlag() {
		return success;
	}

	public static void setErrorFlag(boolean errorFlag) {
		success = errorFlag;
	}

	public static String getError() {
		return error;
	}

	public static void setError(String error) {
		ProjectManipulate.error = error;
	}

	public static String getMessage() {
		return message;
	}

	public static void setMessage(String message) {
		ProjectManipulate.message = message;
	}

}
