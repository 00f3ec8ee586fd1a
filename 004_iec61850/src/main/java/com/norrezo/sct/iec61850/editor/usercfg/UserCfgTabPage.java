/*
 * Abstract base for the editor's tab pages. A page builds its UI lazily on the first activate
 * call, and each refresh rebuilds the shared input list from the subclass's getInputs and passes
 * it to the table. The IED name and device are copied from the editor at construction, and the
 * device is then updated on every refresh.
 */
package com.norrezo.sct.iec61850.editor.usercfg;

import com.norrezo.business.scl.history.HistoryManager;
import com.norrezo.business.scl.history.MarkInfo;
import com.norrezo.found.ui.table.RKTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

public abstract class UserCfgTabPage extends Composite {

	protected UserCfgEditor editor = null;
	protected String iedName = null;
	protected String ldInst = null;
	private boolean actived = false;

	protected RKTable table;
	protected Map<String, List<Object>> map = new HashMap<String, List<Object>>();
	protected List<Object> input = new ArrayList<Object>();

	public UserCfgTabPage(Composite parent, int style, UserCfgEditor editor) {
		super(parent, style);
		this.editor = editor;
		this.iedName = editor.getCurrIedName();
		this.ldInst = editor.getCurrLDInst();
		this.setLayout(new FillLayout());
	}

	/**
	 * 激活分页。用于分页广显示时信息初始化，防止多次广显示重复构建界面
	 */
	public void activate() {
		// Repeated activations return here, so initPage and the table it creates run only once per
		// page.
		if (isActived()) {
			return;
		}
		initPage();
		layout();
		setActived(true);
	}

	/**
	 * 初始化分页界面
	 */
	protected void initPage() {
		this.setLayout(new FillLayout());
	}

	/**
	 * 初始化输入数据；
	 */
	protected void getInputs() {
	}

	/**
	 * 刷新数据
	 */
	public void refresh(String ldInst) {
		// Rows are rebuilt from scratch: the list is cleared first so getInputs only appends, and
		// table must already exist, which requires activate to have run.
		this.ldInst = ldInst;
		input.clear();
		getInputs();
		table.setInput(input);
		table.refresh();
	}

	/**
	 * 使数据改动
	 */
	public void markChanged() {
		HistoryManager.getInstance().markDevChanged(
				MarkInfo.DevType.IED, MarkInfo.OperType.UPDATE, editor.getCurrIedName(), null);
	}

	public boolean isActived() {
		return actived;
	}

	public void setActived(boolean active) {
		this.actived = active;
	}

}
