/*
 * Exports the whole printable layer of the editor's viewer as a PNG, JPEG or BMP image at 1:1. run
 * looks up the viewer from the editor only when it runs and asks for a file name. It picks the
 * format from the extension, or from the chosen filter when the name has none, and adds that
 * filter's extension to a bare name. saveImage paints the layer into an offscreen image and writes
 * it. An SWTException is shown in an error dialog.
 */
package com.norrezo.sct.gef.ui.action;

import org.eclipse.draw2d.FreeformFigure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.SWTGraphics;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.LayerConstants;
import org.eclipse.gef.editparts.LayerManager;
import org.eclipse.gef.ui.actions.EditorPartAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;

/**
 * 把编辑区的整张图(可打印层，按 1:1 比例)导出为 PNG、JPG 或 BMP 图片。
 */
public class ExportImageAction extends EditorPartAction {

	public static final String ID = "exportimage";

	/**
	 * EXTENSIONS, FILTER_NAMES and FORMATS are parallel arrays: index i of each describes the same
	 * format, and the dialog's filter index selects into all three.
	 */
	private static final String[] EXTENSIONS = { "*.png", "*.jpg", "*.bmp" };

	private static final String[] FILTER_NAMES = { "PNG 图片 (*.png)", "JPG 图片 (*.jpg)", "BMP 图片 (*.bmp)" };

	private static final int[] FORMATS = { SWT.IMAGE_PNG, SWT.IMAGE_JPEG, SWT.IMAGE_BMP };

	public ExportImageAction(IEditorPart editor) {
		super(editor);
	}

	protected void init() {
		super.init();
		setId(ID);
		setText("导出图片");
		setToolTipText("导出图片");
	}

	/** 图形区在动作创建之后才建好，所以总是可用，运行时再取图形区 */
	protected boolean calculateEnabled() {
		return true;
	}

	private GraphicalViewer getViewer() {
		// The viewer is looked up through the editor's adapter each time, so it may be null.
		return (GraphicalViewer) getEditorPart().getAdapter(GraphicalViewer.class);
	}

	public void run() {
		GraphicalViewer viewer = getViewer();
		if (viewer == null || viewer.getControl() == null)
			return;
		Shell shell = viewer.getControl().getShell();
		FileDialog dialog = new FileDialog(shell, SWT.SAVE);
		dialog.setText("导出图片");
		dialog.setFilterExtensions(EXTENSIONS);
		dialog.setFilterNames(FILTER_NAMES);
		// The suggested file name is the editor's title.
		dialog.setFileName(getEditorPart().getTitle());
		dialog.setOverwrite(true);
		String path = dialog.open();
		if (path == null)
			return;
		// getFilterIndex returns -1 when no filter was chosen; it is clamped to 0, which is PNG.
		int index = Math.max(0, dialog.getFilterIndex());
		int format = formatOf(path, index);
		// A dot is looked for only after the last separator, so a dot in a folder name does not
		// count; e.g. ".../a.b/plan" with the first filter becomes ".../a.b/plan.png".
		if (path.indexOf('.', path.lastIndexOf(java.io.File.separatorChar) + 1) < 0)
			path = path + EXTENSIONS[index].substring(1);
		try {
			saveImage(viewer, path, format);
		} catch (SWTException e) {
			MessageDialog.openError(shell, "导出图片", "导出图片失败：" + e.getMessage());
		}
	}

	/** 按文件扩展名定格式，没有扩展名时按所选的过滤器 */
	private int formatOf(String path, int filterIndex) {
		String lower = path.toLowerCase();
		if (lower.endsWith(".png"))
			return SWT.IMAGE_PNG;
		if (lower.endsWith(".jpg") || lower.endsWith(".jpeg"))
			return SWT.IMAGE_JPEG;
		if (lower.endsWith(".bmp"))
			return SWT.IMAGE_BMP;
		// An unknown extension such as "plan.gif" falls back to the selected filter's format.
		return FORMATS[filterIndex];
	}

	private void saveImage(GraphicalViewer viewer, String path, int format) {
		LayerManager layers = (LayerManager) viewer.getEditPartRegistry().get(LayerManager.ID);
		IFigure figure = layers.getLayer(LayerConstants.PRINTABLE_LAYERS);
		// The freeform extent also covers figures at negative coordinates, which plain bounds
		// would leave out.
		Rectangle bounds = figure instanceof FreeformFigure
				? ((FreeformFigure) figure).getFreeformExtent().getCopy()
				: figure.getBounds().getCopy();
		// Both sides are at least 1 pixel, because SWT cannot create a zero-sized image.
		bounds.width = Math.max(1, bounds.width);
		bounds.height = Math.max(1, bounds.height);

		Image image = new Image(viewer.getControl().getDisplay(), bounds.width, bounds.height);
		GC gc = new GC(image);
		SWTGraphics graphics = new SWTGraphics(gc);
		try {
			// Shifting by the extent's origin puts its top-left corner at image pixel (0,0); e.g.
			// an extent starting at (-50,-20) is moved by (50,20).
			graphics.translate(-bounds.x, -bounds.y);
			graphics.setBackgroundColor(viewer.getControl().getBackground());
			// The area is filled with the viewer's background first, so empty areas get that
			// colour rather than the image's initial pixels.
			graphics.fillRectangle(bounds);
			figure.paint(graphics);
		} finally {
			// Graphics and GC are disposed before the pixels are read, in the reverse order of
			// their creation.
			graphics.dispose();
			gc.dispose();
		}
		try {
			ImageLoader loader = new ImageLoader();
			loader.data = new ImageData[] { image.getImageData() };
			loader.save(path, format);
		} finally {
			// The image is disposed even when saving throws.
			image.dispose();
		}
	}
}
