/*
 * Saves the in-memory SCL document to disk and keeps a version history for the project beside it.
 * save falls back to saveAs when Constants.oldFile does not name an existing file, and both end in
 * writeSCD, which sends the single-line graph save event and then exports the document. Shared
 * state lives in Constants: save reads oldFile and saveAs sets it, while saveVersions reads
 * oldFile or mainFile depending on HisVer and may rewrite oldFile. saveVersions rebuilds the whole
 * version file on every call and exports the current document as the SCD of the newest entry.
 */
package com.norrezo.business.scl.util;

import com.norrezo.business.scl.history.VersionSequence;
import com.norrezo.business.scl.model.Hitem;
import com.norrezo.found.common.Constants;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.common.log.SCTLogger;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.file.xml.DOM4JNodeHelper;
import com.norrezo.found.file.xml.XMLFileManager;
import com.norrezo.found.ui.app.MenuToolFactory;
import com.norrezo.found.xmldb.XMLDBHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;

/**
 * 工程文件的保存、另存、单线图保存及版本文件。
 * 
 * 版本：Constants.getVerFile(scd) 记录各版本（根Versions下的Hitem），
 * 第n个版本的SCD存为 Constants.getVerPath(scd)/&lt;scd文件名&gt;&lt;Constants.verName&gt;n。
 */
public class SCLFileManipulate {

	/**
	 * 保存到当前工程文件；没有对应的SCD文件（新建工程）时另存为。
	 */
	public static void save() {
		// A project reopened from the project library keeps its project name in oldFile, which is
		// not a file, so it also goes through the save-as dialog.
		String file = Constants.oldFile;
		if (file == null || !new File(file).isFile()) {
			saveAs();
			return;
		}
		writeSCD(file);
	}

	/**
	 * 选择文件另存为，之后该文件成为当前工程文件。
	 */
	public static void saveAs() {
		// The dialog must be opened on the UI thread, so syncExec runs it there and passes the
		// chosen path back through this one-element array.
		final String[] selected = new String[1];
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				FileDialog dialog = new FileDialog(Display.getDefault().getActiveShell(), SWT.SAVE);
				dialog.setFilterExtensions(new String[] { "*.scd" });
				dialog.setOverwrite(true);
				if (Constants.DEFAULT_PRJECT_NAME != null)
					dialog.setFileName(StringUtil.unicode2String(Constants.DEFAULT_PRJECT_NAME) + ".scd");
				// FileDialog.open returns null when the dialog is cancelled.
				selected[0] = dialog.open();
			}
		});
		String file = selected[0];
		if (StringUtil.isEmpty(file))
			return;
		// The suffix check ignores case, so "B.SCD" is kept as it is while "b" becomes "b.scd".
		if (!file.toLowerCase().endsWith(".scd"))
			file = file + ".scd";
		writeSCD(file);
		// oldFile is set even if the export inside writeSCD failed, because writeSCD only logs
		// that failure; later save calls then write to this path directly.
		Constants.oldFile = file;
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				// Menu and toolbar actions are refreshed on the UI thread once a current project
				// file is set.
				MenuToolFactory.getInstance().enableActions();
			}
		});
	}

	/**
	 * 保存单线图（图形文件复制到SCD旁），再把文档写入SCD文件
	 */
	private static void writeSCD(String file) {
		// The steps run in this order: the graph save event is sent with saveAs true, the database
		// is committed, and then the document is exported; a failed export is logged, not thrown.
		saveSingleLine(file, true);
		XMLDBHelper.forceCommit();
		if (!XMLDBHelper.exportFormatedDoc(file))
			SCTLogger.error("保存工程文件" + file + "失败！");
	}

	/**
	 * 通知导航视图保存单线图；saveAs为true时同时把工程图形文件复制为getSCDGraphPath(fileName)。
	 */
	public static void saveSingleLine(String fileName, boolean saveAs) {
		EventManager.getDefault().notify("save single line graph", Boolean.valueOf(saveAs), fileName);
	}

	/**
	 * 与SCL文件同目录、同名的图形文件，如 d:/a/b.scd 为 d:/a/b.graph
	 */
	public static String getSCDGraphPath(String filePath) {
		// Only the last dot is cut, and only when it is not the first character: "b.v1.scd" gives
		// "b.v1.graph", while ".scd" keeps its whole name and gives ".scd.graph".
		File file = new File(filePath);
		String name = file.getName();
		if (name.lastIndexOf('.') > 0)
			name = name.substring(0, name.lastIndexOf('.'));
		return new File(file.getParentFile(), name + ".graph").getPath();
	}

	// ------------------------------------------------------------ 版本

	/**
	 * 初始版本项
	 */
	public static Element getInitVersion() {
		// Every history starts at version 1.0, revision 1.0, stamped with the current time and
		// with empty who and why.
		Element item = DOM4JNodeHelper.createSCLNode("Hitem");
		item.addAttribute("version", "1.0");
		item.addAttribute("revision", "1.0");
		item.addAttribute("when", now());
		item.addAttribute("who", "");
		item.addAttribute("what", "初始版本");
		item.addAttribute("why", "");
		return item;
	}

	/**
	 * 版本记录文件中的版本项；文件不存在或无法读取时为空表
	 */
	public static List<Element> readVerItems(String verFile) {
		// A file that loads to null also yields an empty list, so callers cannot tell a missing
		// version file from an unreadable one.
		List<Element> items = new ArrayList<Element>();
		if (verFile == null || !new File(verFile).isFile())
			return items;
		Document doc = XMLFileManager.loadXMLFile(verFile);
		if (doc == null)
			return items;
		for (Object obj : doc.getRootElement().elements()) {
			items.add((Element) obj);
		}
		return items;
	}

	/**
	 * 记录版本。hitem为null时，若当前SCD还没有版本记录，以当前文档建立初始版本；
	 * 否则追加hitem为新版本（overwrite为true时替换最后一个版本），并把当前文档存为该版本的SCD。
	 * 当前工程没有对应的SCD文件时不记录；从工程库重新打开的工程（oldFile为工程名）用版本记录中的工程文件，
	 * 使版本文件名与从文件打开时一致。
	 */
	public static void saveVersions(Hitem hitem, boolean overwrite) {
		// With HisVer set the history belongs to mainFile; otherwise it belongs to the currently
		// open file.
		String scd = Constants.HisVer ? Constants.mainFile : Constants.oldFile;
		if (scd == null)
			return;
		// The version file path is derived before the fallback below, so a project opened by name
		// keeps using the version file derived from that name even after scd is replaced by the
		// file path recorded inside it.
		String verFile = Constants.getVerFile(scd);
		if (!new File(scd).isFile()) {
			Document verDoc = new File(verFile).isFile() ? XMLFileManager.loadXMLFile(verFile) : null;
			// The root's file attribute is the one this method writes on an earlier call, so this
			// fallback only works once a history has been recorded for a real SCD file.
			scd = verDoc == null ? null : verDoc.getRootElement().attributeValue("file");
			if (scd == null)
				return;
			if (!Constants.HisVer)
				Constants.oldFile = scd;
		}
		List<Element> items = readVerItems(verFile);
		Element item;
		// With no hitem the call only seeds the history: if entries already exist nothing is
		// written, so the initial version is added at most once per version file.
		if (hitem == null) {
			if (items.size() > 0)
				return;
			item = getInitVersion();
		} else {
			// 发布时先记版本再定版本号，版本号为空时取将要发布的版本
			String version = hitem.getVersion();
			String revision = hitem.getRevision();
			// An empty version means the release number is not fixed yet, so the next number from
			// VersionSequence supplies both version and revision.
			if (StringUtil.isEmpty(version)) {
				float[] next = VersionSequence.getInstance().next(true);
				version = Float.toString(next[0]);
				revision = Float.toString(next[1]);
			}
			item = DOM4JNodeHelper.createSCLNode("Hitem");
			item.addAttribute("version", version);
			item.addAttribute("revision", nullToEmpty(revision));
			item.addAttribute("when", StringUtil.isEmpty(hitem.getWhen()) ? now() : hitem.getWhen());
			item.addAttribute("who", nullToEmpty(hitem.getWho()));
			item.addAttribute("what", nullToEmpty(hitem.getWhat()));
			item.addAttribute("why", nullToEmpty(hitem.getWhy()));
			// With overwrite the last entry is dropped before the new one is appended, so the new
			// entry takes its place and its index.
			if (overwrite && items.size() > 0)
				items.remove(items.size() - 1);
		}
		items.add(item);
		Element root = DocumentHelper.createElement("Versions");
		root.addAttribute("file", scd);
		Document doc = DocumentHelper.createDocument(root);
		// Every entry, old or new, is copied attribute by attribute into a fresh Hitem under the
		// new root, so the file is written out in full on each call.
		for (Element el : items) {
			Element copy = root.addElement("Hitem");
			for (Object att : el.attributes()) {
				copy.addAttribute(((Attribute) att).getName(), ((Attribute) att).getValue());
			}
		}
		XMLFileManager.writeDoc(doc, verFile);
		// The suffix is the zero-based index of the new entry: the initial version is saved with
		// suffix 0 and a third entry with suffix 2, while an overwrite reuses the index of the
		// entry it replaced and so targets the same SCD path.
		String verScd = Constants.getVerPath(scd) + File.separator + new File(scd).getName()
				+ Constants.verName + (items.size() - 1);
		XMLDBHelper.exportFormatedDoc(verScd);
	}

	private static String now() {
		// The when attribute holds local time to the second, in year-month-day hour:minute:second
		// order.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}
}
