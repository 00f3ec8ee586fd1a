/*
 * Draws a reference as a polyline with a diamond at the source end, an open arrowhead at the
 * target end, and a multiplicity label and a name label at each end. The six isCreate hooks decide
 * in createFigure which of these parts exist. The setters can only change label text after
 * createFigure has built the matching label. Until a setter runs, the labels show 1..n, src and
 * target.
 */
package com.norrezo.sct.gef.ui.parts;

import com.norrezo.sct.gef.ui.editor.AbstractGraphicalEditor;

import org.eclipse.draw2d.ConnectionEndpointLocator;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.PolygonDecoration;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.PolylineDecoration;
import org.eclipse.draw2d.RotatableDecoration;
import org.eclipse.draw2d.geometry.PointList;

public class ReferenceConnectionEditPart extends ConnectionEditPart {
	private String srcTextNum = "1..n"; //$NON-NLS-1$
	private String srcTextName = "src"; //$NON-NLS-1$
	private String targetTextNum = "1..n"; //$NON-NLS-1$
	private String targetTextName = "target"; //$NON-NLS-1$
	private Label srcCount, srcName, targetCount, targetName;
	private ConnectionEndpointLocator srcCountLocator, srcNameLocator,
			targetCountLocator, targetNameLocator;
	private RotatableDecoration srcDecor;
	private RotatableDecoration targetDecor;
	
	public ReferenceConnectionEditPart(AbstractGraphicalEditor editor) {
		super(editor);
	}
	
	/**
	 * The four template points form a diamond from the tip at 0,0 back to -2,0, which the
	 * decoration scales and rotates to the line's end.
	 */
	private PolygonDecoration createPolygonDecoration() {
		PolygonDecoration decoration = new PolygonDecoration();
		PointList decorationPointList = new PointList();

		decorationPointList.addPoint(0, 0);
		decorationPointList.addPoint(-1, 1);
		decorationPointList.addPoint(-2, 0);
		decorationPointList.addPoint(-1, -1);

		decoration.setTemplate(decorationPointList);
		return decoration;
	}

	private PolylineDecoration createPolylineDecoration() {
		PolylineDecoration decoration = new PolylineDecoration();
		// Scales the arrow template 10 along the line and 5 across it.
		decoration.setScale(10, 5);
		return decoration;
	}
	
	/**
	 * Each hook returns true here; a subclass returning false leaves that part out, and the
	 * matching field stays null.
	 */
	protected boolean isCreateSourceDecoration() {
		return true;
	}

	protected boolean isCreateTargetDecoration() {
		return true;
	}

	protected boolean isCreateSourceCount() {
		return true;
	}

	protected boolean isCreateSourceName() {
		return true;
	}

	protected boolean isCreateTargetCount() {
		return true;
	}

	protected boolean isCreateTargetName() {
		return true;
	}
	
	protected IFigure createFigure() {
		PolylineConnection conn = new PolylineConnection();
		// Source locators are built with isEnd false and target locators with true, so each label
		// follows its own end of the line.
		srcCountLocator = new ConnectionEndpointLocator(conn, false);
		srcNameLocator = new ConnectionEndpointLocator(conn,false);
		// The -4 offsets on the source name and target count place each end's two labels at
		// different vertical distances from the line.
		srcNameLocator.setVDistance(-4);
		targetCountLocator = new ConnectionEndpointLocator(conn,true);
		targetNameLocator = new ConnectionEndpointLocator(conn,true);
		targetCountLocator.setVDistance(-4);
		
		if(isCreateSourceDecoration()){
			srcDecor = createPolygonDecoration();
			conn.setSourceDecoration(srcDecor);
		}
		if(isCreateTargetDecoration()){
			targetDecor = createPolylineDecoration();
			conn.setTargetDecoration(targetDecor);
		}

		if(isCreateSourceCount()){
			srcCount = new Label(srcTextNum);
			// Opaque labels paint their background, so the line does not show through the text.
			srcCount.setOpaque(true);
			conn.add(srcCount, srcCountLocator);
		}
		
		if(isCreateSourceName()){
			srcName = new Label(srcTextName); 
			srcName.setOpaque(true);
			conn.add(srcName, srcNameLocator);
		}
		if(isCreateTargetCount()){
			targetCount = new Label(targetTextNum); 
			targetCount.setOpaque(true);
			conn.add(targetCount, targetCountLocator);
		}
		if(isCreateTargetName()){
			targetName = new Label(targetTextName);
			targetName.setOpaque(true);
			conn.add(targetName, targetNameLocator);
        }
		
		return conn;
	}

	/**
	 * Each setter acts only when its label exists; otherwise the stored text and the display both
	 * stay as before, so setSrcNum("0..1") before createFigure or with the source count off
	 * changes nothing.
	 */
	protected void setSrcNum(String srcTextNum){
		if(srcCount!=null){
			this.srcTextNum = srcTextNum;
			srcCount.setText(this.srcTextNum);
		}
	}
	protected void setSrcName(String srcTextName){
		if(srcName!=null){
			this.srcTextName = srcTextName;
			srcName.setText(this.srcTextName);
		}
	}
	protected void setTargetNum(String targetTextNum){
		if(targetCount!=null){
			this.targetTextNum = targetTextNum;
			targetCount.setText(this.targetTextNum);
		}
	}
	protected void setTargetTextName(String targetTextName){
		if(targetName!=null){
			this.targetTextName = targetTextName;
			targetName.setText(this.targetTextName);
		}		
	}
}
