/*
 * Sends the DO type name of a clicked tree item to the data template navigator through the
 * "refresh datatemplate navigator" event. The name comes from a DOEntry's tooltip or from an
 * Element's "type" attribute.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.business.scl.model.navgtree.DOEntry;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.ui.action.MenuAction;

import org.dom4j.Element;

/**
 *<p>
 *描述：<br> 查找Do类型
 *</p>
 */
public class SearchDoTypeAction extends MenuAction {

	/** 打开视图获得被点击的树节点 */
	private Object fTreeItem = null;
	
	/**
	 * @param entry
	 * @param text
	 */
	public SearchDoTypeAction(Object entry, String text) {
		super(text);
		fTreeItem = entry;
	}

    public void run() {
    	// For any other kind of item, including null, the name stays empty and the event is still
    	// sent.
    	String name = "";
		if(fTreeItem instanceof DOEntry) { //打开datyType视图
			name = ((DOEntry)fTreeItem).getToolTip();
		} else if(fTreeItem instanceof Element) {//打开数据模板树
			name = ((Element)fTreeItem).attributeValue("type");
		}
        EventManager listenMgr = EventManager.getDefault();
        listenMgr.notify("refresh datatemplate navigator", name);
    }
}
