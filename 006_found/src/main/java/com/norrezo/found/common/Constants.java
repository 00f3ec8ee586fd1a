/*
 * Holds global flags, the state of the open project and the working directories. Every directory
 * derives from homeDir, which reads sct.home (or user.dir) once when the class is first
 * initialised, so changing the property later does not move them. getVerPath and getVerFile find
 * an SCD file's version folder under dbDir by project name. getDefaultGraphPath uses the mutable
 * DEFAULT_PRJECT_NAME, so it depends on which project is open.
 */
package com.norrezo.found.common;

import com.norrezo.found.common.util.StringUtil;

import java.io.File;

/**
 * 全局常量与当前工程状态。
 * 工作目录都在一个基础目录下：系统属性 "sct.home"，缺省为 user.dir。
 */
public class Constants {

	/** 只读查看版（缺省关闭），可用系统属性 sct.viewer 打开 */
	public static boolean IS_VIEWER = Boolean.getBoolean("sct.viewer");
	/** 用户权限模式（缺省关闭），可用系统属性 sct.permission 打开 */
	public static boolean PERMISSION = Boolean.getBoolean("sct.permission");
	/** 不使用外部XML数据库，走DOM分支 */
	public static boolean XQUERY = false;

	/** 当前工程名（string2Unicode形式），null表示没有打开的工程 */
	public static String DEFAULT_PRJECT_NAME = null;
	/** 工程中SCD文档的名称 */
	public static String DEFAULT_SCD_DOC_NAME = "scd";
	/** 当前工程对应的SCD文件路径，null表示新建未保存 */
	public static String oldFile = null;
	/** 打开的是否为历史版本 */
	public static boolean HisVer = false;
	/** 打开历史版本时，主工程文件路径 */
	public static String mainFile = null;
	/** SCD文件是否已加载完毕 */
	public static volatile boolean FINISH_FLAG = true;
	/** 当前SCD的缺省命名空间 */
	public static String uri = "http://www.iec.ch/61850/2003/SCL";

	/** 版本文件名后缀：<文件名><verName><序号> */
	public static String verName = "_ver";
	/** 版本目录名 */
	private static final String VER_DIR = "versions";
	/** 版本记录文件名 */
	private static final String VER_FILE = "versions.xml";

	/** ICD文件选择过滤 */
	public static final String[] ICD_FILES = new String[] { "*.icd;*.cid;*.fpk", "*.*" };
	/** 替换IED时可选的文件 */
	public static final String[] IED_REPLACE_FILES = new String[] { "*.icd;*.cid;*.iid", "*.*" };

	/** 工作目录的基础目录 */
	private static final String homeDir = System.getProperty("sct.home", System.getProperty("user.dir"));
	/** 临时目录（以分隔符结尾，调用处直接拼文件名） */
	public static final String tempDir = homeDir + File.separator + "temp" + File.separator;
	/**
	 * Unlike tempDir, these paths have no trailing separator, so callers add one before a file
	 * name.
	 */
	public static final String logDir = homeDir + File.separator + "log";
	public static final String cfgDir = homeDir + File.separator + "cfg";
	/** 工程库目录：每个工程一个子目录 */
	public static final String dbDir = homeDir + File.separator + "db";
	public static final String usrDir = homeDir + File.separator + "usr";
	public static final String crc32Dir = homeDir + File.separator + "crc32";
	public static final String EXPORT_BAY_DIR = homeDir + File.separator + "bay";
	/** 模型导入日志 */
	public static final String modelLogPath = logDir + File.separator + "model.log";

	/**
	 * 某个SCD文件的版本目录：工程库中该工程目录下的versions。工程名取文件名第一个“.”之前的部分
	 * （string2Unicode形式），与打开工程时一致，所以打开的历史版本仍属同一工程。
	 */
	public static String getVerPath(String fileName) {
		// Only the file name counts. For /a/b/Sub.v2.scd the part before the first dot, Sub,
		// becomes the project name. A name starting with a dot, or with no dot, is used whole.
		String name = new File(fileName).getName();
		int dot = name.indexOf('.');
		String prj = StringUtil.string2Unicode(dot > 0 ? name.substring(0, dot) : name);
		return dbDir + File.separator + prj + File.separator + VER_DIR;
	}

	/**
	 * 某个SCD文件的版本记录文件。
	 */
	public static String getVerFile(String fileName) {
		return getVerPath(fileName) + File.separator + VER_FILE;
	}

	/**
	 * 当前工程的目录（dbDir下以工程名命名）。
	 */
	private static String getPrjDir() {
		// With no open project, DEFAULT_PRJECT_NAME is null and string concatenation inserts the
		// text null, so callers need an open project.
		return dbDir + File.separator + DEFAULT_PRJECT_NAME;
	}

	/**
	 * 当前工程的图形文件。
	 */
	public static String getDefaultGraphPath() {
		// The result is dbDir/<name>/<name>.graph, with the same project name used for the folder
		// and the file.
		return getPrjDir() + File.separator + DEFAULT_PRJECT_NAME + ".graph";
	}
}
