/*
 * Checks how UIConfig reads table definitions by table id: field count, table and field
 * editability, widths by index and by name, an empty definition for a missing id, and the row
 * class of the physical connection table.
 */
package com.norrezo.sct.iec61850.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.norrezo.found.ui.model.TableConfig;

/**
 * 表格定义按表ID从table/&lt;id&gt;.xml读出；没有文件时为无列的定义。
 */
public class UIConfigTest {

	@Test
	public void readsTableDefinition() {
		TableConfig cfg = UIConfig.getInstance().getDefinedTable("uiconfigTest");
		assertEquals(2, cfg.getFieldCount());
		// The table as a whole is not editable, while its name field is editable.
		assertFalse(cfg.isEditable());
		assertEquals(250, cfg.getField(0).getWidth());
		assertEquals(100, cfg.getField("name").getWidth());
		assertTrue(cfg.getField("name").isEditable());
		// A missing definition yields zero fields rather than null or an error.
		assertEquals(0, UIConfig.getInstance().getDefinedTable("noSuchTable").getFieldCount());
		// 物理连接表为空时“新建”也要能造出行：行数据类来自表定义
		assertEquals(com.norrezo.business.scl.beans.PhysConn.class,
				UIConfig.getInstance().getDefinedTable(TableFactory.PHYSCONN).getRowClass());
	}
}
