/*
 * Pairs a SampLingModel with a SampLingTable drawn inside the page's compTable and exposes
 * list-style operations on them. Each change goes to the model's item list and then redraws the
 * table. Selection is read from the table widget.
 */
package com.norrezo.sct.iec61850.smv;

import java.util.List;

/**
 * 对网采采样值通信参数控制块配置表的封装。
 * 相当于SampLingTable和SampLingModel的外观类。
 */
public class SampTable {
	
	private SampLingTabPage sampLingTabPage;
	
	private SampLingModel sampLingModel;
	private SampLingTable sampLingTable;
	
	public SampTable(SampLingTabPage sampLingTabPage){
		this.sampLingTabPage = sampLingTabPage;
		// The model and widget are built right away, so the page's compTable must already exist.
		loadTable();
	}
	
	public void loadTable(){
		sampLingModel = new SampLingModel(sampLingTabPage);  
		sampLingTable = new SampLingTable(sampLingTabPage.compTable, sampLingModel);
	}
	
	public SampLingModel getSampLingModel() {
		return sampLingModel;
	}

	public SampLingTable getSampLingTable() {
		return sampLingTable;
	}
	
	public List<String> getItems(){
		return sampLingModel.getItems();
	}

	public void addItem(Object item){
		sampLingModel.addItem(item);
		refresh();
	}
	
	public void removeItem(int index){
		// The item is removed from the model's own list by zero-based index; callers pass the
		// table row minus one.
		getItems().remove(index);
		refresh();
	}
	
	public void setItems(List<?> items){
		sampLingModel.setItems(items);
		refresh();
	}
	
	public void clear(){
		getItems().clear();
		refresh();
	}
	
	private void refresh(){
		sampLingTable.redraw();
	}
	
	public int[] getRowSelection() {
		return sampLingTable.getRowSelection();
	}

}
