/*
 * Runs the release steps end to end on a copy of check/model.scd placed in a new temporary home.
 * HistoryManager records changes, and reset writes them as one Hitem and raises the revision. A
 * release then adds a second Hitem, bumps the version and writes a version file. The test sets the
 * sct.home system property and the static Constants fields, which stay set for other tests in the
 * same JVM except oldFile, which is cleared at the end.
 */
package com.norrezo.business.scl.history;

import static org.junit.Assert.*;

import com.norrezo.business.scl.das.HistoryDAO;
import com.norrezo.business.scl.model.Hitem;
import com.norrezo.business.scl.util.SCLFileManipulate;
import com.norrezo.found.common.Constants;
import com.norrezo.found.file.util.FileManipulate;
import com.norrezo.found.xmldb.XMLDBHelper;

import java.io.File;

import org.junit.Test;

/**
 * 修改标记写为修订，发布版本（步骤同ReleaseAction，对话框除外）增加Hitem和版本文件。
 */
public class ReleaseTest {

	private static final String HITEM = "/scl:SCL/scl:Header/scl:History/scl:Hitem";

	@Test
	public void markAndRelease() throws Exception {
		// createTempFile reserves a unique name; deleting that file and calling mkdirs turns the
		// name into an empty directory.
		File home = File.createTempFile("sct11r", "");
		home.delete();
		home.mkdirs();
		System.setProperty("sct.home", home.getPath());
		File scd = new File(home, "model.scd");
		FileManipulate.copyByChannel(new File(getClass().getResource("/check/model.scd").toURI()), scd);
		Constants.DEFAULT_PRJECT_NAME = "model";
		Constants.oldFile = scd.getPath();
		XMLDBHelper.loadDocument("scd", scd.getPath());

		HistoryManager mgr = HistoryManager.getInstance();
		mgr.refresh();
		mgr.markDevChanged(MarkInfo.DevType.IED, MarkInfo.OperType.ADD, "P3", null);
		mgr.markDescChanged("P1LD0/GGIO1.Ind1", "a", "b");
		// Two edits to the same signal merge into one entry that runs from the first old value to
		// the last new one (a->c), joined to the IED entry by a full-width semicolon.
		mgr.markDescChanged("P1LD0/GGIO1.Ind1", "b", "c");
		assertTrue(mgr.hasHistory());
		mgr.reset();
		assertFalse(mgr.hasHistory());
		assertEquals("增加装置P3；修改描述P1LD0/GGIO1.Ind1：a->c", XMLDBHelper.getAttributeValue(HITEM + "[1]/@what"));
		assertEquals("2.0", XMLDBHelper.getAttributeValue("/scl:SCL/scl:Header/@revision"));

		Hitem hitem = new Hitem();
		hitem.setWhat("发布");
		SCLFileManipulate.saveVersions(hitem, false);
		// next(true) returns the version first and the revision second; after the release the
		// header shows version 2.0 and the revision back at 1.0.
		float[] next = VersionSequence.getInstance().next(true);
		hitem.setVersion(Float.toString(next[0]));
		hitem.setRevision(Float.toString(next[1]));
		HistoryDAO.addHitem(hitem);
		mgr.reset();
		assertEquals(2, XMLDBHelper.countNodes(HITEM));
		assertEquals("2.0", XMLDBHelper.getAttributeValue("/scl:SCL/scl:Header/@version"));
		assertEquals("1.0", XMLDBHelper.getAttributeValue("/scl:SCL/scl:Header/@revision"));
		assertTrue(new File(Constants.getVerPath(scd.getPath()), "model.scd" + Constants.verName + "0").isFile());

		// 从工程库重新打开（DoActionHandler.doVerInfo把oldFile设为工程名）：版本对话框按oldFile的文件名查找版本文件
		Constants.oldFile = Constants.DEFAULT_PRJECT_NAME;
		SCLFileManipulate.saveVersions(null, false);
		SCLFileManipulate.saveVersions(new Hitem(), false);
		// The two saveVersions calls above must leave version files with suffixes 0 and 1 under
		// the version path for this bare name.
		String name = new File(Constants.oldFile).getName();
		for (int i = 0; i < 2; i++)
			assertTrue(new File(Constants.getVerPath(Constants.oldFile), name + Constants.verName + i).isFile());
		// Cleared so that later tests do not inherit the global value.
		Constants.oldFile = null;
	}
}
