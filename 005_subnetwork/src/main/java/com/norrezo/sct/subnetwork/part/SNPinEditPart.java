/*
 * An edit part for a pin on the subnetwork line. Its position comes from the parent subnetwork's
 * location, its connection index and its row's height taken from SubNetWorkEditPart. The result is
 * written into the pin's model location, which IEDEditPart later reads when placing an IED, and
 * the figure is bounded to 7×7. The parent must have filled its row heights before this refresh
 * runs.
 */
package com.norrezo.sct.subnetwork.part;

import com.norrezo.sct.gef.core.CoreFactory;
import com.norrezo.sct.gef.core.Location;
import com.norrezo.sct.gef.core.NodeElement;
import com.norrezo.sct.gef.core.Size;
import com.norrezo.sct.gef.ui.editor.AbstractGraphicalEditor;
import com.norrezo.sct.gef.ui.parts.NodeEditPartEx;
import com.norrezo.sct.subnetwork.SNPin;
import com.norrezo.sct.subnetwork.figure.SNPinFigure;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;

public class SNPinEditPart extends NodeEditPartEx {
	public SNPinEditPart(AbstractGraphicalEditor editor) {
		super(editor);
	}

	protected IFigure createFigureForModel() {
		SNPinFigure fig = new SNPinFigure();
		return fig;
	}
	//获取snpin所在行的高度
	private int getSnPinHeight(int rowInex) {
		// The parent must be a SubNetWorkEditPart; its getRowHeight needs this row and the one
		// before it already computed.
		SubNetWorkEditPart subNW =(SubNetWorkEditPart) getParent();
		return subNW.getRowHeight(rowInex);
	}
	
	protected void refreshVisuals(){
		IFigure figure = getFigure();
		Rectangle rectangle = null;
		NodeElement parentModel = (NodeElement) getParent().getModel();
		Location loc = parentModel.getLocation();
		SNPin snP= (SNPin)getModel();
		int rowInex = snP.getRowIndex();
		//根据连接的IED的顺序来画一排SNPin排列
		int conIndex = snP.getConIndex();
		// The 210 column step matches SNPINWIDTH, e.g. subnetwork x 0 and conIndex 2 give x = 440.
		int x = loc.getX() + conIndex * 210 + 20;
		// Row 0 has offset 0, so its pin spans from 3 pixels above to 4 below the line.
		int y = loc.getY() + getSnPinHeight(rowInex) - 3;

		Location snploc = snP.getLocation();
		// The location is created when missing and overwritten on every refresh.
		if (snploc == null) {
			snploc = CoreFactory.eINSTANCE.createLocation();
			snP.setLocation(snploc);
		}
		snploc.setX(x);
		snploc.setY(y);
		// An existing size is kept, but the figure is always drawn 7 pixels square.
		if (snP.getSize() == null) {
			Size size = CoreFactory.eINSTANCE.createSize();
			size.setHeight(7);
			size.setWidth(7);
			snP.setSize(size);
		}
		rectangle = new Rectangle(x, y, 7, 7);
		figure.setBounds(rectangle);
	}
}
