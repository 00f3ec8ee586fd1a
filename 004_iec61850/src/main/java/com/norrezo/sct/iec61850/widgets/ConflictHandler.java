/*
 * Builds a panel for settling data type template ID clashes between an ICD, held as a dom4j root,
 * and the SCD held in XMLDBHelper. setData supplies the root and the clashing IDs. Each table row,
 * read from index 1, keeps the ID in column 1, three choice flags in columns 3 to 5 and a prefix
 * in column 6. A "unified prefix" checkbox can replace the per-row prefixes. checkInput validates
 * the choices, getExistsDataType reports a prefixed ID already present in the SCD, and
 * checkConflict edits the ICD tree and the SCD database according to columns 3, 4 and 6.
 */
package com.norrezo.sct.iec61850.widgets;

import com.norrezo.found.file.xml.DOM4JNodeHelper;
import com.norrezo.found.ui.UIConstants;
import com.norrezo.found.ui.util.DialogHelper;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.sct.iec61850.model.ConflictModel;
import com.norrezo.sct.iec61850.table.ConflictTable;

import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Element;
import org.dom4j.Node;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Text;

public class ConflictHandler {

	private Composite container;
	private Button ckPrefix;
	private Button btCompare;
	private Text txtPrefix;
	private ConflictTable conflictTable;
	private ConflictModel conflictmodel;
	private Element root; // ICD根节点
	
	public ConflictHandler(Composite container) {
		this.container = container;
		initComponents();
	}

	/**
	 * <p>Exp.: 初始化页面控件</p>
	 */
	private void initComponents() {
		// Four columns fit the checkbox, prefix text, note and compare button in the first row,
		// and the table below spans all four.
		int cols = 4;
		container.setLayout(new GridLayout(cols, false));
		container.setBackground(UIConstants.Content_BG);
		// 初始化复选框和前缀名输入文本框
		ckPrefix = new Button(container, SWT.CHECK);
		ckPrefix.setText("统一加前缀");
		txtPrefix = new Text(container, SWT.BORDER);
		// The prefix field stays read-only until the unified-prefix checkbox is ticked.
		txtPrefix.setEditable(false);
		txtPrefix.setLayoutData(new GridData(230, SWT.DEFAULT));
		Label lbNote = new Label(container, SWT.NONE);
		lbNote.setText("（使用统一前缀时，其他处理方式不生效。）");
		btCompare = new Button(container, SWT.PUSH);
		btCompare.setText("数据类型比较");
		btCompare.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false));
		// 初始化冲突数据列表
		conflictmodel = new ConflictModel();
		conflictTable = new ConflictTable(container, conflictmodel);
		conflictTable.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, cols, 1));
		addTableEvent();
	}

	/**
	 * <p>Exp.: 添加表格监听器<p>
	 */
	private void addTableEvent() {
		ckPrefix.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (ckPrefix.getSelection()) {
					txtPrefix.setEditable(true);
					// Ticking the box clears the per-row table settings. Unticking it empties the
					// text, so getPrefix then returns "_".
					conflictTable.clearSettings();
				} else {
					txtPrefix.setText("");
					txtPrefix.setEditable(false);
				}
			}
		});
		btCompare.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				showCompareResult();
			}
		});
		Menu menu = new Menu(conflictTable);
		MenuItem item = new MenuItem(menu, SWT.NONE);
		item.setText("比较(&C)");
		conflictTable.setMenu(menu);
		item.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				showCompareResult();
			}
		});
	}

	/**
	 * <p>Exp.: 弹出选中的数据类型比较对话框<p>
	 */
	private void showCompareResult() {
		// Only the first selected row is compared. With no selection, nothing happens.
		int[] rows = conflictTable.getRowSelection();
		if (rows.length < 1) {
			return;
		}
		String cellValue = (String) conflictmodel.doGetContentAt(1,rows[0]);
		// The same ID is looked up in the ICD root's DataTypeTemplates and in the SCD database,
		// and both nodes are shown side by side as XML.
		Node icdNode = root.element("DataTypeTemplates").selectSingleNode(
				"./*[@id='" + cellValue + "']");
		Node scdNode = XMLDBHelper.selectSingleNode("/scl:SCL/scl:DataTypeTemplates/*[@id='" + cellValue + "']");
		DialogHelper.showCompare("ICD", "\n" + icdNode.asXML(), "SCD", DOM4JNodeHelper.node2StringWithFormat(scdNode));
		// 刷新焦点避免弹出对话框后按键无效
		conflictTable.setFocus();
	}

	/**
	 * <p>Exp.: 实例化表格信号量<p>
	 */
	public void setData(Element root, List<String> ids) {
		this.root = root;
		conflictmodel.setItems(ids);
		conflictTable.setSelection(1, 1, true);
	}
	
	/**
	 * <p>Exp.: 获取已存在的数据类型模板ID<p>
	 */
	@SuppressWarnings("unchecked")
	public String getExistsDataType() {
		// The result is the first prefixed ID found in the SCD, or null if there is none.
		String existsDataType = null;
		boolean unifyPrefix = ckPrefix.getSelection();
		if (!unifyPrefix) {
			for (int row = 1; row < conflictmodel.doGetRowCount(); row++) {
				if ((Boolean) conflictmodel.doGetContentAt(5, row)) {
					String id = (String) conflictmodel.doGetContentAt(1, row);
					String icdPrefix = (String) conflictmodel.doGetContentAt(6, row);
					// For example, prefix "P" and ID "LN1" give "P_LN1", which is the same joining
					// that checkConflict uses when it renames.
					String typeId = icdPrefix + "_" + id;
					if(XMLDBHelper.existsNode("/scl:SCL/scl:DataTypeTemplates/*[@id='" + typeId + "']" )){
						existsDataType = typeId;
						break;
					}
				}
			}
		} else {
			// 使用统一前缀
			String prefix = getPrefix();
			for (int row = 1; row < conflictmodel.doGetRowCount(); row++) {
				String id = (String) conflictmodel.doGetContentAt(1, row);
				// getPrefix already ends in "_", so the text "X" with ID "LN1" gives "X_LN1".
				String typeId = prefix + id;
				if(XMLDBHelper.existsNode("/scl:SCL/scl:DataTypeTemplates/*[@id='" + typeId + "']" )){
					existsDataType = typeId;
					break;
				}
			}
		}
		return existsDataType;
	}
	
	/**
	 * <p>Exp.: 检测输入的合法性<p>
	 */
	@SuppressWarnings("unchecked")
	public boolean checkInput() {
		String warnMsg = null;
		boolean unifyPrefix = ckPrefix.getSelection();
		if (!unifyPrefix) {
			for (int row = 1; row < conflictmodel.doGetRowCount(); row++) {
				// Within a row, a missing prefix on column 5 is checked after the missing-choice
				// check and replaces its message. Checking stops at the first row with a problem.
				if (!(Boolean) conflictmodel.doGetContentAt(3, row)
						&& !(Boolean) conflictmodel.doGetContentAt(4, row)
						&& !(Boolean) conflictmodel.doGetContentAt(5, row)) {
					warnMsg = "请为【序号" + row + "】提供冲突解决机制！";
				}
				if ((Boolean) conflictmodel.doGetContentAt(5, row)) {
					String icdPrefix = (String) conflictmodel.doGetContentAt(6, row);
					if ("".equals(icdPrefix)) {
						warnMsg = "请为【序号" + row + "】添加前缀名称！";
					}
				}
				if (warnMsg != null)
					break;
			}
		} else {
			// getPrefix returns exactly "_" when the trimmed text is empty.
			if ("_".equals(getPrefix())) {
				warnMsg = "统一前缀不允许为空，请重新输入！";
			}
		}
		if (warnMsg != null) {
			DialogHelper.showAsynWarning(warnMsg);
			return false;
		}
		return true;
	}

	
	/**
	 * <p>Exp.: 配置数据处理<p>
	 */
	@SuppressWarnings("unchecked")
	public void checkConflict(List<String> conflictIedNames) {
		// root is only set by setData, so that method has to be called first.
		Element dataTypeTemplates = root.element("DataTypeTemplates");
		for (int row = 1; row < conflictmodel.doGetRowCount(); row++) {
			String conflictItemName = (String) conflictmodel.doGetContentAt(1, row);
			if ((Boolean) conflictmodel.doGetContentAt(3, row)) {
				// With column 3 set, the SCD template with this ID is removed from the database,
				// and the ICD copy is kept.
				XMLDBHelper.removeNodes("/scl:SCL/scl:DataTypeTemplates/*[@id='" + conflictItemName + "']");
			} else if (!(Boolean) conflictmodel.doGetContentAt(4, row)) {
				// 为冲突的类型ID添加前缀
				String icdPrefix = (String) conflictmodel.doGetContentAt(6, row);
				Element element = DOM4JNodeHelper.selectSingleNode(
						dataTypeTemplates, "./*[@id='" + conflictItemName + "']");
				// dom4j's addAttribute replaces the existing id value, which renames the ICD
				// template in place.
				element.addAttribute("id", icdPrefix + "_" + conflictItemName);
				if (element.getName().equals("LNodeType")) {
					// An LNodeType ID is referenced by lnType on the LDevice children of each
					// listed IED in the SCD, and those references get the same new name.
					for (String iedName : conflictIedNames) {
						XMLDBHelper.saveAttribute("/scl:SCL/scl:IED[@name='" + iedName + "']/scl:AccessPoint/scl:Server/scl:LDevice/*[@lnType='"+ conflictItemName +"']", 
								"lnType", icdPrefix + "_" + conflictItemName);
					}
				} else{
					// 修改该类型下其他节点
					List<Element> types = DOM4JNodeHelper.selectNodes(
							dataTypeTemplates, ".//*[@type='" + conflictItemName + "']");
					// Other template kinds are referenced through type attributes inside the ICD's
					// DataTypeTemplates, and those references are rewritten to the prefixed ID.
					for (Element typeNode : types) {
						Attribute oldValue = typeNode.attribute("type");
						oldValue.setValue(icdPrefix + "_" + conflictItemName);
					}
				}
			} else{
				// 保留SCD原数据，删除ICD下的冲突数据类型
				Node node = dataTypeTemplates.selectSingleNode("./*[@id='" + conflictItemName + "']");
				// With column 4 set, the ICD's clashing template is removed and the SCD keeps its
				// own.
				dataTypeTemplates.remove(node);
			}
		}
	}

	public String getPrefix() {
		// The entered text is trimmed, and "_" is always appended, for example " X " becomes "X_".
		return txtPrefix.getText().trim() + "_";
	}

	public boolean getUnifyPrefix() {
		return this.ckPrefix.getSelection();
	}

	public ConflictModel getConflictmodel() {
		return conflictmodel;
	}

}
