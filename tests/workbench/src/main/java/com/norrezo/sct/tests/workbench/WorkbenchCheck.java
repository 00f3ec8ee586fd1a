package com.norrezo.sct.tests.workbench;

import java.io.File;
import java.io.PrintWriter;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.Enumeration;

import org.eclipse.core.runtime.Platform;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchWindow;
import org.osgi.framework.Bundle;

import com.norrezo.found.ui.action.MenuAction;
import com.norrezo.found.ui.app.ApplicationWorkbenchAdvisor;

/**
 * Runs the program's own workbench advisor and, once the window is up, writes what it shows to the file
 * named by -Dsct.check.result: the window, every action of the menu bar, every MenuAction class of the
 * main plug-in's action package that is created from its label, and whether the navigator is open;
 * then closes the workbench.
 */
public class WorkbenchCheck implements IApplication {

	static final String MAIN_BUNDLE = "com.norrezo.sct.iec61850";

	static final String NAVIGATOR = "com.norrezo.sct.iec61850.navg.NavigationViewPart";

	public Object start(IApplicationContext context) throws Exception {
		final PrintWriter out = new PrintWriter(new File(System.getProperty("sct.check.result")), "UTF-8");
		Display display = PlatformUI.createDisplay();
		try {
			PlatformUI.createAndRunWorkbench(display, new ApplicationWorkbenchAdvisor() {
				public void postStartup() {
					super.postStartup();
					try {
						report(out);
					} catch (Exception e) {
						e.printStackTrace(out);
					}
					out.println("done");
					out.close();
					getWorkbenchConfigurer().getWorkbench().getDisplay().asyncExec(new Runnable() {
						public void run() {
							PlatformUI.getWorkbench().close();
						}
					});
				}
			});
		} finally {
			display.dispose();
		}
		return IApplication.EXIT_OK;
	}

	void report(PrintWriter out) throws Exception {
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		out.println("window " + (window != null && window.getShell().isVisible()));
		menuItems(((WorkbenchWindow) window).getMenuBarManager(), out);
		out.println("navigator " + (window.getActivePage().findView(NAVIGATOR) != null));
		Bundle bundle = Platform.getBundle(MAIN_BUNDLE);
		Enumeration<URL> entries = bundle.findEntries("com/norrezo/sct/iec61850/action", "*.class", false);
		while (entries.hasMoreElements()) {
			String path = entries.nextElement().getPath();
			String name = path.substring(1, path.length() - ".class".length()).replace('/', '.');
			if (name.indexOf('$') >= 0)
				continue;
			Class<?> c = bundle.loadClass(name);
			if (MenuAction.class.isAssignableFrom(c) && !Modifier.isAbstract(c.getModifiers()) && hasLabelConstructor(c))
				out.println("menuaction " + name);
		}
	}

	/** The main-menu actions are created from their label alone; the others belong to context menus. */
	private static boolean hasLabelConstructor(Class<?> c) {
		try {
			c.getConstructor(String.class);
			return true;
		} catch (NoSuchMethodException e) {
			return false;
		}
	}

	private void menuItems(IMenuManager menu, PrintWriter out) {
		for (IContributionItem item : menu.getItems()) {
			if (item instanceof IMenuManager)
				menuItems((IMenuManager) item, out);
			else if (item instanceof ActionContributionItem)
				out.println("item " + ((ActionContributionItem) item).getAction().getClass().getName());
		}
	}

	public void stop() {
	}
}
