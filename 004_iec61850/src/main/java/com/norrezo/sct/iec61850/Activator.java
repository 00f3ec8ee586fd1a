package com.norrezo.sct.iec61850;

import com.norrezo.business.scl.SCLConstants;
import com.norrezo.found.common.Constants;
import com.norrezo.found.common.dict.DictManager;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.file.util.FileManipulate;
import com.norrezo.found.ui.util.TaskManager;

import java.io.File;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * 插件主类，用来初始化字典、事件处理器、日志文件夹和临时文件夹
 */
public class Activator extends AbstractUIPlugin {

	// The plug-in ID
	public static final String PLUGIN_ID = Activator.class.getPackage().getName();

	// The shared instance
	private static Activator plugin;
	
	/**
	 * The constructor
	 */
	public Activator() {
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	@Override
	public void start(BundleContext context) throws Exception {
		// The base start must run first; plugin is set before the loaders below so getDefault() is
		// already non-null while they run.
		super.start(context);
		plugin = this;
		// 初始化字典信息
		DictManager.getInstance().init(getClass(), SCTConstants.DICT_PATH);
		// 加载事件处理器
		EventManager.getDefault().loadEventHandlers(getClass(), SCTConstants.EVENT_PATH);
		// This task manager is started here and nothing in stop() stops it.
		TaskManager manager = new TaskManager();
		manager.start();
		// 初始化临时文件夹和日志文件夹
		FileManipulate.initDirs(new String[]{Constants.tempDir, Constants.logDir});
		// VT模板文件不存在时从资源中复制
		File vtFile = new File(SCLConstants.EXCEL_FILE_VT);
		// Copied only when missing, so an existing VT template file is never overwritten.
		if (!vtFile.exists()) {
			FileManipulate.copyResource(getClass(), "/com/norrezo/business/scl/table/print/", 
					Constants.cfgDir, "VTView.xls");
		}
		// 关闭软件时提示保存工程
		if (PlatformUI.isWorkbenchRunning())
			PlatformUI.getWorkbench().addWorkbenchListener(new SaveConfirmListener());
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
		// Cleared before the base stop, so getDefault() returns null from here on, as it does
		// before start.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance
	 *
	 * @return the shared instance
	 */
	public static Activator getDefault() {
		return plugin;
	}

	/**
	 * Returns an image descriptor for the image file at the given
	 * plug-in relative path
	 *
	 * @param path the path
	 * @return the image descriptor
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		return imageDescriptorFromPlugin(PLUGIN_ID, path);
	}
}
