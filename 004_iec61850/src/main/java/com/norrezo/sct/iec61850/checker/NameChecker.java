/*
 * Checks names in the SCL model read through XMLDBHelper against naming rules, and records each
 * breach as a CheckNameInfo that cites its standard clause. The constructor runs init, which
 * estimates the number of progress steps and loads the data type templates for the selected IEDs.
 * check then walks the IEDs, then their access points with the logical devices, LNs, data sets and
 * report controls beneath them, and then the LNodeType, DOType and DAType templates. Each visited
 * element calls setValue, which notifies Observers with the running step number. Errors build up
 * in one list, which each check call empties first.
 */
package com.norrezo.sct.iec61850.checker;

import com.norrezo.business.scl.das.CIDDAO;
import com.norrezo.found.xmldb.XMLDBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

import org.dom4j.Element;

/**
 * 命名检查
 */
public class NameChecker extends Observable{

	/** 错误信息列表 */
	private List<CheckNameInfo> errors = new ArrayList<CheckNameInfo>();
	/**
	 * Estimated total of progress steps, set by init; check reports it as the final value.
	 */
	private int count = 0;
	/**
	 * Number of steps done so far; each setValue call increments it before notifying observers.
	 */
	private int curnum = 0;
	/** 选中的ied名称列表 */
	private List<String> selIeds;
	/**
	 * Base XPath templates; the check methods narrow them to one IED, access point or logical
	 * device by string replacement.
	 */
	private String accessPath = "/scl:SCL/scl:IED/scl:AccessPoint";
	private String ldPath = "/scl:SCL/scl:IED/scl:AccessPoint/scl:Server/scl:LDevice";
	private String lnPath = "/scl:SCL/scl:IED/scl:AccessPoint/scl:Server/scl:LDevice/scl:LN";
	private String dataSetPath = "/scl:SCL/scl:IED/scl:AccessPoint/scl:Server/scl:LDevice/scl:LN0/scl:DataSet";
	private String repControlPath = "/scl:SCL/scl:IED/scl:AccessPoint/scl:Server/scl:LDevice/scl:LN0/scl:ReportControl";
	/**
	 * Standard data set and logical device names from NameConst, loaded at the end of init.
	 */
	private List<String> constdata;
	private List<String> constLds;
	
	/**
	 * Templates collected in init for the selected IEDs and walked by the three template checks.
	 */
	private List<Element> lnodeTypes = new ArrayList<Element>();
	private List<Element> doTypes = new ArrayList<Element>();
	private List<Element> daTypes = new ArrayList<Element>();

	/**
	 * The given list is stored, not copied, and init adds every IED name to it when it is empty,
	 * so the caller sees it filled.
	 */
	public NameChecker(List<String> ieds) {
		super();
		this.selIeds = ieds;
		this.init();
	}

	@SuppressWarnings("unchecked")
	private void init() {
		List<Element> ieds = XMLDBHelper.selectNodesOnlyAtts("/scl:SCL/scl:IED", "IED" ); 
		List<Element> access = XMLDBHelper.selectNodesOnlyAtts(this.accessPath, "AccessPoint");
		List<Element> lds = XMLDBHelper.selectNodesOnlyAtts(this.ldPath, "LDevice");
		List<Element> lns = XMLDBHelper.selectNodesOnlyAtts(this.lnPath, "LN");
		List<Element> datasets = XMLDBHelper.selectNodesOnlyAtts(this.dataSetPath, "DataSet");
		List<Element> reps = XMLDBHelper.selectNodesOnlyAtts(this.repControlPath, "ReportControl");
		// The 1 reserves the final step that check reports after all the checks have run.
		count = 1;
		count += ieds.size() + access.size();
		count += lds.size() + lns.size();
		count += datasets.size() + reps.size() ;
		// An empty selection means every IED; an IED with no name attribute is added as an empty
		// string.
		if (selIeds.isEmpty()) {
			for (Element ele : ieds) {
				String name = ele.attributeValue("name");
				if (name == null) {
					name = "";
				}
				selIeds.add(name);
			}
		} else {
			// With a selection, the document-wide total is scaled by the selected share, e.g. 2 of
			// 10 IEDs and count 201 give (int)(201 * 0.2) = 40.
			double per = (selIeds.size() * 1.0 / ieds.size());
			count = (int) (count * per);
		}
		// Templates are gathered after the empty-selection fill above, for all selected IEDs in
		// one call, so a template shared by several IEDs is collected once.
		List<String> lnTypes = new ArrayList<String>();
		for (String iedName : selIeds) {
			// Collects the lnType of every LN0 and LN under this IED, so the list may hold the
			// same lnType several times.
			lnTypes.addAll(XMLDBHelper.getAttributeValues("/scl:SCL/scl:IED[@name='" + iedName + "']" + "/scl:AccessPoint/scl:Server/scl:LDevice/*[name()='LN0' or name()='LN']/@lnType"));
		}
		Element dataTypeTemplates = CIDDAO.getIEDDatTemplates(lnTypes);
		lnodeTypes.addAll(dataTypeTemplates.elements("LNodeType"));
		doTypes.addAll(dataTypeTemplates.elements("DOType"));
		daTypes.addAll(dataTypeTemplates.elements("DAType"));
		// Template steps are added after the scaling, so they count in full.
		count += lnodeTypes.size() + doTypes.size();
		count += daTypes.size();
		this.constdata = NameConst.getConstDataSets();
		this.constLds = NameConst.getConstLds();
	}

	private void clear() {
		errors.clear();		
	}

	/**
	 * 命名检查
	 */
	public void check() {
		// Clearing first discards the errors of an earlier run, also in a list a caller got from
		// getErrors.
		clear();
		curnum = 0;
		// checkAccess also drives the logical device, LN, data set and report control checks, so
		// all instance names are checked before the templates.
		checkIeds();
		checkAccess();
		checkNodeTypes();
		checkDoTypes();
		checkDaTypes();
		// Forces the last notification to equal count, however many steps actually ran.
		curnum = count -1;
		setValue();
	}

	@SuppressWarnings("unchecked")
	private void checkIeds() {
		showTime("ied");
		// Takes every IED in the model, not only the selected ones, so IED names are checked
		// across the whole document.
		List<Element> all = XMLDBHelper.selectNodesOnlyAtts("/scl:SCL/scl:IED", "IED"); 
		Map<String, Element> map = new HashMap<String, Element>();
		for (Element ele : all) {
			setValue();
			String name = ele.attributeValue("name");
			// An empty or missing name is reported here and still enters the map, so a second such
			// IED is also reported as a duplicate.
			if (name == null || name.equals("")) {
				setErrInfo("物理设备检测", name, "物理设备名称为空", "Q/GDW 1396-2012 第7.1.1节");
			}
			Element temp = map.get(name);
			if (temp == null) {
				map.put(name, ele);
			} else {
				setErrInfo("物理设备检测", name, "物理设备名称不能重复", "Q/GDW 1396-2012 第7.1.2节");
			}
		}
		showTime("ied");
	}

	private void showTime(String tag) {
	}

	@SuppressWarnings("unchecked")
	private void checkAccess() {
		showTime("acc");
		for (String iedName : selIeds) {
			// The IED name is spliced into the XPath as a quoted literal.
			String path = this.accessPath.replace("/scl:IED", "/scl:IED[@name='" + iedName + "']");
			List<Element> all = XMLDBHelper.selectNodesOnlyAtts(path, "AccessPoint"); 
			// An IED with no access point gets one error, and the loop below then does nothing.
			if (all.isEmpty()) {
				setErrInfo("访问点检测", iedName, "IED名称为：" + iedName + "下最少要有一个访问点", "Q/GDW 1396-2012 第7.1.2节");
			}
			Map<String, String> map = new HashMap<String, String>();
			for (Element ele : all) {
				setValue();
				String name = ele.attributeValue("name");
				String temp = map.get(name);
				if (temp == null) {
					map.put(name, name);
				} else {
					setErrInfo("访问点检测", iedName + name, "同一IED下访问点不能重复", "Q/GDW 1396-2012 第7.1.2节");
				}
				// Logical devices are checked under each access point, including a repeated one.
				checkLds(iedName, name);
			}
		}
		showTime("acc");
	}
	
	@SuppressWarnings("unchecked")
	private void checkLds(String iedName, String accessName) {
		String path = this.ldPath.replace("/scl:IED", "/scl:IED[@name='" + iedName + "']");
		// Narrows the path to the given IED and access point.
		path = path.replace("/scl:AccessPoint", "/scl:AccessPoint[@name='" + accessName + "']");
		List<Element> all = XMLDBHelper.selectNodesOnlyAtts(path, "LDevice"); 
		Map<String, String> map = new HashMap<String, String>();
		for (Element ele : all) {
			setValue();
			String name = ele.attributeValue("inst");
			if (name == null || name.equals("")) {
				setErrInfo("逻辑设备检测", iedName + accessName, "逻辑设备名称不能为空", "Q/GDW 1396-2012 第7.1.3节");
			} else {
				// A standard inst passes as it is; otherwise the first standard name it extends
				// decides the outcome, e.g. PROT01 passes and PROTA is reported because "TA" is
				// not two digits. An inst that extends no standard name passes.
				if (!this.constLds.contains(name)) {
					for (String constLd : this.constLds) {
						if(name.startsWith(constLd) && !name.equals(constLd) && name.length() > 2) {
							String tail = name.substring(name.length()-2, name.length());
							if (!Character.isDigit(tail.charAt(0)) || !Character.isDigit(tail.charAt(1))) {
								setErrInfo("逻辑设备检测", iedName + accessName + name, "多个相同逻辑设备的命名必须以两位数字结尾", "Q/GDW 1396-2012 第7.1.3节");
							}					
							// Stops at the first matching standard name, so one inst yields at
							// most one report from this rule.
							break;
						}
					}			
				}
				String temp = map.get(name);
				if (temp == null) {
					map.put(name, name);
				} else {
					setErrInfo("逻辑设备检测", iedName + accessName + name, "逻辑设备的名称不能重复", "Q/GDW 1396-2012 第7.1.3节");
				}
			}
			// Logical nodes, data sets and report controls are checked for every logical device,
			// including one whose inst was reported as empty.
			checkLns(iedName, accessName, name);
			checkDataSets(iedName, accessName, name);
			checkReps(iedName, accessName, name);
		}
	}
	
	@SuppressWarnings("unchecked")
	private void checkLns(String iedName, String accessName, String ldName) {
		String path = this.lnPath.replace("/scl:IED", "/scl:IED[@name='" + iedName + "']");
		path = path.replace("/scl:AccessPoint", "/scl:AccessPoint[@name='" + accessName + "']");
		path = path.replace("/scl:LDevice", "/scl:LDevice[@inst='" + ldName + "']");
		List<Element> all = XMLDBHelper.selectNodesOnlyAtts(path, "LN");
		Map<String, String> map = new HashMap<String, String>();
		for (Element ele : all) {
			setValue();
			String lnclass = ele.attributeValue("lnClass");
			String inst = ele.attributeValue("inst");
			String prefix = ele.attributeValue("prefix");
			// The key joins prefix, lnClass and inst; a missing attribute enters as the text null,
			// e.g. no prefix, PTOC and 1 give nullPTOC1.
			String merge = prefix + lnclass + inst;
			String temp = map.get(merge);
			if (temp == null) {
				map.put(merge, merge);
			} else {
				setErrInfo("逻辑节点检测", iedName + accessName + ldName + "/" + merge,
						"LN的不能重复" + merge, "Q/GDW 1396-2012 第7.1.4节");
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void checkDataSets(String iedName, String accessName, String ldName) {
		String path = this.dataSetPath.replace("/scl:IED", "/scl:IED[@name='" + iedName + "']");
		path = path.replace("/scl:AccessPoint", "/scl:AccessPoint[@name='" + accessName + "']");
		path = path.replace("/scl:LDevice", "/scl:LDevice[@inst='" + ldName + "']");
		List<Element> all = XMLDBHelper.selectNodesOnlyAtts(path, "DataSet");
		// A logical device without data sets adds no progress steps.
		if (all == null || all.isEmpty()) {
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		for (Element ele : all) {
			setValue();
			String name = ele.attributeValue("name");
			if (name == null || name.equals("")) {
				setErrInfo("数据集检测", iedName + accessName + ldName + "/LLN0$DS", "DataSet的名称不能为空", "Q/GDW 1396-2012 第8.3.1节");
			} else {
				// Standard names pass as they are, and names that extend none of them get no
				// suffix check.
				if (!this.constdata.contains(name)) {
					for (String constDs : this.constdata) {
						// The whole suffix after the standard name must be digits, e.g. dsAin2
						// passes, while dsAinAB is reported once.
						if(name.startsWith(constDs) &&  name.length() > constDs.length()) {
							String suffix = name.substring(constDs.length());
							for (char c : suffix.toCharArray()) {
								if (!Character.isDigit(c)) {
									setErrInfo("数据集检测", iedName + accessName + ldName + "/LLN0$DS$" + name, "多个DataSet的命名必须以数字结尾", "Q/GDW 1396-2012 第8.3.1节");
									break;
								}
							}									
							break;
						}
					}
				}
				String temp = map.get(name);
				if (temp == null) {
					map.put(name, name);
				} else {
					setErrInfo("数据集检测", iedName + accessName + ldName + "/LLN0$DS$" + name, "DataSet的名称不能重复", "Q/GDW 1396-2012 第8.3.1节");
				}
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	private void checkReps(String iedName, String accessName, String ldName) {
		String path = this.repControlPath.replace("/scl:IED", "/scl:IED[@name='" + iedName + "']");
		path = path.replace("/scl:AccessPoint", "/scl:AccessPoint[@name='" + accessName + "']");
		path = path.replace("/scl:LDevice", "/scl:LDevice[@inst='" + ldName + "']");
		List<Element> all = XMLDBHelper.selectNodesOnlyAtts(path, "ReportControl");
		Map<String, String> map = new HashMap<String, String>();
		if (all == null || all.isEmpty()) {
			return;
		}
		for (Element ele : all) {
			setValue();
			String name = ele.attributeValue("name");
			if (name == null || name.equals("")) {
				setErrInfo("报告控制块检测", iedName + accessName + ldName + "/LLN0$RP", "ReportControl的name属性不能为空", "Q/GDW 1396-2012 第8.3.2节");
			} else {
				// A name passes when it starts with either prefix, e.g. brcbAin, whatever follows.
				if (!name.startsWith("urcb") && !name.startsWith("brcb")) {
					setErrInfo("报告控制块检测", iedName + accessName + ldName + "/LLN0$RC$" + name, "ReportControl的name属性必须以urcb或brcb开头", "Q/GDW 1396-2012 第8.3.2节");
				}
				String temp = map.get(name);
				if (temp == null) {
					map.put(name, name);
				} else {
					setErrInfo("报告控制块检测", iedName + accessName + ldName + "/LLN0$RC$" + name, "ReportControl的name属性不能重复", "Q/GDW 1396-2012 第8.3.2节");
				}
			}
		}
	}

	/**
	 * 保存错误信息到列表中
	 * @param type
	 * @param path
	 * @param result
	 * @param standard
	 */
	private void setErrInfo(String type, String path, String result,
			String standard) {
		CheckNameInfo e = new CheckNameInfo();
		// The record is added before its fields are set; the list holds that same object, so it
		// ends up complete.
		errors.add(e);
		e.setType(type);
		e.setPosition(path);
		e.setResult(result);
		e.setStandard(standard);
	}

	private void checkDaTypes() {
		showTime("da");
		Map<String, Element> map = new HashMap<String, Element>();
		for (Element ele : daTypes) {
			setValue();
			String id = ele.attributeValue("id");
			// Ids starting with CN_ skip this rule; any other id must split into at least four
			// parts, e.g. AB_P1_V1_Type has four. String.split drops trailing empty parts, so
			// AB_P1_V1_ gives three and is reported.
			if (!id.startsWith("CN_")) {
				String[] ss = id.split("_");
				if (ss.length < 4) {
					setErrInfo("数据模板检测", "DAType:" + id, "扩展的DAType应符合命名规范（厂商名称_装置型号_模版版本_作为前缀）", "Q/GDW 1396-2012 第7.1.7节");
				}
			}
			
			// Ids are compared across the templates gathered together for all selected IEDs, so an
			// id is reported as a duplicate only when it occurs more than once in that set.
			Element temp = map.get(id);
			if (temp == null) {
				map.put(id, ele);
			} else {
				setErrInfo("数据模板检测", "DAType:" + id, "DAType不能重复", "Q/GDW 1396-2012 第7.1.7节");
			}
		}
		showTime("da");
	}

	@SuppressWarnings("unchecked")
	private void checkDoTypes() {
		showTime("do");
		Map<String, Element> map = new HashMap<String, Element>();
		for (Element ele : doTypes) {
			setValue();
			String id = ele.attributeValue("id");
			// Uses the same CN_ exemption and four-part rule as the DAType check.
			if (!id.startsWith("CN_")) {
				String[] ss = id.split("_");
				if (ss.length < 4) {
					setErrInfo("数据模板检测", "DOType:" + id, "扩展的DOType应符合命名规范（厂商名称_装置型号_模版版本_作为前缀）", "Q/GDW 1396-2012 第7.1.6节");
				}
			}
			Element temp = map.get(id);
			if (temp == null) {
				map.put(id, ele);
			} else {
				setErrInfo("数据模板检测", "DOType:" + id, "DOType不能重复", "Q/GDW 1396-2012 第7.1.6节");
			}
		}
		showTime("do");
	}

	@SuppressWarnings("unchecked")
	private void checkNodeTypes() {
		showTime("node");
		Map<String, Element> map = new HashMap<String, Element>();
		for (Element ele : lnodeTypes) {
			setValue();
			String id = ele.attributeValue("id");
			// Unlike DOType and DAType, there is no CN_ exemption here, so every LNodeType id
			// needs four parts.
			String[] ss = id.split("_");
			if (ss.length < 4) {
				setErrInfo("数据模板检测", "LNodeType:" + id, "扩展的LNodeType应符合命名规范（厂商名称_装置型号_模版版本_作为前缀）", "Q/GDW 1396-2012 第7.1.6节");
			}
			Element temp = map.get(id);
			if (temp == null) {
				map.put(id, ele);
			} else {
				setErrInfo("数据模板检测", "LNodeType:" + id, "LNodeType的id属性不能重复", "Q/GDW 1396-2012 第7.1.6节");
			}
		}
		showTime("node");
	}
	
	/**
	 * setChanged must come first, because Observable sends nothing otherwise; the argument is the
	 * boxed step number.
	 */
	private void setValue() {
		curnum++;
		this.setChanged();
		this.notifyObservers(curnum);
	}

	/**
	 * Read after construction, it already holds the estimate from init.
	 */
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}



	public int getCurnum() {
		return curnum;
	}

	public void setCurnum(int curnum) {
		this.curnum = curnum;
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<CheckNameInfo> getErrors() {
		return errors;
	}

	/**
	 * The given list becomes the one that later check calls clear and fill.
	 */
	public void setErrors(List<CheckNameInfo> errors) {
		this.errors = errors;
	}
}
