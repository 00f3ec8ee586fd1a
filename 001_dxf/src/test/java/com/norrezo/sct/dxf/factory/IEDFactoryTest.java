/*
 * Builds the diagram for device P2 from a bundled SCD resource and checks the layout: three
 * devices in order, the incoming pin on a left access point and the outgoing pin on a right one,
 * with the links wired. It then realises the diagram in a GEF viewer, exports DXF and reads the
 * file's code/value line pairs to count lines, polylines and texts.
 */
package com.norrezo.sct.dxf.factory;

import static org.junit.Assert.*;

import com.norrezo.found.common.Constants;
import com.norrezo.found.xmldb.ProjectManager;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.sct.dxf.model.AccessPoint;
import com.norrezo.sct.dxf.model.Connection;
import com.norrezo.sct.dxf.model.Diagram;
import com.norrezo.sct.dxf.model.IED;
import com.norrezo.sct.dxf.model.Pin;
import com.norrezo.sct.dxf.model.RelatedIED;
import com.norrezo.sct.gef.ui.action.ExportDXFAction;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/**
 * 虚端子连线图：P1发给P2、P2发给P3，画P2的图并按编辑器右键菜单的ExportDXFAction导出DXF。
 */
public class IEDFactoryTest {

	@Test
	public void flowDrawingAndDxf() throws Exception {
		// The temp file name is unique; deleting it and recreating it as a directory gives a
		// fresh, empty working folder.
		File home = File.createTempFile("sct13d", "");
		home.delete();
		home.mkdirs();
		// An sct.home already supplied to the run is kept; only an unset one points at the temp
		// folder.
		if (System.getProperty("sct.home") == null)
			System.setProperty("sct.home", home.getPath());
		// The project name must be set before the project database is initialised. It is reset to
		// null in the finally block.
		Constants.DEFAULT_PRJECT_NAME = "dxf13";
		ProjectManager.initPrjectDB("dxf13");
		XMLDBHelper.loadDocument(Constants.DEFAULT_SCD_DOC_NAME,
				new File(getClass().getResource("/flow-test.scd").toURI()).getPath());

		IEDFactory factory = new IEDFactory("P2");
		// The first child of the root model is the drawing page.
		Diagram diagram = (Diagram) factory.getDiargam().getChildren().get(0);
		List<IED> ieds = new ArrayList<IED>();
		// Only IED entries are collected, so any other objects in the model list do not affect the
		// count.
		for (Object o : diagram.getIedModel())
			if (o instanceof IED)
				ieds.add((IED) o);
		// 左边发送方、中间本装置、右边接收方
		assertEquals(3, ieds.size());
		assertEquals("P1", ieds.get(0).getIedName());
		assertEquals("P2", ieds.get(1).getIedName());
		assertEquals("P3", ieds.get(2).getIedName());
		// The related IED of the main device holds its access points: index 0 is the left one and
		// index 1 the right one.
		List<AccessPoint> mainAps = ((RelatedIED) ieds.get(1).getRelatedIEDs().get(0)).getAccPoints();
		assertEquals(2, mainAps.size());
		// P1 → P2：入线管脚接在本装置左边的接入点上
		Pin in = mainAps.get(0).getPins().get(0);
		assertTrue(mainAps.get(0).isLeft());
		assertEquals("P1", in.getConIED());
		AccessPoint p1Ap = ((RelatedIED) ieds.get(0).getRelatedIEDs().get(0)).getAccPoints().get(0);
		// assertSame demands the very pin object from P1's access point, not merely an equal one.
		assertSame(p1Ap.getPins().get(0), in.getTargetConnection().getSource());
		// P2 → P3：出线管脚在本装置右边
		Pin out = mainAps.get(1).getPins().get(0);
		assertFalse(mainAps.get(1).isLeft());
		assertEquals("P3", out.getConIED());
		assertNotNull(out.getSourceConnection());
		// 图纸宽2360，内容不高时按297:210的纸张比例取高
		assertEquals(2360 * 210 / 297, diagram.getSize().height);

		Shell shell = new Shell(Display.getDefault());
		try {
			ScrollingGraphicalViewer viewer = new ScrollingGraphicalViewer();
			viewer.createControl(shell);
			// The edit domain, root part and factory must be in place before setContents creates
			// the edit parts.
			viewer.setEditDomain(new DefaultEditDomain(null));
			viewer.setRootEditPart(new ScalableFreeformRootEditPart());
			viewer.setEditPartFactory(new PartFactory());
			viewer.setContents(factory.getDiargam());
			shell.setSize(800, 600);
			viewer.getControl().setSize(800, 600);
			((FigureCanvas) viewer.getControl()).getLightweightSystem().getUpdateManager().performValidation();
			File dxf = new File(home, "P2.dxf");
			new ExportDXFAction(viewer).exportTo(dxf.getPath());

			// ISO-8859-1 maps every byte to a char, so reading never fails on file content.
			List<String> lines = Files.readAllLines(dxf.toPath(), StandardCharsets.ISO_8859_1);
			List<String> texts = new ArrayList<String>();
			int lineCount = 0, boxes = 0;
			// A DXF file alternates a group-code line and a value line; code 0 starts an entity
			// whose type is on the next line.
			for (int i = 0; i + 1 < lines.size(); i += 2) {
				if (!"0".equals(lines.get(i).trim()))
					continue;
				String entity = lines.get(i + 1).trim();
				if ("LINE".equals(entity))
					lineCount++;
				else if ("POLYLINE".equals(entity))
					boxes++;
				else if ("TEXT".equals(entity))
					for (int j = i + 2; j + 1 < lines.size() && !"0".equals(lines.get(j).trim()); j += 2)
						if ("1".equals(lines.get(j).trim()))
							texts.add(lines.get(j + 1).trim());
			}
			assertTrue(texts.contains("P1"));
			assertTrue(texts.contains("P2"));
			assertTrue(texts.contains("P3"));
			// 图框标题栏的格子(含未画到屏幕上的空白格)也写出："绘制软件"
			assertTrue(texts.contains("\\U+7ED8\\U+5236\\U+8F6F\\U+4EF6"));
			// The expected title-cell text is matched in its escaped \U+ form, as the export
			// writes it.
			assertTrue(lineCount > 0);
			// 图框与各装置、接入点、管脚的框
			assertTrue(boxes > 3);
			assertEquals("EOF", lines.get(lines.size() - 1).trim());

			// 管脚上新接的连线在图上生成连线图元
			Connection added = new Connection(out, in);
			// The registry maps model objects to edit parts. A hit shows that constructing the
			// Connection alone made the viewer create a part for it.
			assertNotNull(viewer.getEditPartRegistry().get(added));
		} finally {
			// Disposing the shell releases the viewer's widgets, and clearing the project name
			// restores the shared static for other tests.
			shell.dispose();
			Constants.DEFAULT_PRJECT_NAME = null;
		}
	}
}
