/*
 * Lazily created singleton that caches one SWT Image per key and builds each one through
 * ImgDescManager.createImage on first request.
 */
package com.norrezo.found.ui.util;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Image;

/**
 * 共享图片管理：同一图片键只创建一次图片，调用者不要释放。
 */
public class IconsManager {

	private static IconsManager instance;
	private Map<String, Image> images = new HashMap<String, Image>();

	private IconsManager() {
	}

	public static synchronized IconsManager getInstance() {
		if (instance == null)
			instance = new IconsManager();
		return instance;
	}

	/**
	 * 按图片键取图片，键为null时返回null；找不到的图片为空白图。
	 */
	public synchronized Image getImage(String key) {
		if (key == null)
			return null;
		Image image = images.get(key);
		// A cached image that has been disposed is rebuilt and replaces the old entry, so callers
		// still get a live image for that key.
		if (image == null || image.isDisposed()) {
			image = ImgDescManager.createImage(key);
			images.put(key, image);
		}
		return image;
	}
}
