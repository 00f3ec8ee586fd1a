/*
 * Tests UI helpers under a real display. ToolFactory creates tool items whose selection sends
 * fixed event names to a ToolHandler, either one item per kind or a whole named toolbar.
 * ConsoleManager output reaches a StyledText built by ConsoleViewAccess, including output sent
 * from another thread.
 */
package com.norrezo.found.ui.util;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.norrezo.found.ui.view.ConsoleManager;
import com.norrezo.found.ui.view.ConsoleViewAccess;

/**
 * 需要显示（Xvfb）。
 */
public class FoundUiSwtTest {

	private Display display;
	private Shell shell;

	@Before
	public void setUp() {
		display = Display.getDefault();
		shell = new Shell(display);
	}

	@After
	public void tearDown() {
		shell.dispose();
	}

	@Test
	public void toolEventsReachHandler() {
		final List<String> events = new ArrayList<String>();
		ToolHandler handler = new ToolHandler() {
			public void handle(String event) {
				events.add(event);
			}
		};
		ToolBar bar = new ToolBar(shell, SWT.NONE);
		String[] kinds = { "NEW", "DEL", "REFRESH", "UP", "DOWN", "RENAME", "SORT", "EXPORT", "IMPORT", "CHECKSGLREF" };
		for (String kind : kinds)
			ToolFactory.getInstance().createTool(bar, kind, handler).notifyListeners(SWT.Selection, null);
		assertEquals("[tool new, tool delete, tool refresh, tool up, tool down, tool rename, tool sort, "
				+ "tool export, tool import, tool checkSglRef]", events.toString());

		events.clear();
		// The items of this named toolbar fire import, clear, up, down and save, in that order.
		ToolBar points = ToolFactory.getInstance().createToolBar(shell, "SubPoinsts_Tools", handler);
		for (ToolItem item : points.getItems())
			item.notifyListeners(SWT.Selection, null);
		assertEquals("[tool import, tool clear, tool up, tool down, tool save]", events.toString());
	}

	@Test
	public void consoleOutputReachesView() throws Exception {
		ConsoleManager mgr = ConsoleManager.getInstance();
		// Output sent before the view exists still shows once the view is created.
		mgr.output("开始");
		StyledText text = ConsoleViewAccess.create(shell);
		assertEquals("开始", text.getText());
		// 后台线程的输出在显示线程中到达视图
		Thread t = new Thread() {
			public void run() {
				ConsoleManager.getInstance().append("第二行", false);
			}
		};
		// join only ensures the append was issued; the text changes when the loop below dispatches
		// the pending events.
		t.start();
		t.join();
		while (display.readAndDispatch())
			;
		// After the second line "开始" gains a line break, and the appended line ends with one:
		// "开始\n第二行\n".
		assertEquals("开始\n第二行\n", text.getText());
		// clear empties the view as well as the manager's output.
		mgr.clear();
		assertEquals("", text.getText());
	}
}
