/*
 * An edit part that draws one IED as a box with a header label and one compartment per node, each
 * node wrapped in a PlaceHolderModel. On refresh it first places an unplaced IED above the
 * subnetwork pin its last pin connects to. It then sets the layout constraint, defaulting the
 * width to 205, refreshes the header, and writes the figure size back to the model. The header
 * image is created lazily, disposed on deactivate and recreated on activate. The layout policy
 * refuses creation and reordering, and direct editing is switched off.
 */
package com.norrezo.sct.subnetwork.part;

import com.norrezo.found.ui.UIConstants;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.util.ImgDescManager;
import com.norrezo.sct.gef.core.CoreFactory;
import com.norrezo.sct.gef.core.CorePackage;
import com.norrezo.sct.gef.core.Location;
import com.norrezo.sct.gef.core.NodeElement;
import com.norrezo.sct.gef.core.Size;
import com.norrezo.sct.gef.ui.editor.AbstractGraphicalEditor;
import com.norrezo.sct.gef.ui.figure.FigureKeyListener;
import com.norrezo.sct.gef.ui.parts.BaseEditPart;
import com.norrezo.sct.subnetwork.IED;
import com.norrezo.sct.subnetwork.IEDPin;
import com.norrezo.sct.subnetwork.SNConnection;
import com.norrezo.sct.subnetwork.SNPin;
import com.norrezo.sct.subnetwork.figure.IEDFigure;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.gef.DragTracker;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.UnexecutableCommand;
import org.eclipse.gef.editpolicies.DirectEditPolicy;
import org.eclipse.gef.editpolicies.LayoutEditPolicy;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.gef.tools.DragEditPartsTracker;
import org.eclipse.swt.graphics.Image;

public class IEDEditPart extends BaseEditPart {
	
	/**
	 * Reused across calls: cleared and refilled with fresh wrappers each time getModelChildren
	 * runs.
	 */
	private List<PlaceHolderModel> modelChildren = new ArrayList<PlaceHolderModel>();
	
	/**
	 * Owned by this part; it must be disposed when the part deactivates.
	 */
	private Image iedIcon;
	
	public IEDEditPart(AbstractGraphicalEditor editor) {
		super(editor);
	}

	protected DirectEditPolicy createDirectEditPolicy() {
		return null;
	}
	
	/**
	 * @see org.eclipse.gef.editparts.AbstractEditPart#createEditPolicies()
	 */
	protected void createEditPolicies() {
		super.createEditPolicies();
		// Removes any node and selection-feedback policies the base class installed.
		installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, null);
		installEditPolicy(EditPolicy.SELECTION_FEEDBACK_ROLE, null);
		installEditPolicy(EditPolicy.LAYOUT_ROLE,
			new LayoutEditPolicy() {
				protected EditPolicy createChildEditPolicy(EditPart child) {
					return null;	// disable child edit layout
				}
				
				protected Command getCreateCommand(CreateRequest request) {
					// Unlike null, an unexecutable command marks the request as understood but
					// refused.
					return UnexecutableCommand.INSTANCE;// disable create command 
				}

				protected Command getDeleteDependantCommand(Request request) {
					return null;	// disable delete command
				}

				protected Command getMoveChildrenCommand(Request request) {
					return UnexecutableCommand.INSTANCE;// disable change sequence of children command
				}
			});
	}
	
	 public DragTracker getDragTracker(Request request) {
	 	// Drags go through a plain DragEditPartsTracker on this part.
	 	return new DragEditPartsTracker(this);
	 }
	
	/**
	 * 饰模板中装置的位置由内部安排，所以此处初始化一下
	 */
	private void setLoction() {
		IED ied = (IED) getCastedModel();
		// An X of 0 counts as unplaced; an IED without nodes is never moved here.
		if (ied.getLocation().getX() != 0 || ied.getNodes().isEmpty()) {
			return;
		}
		
		IEDPin iedPin = (IEDPin) ied.getNodes().get(ied.getNodes().size() - 1); //获取最后一个Pin
		// When the last pin has no outgoing connection, the location is left as it is.
		if (iedPin.getSourceConnections().size() > 0) {
			SNConnection conn = (SNConnection) iedPin.getSourceConnections().get(0);//获取连线
			SNPin  snPin = (SNPin) conn.getTargetNode();//获取SNpin
			Location loc = snPin.getLocation();
			Location iedLoc = CoreFactory.eINSTANCE.createLocation();
			// E.g. an SN pin at (300, 400) and 3 nodes give a height of 80, placing the IED at
			// (295, 300).
			iedLoc.setX(loc.getX() - 5);
			iedLoc.setY(loc.getY() - getIedHeight() - 20);
			ied.setLocation(iedLoc);
		}
	}
		
	private int getIedHeight() {
		// Header of 20 plus 20 per node, e.g. 3 nodes give 80.
		return getCastedModel().getNodes().size() * 20 + 20;
	}
	
	protected void refreshVisuals() {
		// Must run before the constraint is built so that a newly computed location is used.
		setLoction();
		super.refreshVisuals();
		
		// A height of -1 stays in place, so the layout uses the figure's preferred height; only
		// the width is fixed.
		Rectangle constraint = new Rectangle(0,0,-1,-1); 
		Location location = getCastedModel().getLocation();
		Size size = getCastedModel().getSize();
		Point point = new Point(location.getX(), location.getY()); 
		constraint.setLocation(point);
		// A missing width is written back into the model as 205.
		if(size.getWidth() <= 0){
			size.setWidth(205);
		}
		constraint.width=size.getWidth();
		
		((GraphicalEditPart) getParent()).setLayoutConstraint(this, getFigure(), constraint);
		refreshIED(); //刷新装置
		//设置FigSize
		int height = getCastedModel().getNodes().size() * 20 + 20;
		Size figValue = getCastedModel().getFigSize();
		if(figValue == null){
			figValue = CoreFactory.eINSTANCE.createSize();
		}
		figValue.setHeight(height);
		figValue.setWidth(getFigure().getBounds().width);
		getCastedModel().setFigSize(figValue);
	}
	
	private void refreshIED() {
		Label header = (Label) ((IEDFigure)getFigure()).getHeader();
		header.setText(((IED)getCastedModel()).getIedName());
		if (iedIcon == null) {
			iedIcon = ImgDescManager.getImageDesc(ImageConstants.IED).createImage();
		}
		header.setIcon(iedIcon);
		// A null font makes the label use its parent figure's font.
		header.setFont(null);
		
		getFigure().setBackgroundColor(UIConstants.IED_COLOR);
	}
	
	public void activate() {
		super.activate();
		// Sets again the icon that deactivate released.
		if (iedIcon == null) {
			refreshIED();
		}
	}
	
	public void deactivate() {
		super.deactivate();
		// Disposing releases the native image; resetting to null lets activate create it again.
		if (iedIcon != null) {
			iedIcon.dispose();
			iedIcon = null;
		}
	}
	
	public void notifyChanged(Notification notification) {
		int type = notification.getEventType(); 
		int featureId = notification.getFeatureID(CorePackage.class);
		// SET goes straight to the feature check, ADD and REMOVE refresh children for feature 8
		// first, and all other event types go only to the base class.
		switch (type) { 
			case Notification.SET: 
				break;
			case Notification.ADD:
			case Notification.REMOVE:
			switch (featureId) { 
				case 8:
					refreshChildren();
					break;
				default:
					break;
				}
				break;
		default:
			super.notifyChanged(notification);
			return;
		}
		switch (featureId) {  
			// Feature 4 triggers a full refreshVisuals, which may also reposition the IED.
			case 4: 
				refreshVisuals();
				break;
			default:
				break;
		}
		super.notifyChanged(notification);
	}
	
	protected IFigure createFigure() { 
		Label label = new Label();
		label.addKeyListener(new FigureKeyListener());
		return new IEDFigure(label);
	}
	
	public IFigure getContentPane() {
		// Child compartments are added to the IEDFigure's content pane, not to the outer figure.
		return ((IEDFigure) getFigure()).getContentPane();
	}
	
	public IFigure getDirectEditFigure() { 
		return null; 
	}
	
	protected List<PlaceHolderModel> getModelChildren() {
		// One single-node attribute wrapper per node, so 3 nodes yield 3 compartments.
		modelChildren.clear();
		for (int i = 0; i < getCastedModel().getNodes().size(); i++) {
			NodeElement e = (NodeElement) getCastedModel().getNodes().get(i);
			modelChildren.add(new PlaceHolderModel(e));
		}
		return modelChildren;
	}

	/**
	 * Place holder model for IED.
	 */
	public static final class PlaceHolderModel {
		
		private NodeElement nodeElement;
		/**
		 * True from the node constructor and false from the list constructor; it selects the list
		 * that getChildren returns.
		 */
		private boolean attriColumn;
		/**
		 * Defaults to true unless setDrawLine changes it.
		 */
		private boolean isDrawLine = true;
		
		/**
		 * Holds only the wrapped node when built from a single node.
		 */
		List<NodeElement> attriList = new ArrayList<NodeElement>();
		List<NodeElement> operList = null;
		
		public PlaceHolderModel(NodeElement nodeElement) {
			this.nodeElement = nodeElement;
			attriList.add(nodeElement);
			attriColumn = true;
		}
		
		public void setDrawLine(boolean isDrawLine) {
			this.isDrawLine = isDrawLine;
		}
		
		public boolean isDrawLine() {
			return isDrawLine;
		}
		
		/**
		 * This constructor leaves nodeElement null, so getNode returns null for list wrappers.
		 */
		public PlaceHolderModel(List<NodeElement> list) {
			operList = list;
			attriColumn = false;
		}
		
		public NodeElement getNode() {
			return nodeElement;
		}
		
		public boolean isAttri() {
			return attriColumn;
		}
		
		public List<NodeElement> getChildren() {
			if ( attriColumn) {
				return attriList;
			} else {
				return operList;
			}
		}
		
	}
	
}
