/*
 * Compares a reference SCD document (Constants.oldFile) with a named file in five groups:
 * ConnectedAP entries, IEDs, LN0 control blocks, LN0 data sets and LN0 ExtRef inputs. Each group
 * pairs every old element with a new one by identifying attributes. It records the pair when the
 * serialized text differs, or a one-sided entry when an element exists on only one side. The
 * constructor loads both documents and sizes the progress total, so check() relies on it having
 * done so. Each old element walked fires one Observable notification carrying the running step,
 * and the final notification carries exactly count.
 */
package com.norrezo.sct.iec61850.checker;

import com.norrezo.found.common.Constants;
import com.norrezo.found.xmldb.vtd.VTDCacheXMLDBHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Observable;

import org.dom4j.Element;

/**
 * SCD文件比较工具类。
 */
public class CompareScdChecker extends Observable {

	/** 连接信息差异列表。 */
	private List<CheckVersionInfo> errors1 = new ArrayList<>();
	/** IED差异列表。 */
	private List<CheckVersionInfo> errors2 = new ArrayList<>();
	/** 控制块差异列表。 */
	private List<CheckVersionInfo> errors3 = new ArrayList<>();
	/** 数据集差异列表。 */
	private List<CheckVersionInfo> errors4 = new ArrayList<>();
	/** 输入差异列表。 */
	private List<CheckVersionInfo> errors5 = new ArrayList<>();	
	/** 原文件。 */
	private VTDCacheXMLDBHelper xmldb1;
	/** 比较文件。 */
	private VTDCacheXMLDBHelper xmldb2;
	/** 连接路径。 */
	private String subnetPath = "/scl:SCL/scl:Communication/scl:SubNetwork/scl:ConnectedAP";
	/**
	 * These paths reach only LN0 under each LDevice, so control blocks, data sets and ExtRefs held
	 * in other logical nodes are never compared.
	 */
	private String repControlPath = "/scl:SCL/scl:IED/scl:AccessPoint/scl:Server/scl:LDevice/scl:LN0/scl:ReportControl";
	private String gseControlPath = "/scl:SCL/scl:IED/scl:AccessPoint/scl:Server/scl:LDevice/scl:LN0/scl:GSEControl";
	private String logControlPath = "/scl:SCL/scl:IED/scl:AccessPoint/scl:Server/scl:LDevice/scl:LN0/scl:LogControl";
	private String dataSetPath = "/scl:SCL/scl:IED/scl:AccessPoint/scl:Server/scl:LDevice/scl:LN0/scl:DataSet";
	private String extrefPath = "/scl:SCL/scl:IED/scl:AccessPoint/scl:Server/scl:LDevice/scl:LN0/scl:Inputs/scl:ExtRef";

	/** 文件名称。 */
	private String fileName = "";
	/** 进度总数。 */
	private int count = 0;
	/** 进度。 */
	private int curnum = 0;

	/**
	 * Loading happens here, so an instance is bound to one file for its lifetime, and check() can
	 * then be rerun against the same loaded documents.
	 */
	public CompareScdChecker(String name0) {
		this.fileName = name0;
		init();
	}

	/**
	 * 加载两个SCD文件并统计进度总数
	 */
	private void init() {
		clear();

		// With no file on disk the total stays 1 and neither helper is created.
		count = 1;
		File file1 = new File(fileName);
		if(!file1.exists()){//文件不存在
			return;
		}
		// The total is a base of 5 plus one per element of the old document in each group. For
		// example, 3 ConnectedAP, 2 IED, 4 ReportControl, 0 LogControl, 1 GSEControl, 6 DataSet
		// and 10 ExtRef give 5 + 5 + 4 + 0 + 1 + 6 + 10 = 31.
		count = 5;
		xmldb1 = new VTDCacheXMLDBHelper();
		xmldb2 = new VTDCacheXMLDBHelper();
		// The two helpers are separate instances, so both documents can be loaded under the same
		// document name: the first holds the reference file and the second the file given to the
		// constructor.
		xmldb1.loadDocument(Constants.DEFAULT_SCD_DOC_NAME, Constants.oldFile);
		xmldb2.loadDocument(Constants.DEFAULT_SCD_DOC_NAME, fileName);

		// Only the sizes of these lists are used; the comparisons later select the elements again.
		List<Element> subs1 = xmldb1.selectNodesOnlyAtts(subnetPath, "ConnectedAP");
		List<Element> ieds1 = xmldb1.selectNodesOnlyAtts("/scl:SCL/scl:IED", "IED");

		count = count + subs1.size() + ieds1.size();

		List<Element> reps1 = xmldb1.selectNodesOnlyAtts(repControlPath, "ReportControl");
		count += reps1.size();

		List<Element> reps2 = xmldb1.selectNodesOnlyAtts(logControlPath, "LogControl");
		count += reps2.size();

		List<Element> reps3 = xmldb1.selectNodesOnlyAtts(gseControlPath, "GSEControl");
		count += reps3.size();

		List<Element> data1 = xmldb1.selectNodesOnlyAtts(dataSetPath, "DataSet");
		count += data1.size();

		List<Element> input1 = xmldb1.selectNodesOnlyAtts(extrefPath, "ExtRef");
		count += input1.size();
	}



	/**
	 * 清空所有 对象 结果。
	 */
	private void clear() {
		errors1.clear();
		errors2.clear();
		errors3.clear();
		errors4.clear();
		errors5.clear();
	}

	/**
	 * check工具。
	 */
	public void check() {
		// The lists and the step counter are reset, so a repeated check() starts from scratch
		// instead of adding to the previous results.
		clear();
		curnum = 0;
		//连接信息比较
		checkSubNetwork();
		//ied比较
		checkIed();
		//control比较
		checkControl();
		//数据集
		checkDataSet();
		//inputs输入
		checkInputs();

		// Forcing the counter to count - 1 makes the last setValue report exactly count, even when
		// some elements took no step, such as skipped ConnectedAP entries.
		curnum = count - 1;
		setValue();
	}

	/**
	 * Compares ExtRef inputs under LN0, walking up from each ExtRef: three parents reach LDevice,
	 * five reach AccessPoint and six reach IED (Inputs, LN0, LDevice, Server, AccessPoint, IED).
	 */
	private void checkInputs() {
		List<Element> input1 = xmldb1.selectNodes(extrefPath);
		List<Element> input2 = xmldb2.selectNodes(extrefPath);
		for (Element ele1 : input1) {
			Element ele = ele1.getParent().getParent().getParent().getParent().getParent().getParent();
			String iedName = ele.attributeValue("name");
			Element ele2 = ele1.getParent().getParent().getParent();
			Element ele3 = ele1.getParent().getParent().getParent().getParent().getParent();
			String ldName = ele2.attributeValue("inst");
			String apName = ele3.attributeValue("name");
			String inputName = ele1.attributeValue("iedName");
			// A partner must sit in the same IED, access point and device and carry the same
			// iedName, intAddr and doName attributes.
			Element sameEle = getEleFromInputName(input2,iedName,apName,ldName,inputName,ele1);
			if (sameEle == null) {// 左有、右无
				CheckVersionInfo vi = new CheckVersionInfo();
				errors5.add(vi);
				vi.setDiffStr1(ele1.asXML());
				vi.setDiffStr2("");
				// getPath yields element names without predicates, so name and inst predicates are
				// spliced in to point at this IED, access point and logical device.
				String str = ele1.getPath();
				str = str.replace("/IED", "/IED[name=\"" + iedName + "\"]");
				str = str.replace("/AccessPoint", "/AccessPoint[name=\"" + apName + "\"]");
				str = str.replace("/LDevice", "/LDevice[inst=\"" + ldName + "\"]");
				vi.setXpath(str);
			} else {// 左右均有
				String xmlstr1 = ele1.asXML();
				String xmlstr2 = sameEle.asXML();
				// Compared as serialized text (indentation is dropped on loading), so a difference
				// in attribute order is reported as a change too.
				if (!xmlstr1.equals(xmlstr2)) {// 左右内容不同
					CheckVersionInfo vi = new CheckVersionInfo();
					errors5.add(vi);
					vi.setDiffStr1(xmlstr1);
					vi.setDiffStr2(xmlstr2);
					String str = ele1.getPath();
					str = str.replace("/IED", "/IED[name=\"" + iedName + "\"]");
					str = str.replace("/AccessPoint", "/AccessPoint[name=\"" + apName + "\"]");
					str = str.replace("/LDevice", "/LDevice[inst=\"" + ldName + "\"]");
					vi.setXpath(str);
				}
				// Removing the matched partner stops a later old element from pairing with it
				// again and leaves only additions in the list for the second loop.
				input2.remove(sameEle);
			}
			// One progress step per old element, matching what init counted for this group.
			setValue();
		}
		
		// Whatever is left in the new document had no partner and is reported as added, with no
		// progress step.
		for (Element ele1 : input2) {//右侧剩余
			Element ele = ele1.getParent().getParent().getParent().getParent().getParent().getParent();
			String iedName = ele.attributeValue("name");
			Element ele2 = ele1.getParent().getParent().getParent();
			Element ele3 = ele1.getParent().getParent().getParent().getParent().getParent();
			String ldName = ele2.attributeValue("inst");
			String apName = ele3.attributeValue("name");
			CheckVersionInfo vi = new CheckVersionInfo();
			errors5.add(vi);
			vi.setDiffStr1("");
			vi.setDiffStr2(ele1.asXML());
			String str = ele1.getPath();
			str = str.replace("/IED", "/IED[name=\"" + iedName + "\"]");
			str = str.replace("/AccessPoint", "/AccessPoint[name=\"" + apName + "\"]");
			str = str.replace("/LDevice", "/LDevice[inst=\"" + ldName + "\"]");
			vi.setXpath(str);
		}	
		
	}

	/**
	 * The first element in the list that matches wins. The IED, access point and device names of
	 * the old element are compared with equals and must be present. The ExtRef attributes use
	 * Objects.equals, so two absent values count as equal.
	 */
	private Element getEleFromInputName(List<Element> input2, String iedName0, String apName0, String ldName0, String inputName0, Element ele0) {
		for (Element ele1 : input2) {
			Element ele = ele1.getParent().getParent().getParent().getParent().getParent().getParent();
			String iedName = ele.attributeValue("name");
			Element ele2 = ele1.getParent().getParent().getParent();
			Element ele3 = ele1.getParent().getParent().getParent().getParent().getParent();
			String ldName = ele2.attributeValue("inst");
			String apName = ele3.attributeValue("name");
			String inputName = ele1.attributeValue("iedName");
			String intAddr1 = ele1.attributeValue("intAddr");
			String intAddr2 = ele0.attributeValue("intAddr");
			String doName1 = ele1.attributeValue("doName");
			String doName2 = ele0.attributeValue("doName");
			if (iedName0.equals(iedName) && apName0.equals(apName) && ldName0.equals(ldName) &&
					Objects.equals(inputName0, inputName) && Objects.equals(intAddr2, intAddr1) && Objects.equals(doName2, doName1)) {//相同
				return ele1;
			} 
		}
		return null;
	}



	/**
	 * 数据集比较。
	 */
	private void checkDataSet() {
		List<Element> data1 = xmldb1.selectNodes(dataSetPath);
		List<Element> data2 = xmldb2.selectNodes(dataSetPath);
		for (Element ele1 : data1) {
			// DataSet sits directly under LN0, so LDevice is two parents up, AccessPoint four and
			// IED five.
			Element ele = ele1.getParent().getParent().getParent().getParent().getParent();
			Element ele2 = ele1.getParent().getParent();
			Element ele3 = ele1.getParent().getParent().getParent().getParent();
			String iedName = ele.attributeValue("name");
			String ldName = ele2.attributeValue("inst");
			String apName = ele3.attributeValue("name");
			String dataName = ele1.attributeValue("name");
			// Data sets are matched like control blocks: same IED, access point, device and name
			// attribute.
			Element sameEle = getEleFromCtrolName(data2,iedName,apName,ldName,dataName);
			if (sameEle == null) {// 左有、右无
				CheckVersionInfo vi = new CheckVersionInfo();
				errors4.add(vi);
				vi.setDiffStr1(ele1.asXML());
				vi.setDiffStr2("");
				String str = ele1.getPath();
				str = str.replace("/IED", "/IED[name=\"" + iedName + "\"]");
				str = str.replace("/AccessPoint", "/AccessPoint[name=\"" + apName + "\"]");
				str = str.replace("/LDevice", "/LDevice[inst=\"" + ldName + "\"]");
				vi.setXpath(str);
			} else {// 左右均有
				String xmlstr1 = ele1.asXML();
				String xmlstr2 = sameEle.asXML();
				// Entries for changed data sets carry both texts, entries for removed ones carry
				// only the old text, and entries for added ones carry only the new text.
				if (!xmlstr1.equals(xmlstr2)) {// 左右内容不同
					CheckVersionInfo vi = new CheckVersionInfo();
					errors4.add(vi);
					vi.setDiffStr1(xmlstr1);
					vi.setDiffStr2(xmlstr2);
					String str = ele1.getPath();
					str = str.replace("/IED", "/IED[name=\"" + iedName + "\"]");
					str = str.replace("/AccessPoint", "/AccessPoint[name=\"" + apName + "\"]");
					str = str.replace("/LDevice", "/LDevice[inst=\"" + ldName + "\"]");
					vi.setXpath(str);
				}
				data2.remove(sameEle);
			}
			setValue();
		}
		
		for (Element ele1 : data2) {//右侧剩余
			Element ele = ele1.getParent().getParent().getParent().getParent().getParent();
			Element ele2 = ele1.getParent().getParent();
			Element ele3 = ele1.getParent().getParent().getParent().getParent();
			String iedName = ele.attributeValue("name");
			String ldName = ele2.attributeValue("inst");
			String apName = ele3.attributeValue("name");
			CheckVersionInfo vi = new CheckVersionInfo();
			errors4.add(vi);
			vi.setDiffStr1("");
			vi.setDiffStr2(ele1.asXML());
			String str = ele1.getPath();
			str = str.replace("/IED", "/IED[name=\"" + iedName + "\"]");
			str = str.replace("/AccessPoint", "/AccessPoint[name=\"" + apName + "\"]");
			str = str.replace("/LDevice", "/LDevice[inst=\"" + ldName + "\"]");
			vi.setXpath(str);
		}	
		
	}

	/**
	 * 控制块比较。
	 */
	private void checkControl() {
		// The three control block kinds are compared one after another, with all results going to
		// errors3 and one progress step per old control block.
		checkControl(repControlPath); 
		checkControl(logControlPath); 
		checkControl(gseControlPath); 
	}

	/**
	 * 单个control检查
	 * @param xpath：xpath
	 */
	private void checkControl(String xpath) {
		List<Element> control1 = xmldb1.selectNodes(xpath);
		List<Element> control2 = xmldb2.selectNodes(xpath);
		// Each control block is located by walking up the same LN0, LDevice, Server, AccessPoint,
		// IED chain used for data sets.
		for (Element ele1 : control1) {
			Element ele = ele1.getParent().getParent().getParent().getParent().getParent();
			Element ele2 = ele1.getParent().getParent();
			Element ele3 = ele1.getParent().getParent().getParent().getParent();
			String controlName = ele1.attributeValue("name");
			String iedName = ele.attributeValue("name");
			String ldName = ele2.attributeValue("inst");
			String apName = ele3.attributeValue("name");
			// Pairing is by IED, access point, device and control block name, so a renamed block
			// shows as one removal plus one addition.
			Element sameEle = getEleFromCtrolName(control2,iedName,apName,ldName,controlName);
			if (sameEle == null) {// 左有、右无
				CheckVersionInfo vi = new CheckVersionInfo();
				errors3.add(vi);
				vi.setDiffStr1(ele1.asXML());
				vi.setDiffStr2("");
				String str = ele1.getPath();
				str = str.replace("/IED", "/IED[name=\"" + iedName + "\"]");
				str = str.replace("/AccessPoint", "/AccessPoint[name=\"" + apName + "\"]");
				str = str.replace("/LDevice", "/LDevice[inst=\"" + ldName + "\"]");
				vi.setXpath(str);
			} else {// 左右均有
				String xmlstr1 = ele1.asXML();
				String xmlstr2 = sameEle.asXML();
				if (!xmlstr1.equals(xmlstr2)) {// 左右内容不同
					CheckVersionInfo vi = new CheckVersionInfo();
					errors3.add(vi);
					vi.setDiffStr1(xmlstr1);
					vi.setDiffStr2(xmlstr2);
					String str = ele1.getPath();
					str = str.replace("/IED", "/IED[name=\"" + iedName + "\"]");
					str = str.replace("/AccessPoint", "/AccessPoint[name=\"" + apName + "\"]");
					str = str.replace("/LDevice", "/LDevice[inst=\"" + ldName + "\"]");
					vi.setXpath(str);
				}
				// The partner is removed so it cannot be matched twice and is not reported as
				// added.
				control2.remove(sameEle);
			}
			setValue();
		}
		
		for (Element ele1 : control2) {//右侧剩余
			Element ele = ele1.getParent().getParent().getParent().getParent().getParent();
			Element ele2 = ele1.getParent().getParent();
			Element ele3 = ele1.getParent().getParent().getParent().getParent();
			String iedName = ele.attributeValue("name");
			String ldName = ele2.attributeValue("inst");
			String apName = ele3.attributeValue("name");
			CheckVersionInfo vi = new CheckVersionInfo();
			errors3.add(vi);
			vi.setDiffStr1("");
			vi.setDiffStr2(ele1.asXML());
			String str = ele1.getPath();
			str = str.replace("/IED", "/IED[name=\"" + iedName + "\"]");
			str = str.replace("/AccessPoint", "/AccessPoint[name=\"" + apName + "\"]");
			str = str.replace("/LDevice", "/LDevice[inst=\"" + ldName + "\"]");
			vi.setXpath(str);
		}	
	}

	/**
	 * 用ied、ap、ld和名称进行过滤
	 * @param control2
	 * @param iedName0
	 * @param apName0
	 * @param ldName0
	 * @param controlName0
	 * @return
	 */
	private Element getEleFromCtrolName(List<Element> control2, String iedName0, String apName0, String ldName0, String controlName0) {
		// Used for both control blocks and data sets, which share the same depth below IED; the
		// name of the searched element must be present, since equals is called on it.
		for (Element ele1 : control2) {
			String checkName = ele1.attributeValue("name");
			Element ele = ele1.getParent().getParent().getParent().getParent().getParent();
			Element ele2 = ele1.getParent().getParent();
			Element ele3 = ele1.getParent().getParent().getParent().getParent();
			String iedName = ele.attributeValue("name");
			String ldName = ele2.attributeValue("inst");
			String apName = ele3.attributeValue("name");
			if (iedName0.equals(iedName) && apName0.equals(apName) && ldName0.equals(ldName) && controlName0.equals(checkName))
				return ele1;
		}
		return null;
	}

	/**
	 * ied比较
	 */
	private void checkIed() {
		// IEDs are fetched with selectNodesOnlyAtts, as in init, rather than selectNodes, so the
		// text compared is whatever that helper produces for each IED.
		List<Element> ied1 = xmldb1.selectNodesOnlyAtts("/scl:SCL/scl:IED", "IED");
		List<Element> ied2 = xmldb2.selectNodesOnlyAtts("/scl:SCL/scl:IED", "IED");
		for (Element ele1 : ied1) {
			String xmlstr1 = ele1.asXML();
			String iedName = ele1.attributeValue("name");
			// IEDs are paired by name attribute alone.
			Element sameTimeEle = getEleFromName(ied2, iedName);
			if (sameTimeEle == null) {// 左有、右无
				CheckVersionInfo vi = new CheckVersionInfo();
				errors2.add(vi);
				vi.setDiffStr1(xmlstr1);
				vi.setDiffStr2("");
				String str = ele1.getPath();
				str = str.replace("/IED", "/IED[name=\"" + iedName + "\"]");
				vi.setXpath(str);
			} else {// 左右均有
				String xmlstr2 = sameTimeEle.asXML();
				if (!xmlstr1.equals(xmlstr2)) {// 左右内容不同
					CheckVersionInfo vi = new CheckVersionInfo();
					errors2.add(vi);
					vi.setDiffStr1(xmlstr1);
					vi.setDiffStr2(xmlstr2);
					String str = ele1.getPath();
					str = str.replace("/IED", "/IED[name=\"" + iedName + "\"]");
					vi.setXpath(str);
				}
				// The partner is removed so the second loop reports only IEDs that are new.
				ied2.remove(sameTimeEle);
			}
			setValue();
		}
		// IEDs left over exist only in the new document and take no progress step.
		for(Element ele1 : ied2){
			String xmlstr2 = ele1.asXML();
			CheckVersionInfo vi = new CheckVersionInfo();
			errors2.add(vi);
			vi.setDiffStr1("");
			vi.setDiffStr2(xmlstr2);
			String iedName = ele1.attributeValue("name");
			String str = ele1.getPath();
			str = str.replace("/IED", "/IED[name=\"" + iedName + "\"]");
			vi.setXpath(str);
		}
	}

	/**
	 * 连接信息比较。
	 */
	private void checkSubNetwork() {
		// Compares ConnectedAP entries under each SubNetwork.
		List<Element> sub1 = xmldb1.selectNodes(subnetPath);
		List<Element> sub2 = xmldb2.selectNodes(subnetPath);
		for (Element ele1 : sub1) {
			Element ele = ele1.getParent();
			String subName = ele.attributeValue("name");
			// An entry whose SubNetwork has no name is skipped without a record or a progress
			// step; the final counter assignment in check() absorbs the missing step.
			if(subName == null) continue;
			String apName = ele1.attributeValue("apName");
			String iedName = ele1.attributeValue("iedName");
			// Pairing uses the subnetwork name plus the apName and iedName attributes, and the old
			// apName and iedName must be present for the equals calls.
			Element sameEle = getEleFromSubNetName(sub2,subName,apName,iedName);
			if (sameEle == null) {// 左有、右无
				CheckVersionInfo vi = new CheckVersionInfo();
				errors1.add(vi);
				vi.setDiffStr1(ele1.asXML());
				vi.setDiffStr2("");
				String str = ele1.getPath();
				str = str.replace("/SubNetwork", "/SubNetwork[name=\"" + subName + "\"]");
				vi.setXpath(str);
			} else {// 左右均有
				String xmlstr1 = ele1.asXML();
				String xmlstr2 = sameEle.asXML();
				if (!xmlstr1.equals(xmlstr2)) {// 左右内容不同
					CheckVersionInfo vi = new CheckVersionInfo();
					errors1.add(vi);
					vi.setDiffStr1(xmlstr1);
					vi.setDiffStr2(xmlstr2);
					String str = ele1.getPath();
					str = str.replace("/SubNetwork", "/SubNetwork[name=\"" + subName + "\"]");
					vi.setXpath(str);
				}
				// The partner is removed so leftovers in the new document are only additions.
				sub2.remove(sameEle);
			}
			setValue();
		}
		
		// These are ConnectedAP entries present only in the new document.
		for (Element ele1 : sub2) {//右侧剩余
			Element ele = ele1.getParent();
			String subName = ele.attributeValue("name");
			CheckVersionInfo vi = new CheckVersionInfo();
			errors1.add(vi);
			vi.setDiffStr1("");
			vi.setDiffStr2(ele1.asXML());
			String str = ele1.getPath();
			str = str.replace("/SubNetwork", "/SubNetwork[name=\"" + subName + "\"]");
			vi.setXpath(str);
		}
	}

	/**
	 * 按子网名、ap名和ied名查找连接信息
	 * @param sub2
	 * @param subName0
	 * @param apName0
	 * @param iedName0
	 * @return
	 */
	private Element getEleFromSubNetName(List<Element> sub2, String subName0, String apName0, String iedName0) {
		for (Element ele1 : sub2) {
			Element ele = ele1.getParent();
			if(ele == null) continue;
			String subName = ele.attributeValue("name");
			String apName = ele1.attributeValue("apName");
			String iedName = ele1.attributeValue("iedName");
			// The subnetwork name passed in has already been checked as non-null by
			// checkSubNetwork.
			if (subName0.equals(subName) && apName0.equals(apName) && iedName0.equals(iedName))
				return ele1;
		}
		return null;
	}



	/**
	 * 按name属性查找元素
	 * @param sub2
	 * @param subName0
	 * @return
	 */
	private Element getEleFromName(List<Element> sub2, String subName0) {
		// Every element searched must carry a name attribute, because equals is called on it.
		for (Element ele1 : sub2) {
			String subName = ele1.attributeValue("name");
			if (subName.equals(subName0))
				return ele1;
		}
		return null;
	}
	/**
	 * 通知update值。
	 */
	private void setValue() {
		// Observable delivers notifications only after setChanged, so both calls are needed;
		// observers receive the new counter as an Integer.
		curnum = curnum + 1;
		setChanged();
		notifyObservers(curnum);
	}

	/**
	 * Observers can set the counter delivered in notifications against this total to show progress
	 * as a fraction.
	 */
	public int getCount() {
		return count;
	}

	/**
	 * A changed total shifts the final counter value that check() reports.
	 */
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
	 * The lists are returned live. Group 1 is ConnectedAP, 2 is IED, 3 is control blocks, 4 is
	 * data sets and 5 is ExtRef inputs.
	 */
	public List<CheckVersionInfo> getErrors1() {
		return errors1;
	}
	
	/**
	 * A list set here is the one cleared and refilled by the next check().
	 */
	public void setErrors1(List<CheckVersionInfo> errors1) {
		this.errors1 = errors1;
	}
	public List<CheckVersionInfo> getErrors2() {
		return errors2;
	}
	public void setErrors2(List<CheckVersionInfo> errors2) {
		this.errors2 = errors2;
	}
	public List<CheckVersionInfo> getErrors3() {
		return errors3;
	}
	public void setErrors3(List<CheckVersionInfo> errors3) {
		this.errors3 = errors3;
	}	
	public List<CheckVersionInfo> getErrors4() {
		return errors4;
	}
	public void setErrors4(List<CheckVersionInfo> errors4) {
		this.errors4 = errors4;
	}	
	public List<CheckVersionInfo> getErrors5() {
		return errors5;
	}
	public void setErrors5(List<CheckVersionInfo> s) {
		this.errors5 = s;
	}	
}
