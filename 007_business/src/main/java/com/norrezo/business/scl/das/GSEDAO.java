/*
 * Handles the GOOSE control blocks of one LD through BlockDao and loads them on construction.
 * Deleting or renaming a block also passes the block name to the GSE communication helpers, so the
 * communication entry follows the block.
 */
package com.norrezo.business.scl.das;

import java.util.List;

import org.dom4j.Element;

/**
 * LD下GOOSE控制块（LN0/GSEControl）的DAO。
 */
public class GSEDAO extends BlockDao {

	public GSEDAO(String iedName, String ldInst) {
		super(iedName, ldInst, "GSEControl");
		reLoad();
	}

	/**
	 * 可选的数据集名称（LN0下的DataSet）。
	 */
	public String[] getDsName() {
		List<String> names = getDataSetNames();
		return names.toArray(new String[names.size()]);
	}

	/**
	 * 删除第row行控制块及其GSE通信参数。
	 */
	public void delete(int row) {
		String name = deleteBlock(row);
		if (name != null)
			deleteCommAddr("GSE", name);
	}

	/**
	 * 新增控制块。
	 */
	public void addNew(Element ele) {
		// Inserts a copy, so the caller's element is not attached to the document and can be
		// reused.
		insertBlock(ele.createCopy());
	}

	@Override
	protected void renameRelated(String oldName, String newName) {
		renameCommAddr("GSE", oldName, newName);
	}
}
