/*
 * Table model for a download list of FileItem entries, with one header row and five columns:
 * checkbox, number, name, size and path. Row 0 returns the header texts, and data row r reads
 * items[r-1]. Only the checkbox, name and size cells write back to the items. The list is loaded
 * from and saved to an XML file whose root children carry filename and boardid attributes.
 */
package com.norrezo.sct.iec61850.table;

import com.norrezo.found.file.fpk.FileItem;
import com.norrezo.found.file.xml.XMLFileManager;
import com.norrezo.found.ui.table.DefaultKTableModel;

import de.kupzog.ktable.KTableCellEditor;
import de.kupzog.ktable.KTableCellRenderer;
import de.kupzog.ktable.editors.KTableCellEditorCheckbox;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class DownloadFileTableMode extends DefaultKTableModel {

	String[] DOWNFILE_HEAD = { "", "序号", "文件名称", "大小", "文件路径" };
	int[] DOWNFILE_WIDTH={20,40,120,100,480};	

	public int doGetColumnCount() {


		return getHead().length;
	}



	public Object doGetContentAt(int col, int row) {

		if(row==0)
			return getHead()[col];
		// Data rows are offset by one for the header, so row 3 reads items.get(2).
		FileItem item =(FileItem) items.get(row-1);
		switch(col)
		{
		case 0://check
			return item.isChecked();
		case 1:	//序号
			// The number shown is the table row itself, so numbering starts at 1.
			return row;
		case 2:	//名称
			return item.getFileName();
		case 3:	//大小
			return item.getLength();
		case 4:	//路径
			return item.getFullFileName();
		default:
			return "";
		}

	}

	/**
	 * 设置模型中指定位置的内容
	 */
	public void doSetContentAt(int col, int row, Object value) {
		// Writes to the header row are ignored.
		if ((row-1) >= 0 ){
			FileItem item =(FileItem) items.get(row-1);
			switch(col){
			case 0: //check
				item.setChecked( (Boolean) value);
				break;
			case 2:	//name
				item.setFileName((String)value);
				break;
			case 3:	//length
				// Size edits arrive as text and are parsed, so non-numeric text throws
				// NumberFormatException.
				item.setLength(Integer.parseInt((String) value));
				break;
			default:
				break;
			}
		}
	}



	public KTableCellRenderer doGetCellRenderer(int col, int row) {
		KTableCellRenderer temp = null;
		
		if (col == 0 && row > 0) {
			temp = m_checkableRenderer;
		}else{
			temp = super.doGetCellRenderer(col,row);
		}
		return temp;
	}
	
	public KTableCellEditor doGetCellEditor(int col, int row){
		if(col==0 && row >0){
			// Only the checkbox cells of data rows get an editor, and a new one is made for each
			// request.
			return new KTableCellEditorCheckbox();
		}
		return null;
	}
	
	
	public String[] getHead(){
		return DOWNFILE_HEAD;
	}

	public int[] getHeadWidth(){
		return DOWNFILE_WIDTH;

	}

	public int getInitialColumnWidth(int col){
		// Columns beyond the width table fall back to the superclass width.
		return col < getHeadWidth().length ? getHeadWidth()[col] : super.getInitialColumnWidth(col);
	}


	/*****************************************************************/
	/**
	 * load filelist byxml	
	 */
	/****************************************************************/
	public boolean importFile(String filename){
		// Only names ending in xml, in any case, are accepted; a name shorter than three
		// characters makes substring throw.
		if(!filename.substring(filename.length()-3,filename.length()).toLowerCase().equals("xml")) {
			return false;
		}
		Document doc=XMLFileManager.readXml(filename);
		List<Element> itemList = doc.getRootElement().elements();
		FileItem fitem = null;
		List<FileItem> tempList=new ArrayList<FileItem>(); 
		for (Element item : itemList) {
			fitem=new FileItem();
			fitem.setFullFileName(item.attributeValue("filename"));
			// Every imported file starts checked, and its size comes from FileItem.getLength
			// applied to the filename.
			fitem.setChecked(true);
			fitem.setLength(fitem.getLength(item.attributeValue("filename")));
			// A missing or non-numeric boardid makes Integer.valueOf throw.
			fitem.setBoardId(Integer.valueOf(item.attributeValue("boardid")));
			tempList.add(fitem);
		}

		// An empty file list leaves the current items in place and reports false.
		if(tempList.size()>0)
		{
			this.setItems(tempList);
			return true;
		}else{
			return false;
		}
	}	

	/*****************************************************************/
	/**
	 * save a xml filelist
	 *  /FileList
	 *  	/file
	 *         /filename = "" , /boardid = "",
	 *  	/file
	 *         /filename = "" , /boardid = "",
	 *  .....
	 */
	/****************************************************************/
	public boolean save(String filepath){
		// Adds .xml when it is missing, so "list" is saved as "list.xml".
		if(!filepath.toLowerCase().endsWith(".xml") )
		{
			filepath+=".xml";
		}
		String filename="";
		int boardid;
		List<FileItem> tempList = getItems();
		if(tempList==null)
			return false;
		Document doc =  DocumentHelper.createDocument();
		//root
		Element elRoot =doc.addElement("FileList");
		FileItem fitem =new FileItem();
		for (int i = 0 ; i<tempList.size() ; i++) {
			fitem=tempList.get(i);
			filename=fitem.getFullFileName();
			boardid = fitem.getBoardId();
			//File
			Element itemEl =elRoot.addElement("file");
			itemEl.addAttribute("filename", filename);
			itemEl.addAttribute("boardid", String.valueOf(boardid));
		}
		XMLFileManager.saveUTF8Document(doc, filepath);
		return true;
	}

}
