/*
 * Caches one ImageDescriptor per key, resolved through the class loader, and falls back to a
 * single shared generated blank descriptor. createImage turns a cached descriptor into a new Image
 * each time; IconsManager sits on top of it and keeps those images.
 */
package com.norrezo.found.ui.util;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.RGB;

/**
 * 图片描述符管理：按图片键（如icons/ied.gif）从本插件加载，找不到的图片用16x16透明空白图代替。
 */
public class ImgDescManager {

	private static final Map<String, ImageDescriptor> descs = new HashMap<String, ImageDescriptor>();
	private static ImageDescriptor blank;

	/**
	 * 取图片描述符，不会返回null。
	 */
	public static synchronized ImageDescriptor getImageDesc(String key) {
		if (key == null)
			return getBlank();
		ImageDescriptor desc = descs.get(key);
		if (desc == null) {
			URL url = findResource(key);
			desc = (url == null) ? getBlank() : ImageDescriptor.createFromURL(url);
			// Misses are cached as well, so a missing key maps to the blank descriptor and the
			// class loader is not searched for it again.
			descs.put(key, desc);
		}
		return desc;
	}

	/**
	 * 新建图片，由调用者负责释放。
	 */
	public static Image createImage(String key) {
		return getImageDesc(key).createImage();
	}

	static URL findResource(String key) {
		// Class loader paths take no leading slash, so /icons/ied.gif becomes icons/ied.gif; a
		// bare name such as ied.gif is tried again as icons/ied.gif.
		String path = key.startsWith("/") ? key.substring(1) : key;
		ClassLoader loader = ImgDescManager.class.getClassLoader();
		URL url = loader.getResource(path);
		if (url == null && !path.startsWith("icons/"))
			url = loader.getResource("icons/" + path);
		return url;
	}

	/**
	 * Only reached from the synchronized getImageDesc, which guards this lazy initialisation.
	 */
	private static ImageDescriptor getBlank() {
		if (blank == null) {
			PaletteData palette = new PaletteData(new RGB[] { new RGB(255, 255, 255), new RGB(0, 0, 0) });
			ImageData data = new ImageData(16, 16, 1, palette);
			// Pixel value 0 (the white palette entry) is transparent, and a new ImageData starts
			// zero-filled, so every pixel of the one-bit 16x16 image is transparent.
			data.transparentPixel = 0;
			blank = ImageDescriptor.createFromImageData(data);
		}
		return blank;
	}
}
