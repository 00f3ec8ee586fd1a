/*
 * Compares two saved versions of an SCL document and records the differences in five categories:
 * ConnectedAP entries, IEDs, control blocks, DataSets and ExtRef inputs. The constructor runs
 * init, which finds both version files, loads them into separate helpers and works out a progress
 * total. check then runs the five comparisons in a fixed order. Each comparison matches
 * first-version elements to second-version elements by identifying attributes, records any that
 * are missing or changed, and removes the matched ones from the second list. Whatever is left in
 * that list is recorded as added. Observers receive a progress number after each first-version
 * element.
 */
package com.norrezo.sct.iec61850.checker;

import com.norrezo.found.common.Constants;
import com.norrezo.found.xmldb.vtd.VTDCacheXMLDBHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Observable;

import org.dom4j.Element;

/**
 * Observers get an Integer progress value that runs from 1 up to getCount(); the final
 * notification of a check run always equals count.
 */
public class CompareVersionChecker extends Observable{
	
	/**
	 * Difference lists, one per category, filled in the order check runs them and exposed as
	 * getErrors1 to getErrors5 in the order declared here.
	 */
	private List<CheckVersionInfo> errorsSubNet = new ArrayList<CheckVersionInfo>();
	private List<CheckVersionInfo> errorsIED = new ArrayList<CheckVersionInfo>();
	private List<CheckVersionInfo> errorsCBs = new ArrayList<CheckVersionInfo>();	
	private List<CheckVersionInfo> errorsDataSet = new ArrayList<CheckVersionInfo>();
	private List<CheckVersionInfo> errorsInputs = new ArrayList<CheckVersionInfo>();
	/**
	 * Progress total: 1 when a version file is missing, otherwise 5 plus the first-version element
	 * counts. For example, 3 ConnectedAP, 2 IED, 4 ReportControl, 0 LogControl, 1 GSEControl, 5
	 * DataSet and 10 ExtRef give 5+3+2+4+0+1+5+10 = 30.
	 */
	private int count = 0;  //总数
	/**
	 * Progress so far. It is reset to 0 by check and raised only by setValue, except for the jump
	 * made at the end of check.
	 */
	private int curnum = 0; // 当前进度
	private String ver1; // scd文件版本1
	private String ver2; // scd文件版本2
	private VTDCacheXMLDBHelper xmldb1;
	private VTDCacheXMLDBHelper xmldb2;
	
	/**
	 * These queries use the scl prefix. This ConnectedAP path is used only for counting;
	 * checkSubNetwork reaches ConnectedAP through its SubNetwork parents instead.
	 */
	private String subnetPath="/scl:SCL/scl:Communication/scl:SubNetwork/scl:ConnectedAP";
	private String repControlPath="/scl:SCL/scl:IED/scl:AccessPoint/scl:Server/scl:LDevice/scl:LN0/scl:ReportControl";
	private String gseControlPath="/scl:SCL/scl:IED/scl:AccessPoint/scl:Server/scl:LDevice/scl:LN0/scl:GSEControl";
	private String logControlPath ="/scl:SCL/scl:IED/scl:AccessPoint/scl:Server/scl:LDevice/scl:LN0/scl:LogControl";
	private String dataSetPath ="/scl:SCL/scl:IED/scl:AccessPoint/scl:Server/scl:LDevice/scl:LN0/scl:DataSet";
	private String extrefPath ="/scl:SCL/scl:IED/scl:AccessPoint/scl:Server/scl:LDevice/scl:LN0/scl:Inputs/scl:ExtRef";
	
	public CompareVersionChecker(String ver1, String ver2) {
		this.ver1 = ver1;
		this.ver2 = ver2;
		//获取两个不同版本的文件
		init();
	}
	
	/**
	 * Resolves and loads both version files and sets count. The helpers xmldb1 and xmldb2 are
	 * created only when both files exist, and check relies on them.
	 */
	private void init(){
		clear();
		count = 1;
		// The flag HisVer chooses which configured file the version names are built from.
		String fileName = Constants.oldFile; 
		if(Constants.HisVer){
			fileName = Constants.mainFile;
		}
		File f = new File(fileName);
		// The version string is appended straight after the file name, with no separator. With a
		// name a.scd and ver1 equal to _1, the file looked up is a.scd_1 in the directory returned
		// by getVerPath.
		String fileName1 = Constants.getVerPath(fileName) + File.separator + f.getName()+ver1; 
		String fileName2 = Constants.getVerPath(fileName) + File.separator + f.getName()+ver2; 
		File file1 = new File(fileName1);
		File file2 = new File(fileName2);
		// On a missing file the method returns with count still at 1 and no helpers loaded.
		if (!file1.exists()||!file2.exists()) {
			return;
		}
		// The base of 5 stands in for the final step that check adds once all five comparisons are
		// done.
		count = 5;
		xmldb1 = new VTDCacheXMLDBHelper();
		xmldb2 = new VTDCacheXMLDBHelper();
		//加载两个文件到内存
		xmldb1.loadDocument(Constants.DEFAULT_SCD_DOC_NAME, fileName1);
		xmldb2.loadDocument(Constants.DEFAULT_SCD_DOC_NAME, fileName2);
		
		//判断数目
		List<Element> subs1 = xmldb1.selectNodesOnlyAtts(subnetPath, "ConnectedAP");
		// Only the first version is counted. Elements found only in the second version are
		// reported without a setValue call, so they never advance progress.
		List<Element> ieds1 = xmldb1.selectNodesOnlyAtts("/scl:SCL/scl:IED", "IED");
		count = count + subs1.size() + ieds1.size();
		List<Element> reps1 = xmldb1.selectNodesOnlyAtts(repControlPath, "ReportControl");
		count = count + reps1.size();
		List<Element> reps2 = xmldb1.selectNodesOnlyAtts(logControlPath, "LogControl");
		count = count + reps2.size();
		List<Element> reps3 = xmldb1.selectNodesOnlyAtts(gseControlPath, "GSEControl");
		count = count + reps3.size();
		List<Element> data1 = xmldb1.selectNodesOnlyAtts(dataSetPath, "DataSet");
		count = count + data1.size();
		List<Element> input1 = xmldb1.selectNodesOnlyAtts(extrefPath, "ExtRef");
		count = count + input1.size();
	}
	
	private void clear() {
		errorsSubNet.clear();
		errorsIED.clear();
		errorsCBs.clear();
		errorsDataSet.clear();
		errorsInputs.clear();
	}
	
	/**
	 * Runs the five comparisons in a fixed order, each filling its own list.
	 */
	public void check(){
		// Errors and progress restart on every call.
		clear();
		curnum = 0;
		checkSubNetwork();
		checkIed();
		checkControl();
		checkDataSet();
		checkInputs();
		// Per-element setValue calls leave curnum below count. Setting it to count-1 makes the
		// closing setValue report exactly count. With count 30 and 25 first-version elements,
		// progress goes 1 to 25 and then jumps to 30.
		curnum = count-1;
		setValue();
	}

	//检查Input
	private void checkInputs() {
		// Compares ExtRef elements across the two versions. A first-version ExtRef is matched on
		// IED name, AccessPoint name, LDevice inst and its own iedName, intAddr and doName
		// attributes.
		String assQuery = extrefPath;
		List<Element> input1 = xmldb1.selectNodes(assQuery);
		List<Element> input2 = xmldb2.selectNodes(assQuery);
		for(Element ele1:input1){
			// Walking up from an ExtRef, the parents are Inputs, LN0, LDevice, Server, AccessPoint
			// and IED. So six steps reach the IED, five reach the AccessPoint and three reach the
			// LDevice.
			Element iedEle1 = ele1.getParent().getParent().getParent().getParent().getParent().getParent();
			String iedName = iedEle1.attributeValue("name");
			Element ldEle1 = ele1.getParent().getParent().getParent();
			Element apEle1 = ele1.getParent().getParent().getParent().getParent().getParent();
			String ldName = ldEle1.attributeValue("inst");
			String apName = apEle1.attributeValue("name");
			String inputName = ele1.attributeValue("iedName");
			Element ele2 = getEleFromInputName(input2,iedName,apName,ldName,inputName,ele1);
			if(ele2==null){
				//表示缺少
		    	CheckVersionInfo e = new CheckVersionInfo();
		    	errorsInputs.add(e);
		    	e.setDiffStr1(ele1.asXML());
		    	e.setDiffStr2("");
		    	//获取元素路径
				String path = ele1.getPath();
				path = path.replace("/IED", "/IED[name=\""+iedName+"\"]");
				path = path.replace("/AccessPoint", "/AccessPoint[name=\""+apName+"\"]");
				path = path.replace("/LDevice", "/LDevice[inst=\""+ldName+"\"]");
		    	e.setXpath(path);
			
			}else{
				String s1 = ele1.asXML();
				String s2 = ele2.asXML();
				// Compared as serialized text (indentation is dropped on loading), so a difference
				// in attribute order also counts as a change.
				if(!s1.equals(s2)){
					//判断是否改变
			    	CheckVersionInfo e = new CheckVersionInfo();
			    	errorsInputs.add(e);
			    	e.setDiffStr1(s1);
			    	e.setDiffStr2(s2);
			    	//获取元素路径
					String path = ele1.getPath();
					path = path.replace("/IED", "/IED[name=\""+iedName+"\"]");
					path = path.replace("/AccessPoint", "/AccessPoint[name=\""+apName+"\"]");
					path = path.replace("/LDevice", "/LDevice[inst=\""+ldName+"\"]");
			    	e.setXpath(path);
			    }
				// Removing the match does two things: only unmatched second-version elements are
				// left for the added pass, and two identical-key first-version elements can never
				// pair with the same second-version element.
				input2.remove(ele2);
			}
			setValue();
		}
		// Anything still here had no first-version counterpart and is recorded with an empty first
		// string as an addition.
		for(Element ele1:input2){
			Element iedEle1 = ele1.getParent().getParent().getParent().getParent().getParent().getParent();
			String iedName = iedEle1.attributeValue("name");
			Element ldEle1 = ele1.getParent().getParent().getParent();
			Element apEle1 = ele1.getParent().getParent().getParent().getParent().getParent();
			String ldName = ldEle1.attributeValue("inst");
			String apName = apEle1.attributeValue("name");
			//表示新增
	    	CheckVersionInfo e = new CheckVersionInfo();
	    	errorsInputs.add(e);
	    	e.setDiffStr1("");
	    	e.setDiffStr2(ele1.asXML());
	    	//获取元素路径
			String path = ele1.getPath();
			path = path.replace("/IED", "/IED[name=\""+iedName+"\"]");
			path = path.replace("/AccessPoint", "/AccessPoint[name=\""+apName+"\"]");
			path = path.replace("/LDevice", "/LDevice[inst=\""+ldName+"\"]");
	    	e.setXpath(path);
		}
	}

	/**
	 * Returns the first element in input2 whose container names and ExtRef key attributes equal
	 * those of ele1, or null if none does. The three ExtRef attributes are compared with
	 * Objects.equals, so an attribute absent in both versions counts as equal. The container names
	 * are compared with equals called on the first-version value.
	 */
	private Element getEleFromInputName(List<Element> input2, String iedName,
			String apName, String ldName, String inputName, Element ele1) {
		
		for(Element element:input2){
			Element iedEle1 = element.getParent().getParent().getParent().getParent().getParent().getParent();
			String iedName1 = iedEle1.attributeValue("name");
			Element ldEle1 = element.getParent().getParent().getParent();
			Element apEle1 = element.getParent().getParent().getParent().getParent().getParent();
			String ldName1 = ldEle1.attributeValue("inst");
			String apName1 = apEle1.attributeValue("name");
			String inputName1 = element.attributeValue("iedName");
			String intAddr1 = element.attributeValue("intAddr");
			String intAddr = ele1.attributeValue("intAddr");
			String doName1 = element.attributeValue("doName");
			String doName = ele1.attributeValue("doName");
			//这里必须全部相等
			if(iedName.equals(iedName1)&&
					apName.equals(apName1)&&
					ldName.equals(ldName1)&&
					Objects.equals(inputName, inputName1)&&
					Objects.equals(intAddr, intAddr1)&&
					Objects.equals(doName, doName1)){
				return element;
			}
		}
		return null;
	}

	//检查dataset数据集
	private void checkDataSet() {
		String assQuery = dataSetPath;
		List<Element> data1 = xmldb1.selectNodes(assQuery);
		List<Element> data2 = xmldb2.selectNodes(assQuery);
		for(Element ele1:data1){
			// A DataSet sits directly under LN0, so its parent chain is one level shorter than for
			// ExtRef: five steps reach the IED, four the AccessPoint and two the LDevice.
			Element iedEle1 = ele1.getParent().getParent().getParent().getParent().getParent();
			Element ldEle1 = ele1.getParent().getParent();
			Element apEle1 = ele1.getParent().getParent().getParent().getParent();
			String iedName = iedEle1.attributeValue("name");
			String ldName = ldEle1.attributeValue("inst");
			String apName = apEle1.attributeValue("name");
			String dataName = ele1.attributeValue("name");
			Element ele2 = getEleFromCtrolName(data2,iedName,apName,ldName,dataName);
			if(ele2==null){
				//表示缺少
		    	CheckVersionInfo e = new CheckVersionInfo();
		    	errorsDataSet.add(e);
		    	e.setDiffStr1(ele1.asXML());
		    	e.setDiffStr2("");
		    	//获取元素路径
				String path = ele1.getPath();
				path = path.replace("/IED", "/IED[name=\""+iedName+"\"]");
				path = path.replace("/AccessPoint", "/AccessPoint[name=\""+apName+"\"]");
				path = path.replace("/LDevice", "/LDevice[inst=\""+ldName+"\"]");
		    	e.setXpath(path);
			
			}else{
				String s1 = ele1.asXML();
				String s2 = ele2.asXML();
				if(!s1.equals(s2)){
					//判断是否改变
			    	CheckVersionInfo e = new CheckVersionInfo();
			    	errorsDataSet.add(e);
			    	e.setDiffStr1(s1);
			    	e.setDiffStr2(s2);
			    	//获取元素路径
					String path = ele1.getPath();
					path = path.replace("/IED", "/IED[name=\""+iedName+"\"]");
					path = path.replace("/AccessPoint", "/AccessPoint[name=\""+apName+"\"]");
					path = path.replace("/LDevice", "/LDevice[inst=\""+ldName+"\"]");
			    	e.setXpath(path);
			    }
				data2.remove(ele2);
			}
			setValue();
		}
		for(Element ele1:data2){
			Element iedEle1 = ele1.getParent().getParent().getParent().getParent().getParent();
			Element ldEle1 = ele1.getParent().getParent();
			Element apEle1 = ele1.getParent().getParent().getParent().getParent();
			String iedName = iedEle1.attributeValue("name");
			String ldName = ldEle1.attributeValue("inst");
			String apName = apEle1.attributeValue("name");
			//表示新增
	    	CheckVersionInfo e = new CheckVersionInfo();
	    	errorsDataSet.add(e);
	    	e.setDiffStr1("");
	    	e.setDiffStr2(ele1.asXML());
	    	//获取元素路径
			String path = ele1.getPath();
			path = path.replace("/IED", "/IED[name=\""+iedName+"\"]");
			path = path.replace("/AccessPoint", "/AccessPoint[name=\""+apName+"\"]");
			path = path.replace("/LDevice", "/LDevice[inst=\""+ldName+"\"]");
	    	e.setXpath(path);
		}
	}

	/**
	 * Runs one comparison pass each for ReportControl, LogControl and GSEControl. All three passes
	 * add to errorsCBs, so entries from the different kinds share one list in this order.
	 */
	private void checkControl() {
		String assQuery = repControlPath;
		checkControl(assQuery);
		assQuery = logControlPath;
		checkControl(assQuery);
		assQuery = gseControlPath;
		checkControl(assQuery); 
	}

	// 检查ReportControl  LogControl  GSEControl
	private void checkControl(String assQuery) {
		List<Element> control1 = xmldb1.selectNodes(assQuery);
		List<Element> control2 = xmldb2.selectNodes(assQuery);
		for(Element ele1:control1){
			Element iedEle1 = ele1.getParent().getParent().getParent().getParent().getParent();
			Element ldEle1 = ele1.getParent().getParent();
			Element apEle1 = ele1.getParent().getParent().getParent().getParent();
			String controlName = ele1.attributeValue("name");
			String iedName = iedEle1.attributeValue("name");
			String ldName = ldEle1.attributeValue("inst");
			String apName = apEle1.attributeValue("name");
			Element ele2 = getEleFromCtrolName(control2,iedName,apName,ldName,controlName);
			if(ele2==null){
				//表示缺少
		    	CheckVersionInfo e = new CheckVersionInfo();
		    	errorsCBs.add(e);
		    	e.setDiffStr1(ele1.asXML());
		    	e.setDiffStr2("");
		    	//获取元素路径
				String path = ele1.getPath();
				path = path.replace("/IED", "/IED[name=\""+iedName+"\"]");
				path = path.replace("/AccessPoint", "/AccessPoint[name=\""+apName+"\"]");
				path = path.replace("/LDevice", "/LDevice[inst=\""+ldName+"\"]");
		    	e.setXpath(path);
			
			}else{
				String s1 = ele1.asXML();
				String s2 = ele2.asXML();
				if(!s1.equals(s2)){
					//判断是否改变
			    	CheckVersionInfo e = new CheckVersionInfo();
			    	errorsCBs.add(e);
			    	e.setDiffStr1(s1);
			    	e.setDiffStr2(s2);
			    	//获取元素路径
					String path = ele1.getPath();
					path = path.replace("/IED", "/IED[name=\""+iedName+"\"]");
					path = path.replace("/AccessPoint", "/AccessPoint[name=\""+apName+"\"]");
					path = path.replace("/LDevice", "/LDevice[inst=\""+ldName+"\"]");
			    	e.setXpath(path);
			    }
				control2.remove(ele2);
			}
			setValue();
		}
		for(Element ele1:control2){
			Element iedEle1 = ele1.getParent().getParent().getParent().getParent().getParent();
			Element ldEle1 = ele1.getParent().getParent();
			Element apEle1 = ele1.getParent().getParent().getParent().getParent();
			String iedName = iedEle1.attributeValue("name");
			String ldName = ldEle1.attributeValue("inst");
			String apName = apEle1.attributeValue("name");
			//表示新增
	    	CheckVersionInfo e = new CheckVersionInfo();
	    	errorsCBs.add(e);
	    	e.setDiffStr1("");
	    	e.setDiffStr2(ele1.asXML());
	    	//获取元素路径
			String path = ele1.getPath();
			path = path.replace("/IED", "/IED[name=\""+iedName+"\"]");
			path = path.replace("/AccessPoint", "/AccessPoint[name=\""+apName+"\"]");
			path = path.replace("/LDevice", "/LDevice[inst=\""+ldName+"\"]");
	    	e.setXpath(path);
		}
	}

	/**
	 * Linear search that returns the first element whose IED, AccessPoint, LDevice and name values
	 * equal those given, or null. It serves both control blocks and DataSets, because both are
	 * direct children of LN0.
	 */
	private Element getEleFromCtrolName(List<Element> list, String iedName,String apName,String ldName,
			String reportControl) {
		for(Element ele:list){
			String name = ele.attributeValue("name");
			Element iedEle1 = ele.getParent().getParent().getParent().getParent().getParent();
			Element ldEle1 = ele.getParent().getParent();
			Element apEle1 = ele.getParent().getParent().getParent().getParent();
			String iedName1 = iedEle1.attributeValue("name");
			String ldName1 = ldEle1.attributeValue("inst");
			String apName1 = apEle1.attributeValue("name");
			if(iedName.equals(iedName1)&&apName.equals(apName1)&&ldName.equals(ldName1)&&reportControl.equals(name)){
				return ele;
			}
		}
		return null;
	}

	//检查ied
	private void checkIed() {
		String assQuery = "/scl:SCL/scl:IED";
		List<Element> ied1 = xmldb1.selectNodesOnlyAtts(assQuery, "IED");
		List<Element> ied2 = xmldb2.selectNodesOnlyAtts(assQuery, "IED");
		for(Element ele1:ied1){
			String s1 = ele1.asXML();
			String iedName = ele1.attributeValue("name");
			Element ele2 = getEleFromName(ied2,iedName);
			if(ele2==null){
				//表示缺少
		    	CheckVersionInfo e = new CheckVersionInfo();
		    	errorsIED.add(e);
		    	e.setDiffStr1(s1);
		    	e.setDiffStr2("");
		    	//获取元素路径
				String path = ele1.getPath();
				// Only the IED step gets a predicate here, since an IED is the matched element
				// itself.
				path = path.replace("/IED", "/IED[name=\""+iedName+"\"]");
		    	e.setXpath(path);
			
			}else{
				String s2 = ele2.asXML();
				if(!s1.equals(s2)){
					//判断是否改变
			    	CheckVersionInfo e = new CheckVersionInfo();
			    	errorsIED.add(e);
			    	e.setDiffStr1(s1);
			    	e.setDiffStr2(s2);
			    	//获取元素路径
					String path = ele1.getPath();
					path = path.replace("/IED", "/IED[name=\""+iedName+"\"]");
			    	e.setXpath(path);
			    }
				ied2.remove(ele2);
			}
			setValue();
		}
		for(Element ele1:ied2){
			String s2 = ele1.asXML();
			//表示新增
	    	CheckVersionInfo e = new CheckVersionInfo();
	    	errorsIED.add(e);
	    	e.setDiffStr1("");
	    	e.setDiffStr2(s2);
	    	//获取元素路径
	    	String iedName = ele1.attributeValue("name");
			String path = ele1.getPath();
			path = path.replace("/IED", "/IED[name=\""+iedName+"\"]");
	    	e.setXpath(path);
		}
		
	}
	//比较subnetwork
	private void checkSubNetwork() {
		String assQuery = "/scl:SCL/scl:Communication/scl:SubNetwork";
		List<Element> sub1 = new ArrayList<Element>();
		List<Element> sub2 = new ArrayList<Element>();
		List<Element> subnet1 = xmldb1.selectNodes(assQuery);
		for(Element subnetEl:subnet1){
			sub1.addAll(subnetEl.elements("ConnectedAP"));
		}
		List<Element> subnet2 = xmldb2.selectNodes(assQuery);
		for(Element subnetEl:subnet2){
			sub2.addAll(subnetEl.elements("ConnectedAP"));
		}
		for(Element ele1:sub1){
			Element subEle1 = ele1.getParent();
			String name = subEle1.attributeValue("name");
			String apName = ele1.attributeValue("apName");
			String iedName = ele1.attributeValue("iedName");
			Element ele2 = getEleFromSubNetName(sub2,name,apName,iedName);
			if(ele2==null){
				//表示缺少
		    	CheckVersionInfo e = new CheckVersionInfo();
		    	errorsSubNet.add(e);
		    	e.setDiffStr1(ele1.asXML());
		    	e.setDiffStr2("");
		    	//获取元素路径
				String path = ele1.getPath();
				// The same apName and iedName can appear under several SubNetworks, so the
				// SubNetwork name is added to the path to tell them apart.
				path = path.replace("/SubNetwork", "/SubNetwork[name=\""+name+"\"]");
		    	e.setXpath(path);
			
			}else{
				String s1 = ele1.asXML();
				String s2 = ele2.asXML();
				if(!s1.equals(s2)){
					//判断是否改变
			    	CheckVersionInfo e = new CheckVersionInfo();
			    	errorsSubNet.add(e);
			    	e.setDiffStr1(s1);
			    	e.setDiffStr2(s2);
			    	//获取元素路径
					String path = ele1.getPath();
					path = path.replace("/SubNetwork", "/SubNetwork[name=\""+name+"\"]");
			    	e.setXpath(path);
			    }
				sub2.remove(ele2);
			}
			setValue();
		}
		for(Element ele1:sub2){
			Element subEle1 = ele1.getParent();
			String name = subEle1.attributeValue("name");
			//表示新增
	    	CheckVersionInfo e = new CheckVersionInfo();
	    	errorsSubNet.add(e);
	    	e.setDiffStr1("");
	    	e.setDiffStr2(ele1.asXML());
	    	//获取元素路径
			String path = ele1.getPath();
			path = path.replace("/SubNetwork", "/SubNetwork[name=\""+name+"\"]");
	    	e.setXpath(path);
		}
	}
	
	/**
	 * Returns the first ConnectedAP whose parent SubNetwork name, apName and iedName equal those
	 * given, or null. Entries without a parent are skipped.
	 */
	private Element getEleFromSubNetName(List<Element> sub2,String subName,String apName,String iedName) {
		for(Element ele:sub2){
			Element eleParent = ele.getParent();
			if(eleParent==null){
				continue;
			}
			String name = eleParent.attributeValue("name");
			String apName1 = ele.attributeValue("apName");
			String iedName1 = ele.attributeValue("iedName");
			if(subName.equals(name)&&apName.equals(apName1)&&iedName.equals(iedName1)){
				return ele;
			}
		}
		return null;
	}
	
	/**
	 * Returns the first IED in the list whose name attribute equals iedName, or null. With
	 * duplicate names, only the first can ever be matched, and it is removed once matched.
	 */
	private Element getEleFromName(List<Element> list,String iedName) {
		for(Element ele:list){
			String name = ele.attributeValue("name");
			if(name.equals(iedName)){
				return ele;
			}
		}
		return null;
	}
	
	/**
	 * setChanged must come before notifyObservers, because Observable ignores a notify when no
	 * change is marked. Every call moves progress up by one.
	 */
	private void setValue(){
		curnum++;
		this.setChanged();
		this.notifyObservers(Integer.valueOf(curnum));
	}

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
	 * The getErrorsN and setErrorsN pairs map in declaration order: 1 SubNetwork, 2 IED, 3 control
	 * blocks, 4 DataSet, 5 Inputs. A list passed to a setter is the one check clears and fills on
	 * its next run.
	 */
	public List<CheckVersionInfo> getErrors1() {
		return errorsSubNet;
	}

	public void setErrors1(List<CheckVersionInfo> errors1) {
		this.errorsSubNet = errors1;
	}

	public List<CheckVersionInfo> getErrors2() {
		return errorsIED;
	}

	public void setErrors2(List<CheckVersionInfo> errors2) {
		this.errorsIED = errors2;
	}

	public List<CheckVersionInfo> getErrors3() {
		return errorsCBs;
	}

	public void setErrors3(List<CheckVersionInfo> errors3) {
		this.errorsCBs = errors3;
	}

	
	public List<CheckVersionInfo> getErrors4() {
		return errorsDataSet;
	}

	public void setErrors4(List<CheckVersionInfo> errors4) {
		this.errorsDataSet = errors4;
	}

	public List<CheckVersionInfo> getErrors5() {
		return errorsInputs;
	}

	public void setErrors5(List<CheckVersionInfo> errors5) {
		this.errorsInputs = errors5;
	}



}
