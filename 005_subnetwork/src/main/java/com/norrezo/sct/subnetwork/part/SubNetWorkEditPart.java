/*
 * An edit part that draws a subnetwork as a blue zigzag polyline of horizontal rows and gives its
 * pin children the cumulative height of each row. A row's height is the tallest IED in its slice
 * of the diagram's node list plus 40 padding. refreshVisuals computes row 0 to place the line,
 * builds the points while filling rowHMap, and sizes the bounds. It then refreshes the children so
 * SNPinEditPart can read the heights. rowHMap is shared between calRowMaxIED, which fills it, and
 * getRowHeight, which accumulates it.
 */
package com.norrezo.sct.subnetwork.part;

import com.norrezo.found.ui.UIConstants;
import com.norrezo.sct.gef.core.Diagram;
import com.norrezo.sct.gef.core.NodeElement;
import com.norrezo.sct.gef.core.Size;
import com.norrezo.sct.gef.ui.editor.AbstractGraphicalEditor;
import com.norrezo.sct.gef.ui.parts.NodeEditPartEx;
import com.norrezo.sct.subnetwork.IED;
import com.norrezo.sct.subnetwork.SubNetwork;
import com.norrezo.sct.subnetwork.figure.LineFigure;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.editparts.AbstractEditPart;

/**
 * 该类是子网的EditPart
 */
public class SubNetWorkEditPart extends NodeEditPartEx {
	/**
	 * The line itself is drawn WIDTH + 20 = 1120 pixels wide.
	 */
	public static final int WIDTH = 1100;
	/**
	 * Matches the 210 column step used by SNPinEditPart.
	 */
	public static final int SNPINWIDTH = 210;
	
	/**
	 * Assigned only in setModel, apart from refreshPoints turning 0 into 1.
	 */
	private int fRowSum;//根据SubNetwork的rowSum的值调整子网的高度
	
	/**
	 * rowHeight starts as the row's own height and becomes its cumulative offset once isCal is
	 * set.
	 */
	private class RowHeight{
		public int rowHeight;
		public boolean isCal = false;
	}
	private Map<Integer,RowHeight> rowHMap = new HashMap<Integer,RowHeight>();
	
	public SubNetWorkEditPart(AbstractGraphicalEditor editor) {
		super(editor);
	}
	
	public void setModel(Object model) {
		super.setModel(model);
		// The model must be a SubNetwork.
		fRowSum = ((SubNetwork)model).getRowSum();
	}
	
	/**
	 * @returns the List of Node Elements
	 */
	protected List<?> getModelChildren() {
		return getCastedModel().getNodes();
	}

	protected IFigure createFigureForModel() {
		LineFigure line = new LineFigure();
		line.setForegroundColor(UIConstants.BLUE);
		return line;
	}
	
	private List<?> getIEDList() {
		// calRowMaxIED reads this list from index 1 onward.
		Diagram diagram =(Diagram) getParent().getModel();
		return diagram.getNodes();
	}
	
	public int getRowHeight(int rowIndex){
		// Adds the previous row's stored value to this row's own height, e.g. row 0 = 0, row 1 own
		// 120 gives 120, row 2 own 100 then gives 220. A missing entry throws, and an uncomputed
		// previous row adds its raw height.
		RowHeight rh = rowHMap.get(rowIndex);
		if(rh.isCal){
			return rh.rowHeight;
		}else{
			RowHeight rh1 = rowHMap.get(rowIndex - 1);
			rh.rowHeight += rh1.rowHeight;
			rh.isCal = true;
			return rh.rowHeight;
		}
	}
	
	/**
	 * Row i's line sits at the sum of heights for rows 1 to i-1; successive rows alternate
	 * direction so the polyline turns at alternating ends.
	 */
	private int refreshPoints(Point point){
		LineFigure line = (LineFigure)getFigure();
		line.removeAllPoints();
		boolean flag = true;
		int height = 0;
		if(fRowSum == 0){
			fRowSum = 1;
		}
		for(int i = 1; i <= fRowSum ;i++){
			int iHeight = 0;
			if(i != 1){
				iHeight = calRowMaxIED(i-1);
				height += iHeight;
			}
			if(flag){
				line.addPoint(new Point(point.x + WIDTH + 20, point.y + height));
				line.addPoint(new Point(point.x, point.y + height));
			}else{
				line.addPoint(new Point(point.x, point.y + height));
				line.addPoint(new Point(point.x + WIDTH + 20, point.y + height));
			}
			flag = !flag;
		}
		// A single row returns 10 so the bounds are never zero high.
		if(height == 0){
			height = 10;
		}
		return height;		
	}
	private int calRowMaxIED(int index){
		SubNetwork model = (SubNetwork)getModel();
		int colSum = model.getColSum();
		int height = 0;
		List<?> iedList = getIEDList();
		int iedListSum = iedList.size();
		// E.g. colSum 5 and index 1 scan entries 6 to 10, with the end capped at the list size.
		int i = index * colSum + 1;
		int j = (index + 1) * colSum + 1;
		if(j > iedListSum){
			j = iedListSum; 
		}
		for(int k = i; k < j; k++){
			IED ied = (IED) iedList.get(k);
			// Each IED needs 20 per node plus 20; the tallest sets the row, then 20 is added above
			// and below, e.g. 3 nodes give 120.
			int sum = ied.getNodes().size() * 20 + 20;
			if(height < sum){
				height = sum;
			}
		}
		height = 20 + height + 20;
		RowHeight rh = new RowHeight();
		rh.rowHeight = height;
		// Row 0 is stored with offset 0 because the first line sits at the subnetwork's Y, though
		// the full height is still returned.
		if(index == 0){
			rh.rowHeight = 0;
			rh.isCal = true;
		}
		rowHMap.put(index, rh);
		return height;
	}
	
	/**
	 * @see org.eclipse.gef.editparts.AbstractEditPart#refreshVisuals()
	 */
	protected void refreshVisuals() {
		super.refreshVisuals();
		// Row 0's padded height becomes the subnetwork's Y, putting the line under the first row
		// of IEDs.
		int y = calRowMaxIED(0);
		NodeElement subNetModel = (NodeElement)getCastedModel();
		subNetModel.getLocation().setY(y);
		
		Rectangle constraint = new Rectangle(0,0,-1,-1); 
		Point point = new Point(subNetModel.getLocation().getX(), subNetModel.getLocation().getY()); 
		constraint.setLocation(point);
		int height = refreshPoints(point);
		
		Size modelSize = subNetModel.getSize();
		// Width is forced to 1120, and the height is set to the computed line height.
		if(modelSize.getWidth() != WIDTH + 20){
			modelSize.setWidth(WIDTH + 20);
		}
		if(modelSize.getHeight() != height){
			modelSize.setHeight(height);
		}
		constraint.width = modelSize.getWidth();
		constraint.height = modelSize.getHeight();
		LineFigure line = (LineFigure)getFigure();
		line.setBounds(constraint);
		
		// Children refresh only after rowHMap is filled, so the pins find their row entries.
		for (Object obj : getChildren()) {
			((AbstractEditPart) obj).refresh();
		}
	}

	/**
	 * @see org.eclipse.gef.editparts.AbstractEditPart#createEditPolicies()
	 */
	protected void createEditPolicies() {
	  super.createEditPolicies();
	  installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, null);
  }

}
