/*
 * Collects check problems sent through EventManager and shows them in a table, with toolbar
 * actions that clear the list, export it to Excel, or filter it by level. execute adds a single
 * Problem or a list of them through append, or clears the list, and then resets the table input.
 * append stamps each problem with the current time and an id one above the previous entry's,
 * dropping the oldest entry once the list grows large.
 */
package com.norrezo.sct.iec61850.view;

import com.norrezo.business.scl.check.LEVEL;
import com.norrezo.business.scl.check.Problem;
import com.norrezo.found.common.event.Context;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.common.event.IEventHandler;
import com.norrezo.found.ui.table.RKTable;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.util.ImgDescManager;
import com.norrezo.found.ui.util.SwtUtil;
import com.norrezo.sct.iec61850.table.TableFactory;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ContributionItem;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.ui.part.ViewPart;

/**
 * 问题视图
 * 
 */
public class ProblemView extends ViewPart implements IEventHandler {

	public static final String ID = "com.norrezo.sct.iec61850.view.ProblemView";
	private RKTable pbTable;
	/**
	 * The list itself is the table input, so appending and clearing change what doRefresh shows.
	 */
	private List<Problem> problems;

	public void createPartControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new FillLayout());
		pbTable = TableFactory.getProblemTable(container);
		problems = new ArrayList<Problem>();
		pbTable.setInput(problems);
		createActions();
		initializeToolBar();
		initializeMenu();

		EventManager.getDefault().registEventHandler(this);
	}

	public void dispose() {
		EventManager.getDefault().removeEventHandler(this);
		super.dispose();
	}

	private void createActions() {

	}

	private void initializeToolBar() {
		IToolBarManager toolbarManager = getViewSite().getActionBars().getToolBarManager();
		toolbarManager.add(new ClearAction());
		toolbarManager.add(new ExportAction());
		toolbarManager.add(new FilterActionGroup());
	}

	private void initializeMenu() {

	}

	public void setFocus() {

	}

	@SuppressWarnings("unchecked")
	public void execute(Context context) {
		String event = context.getEventName();
		if ("append problems".equals(event)) {
			Object data = context.getData();
			// Data that is neither a List nor a Problem adds nothing, although the table is still
			// refreshed below.
			if (data instanceof List) {
				List<Problem> list = (List<Problem>) data;
				for (Problem p : list) {
					append(p);
				}
			} else if (data instanceof Problem) {
				Problem p = (Problem) data;
				append(p);
			}
		} else if ("clear problems".equals(event)) {
			problems.clear();
		}
		// This runs for every event, including unrelated ones, and replaces any level filter with
		// the full list.
		doRefresh();
	}

	private void doRefresh() {
		pbTable.setInput(problems);
	}

	private void append(Problem p) {
		// The oldest entry is removed before adding when the size exceeds 30000, so the list never
		// holds more than 30001: at size 30001 one is removed and one added, staying at 30001.
		if (problems.size() > 30000) {
			problems.remove(0);
		}
		problems.add(p);
		p.setTime(new Timestamp(System.currentTimeMillis()));
		int size = problems.size();
		if (size > 1) {
			// Ids keep counting up after old entries are dropped; for example, a last id of 7
			// gives the new problem 8, and the count restarts at 1 only once the list is empty.
			p.setId(problems.get(size - 2).getId() + 1);
		} else {
			p.setId(1);
		}
	}

	/**
	 * Matches by identity on LEVEL; a null level shows every problem. The filtered copy stays
	 * shown only until the next doRefresh.
	 */
	private void doFilter(LEVEL level) {
		if (level != null) {
			List<Problem> list = new ArrayList<Problem>();
			for (Problem p : problems) {
				if (p.getLevel() == level) {
					list.add(p);
				}
			}
			pbTable.setInput(list);
		} else {
			pbTable.setInput(problems);
		}
	}

	class ClearAction extends Action {
		public ClearAction() {
			setImageDescriptor(ImgDescManager.getImageDesc(ImageConstants.CLEAR_CO));
			setText("清空");
		}

		public void run() {
			// Clearing here is local and sends no event; the next appended problem gets id 1.
			problems.clear();
			doRefresh();
		}
	}

	class ExportAction extends Action {
		public ExportAction() {
			setImageDescriptor(ImgDescManager.getImageDesc(ImageConstants.EDIT_EXPORT));
			setText("导出Excel");
		}

		public void run() {
			pbTable.exportExcel("问题报告");
		}
	}
	
	class FilterActionGroup extends ContributionItem {
		
		public FilterActionGroup() {
		}

		public void fill(ToolBar parent, int index) {
			// The FilterAction with a null level is labelled "全部" and removes the filter.
			Action[] actions = new Action[] {
					new FilterAction(LEVEL.ERROR), 
					new FilterAction(LEVEL.WARNING),
					new FilterAction(null)};
			SwtUtil.addToolItemMenus(parent, ImageConstants.FILTER, actions);
		}

	}

	class FilterAction extends Action {
		private LEVEL level;

		public FilterAction(LEVEL level) {
			this.level = level;
			if (level == null) {
				setText("全部");
			} else {
				setImageDescriptor(ImgDescManager.getImageDesc(level.getIcon()));
				setText(level.getDesc());
			}
		}

		public void run() {
			doFilter(level);
		}
	}

}
