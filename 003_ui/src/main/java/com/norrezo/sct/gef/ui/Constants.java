/*
 * Shared sizes for diagram figures, plus string keys for attributes and editor actions. Every
 * field is a static final constant, so Java copies its value into each class that reads it, and
 * those classes must be recompiled after a change.
 */
package com.norrezo.sct.gef.ui;

public class Constants {
	public static final int NODE_HEIGHT = 32;
	public static final int NODE_WIDTH = 32;
	public static final int PARENT_HEIGHT = 243;
	public static final int PARENT_WIDTH = 204;
	public static final int CHILD_HEIGHT = 34;
	public static final int CHILD_WIDTH = 83;
	public static final int NOTE_HEIGHT = 32;
	public static final int NOTE_WIDTH = 72;
	/**
	 * The collapsed parent is 80 x 50, much smaller than the 204 x 243 expanded parent size above.
	 */
	public static final int COLLAPSED_PARENT_HEIGHT = 50;
	public static final int COLLAPSED_PARENT_WIDTH = 80;
	
	public static final String ATTRIBUTE = "attribute";
	public static final String OPERAND = "operand";
	public static final String ENTER = "enter";
	
	public static final String ACTION_GROUP = "group";
	public static final String ACTION_UNGROUP = "ungroup";
	public static final String ACTION_SAVE_TEMPLATE = "nodessavetemplate";
    public static final String ACTION_AUTO_LAYOUT = "autolayout";
    public static final String ACTION_DELETE_NODE_TEMPLATE = "deletenodesamplate";
}
