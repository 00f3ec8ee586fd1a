/*
 * Handles the add button of a DOI configuration dialog. Each selected entry in the dialog's list
 * is a data attribute name that may be dotted, such as a.b.c; it is moved out of the list into the
 * attribute tree and written into the XML database under the selected DOI. The attribute's FC
 * decides the tree group: DC goes under a description group and CF under a configuration-parameter
 * group. Database writes build any missing SDI levels plus a DAI with an empty Val, then reload
 * the current LN element into the dialog so the next item sees what was just inserted.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.business.scl.model.navgtree.CFGParameterEntry;
import com.norrezo.business.scl.model.navgtree.DAEntry;
import com.norrezo.business.scl.model.navgtree.DOEntry;
import com.norrezo.business.scl.model.navgtree.DescEntry;
import com.norrezo.business.scl.model.navgtree.LNInfo;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.file.xml.DOM4JNodeHelper;
import com.norrezo.found.ui.model.ITreeEntry;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.sct.iec61850.editor.IEDConfigureEditor;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import org.dom4j.Element;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.List;

/**
 * 添加通道详细页中的添加按钮
 */
public class DOIButtonSelectionListener implements SelectionListener {

	private DOIConfigDialog doiConfigDialog;
	private DOITableTreeViewer doiTableTreeViewer;
	private LNInfo lnInfo;
	private IEDConfigureEditor editor;
	
	public DOIButtonSelectionListener(DOIConfigDialog doiConfigDialog) {
		this.doiConfigDialog = doiConfigDialog;
		this.doiTableTreeViewer = doiConfigDialog.getDoiTableTreeViewer();
		this.lnInfo = doiConfigDialog.getLnInfo();
		editor = doiConfigDialog.getEditor();
	}

	public void widgetDefaultSelected(SelectionEvent e) {

	}

	public void widgetSelected(SelectionEvent e) {
		List doiConfigList = doiConfigDialog.getList();
		TreeViewer daiTreeViewer = doiTableTreeViewer.getTreeViewer();
		
		int[] indices = doiConfigList.getSelectionIndices();
		// Indices are sorted and walked from the highest down so that removing an item does not
		// shift the positions still to be handled; for example, selections 1 and 3 remove item 3
		// first, then item 1.
		Arrays.sort(indices);
		
		for(int i=indices.length-1; i>-1; i--){
			int selectionIndex = indices[i];
			// An out-of-range index ends the whole handler, which also skips the tree refresh and
			// the event below.
			if(selectionIndex > doiConfigList.getItemCount()-1){
				return;
			}
			
			String item = doiConfigList.getItem(selectionIndex);
			String doName = getDoName();
			String fc = null;
			Map<Element, String> mapDaFc = doiConfigDialog.getMapTemplatesDA();
			Set<Element> setDA = mapDaFc.keySet();
			// The FC comes from the DA whose name equals the item or starts it followed by ".". fc
			// stays null when none matches.
			for (Element da : setDA) {
				String daName = da.attributeValue("name");
				if(item.equals(daName) || item.startsWith(daName + ".")){
					fc = mapDaFc.get(da);
					break;
				}
			}
			instanceDAI(item, fc);
			doiConfigList.remove(selectionIndex);
			
			insertElementToDB(item, doName);
		}
		daiTreeViewer.refresh();
		daiTreeViewer.expandAll();
		notifyRefresh(editor, lnInfo);
	}

	/**
	 * 将数据对象实例化
	 * @param item
	 * @param fc
	 */
	@SuppressWarnings("unchecked")
	private void instanceDAI(String item, String fc) {
		// This changes the viewer's input list directly; the new entries appear when
		// widgetSelected refreshes the tree.
		java.util.List<ITreeEntry> listTree = (java.util.List<ITreeEntry>) doiTableTreeViewer.getTreeViewer().getInput();
		boolean hasCF = false;
		boolean hasDC = false;
		for (ITreeEntry it : listTree) {
			if(it instanceof CFGParameterEntry){
				hasCF = true;
			}
			if(it instanceof DescEntry){
				hasDC = true;
			}
		}
		
		// Only DC and CF attributes get a tree entry, and any other FC adds nothing to the tree.
		// Every existing group of the matching kind receives the new DAEntry with an empty value;
		// if no such group exists, one is created and appended to the input.
		if(fc.equals("DC")){
			if(hasDC){
				for (ITreeEntry it : listTree) {
					if(it instanceof DescEntry){
						DAEntry da = new DAEntry(item);
						da.setValue("");
						it.addChild(da);
					}
				}
			}else{
				DescEntry desc = new DescEntry(Messages.getString("DOIButtonSelectionListener.desc"));
				DAEntry da = new DAEntry(item);
				da.setValue("");
				desc.addChild(da);
				listTree.add(desc);
			}
		}else if(fc.equals("CF")){
			if(hasCF)	{
				for (ITreeEntry it : listTree) {
					if(it instanceof CFGParameterEntry){
						DAEntry da = new DAEntry(item);
						da.setValue("");
						it.addChild(da);
					}
				}
			}else{
				CFGParameterEntry cfg = new CFGParameterEntry(Messages.getString("DOIButtonSelectionListener.cfg.args"));
				DAEntry da = new DAEntry(item);
				da.setValue("");
				cfg.addChild(da);
				listTree.add(cfg);
			}
		}
	}

	/**
	 * 获取选择项的名称
	 * @return
	 */
	private String getDoName() {
		String doName = null;
		IStructuredSelection selection = (IStructuredSelection)doiConfigDialog.getTreeViewer().getSelection();
		ITreeEntry iTreeEntry = (ITreeEntry) selection.getFirstElement();
		
		if(iTreeEntry instanceof DOEntry){
			DOEntry doEntry = (DOEntry) iTreeEntry;
			// getName drops everything from the colon on, so Beh:ENS gives Beh; doName stays null
			// when the first selected entry is not a DOEntry.
			doName = getName(doEntry.getName());
		}
		return doName;
	}
	
	/**
	 * 插入到数据库中
	 * @param item
	 * @param doName
	 */
	private void insertElementToDB(String item, String doName) {
		DOIXpath doiXpath = new DOIXpath(editor, lnInfo);
		String strLN = doiXpath.getStrLN();
		
		// 获取有多少个.
		int pointNum = getPointNum(item);
		
		// 如果有则循环insert,否则直接insert
		if(pointNum > 0){
			// For the item a.b.c, pointNum is 2 and name is [a, b, c]: the last part becomes the
			// DAI, and the others are nested SDI names.
			String[] name = item.split("\\.");
			
			// Each pass i checks, in the dialog's cached LN element, whether SDI levels name[0]
			// through name[i] already exist under the DOI. The first missing level receives the
			// whole remaining chain from createElement; when every level exists, only the DAI is
			// added under the deepest one.
			for(int i=0; i<=pointNum-1; i++){
				// 拼出SDI
				String sdiLevel = "";
				for(int j=0; j<i; j++){
					sdiLevel += "/*[name()='SDI'][@name='" +
							name[j] + "']";
				}
				String currLevel = sdiLevel.trim() + "/*[name()='SDI'][@name='" +
						name[i] + "']";
				
				// 在doiName下查询当前SDI
				String sdiPath = "./*[name()='DOI'][@name='" + 
						doName + "']" + currLevel;
				Element sdi = DOM4JNodeHelper.selectSingleNode(
						doiConfigDialog.getCurrLN(), sdiPath);
				
				// sdiLevel is the path of the existing parent, so the chain is appended there. For
				// example, if SDI a exists but b is missing, i is 1 and SDI b containing DAI c is
				// inserted under DOI/SDI a. The return ends the loop because the chain already
				// holds the DAI.
				if(sdi == null){
					Element element = createElement(i, pointNum, name);
					String daiPath = "/scl:DOI[@name='" + doName + "']" + sdiLevel;
					XMLDBHelper.insertAsLast(strLN + daiPath, element);
					
					Element ln = queryCurrLN(editor, lnInfo);
					// Reloading the LN keeps the cached element in step with the database, so a
					// later item that shares a prefix finds these SDIs and does not insert them a
					// second time.
					doiConfigDialog.setCurrLN(ln);
					return;
				}else if (i == pointNum - 1){
					String daiPath = "/scl:DOI[@name='" + doName + "']" + currLevel;
					Element dai = DOM4JNodeHelper.createSCLNode("DAI");
					dai.addAttribute("name", name[pointNum]);
					Element val = DOM4JNodeHelper.createSCLNode("Val");
					dai.add(val);
					XMLDBHelper.insertAsLast(strLN + daiPath, dai);
					
					Element ln = queryCurrLN(editor, lnInfo);
					doiConfigDialog.setCurrLN(ln);
				}
			}
			
		}else{
			// An item with no dot becomes a DAI directly under the DOI.
			String sdiPath = "/scl:DOI[@name='" + doName + "']";
			Element dai = DOM4JNodeHelper.createSCLNode("DAI");
			dai.addAttribute("name", item);
			Element val = DOM4JNodeHelper.createSCLNode("Val");
			dai.add(val);
			XMLDBHelper.insertAsLast(strLN + sdiPath, dai);
			
			Element ln = queryCurrLN(editor, lnInfo);
			doiConfigDialog.setCurrLN(ln);
		}
	}

	/**
	 * 获取名称中冒号之前的部分
	 * @return
	 */
	public String getName(String text){
		int index = text.indexOf(":");
		// An index of 0 or below returns the text unchanged; this covers both a text with no colon
		// and a text that starts with one.
		if(index <= 0){
			return text;
		}else{
			return text.substring(0, index);
		}
	}
	
	/**
	 * 获取.的个数
	 * @param item
	 * @return
	 */
	public int getPointNum(String item){
		int count = 0;  
		for (int i = 0; i < item.length(); i++) {
			char key = item.charAt(i);
			// Counts '.' characters; for example, a.b.c gives 2.
			if(new Character(key).toString().equals(".")){
				count++;
			}
		}
		return count;
	}
	
	/**
	 * 查询出当前节点下的LN节点
	 * @param editor
	 * @param lnInfo
	 * @return
	 */
	public Element queryCurrLN(IEDConfigureEditor editor, LNInfo lnInfo){
		DOIXpath doiXpath = new DOIXpath(editor, lnInfo);
		String strLN = doiXpath.getStrLN();
		Element element = null;
		element = XMLDBHelper.selectSingleNode(strLN);
		return element;
	}
	
	/**
	 * 生成嵌套的SDI元素及末端的DAI元素
	 * @param i
	 * @param pointNum
	 * @param name
	 * @return
	 */
	public org.dom4j.Element createElement(int i, int pointNum, String[] name) {
		// Slots 0 to pointNum-1-i hold SDIs for name[i] through name[pointNum-1], and the last
		// slot holds the DAI; this requires i < pointNum. For i=0 and pointNum=2, SDI a contains
		// SDI b, which contains DAI c with an empty Val, and SDI a is returned.
		org.dom4j.Element[] elemendSdi = new org.dom4j.Element[pointNum + 1 - i];
		for (int k = i; k <= pointNum - 1; k++) {
			elemendSdi[k - i] = DOM4JNodeHelper.createSCLNode("SDI");
			elemendSdi[k - i].addAttribute("name", name[k]);
		}

		// Nests each SDI inside the one before it; the DAI is attached to the last SDI separately
		// below.
		for (int p = 0; p < pointNum - 1 - i; p++) {
			elemendSdi[p].add(elemendSdi[p + 1]);
		}
		elemendSdi[pointNum - i] = DOM4JNodeHelper.createSCLNode("DAI");
		elemendSdi[pointNum - i].addAttribute("name", name[pointNum]);
		org.dom4j.Element val = DOM4JNodeHelper.createSCLNode("Val");
		elemendSdi[pointNum - i].add(val);
		elemendSdi[pointNum - 1 - i].add(elemendSdi[pointNum - i]);

		return elemendSdi[0];
	}
	
	/**
	 * 发出通知
	 * @param editor
	 * @param lnInfo
	 */
	private void notifyRefresh(IEDConfigureEditor editor, LNInfo lnInfo) {
		// Listeners receive the IED name, LD instance, prefix, LN class and instance, in that
		// order.
		EventManager.getDefault().notify(
				"doi details",
				new String[] { editor.getCurrIEDName(),
						editor.getCurrLDInst(), lnInfo.getPrefix(),
						lnInfo.getLnClass(), lnInfo.getInst() });

	}
}
