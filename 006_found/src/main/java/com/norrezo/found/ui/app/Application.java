/*
 * Starts the program. It creates the display, runs the login from the business bundle before any
 * workbench window opens, then runs the workbench until it closes and maps its return code.
 * Afterwards it disposes the display and stops the OSGi framework.
 */
package com.norrezo.found.ui.app;

import org.eclipse.core.runtime.Platform;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.osgi.framework.BundleException;
import org.osgi.framework.FrameworkUtil;

/**
 * 程序入口：创建并运行工作台
 */
public class Application implements IApplication {

	public Object start(IApplicationContext context) throws Exception {
		Display display = PlatformUI.createDisplay();
		try {
			// 用户权限模式：工作台窗口打开前登录，取消登录则退出
			if (!login())
				return IApplication.EXIT_OK;
			int code = PlatformUI.createAndRunWorkbench(display, new ApplicationWorkbenchAdvisor());
			// Only a restart request becomes EXIT_RESTART; every other workbench code ends as
			// EXIT_OK.
			return code == PlatformUI.RETURN_RESTART ? IApplication.EXIT_RESTART : IApplication.EXIT_OK;
		} finally {
			display.dispose();
			stopFramework();
		}
	}

	/** 直接由Equinox启动时，程序结束后框架仍在运行：窗口关闭后停止框架，进程随之退出 */
	private static void stopFramework() throws BundleException {
		// Bundle 0 is the system bundle, so stopping it shuts down the whole framework.
		FrameworkUtil.getBundle(Application.class).getBundleContext().getBundle(0).stop();
	}

	/** 登录对话框在business插件中（found不依赖business），按类名加载，同MenuToolFactory */
	private static boolean login() throws Exception {
		Class<?> c = Platform.getBundle("com.norrezo.business").loadClass("com.norrezo.business.scl.dialog.LoginDialog");
		// login must be a public static no-argument method returning Boolean. A missing class or
		// method throws out of start, and the finally block still runs.
		return ((Boolean) c.getMethod("login").invoke(null)).booleanValue();
	}

	public void stop() {
		if (!PlatformUI.isWorkbenchRunning())
			return;
		final IWorkbench workbench = PlatformUI.getWorkbench();
		final Display display = workbench.getDisplay();
		display.syncExec(new Runnable() {
			// Runs on the UI thread, and the calling thread waits until the close has finished.
			public void run() {
				if (!display.isDisposed())
					workbench.close();
			}
		});
	}
}
