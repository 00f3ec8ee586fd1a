/*
 * Clears data type templates after the user confirms, then queues two UI tasks. The first
 * refreshes the navigation tree. The second looks for templates shared between IEDs and, if any
 * are found, warns, opens SameTemplatsDialog and refreshes again. As a LoadSameTempListener,
 * openCompareDialog reruns the same clearing and the other callbacks do nothing.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.business.scl.common.LoadSameTempListener;
import com.norrezo.business.scl.das.DataTypeTemplateDao;
import com.norrezo.business.scl.util.DataTypeTemplatesUtil;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.ui.action.MenuAction;
import com.norrezo.found.ui.dialog.MessageDialog;
import com.norrezo.found.ui.view.ViewManager;
import com.norrezo.sct.iec61850.datatemp.SameTemplatsDialog;
import com.norrezo.sct.iec61850.navg.NavigationViewPart;

import java.util.List;
import java.util.Map;

import org.dom4j.Element;
import org.eclipse.swt.widgets.Display;

/**
 * 清晰数据类型模板 菜单功能类
 */
public class ClearTemplatesAction extends MenuAction implements LoadSameTempListener {
	
	public ClearTemplatesAction(String text) {
		super(text);
	}

	@Override
	public void run() {
		shell = Display.getDefault().getActiveShell();
		boolean isClear = MessageDialog.openConfirm(shell, 
			Messages.getString("ClearTemplatesAction.notice"), 
			Messages.getString("ClearTemplatesAction.confirm.del.datatemplate"));
		if (!isClear) {
			// Cancelling the confirmation leaves the templates untouched.
			return;
		}
		clearSameTemplates();
	}
	
	/**
	 * 清晰重复的模板
	 */
	private void clearSameTemplates() { 
		// Templates are cleared on the calling thread before either queued task runs, so both
		// tasks see the cleared state.
		DataTypeTemplateDao.clearTemplates();
		//刷新导航树
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				//刷新导航树
				showOrRefreshNavg();
			}
		});
		//对比各IED 之间是否有相同的模板存在
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				/*
				 * 对比各IED 之间是否有相同的模板存在
				 */
				Map<String, Map<String, List<Element>>> map = DataTypeTemplatesUtil.getSameTemplates();
				if (map.size() > 0) {
					MessageDialog.openWarning(shell, 
						Messages.getString("ClearTemplatesAction.warn"), 
						Messages.getString("ClearTemplatesAction.ensure.del.duplicate.datatemplate"));
					SameTemplatsDialog dialog = new SameTemplatsDialog(shell, map);
					dialog.open();
					//刷新导航树
					showOrRefreshNavg();
				}
			}
		});
	}
	
	/**
	 * 导航视图
	 */
	private void showOrRefreshNavg() {
		// The refresh event is sent only when the navigation view could be shown.
		if (ViewManager.showView(NavigationViewPart.ID)) {
			EventManager.getDefault().notify("refresh navigations", null);
		}
	}

	@Override
	public void openCompareDialog() {
		// Through this listener path the clearing runs without the confirmation that run asks for.
		this.clearSameTemplates();
	}

	@Override
	public void loadCompareText(List<?> list, List<?> nameList) {
	}

	@Override
	public void selectCompareText(String hash) {
	}

	@Override
	public void removeTemp(String tempId) {
	}
}
