package com.norrezo.sct.subnetwork;

import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * 通信配置图插件的激活类。PLUGIN_ID 即插件名称，003 的扩展点按它找到本插件的贡献。
 */
public class Activator extends AbstractUIPlugin {

	// The plug-in ID
	public static final String PLUGIN_ID = "com.norrezo.sct.subnetwork";

	public Activator() {
	}
}
