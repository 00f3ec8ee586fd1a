/*
 * Image keys given as paths relative to the class loader root. ImgDescManager.findResource
 * resolves them, removing any leading slash, and caches the resulting descriptors. IconsManager
 * caches the images built from them. A key that cannot be found is shown as a generated
 * transparent 16x16 image rather than causing an error, so a misspelled or removed file shows up
 * only as an empty icon. New keys should follow the same icons/ prefix so they resolve on the
 * first lookup.
 */
package com.norrezo.found.ui.util;

/**
 * 图片键：插件根目录下icons/中的文件路径（IconsManager、ImgDescManager按此加载）。
 */
public interface ImageConstants {

	String BAY = "icons/bay.gif";
	String BDA_TXT = "icons/bda_txt.gif";
	/**
	 * This is a real file key, separate from the blank image that ImgDescManager generates for
	 * keys it cannot resolve.
	 */
	String BLANK = "icons/blank.gif";
	String CHECK = "icons/check.gif";
	String CHECKED = "icons/checked.gif";
	String CLEAR_CO = "icons/clear_co.gif";
	String COLLAPSE = "icons/collapse.gif";
	String COL_SHOW = "icons/col_show.gif";
	String COMPARE = "icons/compare.gif";
	String CONNECTTOOL = "icons/connecttool.gif";
	String COPY = "icons/copy.gif";
	String DA_TXT = "icons/da_txt.gif";
	String DO_TXT = "icons/do_txt.gif";
	String EDIT_DELETE = "icons/edit_delete.gif";
	String EDIT_EXPORT = "icons/edit_export.gif";
	String EDIT_NEW = "icons/edit_new.gif";
	String EXCEL = "icons/excel.gif";
	String EXPANDALL = "icons/expandall.gif";
	String EXPORT = "icons/export.gif";
	String FILE = "icons/file.gif";
	String FILE_DOWNLOAD = "icons/file_download.gif";
	String FILE_UPLOAD = "icons/file_upload.gif";
	String FILTER = "icons/filter.gif";
	String FIND = "icons/find.gif";
	String FOLDER = "icons/folder.gif";
	String HAVE_SGLREF = "icons/have_sglref.gif";
	String IED = "icons/ied.gif";
	String IMPORT = "icons/import.gif";
	String LNODE = "icons/lnode.gif";
	String NET_ADDR = "icons/net_addr.gif";
	String NET_MAP = "icons/net_map.gif";
	String NET_PORT = "icons/net_port.gif";
	String OPEN_HIS = "icons/open_his.gif";
	String PASTE = "icons/paste.gif";
	String PRINT = "icons/print.gif";
	String PULL_DOWN = "icons/pull_down.gif";
	String PULL_UP = "icons/pull_up.gif";
	String REFRESH = "icons/refresh.gif";
	String RELEASE = "icons/release.gif";
	String RENAME = "icons/rename.gif";
	String REPLACE = "icons/replace.gif";
	String SCHEMA_CHECK = "icons/schema_check.gif";
	String SORT = "icons/sort.gif";
	String STEP_ADD = "icons/step_add.gif";
	String STEP_MINUS = "icons/step_minus.gif";
	String SUBNETWORK = "icons/subnetwork.gif";
	String SYNCED = "icons/synced.gif";
	String TABLE = "icons/table.gif";
	String UNCHECKED = "icons/unchecked.gif";
}
