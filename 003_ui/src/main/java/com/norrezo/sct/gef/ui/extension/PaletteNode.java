/*
 * Holds one palette item read from an extension contribution: the contributing plugin id, display
 * name, team and group names, the object created for it, its icon descriptors and description,
 * plus a small image built on first use.
 */
package com.norrezo.sct.gef.ui.extension;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

public class PaletteNode {

	/**
	 * ExtensionsReader joins this with name to filter items by plugin and loads the icons from
	 * this plugin's bundle.
	 */
	private String pluginId;
	/** 在面板上的项目名称 */
	private String name;
	/**所属的组名*/
	private String teamName;
	/** 该项目所关联的目标对象 */
	private Object targetObj;
	/** 小图标定义 */
	private ImageDescriptor smallIcon;
	/** 大图标定义 */
	private ImageDescriptor largeIcon;
	/** 注释 */
	private String desc;
	/** 该面板项目所属的组名 */
	private String group;
	
	/**
	 * Null until getSmallImage first runs, then reused on every later call.
	 */
	private Image smallImage;
	
	public String getPluginId() {
		return pluginId;
	}
	
	public void setPluginId(String pluginId) {
		this.pluginId = pluginId;
	}
	
	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String name) {
		this.teamName = name;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public Object getTargetObj() {
		return targetObj;
	}

	public void setTargetObj(Object targetObj) {
		this.targetObj = targetObj;
	}

	public ImageDescriptor getSmallIcon() {
		return smallIcon;
	}

	public void setSmallIcon(ImageDescriptor smallIcon) {
		this.smallIcon = smallIcon;
	}

	public ImageDescriptor getLargeIcon() {
		return largeIcon;
	}

	public void setLargeIcon(ImageDescriptor largeIcon) {
		this.largeIcon = largeIcon;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
	
	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	/**
	 * The image made from smallIcon is created once and cached. Without a small icon, a
	 * missing-image placeholder is created once and cached.
	 */
	public Image getSmallImage() {
		// Once an image is cached, a later setSmallIcon does not change the image returned.
		if (smallImage == null && smallIcon != null) {
			smallImage = smallIcon.createImage();
		}
		if(smallImage==null)
			smallImage = ImageDescriptor.getMissingImageDescriptor().createImage();
		return smallImage;
	}
}
