/*
 * Static operations on project directories in the project store: an existence check, creation,
 * closing, deletion, and a list of projects with the most recently used first. Document handling
 * is delegated to XMLDBHelper, which owns the in-memory document and the path rules for project
 * directories.
 */
package com.norrezo.found.xmldb;

import com.norrezo.found.common.Constants;
import com.norrezo.found.common.log.SCTLogger;
import com.norrezo.found.file.util.FileManipulate;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * 工程库管理：每个工程是Constants.dbDir下的一个目录（以工程名命名，string2Unicode形式），
 * 存放工程的SCD文档和图形文件。
 */
public final class ProjectManager {

	private ProjectManager() {
	}

	public static boolean existProject(String prjName) {
		return prjName != null && prjName.length() > 0
				&& XMLDBHelper.getPrjDir(prjName).isDirectory();
	}

	/**
	 * 在工程库中建立工程目录。
	 */
	public static void initPrjectDB(String prjName) {
		File dir = XMLDBHelper.getPrjDir(prjName);
		if (!dir.isDirectory() && !dir.mkdirs())
			SCTLogger.error("不能建立工程目录：" + dir);
	}

	/**
	 * 关闭工程：其文档若已打开，把修改写入工程库并释放。
	 */
	public static void closePrjectDB(String prjName) {
		XMLDBHelper.close(prjName);
	}

	/**
	 * 从工程库中删除工程。
	 */
	public static void clearPrjectDB(String prjName) {
		if (prjName == null || prjName.length() == 0)
			return;
		// The document is removed first, which releases it if it is the open one, so a later
		// commit cannot write files back into the deleted directory.
		XMLDBHelper.removeDocument(Constants.DEFAULT_SCD_DOC_NAME, prjName);
		File dir = XMLDBHelper.getPrjDir(prjName);
		if (!FileManipulate.deleteDir(dir))
			SCTLogger.warn("不能完全删除工程目录：" + dir);
	}

	/**
	 * 工程库中保存了SCD文档的工程，最近使用的在前。
	 */
	public static List<String> getHistoryItems() {
		List<String> names = new ArrayList<String>();
		File[] dirs = new File(Constants.dbDir).listFiles();
		if (dirs == null)
			return names;
		final String docFile = Constants.DEFAULT_SCD_DOC_NAME + XMLDBHelper.DOC_EXT;
		List<File> prjs = new ArrayList<File>();
		for (File dir : dirs) {
			// Only directories that hold the default SCD document file count as projects. Other
			// entries are skipped.
			if (new File(dir, docFile).isFile())
				prjs.add(dir);
		}
		File[] sorted = prjs.toArray(new File[prjs.size()]);
		Arrays.sort(sorted, new Comparator<File>() {
			public int compare(File f1, File f2) {
				long t1 = new File(f1, docFile).lastModified();
				long t2 = new File(f2, docFile).lastModified();
				// The newer document comes first and ties are broken by directory name. For
				// documents modified at times 200 and 100, the project with 200 is listed first.
				return t1 > t2 ? -1 : (t1 < t2 ? 1 : f1.getName().compareTo(f2.getName()));
			}
		});
		for (File dir : sorted)
			names.add(dir.getName());
		return names;
	}
}
