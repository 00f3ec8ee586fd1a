/*
 * Imports one IED from a parsed SCL document into the project database, changing the parsed
 * document in place as it goes. doImport runs fixed stages: the optional unified prefix on LN type
 * references, the optional control-block id rewrite, insertion of the IED, then either the unified
 * prefix on the data types or conflict resolution from the ConflictModel rows. After that come the
 * template import, subnetwork links for the chosen access points, a history mark and an
 * asynchronous navigator refresh. A non-null prefix takes precedence over conflict handling. The
 * order matters because the IED is already stored when the types are processed, so LNodeType
 * renames must be written to the database, not to root.
 */
package com.norrezo.sct.iec61850.progress;

import com.norrezo.business.scl.SCTProperties;
import com.norrezo.business.scl.das.CommunicationDAO;
import com.norrezo.business.scl.das.DataTemplateDao;
import com.norrezo.business.scl.das.IEDDAO;
import com.norrezo.business.scl.das.ImportIEDDAO;
import com.norrezo.business.scl.history.HistoryManager;
import com.norrezo.business.scl.history.MarkInfo;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.file.xml.DOM4JNodeHelper;
import com.norrezo.found.ui.view.ViewManager;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.sct.iec61850.model.ConflictModel;
import com.norrezo.sct.iec61850.navg.NavigationViewPart;

import java.util.Iterator;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.Node;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Display;

public class ImportIEDProcess {

	private String iedName;
	/**
	 * Each entry holds an access point name at index 0 and a subnetwork name at index 1; null
	 * skips the communication stage.
	 */
	private List<String[]> apSubList;
	private Element root;
	/**
	 * Non-null turns on handleConflict, unless a prefix is given.
	 */
	private ConflictModel conflictmodel;

	private boolean hasConflict = false;

	private String prefix;
	/**
	 * True whenever prefix is non-null; then conflict rows are ignored.
	 */
	private boolean unifyPrefix;

	private ImportIEDProcess(Element root, ConflictModel conflictModel, List<String[]> apSubList, String iedName, String prefix) {
		this.root = root;
		this.conflictmodel = conflictModel;
		this.iedName = iedName;
		this.apSubList = apSubList;
		this.prefix = prefix;
		this.unifyPrefix = prefix != null;
		this.hasConflict = conflictmodel != null;
	}

	public static ImportIEDProcess create(Element root, ConflictModel conflictModel, List<String[]> apSubList, String iedName, String prefix) {
		return new ImportIEDProcess(root, conflictModel, apSubList, iedName, prefix);
	}

	public void doImport(IProgressMonitor monitor, boolean dowork) {
		if (dowork && monitor != null) {
			// Matches the worked(1) calls plus done().
			int stepNum = (apSubList == null ? 2 : 3);
			monitor.beginTask("正在导入装置" + iedName + "...", stepNum);
		}

		// LN references get the prefix before insertIED, so the stored IED already points at the
		// ids that addPrefixToTypes gives the templates later.
		if (unifyPrefix) {                          // 统一加前缀
			// 1.修改LN
			addPrefixToLNs(prefix);
		}

		boolean prefixAutoMode = SCTProperties.getInstance().getPrefixAutoMode();
		if (prefixAutoMode)                //将appID、smvID、rptID改为实际值
		{
			Element elementIED = root.element("IED");
			// Read before insertIED overwrites the name with iedName, so getNewAttr receives both
			// old and new names.
			String oldIedName = elementIED.attributeValue("name");
			addPrefix(oldIedName);
		}
		//将IED节点插入数据库
		insertIED();
		if (dowork && monitor != null) {
			monitor.worked(1);
		}

		if (monitor != null) {
			monitor.setTaskName("正在导入数据模板定义");
		}
		// 统一加前缀，或按冲突处理方式处理
		if (unifyPrefix) {                          // 统一加前缀
			// 2.修改DataType
			addPrefixToTypes(prefix);
		} else if (hasConflict) {
			// Runs after insertIED, which is why LNodeType renames there update the stored IED
			// through XMLDBHelper.
			handleConflict();
		}
		Element ndDataType = root.element("DataTypeTemplates");
		// Adds the root's own namespace declarations, as insertIED does for the IED.
		appendNameSpace(ndDataType);
		DataTemplateDao.importDataTypes(ndDataType);

		if (dowork && monitor != null) {
			monitor.worked(1);
		}

		if (monitor != null) {
			monitor.setTaskName("正在为装置添加通信配置");
		}
		// Access point names returned by these three lookups are the only ones that get a
		// communication entry.
		List<String> rpcs = ImportIEDDAO.getRpcAps(root);
		List<String> gses = ImportIEDDAO.getGseAps(root);
		List<String> smvs = ImportIEDDAO.getSmvAps(root);
		if (apSubList != null) {
			for (String[] apSub : apSubList) {
				String apName = apSub[0];
				String subNet = apSub[1];
				// An empty subnet name leaves that access point unconnected.
				if (StringUtil.isEmpty(subNet)) continue;
				if (rpcs.contains(apName) || gses.contains(apName) || smvs.contains(apName)) {
					// The generated communication element becomes the last child of the SubNetwork
					// whose name matches.
					XMLDBHelper.insertAsLast("/scl:SCL/scl:Communication/scl:SubNetwork[@name='" + subNet + "']",
							CommunicationDAO.insertCommunication(subNet, iedName, apName, root));
				}
			}
			// Counted only here, matching the third unit reserved when apSubList is non-null.
			if (dowork && monitor != null) {
				monitor.worked(1);
			}
		}

		// 记录历史
		HistoryManager.getInstance().markDevChanged(MarkInfo.DevType.IED, MarkInfo.OperType.ADD, iedName, null);
		// 展示或刷新装置导航视图
		showOrRefreshNavg(iedName);

		if (dowork && monitor != null) {
			monitor.done();
		}
	}

	/**
	 * Applies one prefix to every EnumType, LNodeType, DOType and DAType id and to the type
	 * references inside them. With prefix X, an LNodeType PTOC1 and each lnType or type value
	 * PTOC1 all become XPTOC1.
	 */
	private void addPrefixToTypes(String prefix)
	{
		addEnumTypePrefix(prefix);
		addLNodeTypePrefix(prefix);
		addDOTypePrefix(prefix);
		addDATypePrefix(prefix);
	}

	/**
	 * Walks AccessPoint, then Server, then LDevice, and prefixes lnType on each LN and LN0 child.
	 * Every AccessPoint needs a Server, and each LN or LN0 needs lnType, or a null is
	 * dereferenced.
	 */
	private void addPrefixToLNs(String prefix)
	{
		Element elementIED = root.element("IED");
		List<?> listofAPs = elementIED.elements("AccessPoint");
		for(Object obj : listofAPs)
		{
			Element accessPoint = (Element)obj;
			Element server = accessPoint.element("Server");
			List<?> listofLDevices = server.elements("LDevice");
			for(Object obj1 : listofLDevices)
			{
				Element ldevice = (Element)obj1;
				List<?> listofLNs = ldevice.elements();
				for(Object obj2 : listofLNs)
				{
					Element ln = (Element)obj2;
					String qname = ln.getName();
					if("LN".equals(qname) || "LN0".equals(qname))
					{
						String oldlnType = ln.attributeValue("lnType");
						Attribute lnTypeValue = ln.attribute("lnType");
						lnTypeValue.setValue(prefix + oldlnType);
					}
				}
			}
		}
	}

	/**
	 * Rewrites appID, smvID and rptID on GSEControl, SampledValueControl and ReportControl in any
	 * LN0, using IEDDAO.getNewAttr with the new and old IED names. The name() tests match whatever
	 * namespace prefix the document uses.
	 */
	private void addPrefix(String oldIedName)
	{
		List<?> list = root.selectNodes("/*[name()='SCL']/*[name()='IED']/*[name()='AccessPoint']/*[name()='Server']/*[name()='LDevice']/" +
				"*[name()='LN0']/*[name()='GSEControl' or name()='SampledValueControl' or name()='ReportControl']");

		Iterator<?> iter = list.iterator();
		while(iter.hasNext())
		{
			Element element = (Element)iter.next();
			Attribute attnodeType = null;
			if(element.getName().equals("GSEControl"))
			{
				attnodeType = element.attribute("appID");
			}
			else if(element.getName().equals("SampledValueControl"))
			{
				attnodeType = element.attribute("smvID");
			}
			else if(element.getName().equals("ReportControl"))
			{
				attnodeType = element.attribute("rptID");
			}
			if(attnodeType!=null)
			{
				String attValue = attnodeType.getValue();
				attnodeType.setValue(IEDDAO.getNewAttr(iedName,oldIedName,attValue));
			}
		}

	}

	/**
	 * Adds namespaces, renames the IED to iedName and inserts it right after the Communication
	 * element of the project; always returns null.
	 */
	private String insertIED()
	{
		Element elementIED = root.element("IED");
		appendNameSpace(elementIED);	//添加命名空间
		elementIED.addAttribute("name", iedName);
		XMLDBHelper.insertAfter("/scl:SCL/scl:Communication", elementIED);
		return null;
	}

	private void appendNameSpace(Element element){
		List<?> nsLs = root.declaredNamespaces();
		for (Object obj : nsLs) {
			Namespace ns = (Namespace) obj;
			String uri = ns.getURI();
			if(uri.indexOf("www.iec.ch")<0 && uri.indexOf("www.w3.org")<0)
				element.add(ns);
		}
	}


	private void handleConflict()
	{
		Element dataTypeTemplates = root.element("DataTypeTemplates");
		// Starts at row 1, so row 0 of the model is never read.
		for(int row =1;row<conflictmodel.doGetRowCount();row++)
		{
			// Column 1 holds the conflicting type id; columns 3 and 4 are Boolean choices, and
			// column 6 a prefix.
			String conflictItemName = (String) conflictmodel.doGetContentAt(1,row);
			if ((Boolean)conflictmodel.doGetContentAt(3,row)) {
				// Column 3 true deletes the existing project type with this id, leaving the
				// incoming one to be imported.
				XMLDBHelper.removeNodes("/scl:SCL/scl:DataTypeTemplates/*[@id='" + conflictItemName + "']");
			} else if ((Boolean)conflictmodel.doGetContentAt(4,row)) {
				Node node = dataTypeTemplates.selectSingleNode("./*[@id='"+conflictItemName+"']");
				// Column 4 true drops the incoming type instead, keeping the project's.
				dataTypeTemplates.remove(node);
			} else {
				String ICDprefix = (String)conflictmodel.doGetContentAt(6,row);
				Element element = DOM4JNodeHelper.selectSingleNode(dataTypeTemplates,"./*[@id='"+conflictItemName+"']");
				// Otherwise the incoming type is renamed: id GGIO1 with prefix P1 becomes
				// P1_GGIO1.
				element.addAttribute("id", ICDprefix + "_"+conflictItemName);
				if(element.getName().equals("LNodeType")) {
					// LNodeType references live in the IED already stored, so they are changed in
					// the database.
					XMLDBHelper.saveAttribute("/scl:SCL/scl:IED[@name='" + iedName + "']/scl:AccessPoint/scl:Server/scl:LDevice/*[@lnType='" + conflictItemName + "']", "lnType", ICDprefix + "_" + conflictItemName);
				} else {
					// Other type references are type attributes anywhere below the incoming
					// templates.
					List<Element> types = DOM4JNodeHelper.selectNodes(dataTypeTemplates, ".//*[@type='" + conflictItemName + "']");
					for (Element typeNode: types) {
						Attribute oldValue = typeNode.attribute("type");
						oldValue.setValue(ICDprefix +"_"+conflictItemName);
					}
				}
			}
		}
	}

	/**
	 * Only ids change here; the LNodeType, DOType and DAType methods prefix the type attributes
	 * that refer to enums.
	 */
	private void addEnumTypePrefix(String prefix)
	{
		List<?> listofEnumType = root.selectNodes("/*[name()='SCL']/*[name()='DataTypeTemplates']/*[name()='EnumType']");
		Iterator<?> itEnumType = listofEnumType.iterator();
		while (itEnumType.hasNext()) {
			Element element = (Element) itEnumType.next();
			Attribute attnodeType = element.attribute("id");
			String attValue = attnodeType.getValue();
			attnodeType.setValue(prefix + attValue);
		}
	}

	/**
	 * Prefixes each LNodeType id and the type attribute of every direct child that has one.
	 */
	private void addLNodeTypePrefix(String prefix)
	{
		List<?> listofLNodeType = root.selectNodes("/*[name()='SCL']/*[name()='DataTypeTemplates']/*[name()='LNodeType']");
		Iterator<?> itnodeType = listofLNodeType.iterator();
		while (itnodeType.hasNext()) {
			Element element = (Element) itnodeType.next();
			Attribute attId = element.attribute("id");
			String attValue = attId.getValue();
			attId.setValue(prefix + attValue);

			List<?> subElements = element.elements();
			Iterator<?> it = subElements.iterator();
			while(it.hasNext()){
				Element e = (Element)it.next();
				Attribute att = e.attribute("type");
				if(att != null){
					String oldTypeValue = att.getValue();
					att.setValue(prefix + oldTypeValue);
				}
			}
		}
	}

	/**
	 * Prefixes each DOType id and the type attribute of any direct child carrying one, whatever
	 * its element name.
	 */
	private void addDOTypePrefix(String prefix)
	{
		List<?> listofDOType = root.selectNodes("/*[name()='SCL']/*[name()='DataTypeTemplates']/*[name()='DOType']");
		Iterator<?> itDOType = listofDOType.iterator();
		while (itDOType.hasNext()) {
			Element ndDOType = (Element) itDOType.next();
			Attribute attnodeType = ndDOType.attribute("id");
			String attValue = attnodeType.getValue();
			attnodeType.setValue(prefix + attValue);

			List<?> subElements = ndDOType.elements();
			Iterator<?> it = subElements.iterator();
			while(it.hasNext()){
				Element e = (Element)it.next();
				Attribute att = e.attribute("type");
				if(att != null){
					String oldTypeValue = att.getValue();
					att.setValue(prefix + oldTypeValue);
				}
			}
		}
	}

	/**
	 * Prefixes each DAType id, but only BDA children have their type attribute changed.
	 */
	private void addDATypePrefix(String prefix)
	{
		List<?> listofDAType = root.selectNodes("/*[name()='SCL']/*[name()='DataTypeTemplates']/*[name()='DAType']");
		Iterator<?> itDAType = listofDAType.iterator();
		while (itDAType.hasNext()) {
			Element ndDAType = (Element) itDAType.next();
			Attribute attnodeType = ndDAType.attribute("id");
			String attValue = attnodeType.getValue();
			attnodeType.setValue(prefix + attValue);

			List<?> subElements = ndDAType.elements("BDA");
			Iterator<?> it = subElements.iterator();
			while(it.hasNext()){
				Element e = (Element)it.next();
				Attribute att = e.attribute("type");
				if(att != null){
					String oldTypeValue = att.getValue();
					att.setValue(prefix + oldTypeValue);
				}
			}
		}
	}

	private void showOrRefreshNavg(final String iedName)
	{
		// asyncExec queues the work on the SWT UI thread and returns at once, so doImport does not
		// wait for the view.
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				if (ViewManager.showView(NavigationViewPart.ID)) {
					EventManager listenMgr = EventManager.getDefault();
					// Sent only when showView reports success.
					listenMgr.notify("refresh secondary navigator", iedName);
				}
			}
		});
	}

}
