/*
 * Fills the DOI table and the spare-attribute list whenever the dialog's tree selection changes to
 * a data object. Each change resets the table viewer's editors and providers, clears both widgets,
 * and then looks for the matching child of the tree's first root item. For a usable match it reads
 * that DOI element under the current LN and hands its DAI list to the dialog. It then builds rows
 * through DOIgetData and lists template attributes that have no DAI yet, after which the cell
 * modifier is rebuilt with the selected name.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.business.scl.model.navgtree.DOEntry;
import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.found.file.xml.DOM4JNodeHelper;
import com.norrezo.found.ui.UIConstants;

import java.util.ArrayList;

import org.dom4j.Element;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.TreeItem;

public class DOIInstanceListener implements ISelectionChangedListener{

	private DOIConfigDialog doiConfigDialog;
	private TreeViewer treeViewer;
	
	/**
	 * 构造方法
	 * @param doiConfigDialog
	 */
	public DOIInstanceListener(DOIConfigDialog doiConfigDialog){
		this.doiConfigDialog = doiConfigDialog;
		// The viewer is fetched once here, so the dialog must already have created its tree before
		// this listener is built.
		treeViewer = doiConfigDialog.getTreeViewer();
	}
	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		// 选中的实例
		IStructuredSelection selection = (IStructuredSelection) treeViewer.getSelection();
		INaviTreeEntry treeEntry = (INaviTreeEntry)selection.getFirstElement();
		TreeItem[] item = treeViewer.getTree().getItem(0).getItems();// 获得选中逻辑设备的树结构
		DOITableTreeViewer dOITableTreeViewer = doiConfigDialog.getDoiTableTreeViewer();
		dOITableTreeViewer.setCellEditors();
		dOITableTreeViewer.setContentProvider();
		dOITableTreeViewer.setLabelProvider();
		List daList = doiConfigDialog.getList();

		// Clearing before the search means a selection that matches no item leaves the table and
		// list empty.
		cleanDOIData(dOITableTreeViewer, daList);
		for(int i = 0; i<item.length; i++){
			if(treeEntry instanceof DOEntry){
				String entryName = treeEntry.getName();// EntryName名称		
				if(item[i].getText().equals(entryName)){// 名称相同
					// Only the part before a colon is used for the DOI lookup, e.g. "Beh:2" gives
					// "Beh".
					String name = getName(entryName);// on{1,n},do{1,n} 以序号开始的情况
					if(!item[i].getForeground().equals(UIConstants.RED)){// 不是NA，启动循环;0：128,0,0;red
						 String xpath = "./*[name()='DOI'][@name='"+name+"']";// 查找A2
						 Element doi = DOM4JNodeHelper.selectSingleNode(doiConfigDialog.getCurrLN(), xpath);// 得到A1
						 java.util.List<Element> listSelectLNDA = doiConfigDialog.getLNDAI(doi);// 对应DOI下面没有DAI，列表为null
						
						 // 处理当前STRU元素下DA,BDA元素无DAI子元素的情况
						if (listSelectLNDA == null) {
							// Without DAI children the table stays empty and every template
							// attribute name goes to the list, because setTemplateDA gets null.
							// The early return also skips setting the selected name and the cell
							// modifier.
							cleanDOIData(dOITableTreeViewer, daList);
							doiConfigDialog.getDataTemplatesDA(name,
									doiConfigDialog.getDataTypeTemplatesDOI());
							// 将STRU下面DA,BDA元素添加到更改列表中，页面更改结构。
							setTemplateDA(null);
							return;
						}	
						// 将选中的DA加入到该列表中
						doiConfigDialog.setListSelectLNDA(listSelectLNDA);
						 DOIgetData doigetData = new DOIgetData(doiConfigDialog, name);
						 dOITableTreeViewer.setSelectDoEntry((DOEntry)treeEntry);
						 dOITableTreeViewer.setInput(doigetData.createData());
						 dOITableTreeViewer.getTreeViewer().expandAll();
						 setTemplateDA(listSelectLNDA);
				}
					else{
						cleanDOIData(dOITableTreeViewer, daList);
					}
					// Set before setCellModifier because the modifier is created with the current
					// name and DO entry.
					dOITableTreeViewer.setSelectDoName(name);// 设置选中按钮的名称，用于唯一标识
					dOITableTreeViewer.setCellModifier();
				}
			}
		}
	}
	
	/**
	 * 将选中项之外的处理为新增的
	 * 
	 * @param listSelectLNDA
	 *            选中的项
	 */
	private void setTemplateDA(java.util.List<Element> listSelectLNDA) {

		java.util.List<String> listDA = doiConfigDialog.getTemplatesCfDcTypeDANoStruct();
		if (listDA != null) {// template下面
			for (String daName : listDA) {
				boolean flag = false;
				if (listSelectLNDA != null) {
					for (Element e : listSelectLNDA) {// 选中项
						if (e.attributeValue("name").equals(daName)) {
							flag = true;
							break;
						}
					}
				}
				if (!flag) {
					doiConfigDialog.getList().add(daName);
				}
			}
		}
	}
	
	private void cleanDOIData(DOITableTreeViewer dOITableTreeViewer, org.eclipse.swt.widgets.List daList) {
		cleanTable(dOITableTreeViewer);// 清空表格
		cleanTmpList(daList);
	}

	/*
	 * 清空表格
	 */
	private void cleanTable(DOITableTreeViewer dOITableTreeViewer) {
		if(dOITableTreeViewer != null){
			dOITableTreeViewer.setInput(new ArrayList<INaviTreeEntry>());
		}
	}
	
	/*
	 * 清空列表控件
	 */
	private void cleanTmpList(org.eclipse.swt.widgets.List daList) {
		if(daList!= null){
			daList.removeAll();
		}
	}
	/**
	 * 若name中含有“:”（且不在开头），则取“:”之前的部分作为名字
	 * @param text 原始的name
	 * @return
	 */
	private String getName(String text) {
		int index = text.indexOf(":");// 0或者-1：找不到判断
		if (index <=0) {// 0和-1都不处理
			return text;
		}
		return text.substring(0, index);
	}
}
