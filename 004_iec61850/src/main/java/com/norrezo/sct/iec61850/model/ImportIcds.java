/*
 * Holds one device entry of an ICD import list: index, name, description, file path, selection
 * flag, status text and the subnets the device connects to directly. ImportICDsTableModel reads
 * and renames entries through getIcdName and setIcdName.
 */
package com.norrezo.sct.iec61850.model;

import java.util.List;

public class ImportIcds {
	
	/**
	 * 索引
	 */
	private int index;
	/**
	 * 装置名
	 */
	private String icdName;
	/**
	 * 装置描述
	 */
	private String icdDesc;
	/**
	 * 是否选中
	 */
	private boolean isSelect;
	/**
	 * 路径
	 */
	private String path;
	/**
	 * 状态
	 */
	private String status;
    /**
     * 装置直接相连的子网  RC
     */
    private List<String> apList;
    /**
     * 装置直接相连的子网 IN
     */
    private List<String[]> apNetList;
	
	/**
	 * Leaves every field at its default: strings and lists null, index 0, not selected.
	 */
	public ImportIcds() {
		super();
	}

	/**
	 * Starts the entry as selected with the status "准备导入". apList is kept as the given reference,
	 * not copied, and apNetList stays null until setApNetList is called.
	 */
	public ImportIcds(int index, String icdName, String icdDesc, String path,List<String> apList) {
		super();
		this.index = index;
		this.icdName = icdName;
		this.icdDesc = icdDesc;
		this.path = path;
		this.status = "准备导入";
        this.apList = apList;
		this.isSelect = true;
	}
	
	/**
	 * 序号
	 * @return
	 */
	public int getIndex() {
		return index;
	}
	/**
	 * 装置名
	 * @return
	 */
	public String getIcdName() {
		return icdName;
	}

	public void setIcdName(String icdName) {
		this.icdName = icdName;
	}

	public String getIcdDesc() {
		return icdDesc;
	}

	public void setIcdDesc(String icdDesc) {
		this.icdDesc = icdDesc;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

    public List<String> getApList() {
        return apList;
    }

    public void setApList(List<String> apList) {
        this.apList = apList;
    }

    public List<String[]> getApNetList() {
        return apNetList;
    }

    public void setApNetList(List<String[]> apNetList) {
        this.apNetList = apNetList;
    }

    
}
