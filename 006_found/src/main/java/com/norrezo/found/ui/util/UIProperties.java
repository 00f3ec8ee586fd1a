/*
 * Lazily loads one bundled ui.properties resource from this class's package and exposes its
 * version entry. A missing or unreadable resource leaves the properties empty, so getVersion then
 * returns an empty string.
 */
package com.norrezo.found.ui.util;

import java.io.InputStream;
import java.util.Properties;

import com.norrezo.found.common.log.SCTLogger;

/**
 * 程序界面属性（版本号等），来自本包的ui.properties。
 */
public class UIProperties {

	private static UIProperties instance;
	private Properties props = new Properties();

	private UIProperties() {
		InputStream in = UIProperties.class.getResourceAsStream("ui.properties");
		if (in == null) {
			SCTLogger.warn("缺少ui.properties");
			return;
		}
		try {
			// Reading through a UTF-8 reader lets the file hold non-Latin text, which loading from
			// the raw byte stream would read as ISO-8859-1.
			props.load(new java.io.InputStreamReader(in, "UTF-8"));
		} catch (Exception e) {
			SCTLogger.error("读取ui.properties出错", e);
		} finally {
			try {
				in.close();
			} catch (Exception e) {
				// 忽略
			}
		}
	}

	public static synchronized UIProperties getInstance() {
		if (instance == null)
			instance = new UIProperties();
		return instance;
	}

	/** 版本号，如“V1.0.0” */
	public String getVersion() {
		return props.getProperty("version", "");
	}
}
