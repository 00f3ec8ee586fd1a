/*
 * Turns the DAI elements selected for one DO into table rows, grouped under a
 * configuration-parameter node and a description node. The constructor takes the template DOI
 * list, the selected DAI list and the template DA-to-FC map from the dialog. createData then sorts
 * each DAI by the FC of its matching template attribute.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.business.scl.model.navgtree.CFGParameterEntry;
import com.norrezo.business.scl.model.navgtree.DAEntry;
import com.norrezo.business.scl.model.navgtree.DescEntry;
import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dom4j.Element;

/**
 * 加载实例配置中的内容到表格中
 */
public class DOIgetData {
	
	private CFGParameterEntry cfgParameterEntry; // 实际配置参数(CF)
	private DescEntry descEntry; 	// 描述(DC)
	private List<Element> listTemplatesDOI; // 要选择的DOI列表
	private List<Element> listSelectLNDA;// 某一逻辑实例(LN)下选中的DOI对应的DA列表
	/**
	 * Maps template DA elements to their FC value; the constructor replaces this empty map with
	 * the dialog's result.
	 */
	private Map<Element, String> mapTemplatesDAI = new HashMap<Element, String>();
	
	/**
	 * 构造方法
	 */
	public DOIgetData(DOIConfigDialog doiConfigDialog, String selectDOName){
		this.listTemplatesDOI = doiConfigDialog.getDataTypeTemplatesDOI();
		this.listSelectLNDA = doiConfigDialog.getListSelectLNDA();
		this.mapTemplatesDAI = doiConfigDialog.getDataTemplatesDA(selectDOName, listTemplatesDOI);// 获取选中的DO对应的所有DA
	}

	/**
	 * 创建数据内容
	 * 
	 * @return List<INaviTreeEntry>
	 */
	public List<INaviTreeEntry> createData() 
	{

		List<INaviTreeEntry> listEntry = new ArrayList<INaviTreeEntry>();

		// 实例配置参数
		cfgParameterEntry = new CFGParameterEntry(Messages.getString("DOIgetData.param.config"));
		// 实例描述
		descEntry = new DescEntry(Messages.getString("DOIgetData.desc"));

		//选中的项目为空。
		if(listSelectLNDA == null) return listEntry;

		//循环存入实例配置参数和实例描述下面
		for (Element e : listSelectLNDA) {
				String name = e.attributeValue("name");
				String fc = getFC(name);
			// Only DAIs whose FC is CF or DC produce rows; other FCs are dropped.
			if (fc.equals("CF")) {
				DAEntry daEntry = new DAEntry(e.attributeValue("name"));
				// A DAI without a Val child is skipped, and a group node with no children is left
				// out of the result. A DO with no CF or DC values therefore yields an empty list.
				if(e.element("Val")!= null){// Val存在而已
					daEntry.setValue(e.element("Val").getText());
					cfgParameterEntry.addChild(daEntry);
				}
			}	else if (fc.equals("DC")) {
				DAEntry daEntry = new DAEntry(e.attributeValue("name"));
				if(e.element("Val")!= null){
					daEntry.setValue(e.element("Val").getText());
					descEntry.addChild(daEntry);
				}
			}
		}

		// 添加节点
		if(cfgParameterEntry.getChildren().size()>0)   listEntry.add(cfgParameterEntry);
		if(descEntry.getChildren().size()>0)  listEntry.add(descEntry);

		return listEntry;
	}
	/**
	 * 取name的第一个名字
	 * @param text
	 * @return DA的名字
	 */
	public String getDAName(String text){
		if(text.indexOf(".") > 0){// BDA
		int index = text.indexOf(".");
		String name = text.substring(0, index);
		return name;
		}
		else{// DA
			return text;
		}
	}
	/**
	 * 取对应名称的FC值
	 * @param daName
	 * @return FC的值: CF/DC/...
	 */
	public String getFC(String daName){
		Set<Element> setDA = mapTemplatesDAI.keySet();
		for(Element e : setDA){
			// The name matches when it equals the template name or starts with it followed by ".".
			String tName = e.attributeValue("name");
			// Matching by prefix plus dot lets a BDA path such as "origin.orCat" take the FC of
			// its DA "origin", while "originX" does not match.
			if(daName.equals(tName) || daName.startsWith(tName + ".")){//传进来的DA名以e的name开头
				return mapTemplatesDAI.get(e);//取出该e的FC值
			}
		}
		return Messages.getString("DOIgetData.fc.not.found");
	}
}
