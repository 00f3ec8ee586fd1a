/*
 * Loads the plugin's icons once, in the static initializer, when the class is first used. Paths
 * are resolved inside the bundle com.norrezo.sct.gef.ui. The Image fields hold SWT images created
 * at once from their descriptors, while the ImageDescriptor fields stay descriptors for callers
 * such as GefToolsUtil, which uses the connection and note icons as palette entry defaults.
 */
package com.norrezo.sct.gef.ui;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class GefUiPluginImages {

	public static final Image IMG_FILE;
	public static final Image IMG_FOLDER;
	public static final Image CLASS; 
	public static final Image INTERFACE;
	public static final Image FIELD_PUBLIC;
	public static final Image METHOD_PUBLIC;
	
	public static final ImageDescriptor GEF_OUTLINE;
	public static final ImageDescriptor GEF_OVERVIEW;
	public static final ImageDescriptor GEF_CONNECTION_16;
	public static final ImageDescriptor GEF_CONNECTION_32;
	public static final ImageDescriptor GEF_PROPERTIES;
	public static final ImageDescriptor GEF_NOTE_16;
	public static final ImageDescriptor GEF_NOTE_32;

	static {
		// The six general icons sit directly under icons/, while the connection and note icons
		// have files of the same name under icons/16/ and icons/32/, matching the _16 and _32
		// fields.
		String iconPath = "icons/";
		String path16 = iconPath + "16/";
		String path32 = iconPath + "32/";
		
		// These Image objects are created once and kept in static finals for as long as the class
		// is loaded, and all callers share them. A null descriptor for any of these paths makes
		// class initialization fail.
		IMG_FILE = GefUiPluginImages.createImageDescriptor(iconPath + "file.gif").createImage();
		IMG_FOLDER = GefUiPluginImages.createImageDescriptor(iconPath + "folder.gif").createImage();
		CLASS = GefUiPluginImages.createImageDescriptor(iconPath + "class_obj.gif").createImage();
		INTERFACE = GefUiPluginImages.createImageDescriptor(iconPath + "int_obj.gif").createImage();
		FIELD_PUBLIC = GefUiPluginImages.createImageDescriptor(iconPath + "field_public_obj.gif").createImage();
		METHOD_PUBLIC = GefUiPluginImages.createImageDescriptor(iconPath + "methpub_obj.gif").createImage();
		
		GEF_PROPERTIES = GefUiPluginImages.createImageDescriptor(iconPath +"properties.gif");
		GEF_OUTLINE = GefUiPluginImages.createImageDescriptor(iconPath +"outline.gif");
		GEF_OVERVIEW = GefUiPluginImages.createImageDescriptor(iconPath +"overview.gif");
		GEF_CONNECTION_16 = GefUiPluginImages.createImageDescriptor(path16 +"connection.gif");
		GEF_CONNECTION_32 = GefUiPluginImages.createImageDescriptor(path32 +"connection.gif");
		GEF_NOTE_16 = GefUiPluginImages.createImageDescriptor(path16 +"note.gif");
		GEF_NOTE_32 = GefUiPluginImages.createImageDescriptor(path32 +"note.gif");
	}

	/**
	 * 加载图片。
	 * @param name 图片路径和图片名称。
	 * @return 图片描述器。
	 */
	private static ImageDescriptor createImageDescriptor(String name) {
		// The bundle id is fixed here, not taken from a plugin instance.
		return AbstractUIPlugin.imageDescriptorFromPlugin("com.norrezo.sct.gef.ui", name);
	}
}
