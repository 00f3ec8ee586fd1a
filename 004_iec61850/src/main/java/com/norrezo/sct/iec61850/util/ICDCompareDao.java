/*
 * Compares a new and an old SCL device model and builds a tree of Difference entries, each marked
 * as added, deleted or updated at warning or error level. getLDInfo gathers the LDevice elements
 * and writes each one's access point name onto it. check then clears and refills two static
 * dataset maps and compares control blocks, plain datasets, short addresses and LNodeType
 * templates, in that order. checkBlock removes from the maps each dataset that a matched control
 * block uses, so checkOtherDataSet sees only the rest. findControl writes temporary attributes
 * onto elements, and removeAttr strips them again.
 */
package com.norrezo.sct.iec61850.util;

import com.norrezo.business.scl.check.LEVEL;
import com.norrezo.business.scl.check.ModelChecker;
import com.norrezo.business.scl.enums.EnumCtrlBlock;
import com.norrezo.business.scl.model.SCL;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.ui.util.IconsManager;
import com.norrezo.found.ui.util.ImageConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.dom4j.Attribute;
import org.dom4j.Element;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.graphics.Image;

/**
 * ICD，CID，<ICD模板的比较
 * 
 *
 */
public class ICDCompareDao {

	/**
	 * Kind of change a Difference reports; desc is the Chinese label shown to users and getImage
	 * chooses the icon.
	 */
	public static enum OP {
		SAME("相同"),
		ADD("增加"),
		DELETE("删除"),
		UPDATE("修改");
		
		private String desc;
		/**
		 * Fetched once for each constant when the enum is initialised.
		 */
		IconsManager iconMgr = IconsManager.getInstance();
		
		OP(String desc) {
			this.desc = desc;
		}		
		
		/**
		 * SAME has no icon, so callers get null for it.
		 */
		public Image getImage() {
			if (this == OP.ADD) {
				return iconMgr.getImage(ImageConstants.STEP_ADD);
			} else if (this == OP.DELETE) {
				return iconMgr.getImage(ImageConstants.STEP_MINUS);
			} else if (this == OP.UPDATE) {
				return iconMgr.getImage(ImageConstants.RENAME);
			}
			return null;
		}
		
		public String getDesc() {
			return desc;
		}
	}
	
	/**
	 * Maps "ldInst$datasetName" to its DataSet element; findDataSet fills it at the start of
	 * check, checkBlock removes the entries it has compared, and checkOtherDataSet reports
	 * whatever is left.
	 */
	private static Map<String, Element> hshNewDataSet = new HashMap<String, Element>();
	private static Map<String, Element> hshOldDataSet = new HashMap<String, Element>();
	
	private ICDCompareDao() {
	}
	
	/**
	 * Compares LNodeTypes by id: an id missing from the old template is an addition, and a shared
	 * id has its DO children paired by name and type. LNodeTypes found only in the old template
	 * produce no entry here.
	 */
	private static void checkDTT( Element newDTT, Element oldDTT, List<Difference> lstStatus )
	{
		if (newDTT==null||oldDTT==null)
			return;
		// The data type template group is added to lstStatus only if it gained children.
		Difference dttDiff = new Difference("数据类型模板","", OP.UPDATE, LEVEL.WARNING);				
		List<Difference> dttStatus = dttDiff.getChildren();
		List lstNewLNodeType = newDTT.selectNodes("./*[name()='LNodeType']");
		for (int i = 0; i < lstNewLNodeType.size(); i++) {
			Element lnodeType = (Element) lstNewLNodeType.get(i);
			String id = lnodeType.attributeValue("id");
			// The new id is inserted straight into the XPath predicate to find the old LNodeType
			// with the same id.
			Element oldTemp = (Element) oldDTT.selectSingleNode("./*[name()='LNodeType'][@id='" + id + "']");
			if (oldTemp == null) { // 全新的节点模板	
				dttStatus.add(new Difference(id, 
						"icd文件引入了新的LNodeType " + id, OP.ADD, LEVEL.WARNING));
			} else { // 节点模板有变化
				// Works on copies so that removing paired DOs leaves both source documents
				// unchanged.
				Element oldLNodeType = oldTemp.createCopy();
				Element newLNodeType = lnodeType.createCopy();
				List lstNewDoType = newLNodeType.elements("DO");
				for (Iterator  lstNewDo = lstNewDoType.iterator(); lstNewDo.hasNext();) {
					Element newDo = (Element) lstNewDo.next();					
					String name = newDo.attributeValue("name");
					String type = newDo.attributeValue("type");
					// The old DO list is re-read for each new DO, so DOs already paired and
					// removed cannot be paired again.
					List lstOldDOType = oldLNodeType.elements("DO");
					for (Iterator lstOldDo = lstOldDOType.iterator(); lstOldDo.hasNext();) {
						Element oldDo = (Element) lstOldDo.next();
						String oldname = oldDo.attributeValue("name");
						String oldtype = oldDo.attributeValue("type");
						// A DO counts as the same only when both name and type match. A DO Pos
						// whose type changed from DPC_1 to DPC_2 therefore shows once as added and
						// once as deleted.
						if (name.equals(oldname) && (type.equals(oldtype))) {
							// 相同的删除						
							newLNodeType.remove(newDo);
							oldLNodeType.remove(oldDo);
						}
					}
				}
				// 剩余的则为不同的
				if (newLNodeType.elements("DO").size() > 0 || oldLNodeType.elements("DO").size() > 0) {
					Difference lnDiff = new Difference(id, "LNodeType", OP.UPDATE, LEVEL.WARNING);
					dttStatus.add(lnDiff);
					List<Difference> children = lnDiff.getChildren();
					for (Iterator lstNewDo = newLNodeType.elements("DO").iterator(); lstNewDo.hasNext();) {
						Element newDo = (Element) lstNewDo.next();
						String name = newDo.attributeValue("name");
						String type = newDo.attributeValue("type");
						children.add(new Difference(newDo.getName(), "增加了 " + name + " (" + type + ")", OP.ADD, LEVEL.WARNING));
					}
					for (Iterator lstOldDo = oldLNodeType.elements("DO").iterator(); lstOldDo.hasNext();) {
						Element oldDo = (Element) lstOldDo.next();
						String name = oldDo.attributeValue("name");
						String type = oldDo.attributeValue("type");						
						Difference diff = new Difference(oldDo.getName(), "删除了 " + name + " (" + type + ")", OP.DELETE, LEVEL.WARNING);
						// A deleted DO that ModelChecker still finds referenced inside LNodeType
						// id is raised to ERROR.
						diff.setInfect(ModelChecker.checkInnerRef(id, name));
						if(!StringUtil.isEmpty(diff.getInfect())) { // 如果存在引用，显示为错误
							diff.setLevel(LEVEL.ERROR);
						}
						children.add(diff);
					}
				}
			}
		}
		if ( dttStatus.size() > 0 )
			lstStatus.add(dttDiff);

	}
	
	/**
	 * Runs the comparisons with six progress units, one per step. The control block checks must
	 * come before checkOtherDataSet because they remove the datasets they compared from the static
	 * maps. The LDevice lists need the apName attribute from getLDInfo, since control block keys
	 * use it.
	 */
	public static List<Difference> check(List<Element> lstNewLDevice, List<Element> lstOldLDevice, Element newDTT, Element oldDTT, IProgressMonitor monitor) {
		monitor.beginTask("开始比较ICD文件",6);
		// The maps are static, so results from an earlier call are cleared first.
		hshNewDataSet.clear();
		hshOldDataSet.clear();
		findDataSet(lstNewLDevice, hshNewDataSet);
		findDataSet(lstOldLDevice, hshOldDataSet);
		List<Difference> lstStatus = new ArrayList<Difference>();
			
		checkReportControl(lstNewLDevice, lstOldLDevice, lstStatus);
		monitor.worked(1);
		checkGooseControl(lstNewLDevice, lstOldLDevice, lstStatus);
		monitor.worked(1);
		checkSMVControl(lstNewLDevice, lstOldLDevice, lstStatus);
		monitor.worked(1);
		checkSAddrInfo(lstNewLDevice, lstOldLDevice, lstStatus);
		monitor.worked(1);	
		// Only datasets not used by a matched control block remain in the maps at this point.
		checkOtherDataSet(lstStatus);
		// Strips the helper attributes from the LDevices, including the apName that getLDInfo
		// wrote.
		removeAttr(lstNewLDevice);
		removeAttr(lstOldLDevice);
		monitor.worked(1);
		
		// 比较数据类型模板
		checkDTT(newDTT, oldDTT, lstStatus);
		monitor.worked(1);	
		return lstStatus;
	}

	/**
	 * Reports datasets that no control block claimed. Each new key is removed from the old map as
	 * it is visited, so the old map ends up holding only datasets absent from the new file, and
	 * those are reported as deleted. The label turns "$" into "/", so "PROT$dsAlarm" becomes
	 * "PROT/dsAlarm".
	 */
	private static void checkOtherDataSet(List<Difference> lstStatus) {
		List<Difference> lstRe = new ArrayList<Difference>();
		Difference diff = null;
		Set<Entry<String, Element>> newEntries = hshNewDataSet.entrySet();
		for (Iterator<Entry<String, Element>> iterator = newEntries.iterator(); iterator.hasNext();) {
			Entry<String, Element> newEntry = iterator.next();
			String key = newEntry.getKey();
			Element oldDS = hshOldDataSet.get(key);
			hshOldDataSet.remove(key);
			String errTip = key.replaceAll("\\$", "/");
			if (oldDS == null) { // 无此数据集
				diff = new Difference(errTip, "新的ICD文件增加了该数据集", OP.ADD, LEVEL.WARNING);
				lstRe.add(diff);
				continue;
			} else {
				Element newDS = hshNewDataSet.get(key);
				// A null iedName means deleted FCDAs here are never checked for outer references
				// and stay at WARNING.
				List<Difference> re = compareDataSet( newDS, oldDS, null);
				if (re.size() > 0) {
					Difference cbDiff = new Difference(errTip, "", OP.UPDATE, LEVEL.WARNING);
					cbDiff.setChildren(re);
					lstRe.add(cbDiff);
				}
			}
		}
		
		Set<Entry<String, Element>> oldEntries = hshOldDataSet.entrySet();
		for (Iterator<Entry<String, Element>> iterator = oldEntries.iterator(); iterator.hasNext();) {
			Entry<String, Element> oldEntry = iterator.next();
			String key = oldEntry.getKey();
			String errTip = key.replaceAll("\\$", "/");
			diff = new Difference(errTip, "新的ICD文件删除了该数据集", OP.DELETE, LEVEL.WARNING);
			lstRe.add(diff);
		}
		
		if (lstRe.size() > 0) {
			diff = new Difference("普通数据集", "", OP.UPDATE, LEVEL.WARNING);
			diff.setChildren(lstRe);
			lstStatus.add(diff);
		}
	}

	/**
	 * Wraps the report control block differences in one group named by the block type's
	 * description, added only when there are any.
	 */
	private static void checkReportControl(List<Element> lstNewLDevice, List<Element> lstOldLDevice, List<Difference> lstStatus) {
		List<Difference> lstRe = checkBlock(lstNewLDevice, lstOldLDevice, EnumCtrlBlock.ReportControl);
		if (lstRe.size() > 0) {
			Difference diff = new Difference(EnumCtrlBlock.ReportControl.getDesc(), "", OP.UPDATE, LEVEL.WARNING);
			diff.setChildren(lstRe);
			lstStatus.add(diff);
		}
 	}

	/**
	 * Same grouping as for report control, for GOOSE control blocks.
	 */
	private static void checkGooseControl(List<Element> lstNewLDevice, List<Element> lstOldLDevice, List<Difference> lstStatus) {
		List<Difference> lstRe = checkBlock(lstNewLDevice, lstOldLDevice, EnumCtrlBlock.GSEControl);
		if (lstRe.size() > 0) {
			Difference diff = new Difference(EnumCtrlBlock.GSEControl.getDesc(), "", OP.UPDATE, LEVEL.WARNING);
			diff.setChildren(lstRe);
			lstStatus.add(diff);
		}
	}

	/**
	 * Same grouping as for report control, for sampled value control blocks.
	 */
	private static void checkSMVControl(List<Element> lstNewLDevice, List<Element> lstOldLDevice, List<Difference> lstStatus) {
		List<Difference> lstRe = checkBlock(lstNewLDevice, lstOldLDevice, EnumCtrlBlock.SampledValueControl);
		if (lstRe.size() > 0) {
			Difference diff = new Difference(EnumCtrlBlock.SampledValueControl.getDesc(), "", OP.UPDATE, LEVEL.WARNING);
			diff.setChildren(lstRe);
			lstStatus.add(diff);
		}
	}

	/**
	 * Compares the sAddr of every DAI, keyed by its reference path. The old pass builds path to
	 * {sAddr, desc}; the new pass reports changed or new paths and removes matched ones. Paths
	 * still in the old map afterwards are reported as removed. Every entry is UPDATE/WARNING.
	 */
	private static void checkSAddrInfo(List<Element> lstNewLDevice, List<Element> lstOldLDevice, List<Difference> lstStatus) {
		List<Difference> lstWarning = new ArrayList<Difference>();// 记录sAddr的差异
		List<Difference> lstAddedLost = new ArrayList<Difference>();
		Map<String, String[]> sAddrMapOld = new HashMap<String, String[]>();// 存放原ICD中的所有sAddr信息
		
		// 取得原ICD中的所有sAddr信息
		for (Element ld : lstOldLDevice) {
			String ldInst = ld.attributeValue("inst");
			String ldDesc = ld.attributeValue("desc");
			// Only DAIs that carry an sAddr attribute are collected, at any depth under the
			// LDevice.
			List sAddrDAIs = ld.selectNodes(".//*[name()='DAI'][@sAddr]");
			for (Iterator<Object> iterator = sAddrDAIs.iterator(); iterator.hasNext();) {
				// sAddr的数据数组，其中0为sAddr信息，1为描述信息
				String[] sAddrs = new String[2];
				Element sAddrDAI = (Element) iterator.next();
				String sAddr = sAddrDAI.attributeValue("sAddr", "");
				String strRef = new String("");
				String strDesc = new String("");
				// Walks upward to the LDevice, prepending each name. For example, DAI stVal under
				// DOI Pos under an LN named XCBR1 in LDevice PROT gives "PROT/XCBR1.Pos.stVal".
				for (Element parent = sAddrDAI; parent != null && !parent.getName().equals("LDevice"); parent = parent.getParent()) {
					String name = null;
					String desc = parent.attributeValue("desc");
					String ndType = parent.getName();
					// Tags starting with "LN" (LN0, LN) have no plain name attribute, so their
					// name comes from SCL.getLnName.
					if (ndType.startsWith("LN"))
						name = SCL.getLnName(parent);
					else
						name = parent.attributeValue("name");
					if (strRef.equals(""))
						strRef = name;
					else
						strRef = name + "." + strRef;
					// Descriptions are prepended as the walk goes up, so the outermost desc comes
					// first in strDesc.
					if (desc != null)
						strDesc = desc + " " + strDesc;
				}
				strRef = ldInst + "/" + strRef;
				if (ldDesc != null)
					strDesc = ldDesc + " " + strDesc;
				sAddrs[0] = sAddr;
				sAddrs[1] = strDesc;
				// If two DAIs produce the same path, the later one overwrites the earlier one.
				sAddrMapOld.put(strRef, sAddrs);
			}
		}
		
		// 筛选并比较差异信息
		for (Element ld : lstNewLDevice) {
			String ldInst = ld.attributeValue("inst");
			String ldDesc = ld.attributeValue("desc");
			List sAddrDAIs = ld.selectNodes(".//*[name()='DAI'][@sAddr]");
			for (Iterator<Object> iterator = sAddrDAIs.iterator(); iterator.hasNext();) {
				Element sAddrDAI = (Element) iterator.next();
				String sAddr = sAddrDAI.attributeValue("sAddr", "");
				String strRef = new String("");
				String strDesc = new String("");
				for (Element parent = sAddrDAI; parent != null && !parent.getName().equals("LDevice"); parent = parent.getParent()) {
					String name = null;
					String desc = parent.attributeValue("desc");
					String ndType = parent.getName();
					if (ndType.startsWith("LN"))
						name = SCL.getLnName(parent);
					else
						name = parent.attributeValue("name");
					if (strRef.equals(""))
						strRef = name;
					else
						strRef = name + "." + strRef;
					if (desc != null)
						strDesc = desc + " " + strDesc;
				}
				strRef = ldInst + "/" + strRef;
				if (ldDesc != null)
					strDesc = ldDesc + " " + strDesc;
				if (sAddrMapOld.containsKey(strRef)) {
					String[] oldSAddr = sAddrMapOld.get(strRef);
					// 如果新旧值不一致，则提示信息
					if (!sAddr.equals(oldSAddr[0])) {
						lstWarning.add(new Difference(strRef, strRef + "(" + oldSAddr[1].trim() + ")" + "的短地址已经改成["
								+ sAddr + "]，原值为[" + oldSAddr[0] + "]。", OP.UPDATE, LEVEL.WARNING));
					}
					// Matched paths are removed so the loop below sees only addresses missing from
					// the new file.
					sAddrMapOld.remove(strRef);
				} else { // 新ICD文件中增加的sAddr信息
					lstWarning.add(new Difference(strRef, "新的ICD文件增加了短地址" + strRef + "[" + sAddr + "]" + "(" + strDesc + ")",OP.UPDATE, LEVEL.WARNING));
				}
			}
		}

		// 找出原ICD中去除的sAddr信息
		Set<Entry<String, String[]>> set = sAddrMapOld.entrySet(); 
		for (Iterator<Entry<String, String[]>> iterator = set.iterator(); iterator.hasNext();) {
			Entry<String, String[]> entry = iterator.next();
			String strRef = entry.getKey();
			String[] oldSAddr = entry.getValue();
			lstWarning.add(new Difference(strRef, "新的ICD文件减少了短地址" + strRef + "[" + oldSAddr[0] + "](" + oldSAddr[1] + ")",OP.UPDATE, LEVEL.WARNING));
		}
		if (lstWarning.size() > 0 || lstAddedLost.size() > 0) {
			Difference diffSAddr = new Difference("短地址", "", OP.UPDATE, LEVEL.WARNING);
			diffSAddr.getChildren().addAll(lstWarning);
			diffSAddr.getChildren().addAll(lstAddedLost);
			lstStatus.add(diffSAddr);
		}
	}

	/**
	 * Compares one control block type. A block is identified by tagName$apName$ldInst$name. Blocks
	 * found only in the new file are ADD, blocks found only in the old file are DELETE at ERROR,
	 * and matched blocks have their datSet name and dataset contents compared. The label looks
	 * like apName/ldInst/lnType/FC$name, for example "S1/PROT/LN0/BR$brcbA" for a buffered report.
	 */
	private static List<Difference> checkBlock(List<Element> lstNewLDevice, List<Element> lstOldLDevice, EnumCtrlBlock controltype)
	{
		// 记录新ICD中增加、删除和修改的控制块的信息
		List<Difference> lstStatus = new ArrayList<Difference>();
		// 从新旧ICD文件中找出所有该类型的控制块
		List<Element> lstNewControl = findControl(lstNewLDevice, controltype.name());
		List<Element> lstOldControl = findControl(lstOldLDevice, controltype.name());
		Map<String, Element> hshControl = new HashMap<String, Element>();

		for (Element newControl : lstNewControl) {
			String tagName = newControl.getName();// 获取控制块的节点类型（ReportControl、GSEControl、SampledValueControl）
			String apName = newControl.attributeValue("apName");
			String controlName = newControl.attributeValue("name");// 控制块的名称
			String ldInst = newControl.attributeValue("ldInst", "");// 控制块所在的LDevice的实例号
			String lnType = newControl.attributeValue("lnType", "LN");		
			String key = tagName+ "$" + apName + "$" + ldInst + "$" + controlName;
			// Caches old-side lookups by key so that repeated keys can reuse the result.
			Element oldControlElement = hshControl.get(key);
			if (oldControlElement == null) {
				// 在旧ICD文件中查询是否存在同样的控制块
				oldControlElement = findControl(lstOldControl, tagName, controlName, ldInst, apName);
				hshControl.put(key, oldControlElement);
			}
			if (oldControlElement != null) { 
				continue;	
			}
			//如果新ICD文件中多出这个控制块
			String buffered = getBlockFC(newControl);
			String errTip = apName + "/" + ldInst + "/" + lnType + "/" + buffered + "$" + controlName;		
			// A new report control block is only a warning; new GOOSE and SV blocks are errors and
			// ask for a matching communication entry.
			LEVEL level = EnumCtrlBlock.ReportControl == controltype ? LEVEL.WARNING : LEVEL.ERROR;
			String msg = "新的icd文件增加了该" + controltype.getDesc();
			if(controltype==EnumCtrlBlock.GSEControl||controltype==EnumCtrlBlock.SampledValueControl) {
				msg += "，请增加相应的通信配置项";
			}
			lstStatus.add(new Difference(errTip, msg, OP.ADD, level));
		}
		
		// Cleared so the second pass caches new-side lookups separately from the first.
		hshControl.clear();
		for (Element oldControl : lstOldControl) {
			String tagName = oldControl.getName();
			String apName = oldControl.attributeValue("apName");
			String controlName = oldControl.attributeValue("name");
			String ldInst = oldControl.attributeValue("ldInst", "");
			String lnType = oldControl.attributeValue("lnType", "LN");
			String key = tagName+ "$" + apName + "$" + ldInst + "$" + controlName;	
			String buffered = getBlockFC(oldControl);
			String errTip = apName + "/" + ldInst + "/" + lnType + "/" + buffered + "$" + controlName;
			Element newControl = hshControl.get(key);
			if (newControl == null) {
				newControl = findControl(lstNewControl, tagName, controlName, ldInst, apName);
				hshControl.put(key, newControl);
			}
			if (newControl == null) { //新的ICD文件已经删除了这个控制块
				lstStatus.add(new Difference(errTip, "新的icd文件已删除该" + controltype.getDesc(), OP.DELETE, LEVEL.ERROR));
				continue;
			}
			List<Difference> cbStatus = new ArrayList<Difference>();
			// 控制块所用数据集名称
			String oldDatName = oldControl.attributeValue("datSet", "");
			String newDatName = newControl.attributeValue("datSet", "");
			if (!oldDatName.equals(newDatName)) {
				cbStatus.add(new Difference("datSet", "数据集名由 " + oldDatName + " 更新为 " + newDatName, OP.UPDATE, LEVEL.WARNING));
			}
			// IEDName和控制块所在的LDevice的实例号
			String oldIedName = oldControl.attributeValue("iedName", "");
			String newLDInst = newControl.attributeValue("ldInst", "");
			// Each side builds its dataset key from its own block's ldInst, matching the keys
			// findDataSet used.
			String oldKey = ldInst + "$" + oldDatName;
			String newKey = newLDInst + "$" + newDatName;
			Element newDS = hshNewDataSet.get(newKey);
			Element oldDS = hshOldDataSet.get(oldKey);
			// Removing these keys keeps datasets already compared here out of checkOtherDataSet.
			hshNewDataSet.remove(newKey);
			hshOldDataSet.remove(oldKey);
			// oldIedName comes from the attribute findControl wrote, and is used to look for outer
			// references to deleted FCDAs.
			List<Difference> re = compareDataSet( newDS, oldDS, oldIedName);
			cbStatus.addAll(re);
			if (cbStatus.size() > 0) {
				Difference cbDiff = new Difference(errTip, "", OP.UPDATE, LEVEL.WARNING);
				cbDiff.setChildren(cbStatus);
				lstStatus.add(cbDiff);
			}
		}
		// Removes the attributes findControl wrote onto the control elements.
		removeAttr(lstOldControl);
		removeAttr(lstNewControl);
		return lstStatus;
	}
	
	/**
	 * 在newICD中根据名称和类型查找含有这个名字和类型的控制块对象
	 * @param name
	 * @param curTagName
	 * @return
	 */
	private static Element findControlByNameType(String name, String curTagName, List<Element> lstNewControl) {
		Element reElement = null;
		if (lstNewControl == null || lstNewControl.size() == 0) {
			return reElement;
		}	
		for (Element newControl : lstNewControl) {
			String tagName = newControl.getName();
			String controlName = newControl.attributeValue("name","");
			if (curTagName.equals(tagName) && controlName.equals(name)) {
				reElement = newControl;
				break;
			}
		}		
		return reElement;
	}

	/**
	 * Returns an empty list when either dataset is missing, for example when a datSet name has no
	 * DataSet under that ldInst.
	 */
	private static List<Difference> compareDataSet(Element newDS, Element oldDS, String oldIedName) {
		List<Difference> lstStatus = new ArrayList<Difference>();
		if (newDS == null || oldDS == null)
			return lstStatus;
		List<Element> lstNewFCDA = newDS.elements("FCDA");
		List<Element> lstOldFCDA = oldDS.elements("FCDA");
		fetchDifference(lstStatus, lstNewFCDA, lstOldFCDA, oldIedName);
		return lstStatus;
	}
	
	/**
	 * Pairs FCDAs by their reference string. New references missing from the old set are
	 * additions, and old references left over are deletions. FCDAs with identical references
	 * collapse into a single map entry.
	 */
	private static void fetchDifference(List<Difference> lstStatus, List<Element> lstNewFCDA, List<Element> lstOldFCDA, String oldIedName) {
		if (lstOldFCDA == null || lstNewFCDA == null)
			return;
		Map<String, Element> mapDataSetRef = new HashMap<String, Element>();
		for (Element oldFCDA : lstOldFCDA) {
			String oldDataSetRef = getDataSetRef(oldFCDA);
			mapDataSetRef.put(oldDataSetRef.toString(), oldFCDA);
		}
		for (Element newFCDA : lstNewFCDA) {
			String newDataSetRef = getDataSetRef(newFCDA);
			if (mapDataSetRef.containsKey(newDataSetRef)) { // 新旧都有的
				mapDataSetRef.remove(newDataSetRef);				
			} else { // 新的有旧的没有				
				lstStatus.add(new Difference("FCDA", "增加了 " + newDataSetRef, OP.ADD, LEVEL.WARNING));
			}
		}
		Set<String> keys = mapDataSetRef.keySet();
		for (String ref : keys) { // 旧的有新的没有，则已删除了的
			Difference diff = new Difference("FCDA", "删除了 " + ref, OP.DELETE, LEVEL.WARNING);
			// A deleted FCDA still referenced by another IED, as ModelChecker reports, becomes an
			// ERROR.
			if (oldIedName != null && ModelChecker.existOuterRef(oldIedName, mapDataSetRef.get(ref))) {
				diff.setInfect("该数据项已被其他装置引用");
				diff.setLevel(LEVEL.ERROR);
			}
			lstStatus.add(diff);
		}

	}
	


	/**
	 * Builds ldInst/prefix+lnClass+lnInst.fc.doName[.daName]. For example, PROT, "", PTOC, 1, ST,
	 * Op, general gives "PROT/PTOC1.ST.Op.general". Missing attributes count as "", and an empty
	 * daName drops the last part.
	 */
	private static String getDataSetRef(Element fcda) {
		String doName = getAttr(fcda, "doName");
		String daName = getAttr(fcda, "daName");
		String ldInst = getAttr(fcda, "ldInst");
		String lnClass = getAttr(fcda, "lnClass");
		String lnInst = getAttr(fcda, "lnInst");
		String prefix = getAttr(fcda, "prefix");
		String fc = getAttr(fcda, "fc");
		StringBuffer sbDataSetRef = new StringBuffer(ldInst + "/");
		sbDataSetRef.append(prefix + lnClass + lnInst);
		sbDataSetRef.append("." + fc);
		sbDataSetRef.append("." + doName);
		if (!StringUtil.isEmpty(daName))
			sbDataSetRef.append("." + daName);
		return sbDataSetRef.toString();
	}

	private static String getAttr(Element element, String attr) {
		return element.attributeValue(attr, "");
	}
	/**
	 * 在新ICD的所有控制块中查找是否存在一个tagName、controlName、ldInst、apName的控制块
	 * @param lstNewControl
	 * @param tagName
	 * @param controlName
	 * @param ldInst
	 * @param apName
	 * @return
	 */
	private static Element findControl(List<Element> lstNewControl, String tagName, String controlName, String ldInst, String apName) {
		Element re = null;
		if (lstNewControl == null)
			return re;
		for (Element newControl : lstNewControl) {
			String newTagName = newControl.getName();
			String newControlName = newControl.attributeValue("name");
			String newldInst = newControl.attributeValue("ldInst", "");
			String newApName = newControl.attributeValue("apName");
			if (newTagName.equals(tagName) && newControlName.equals(controlName) && newldInst.equals(ldInst)&& newApName.equals(apName)) {
				re = newControl;
			}
		}
		return re;
	}

	// 把所有的数据集查出来放在hashtable当中
	private static void findDataSet(List<Element> lst, Map<String, Element> hshDataset) {
		if (lst == null || lst.size() == 0)
			return;

		String xpath = "./*[name()='LN0' or name()='LN']/*[name()='DataSet']";
		for (Element lDevice : lst) {
			if (lDevice == null)
				continue;
			List<Element> lstChildDataSet = (List) lDevice.selectNodes(xpath);
			if (lstChildDataSet == null)
				continue;
			String ldInst = lDevice.attributeValue("inst", "");
			for (Element ds : lstChildDataSet) {
				String name = ds.attributeValue("name");
				hshDataset.put(ldInst + "$" + name, ds);
			}
		}
	}
	
	/**
	 * 从给定的所有lDevice下查询所有同类控制块
	 * 
	 * @param type
	 * 控制块类型
	 * @return 找到的控制块列表
	 */
	private static List<Element> findControl(List<Element> lst, String type) {
		List<Element> lstControl = new ArrayList<Element>();
		if (lst == null || lst.size() == 0)
			return lstControl;

		if (StringUtil.isEmpty(type)) {
			type = "name()='ReportControl' or name()='GSEControl' or name()='SampledValueControl'";
		} else {
			type = "name()='" + type + "' ";
		}
		String xpath = "./*[name()='LN0' or name()='LN']/*[" + type + "]";
		for (Element lDevice : lst) {
			if (lDevice == null)
				continue;
			List<Element> lstChildControl = (List) lDevice.selectNodes(xpath);
			for (Element control : lstChildControl) {
				control.addAttribute("iedName", lDevice.attributeValue("iedName","") );
				control.addAttribute("apName", lDevice.attributeValue("apName","") );
				control.addAttribute("ldInst", lDevice.attributeValue("inst",""));
				if(control.getParent()!=null) {
					control.addAttribute("lnType",control.getParent().getName());
				}
			}
			lstControl.addAll(lstChildControl);
		}
		return lstControl;
	}
	
	/**
	 * 返回控制块在标签的第二段，如GO,BR,RP,SV
	 * @param control
	 * @return
	 */
	private static String getBlockFC(Element control) {
		String tagName = control.getName();// 获取控制块的节点类型（ReportControl、GSEControl、SampledValueControl）
		String buffered="";
		if("GSEControl".equals(tagName)) {
			buffered="GO";
		}else if("ReportControl".equals(tagName)) {			
			buffered="true".equals(control.attributeValue("buffered"))?"BR":"RP";
		}else if("SampledValueControl".equals(tagName)) {
			buffered="SV";
		}
		return buffered;
	}

	/**
	 * Deletes whichever of the four helper attributes are present on each element, which undoes
	 * findControl and getLDInfo.
	 */
	private static void removeAttr(List<Element> elements) {
		if (elements == null)
			return;
		String[] atts = { "iedName", "apName", "ldInst", "lnType" };
		for (Element element : elements) {
			for (String attName : atts) {
				Attribute att = element.attribute(attName);
				if (att != null)
					element.remove(att);
			}

		}
	}

	/**
	 * Collects LDevices under IED/AccessPoint/Server and writes the AccessPoint's name onto each
	 * one as apName, which findControl later copies onto control blocks. The attribute is written
	 * into the document's own elements.
	 */
	public static List<Element> getLDInfo(Element root) {
		List<Element> ldDevice = new ArrayList<Element>();
		
		List lstNewAp = root.selectNodes("./*[name()='IED']/*[name()='AccessPoint']");
		for (Iterator ap = lstNewAp.iterator(); ap.hasNext();) {
			Element newAp = (Element) ap.next();
			String apName = newAp.attributeValue("name");
			List lds = newAp.selectNodes("./*[name()='Server']/*[name()='LDevice']");
			for (Iterator ld = lds.iterator(); ld.hasNext();) {
				Element el = (Element)ld.next();
				el.addAttribute("apName", apName);
				ldDevice.add(el);
			}
		}
		return ldDevice;
	}

}
