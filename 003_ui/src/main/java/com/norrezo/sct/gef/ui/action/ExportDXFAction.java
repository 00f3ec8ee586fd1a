/*
 * Exports the printable layers of a graphical viewer to a DXF file. run asks for a target file,
 * adds ".dxf" when the name lacks it, and calls exportTo. exportTo walks the figure tree depth
 * first from the printable-layer root. Figures and borders that implement IGefDxfFigure write
 * themselves, while plain polylines and polygons are written as straight segments. An IOException
 * from exportTo is shown in an error dialog instead of being thrown.
 */
package com.norrezo.sct.gef.ui.action;

import com.norrezo.found.file.dxf.gef.DxfFileWriter;
import com.norrezo.found.file.dxf.gef.IGefDxfFigure;
import com.norrezo.found.file.dxf.gef.IGefDxfWriter;

import java.io.IOException;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Polygon;
import org.eclipse.draw2d.Polyline;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.LayerConstants;
import org.eclipse.gef.editparts.LayerManager;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * 把图形区的图导出为 DXF 文件：逐个写出可导出的图形(IGefDxfFigure，含边框)，
 * 连线及其箭头按折线逐段写出。坐标为图上的像素坐标。
 */
public class ExportDXFAction extends Action {

	public static final String ID = "exportdxf";

	private GraphicalViewer viewer;

	public ExportDXFAction(GraphicalViewer viewer) {
		super("导出DXF");
		this.viewer = viewer;
		setId(ID);
		setToolTipText("导出DXF");
	}

	public void run() {
		if (viewer == null || viewer.getControl() == null)
			return;
		Shell shell = viewer.getControl().getShell();
		FileDialog dialog = new FileDialog(shell, SWT.SAVE);
		dialog.setText("导出DXF");
		dialog.setFilterExtensions(new String[] { "*.dxf" });
		dialog.setFilterNames(new String[] { "DXF 文件 (*.dxf)" });
		dialog.setOverwrite(true);
		String path = dialog.open();
		if (path == null)
			return;
		// The check ignores case, so "plan.DXF" is kept as it is, while "plan" becomes "plan.dxf".
		if (!path.toLowerCase().endsWith(".dxf"))
			path = path + ".dxf";
		try {
			exportTo(path);
		} catch (IOException e) {
			MessageDialog.openError(shell, "导出DXF", "导出DXF失败：" + e.getMessage());
		}
	}

	/**
	 * 把图形区可打印层中的全部图形写到 path。
	 */
	public void exportTo(String path) throws IOException {
		LayerManager layers = (LayerManager) viewer.getEditPartRegistry().get(LayerManager.ID);
		IFigure root = layers.getLayer(LayerConstants.PRINTABLE_LAYERS);
		DxfFileWriter writer = new DxfFileWriter(path);
		writeFigure(root, writer);
		writer.close();
	}

	private void writeFigure(IFigure figure, IGefDxfWriter writer) {
		// An invisible figure skips its whole subtree, including its children.
		if (!figure.isVisible())
			return;
		if (figure instanceof IGefDxfFigure)
			((IGefDxfFigure) figure).writeDXF(writer);
		// The border is checked on its own. A polyline that is itself an IGefDxfFigure is excluded
		// from segmenting below, so it is written only once.
		if (figure.getBorder() instanceof IGefDxfFigure)
			((IGefDxfFigure) figure.getBorder()).writeDXF(writer);
		// 连线和箭头
		if (figure instanceof Polyline && !(figure instanceof IGefDxfFigure))
			writePoints(((Polyline) figure).getPoints(), figure instanceof Polygon, writer);
		// Children are visited after their parent, so each container is written before the figures
		// inside it.
		for (Object child : figure.getChildren())
			writeFigure((IFigure) child, writer);
	}

	private void writePoints(PointList points, boolean closed, IGefDxfWriter writer) {
		int size = points.size();
		// n points give n-1 segments, and a list of zero or one point writes nothing.
		for (int i = 0; i + 1 < size; i++) {
			Point p1 = points.getPoint(i);
			Point p2 = points.getPoint(i + 1);
			writer.writeLine(p1.x, p1.y, p2.x, p2.y);
		}
		// The closing segment needs more than two points, e.g. a triangle of 3 points gives 2
		// segments plus 1 closing segment; with 2 points it would repeat the only segment.
		if (closed && size > 2) {
			Point first = points.getFirstPoint();
			Point last = points.getLastPoint();
			writer.writeLine(last.x, last.y, first.x, first.y);
		}
	}
}
