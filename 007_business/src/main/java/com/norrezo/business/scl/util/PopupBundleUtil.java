/*
 * Reads menu settings for system tree actions from a properties file kept next to this class. Each
 * action id is combined with a suffix (.label, .type, .accelerator, .icon) to form a key. The file
 * is loaded once by the lazy singleton. Every getter falls back to a default when its key is
 * missing or bad.
 */
package com.norrezo.business.scl.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.Properties;

import org.eclipse.jface.resource.ImageDescriptor;

import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.util.ImgDescManager;

/**
 * 一次系统树菜单项的文字、快捷键、图标、对应元素类型，按动作id从PopupBundle.properties读取。
 */
public class PopupBundleUtil {

	private static final String BUNDLE = "PopupBundle.properties";

	private static PopupBundleUtil instance;

	private Properties props = new Properties();

	private PopupBundleUtil() {
		// A relative name resolves against this class's package. If the resource is missing, the
		// properties stay empty and every getter returns its default.
		InputStream in = PopupBundleUtil.class.getResourceAsStream(BUNDLE);
		if (in == null)
			return;
		try {
			// Read through a UTF-8 reader, so the file may contain Chinese labels directly.
			props.load(new InputStreamReader(in, "UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Synchronized, so concurrent first calls still create a single instance.
	 */
	public static synchronized PopupBundleUtil getInstance() {
		if (instance == null)
			instance = new PopupBundleUtil();
		return instance;
	}

	/** 菜单文字，没有配置时返回id */
	public String getLabel(String id) {
		return props.getProperty(id + ".label", id);
	}

	/** 对应的SCL元素名，没有时为null */
	public String getType(String id) {
		return props.getProperty(id + ".type");
	}

	/** 快捷键，没有为0 */
	public char getAccelerator(String id) {
		String v = props.getProperty(id + ".accelerator");
		if (v == null)
			return '\0';
		try {
			// A numeric value is taken as the character code. Otherwise the first character is
			// used; for example, "D" gives 'D'.
			return (char) Integer.parseInt(v.trim());
		} catch (NumberFormatException e) {
			return v.length() > 0 ? v.charAt(0) : '\0';
		}
	}

	/** 图标(ImageConstants中的常量名)，没有为null */
	public ImageDescriptor getIcon(String id) {
		String key = props.getProperty(id + ".icon");
		if (key == null)
			return null;
		try {
			// The value names a public static field of ImageConstants, whose string is passed to
			// ImgDescManager. An unknown name or any other failure gives null.
			Field f = ImageConstants.class.getField(key);
			return ImgDescManager.getImageDesc((String) f.get(null));
		} catch (Exception e) {
			return null;
		}
	}
}
