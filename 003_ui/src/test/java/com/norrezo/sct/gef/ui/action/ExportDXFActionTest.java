/*
 * Checks that ExportDXFAction writes both figures and connections from a live viewer. The test
 * builds a real SWT shell and ScrollingGraphicalViewer, sets contents whose freeform layer holds a
 * Box inside a plain group figure, adds a polyline to the root's connection layer, exports to a
 * temporary file and searches the text for the expected entities. The shell is disposed in
 * finally, so a failed assertion does not leave it open.
 */
package com.norrezo.sct.gef.ui.action;

import static org.junit.Assert.assertTrue;

import com.norrezo.found.file.dxf.gef.IGefDxfFigure;
import com.norrezo.found.file.dxf.gef.IGefDxfWriter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.eclipse.draw2d.FreeformLayer;
import org.eclipse.draw2d.FreeformLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.RectangleFigure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.LayerConstants;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

public class ExportDXFActionTest {

	/** A box that writes itself, nested in a plain figure, as the IED drawing's figures do. */
	static class Box extends RectangleFigure implements IGefDxfFigure {
		/**
		 * Writes its bounds as a rectangle and a text placed 12 pixels below the top-left corner.
		 */
		public void writeDXF(IGefDxfWriter writer) {
			writer.writeRectangle(getBounds());
			writer.writeText(new Point(getBounds().x, getBounds().y + 12), "装置");
		}
	}

	@Test
	public void writesFiguresAndConnections() throws Exception {
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		try {
			ScrollingGraphicalViewer viewer = new ScrollingGraphicalViewer();
			viewer.createControl(shell);
			ScalableFreeformRootEditPart root = new ScalableFreeformRootEditPart();
			viewer.setRootEditPart(root);
			viewer.setContents(new AbstractGraphicalEditPart() {
				protected IFigure createFigure() {
					FreeformLayer layer = new FreeformLayer();
					layer.setLayoutManager(new FreeformLayout());
					// The group is a plain layer with no writeDXF, so the text assertion passes
					// only if the export looks inside child figures.
					IFigure group = new FreeformLayer();
					Box box = new Box();
					box.setBounds(new Rectangle(40, 30, 100, 50));
					group.add(box);
					layer.add(group);
					return layer;
				}
				protected void createEditPolicies() {
				}
			});
			// The line goes straight into the connection layer with no edit part, so the LINE
			// assertion checks that figures in that layer are exported too.
			PolylineConnection line = new PolylineConnection();
			line.setStart(new Point(140, 55));
			line.setEnd(new Point(333, 55));
			root.getLayer(LayerConstants.CONNECTION_LAYER).add(line);

			// The temporary file is deleted when the JVM exits.
			File file = File.createTempFile("gef", ".dxf");
			file.deleteOnExit();
			new ExportDXFAction(viewer).exportTo(file.getPath());
			// The file is read as US-ASCII because the Box's non-ASCII text is expected in escaped
			// form.
			String dxf = new String(Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII);
			// The Box's rectangle is expected as a POLYLINE entity.
			assertTrue(dxf.contains("POLYLINE"));
			// The Box's text must appear in the writer's \U+ escaped form.
			assertTrue(dxf.contains("\\U+88C5\\U+7F6E"));
			// the signal line, y flipped by the writer
			assertTrue(dxf.contains("LINE\r\n8\r\n0\r\n10\r\n140\r\n20\r\n-55\r\n30\r\n0\r\n11\r\n333\r\n"));
		} finally {
			shell.dispose();
		}
	}
}
