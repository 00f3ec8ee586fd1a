/*
 * Shows a table node as a TableFigure. The header label carries the name, and the content pane
 * holds rows that getModelChildren builds as PlaceHolderModel objects: one per attribute-column
 * node and one per run of operation-column nodes. refreshVisuals places and lays out the figure,
 * then writes its size back to the model. notifyChanged picks which refresh a change triggers.
 */
package com.norrezo.sct.gef.ui.parts;

import com.norrezo.sct.gef.core.CoreFactory;
import com.norrezo.sct.gef.core.CorePackage;
import com.norrezo.sct.gef.core.NodeElement;
import com.norrezo.sct.gef.core.Size;
import com.norrezo.sct.gef.core.TNodeType;
import com.norrezo.sct.gef.ui.GefUiPluginImages;
import com.norrezo.sct.gef.ui.commands.ChangeNameCommand;
import com.norrezo.sct.gef.ui.commands.NodeCreateCommand;
import com.norrezo.sct.gef.ui.editor.AbstractGraphicalEditor;
import com.norrezo.sct.gef.ui.figure.FigureKeyListener;
import com.norrezo.sct.gef.ui.figure.TableFigure;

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
import org.eclipse.gef.requests.DirectEditRequest;
import org.eclipse.gef.tools.DragEditPartsTracker;

public class TableEditPart extends BaseEditPart {
	private List<PlaceHolderModel> modelChildren = new ArrayList<PlaceHolderModel>();

	public TableEditPart(AbstractGraphicalEditor editor) {
		super(editor);
	}

	protected DirectEditPolicy createDirectEditPolicy() {
		return new DirectEditPolicy() {
			protected Command getDirectEditCommand(DirectEditRequest request) {
				return new ChangeNameCommand(getCastedModel(), (String) request
						.getCellEditor().getValue());
			}

			protected void showCurrentEditValue(DirectEditRequest request) {
				IFigure fig = getDirectEditFigure();
				// Only a Label header gets the live preview; the final name goes through
				// ChangeNameCommand.
				if (fig instanceof Label) {
					((Label) fig).setText((String) request.getCellEditor().getValue());
					fig.getUpdateManager().performUpdate();
				}
			}
		};
	}

	protected void createEditPolicies() {
		super.createEditPolicies();
		installEditPolicy(EditPolicy.SELECTION_FEEDBACK_ROLE, null);
		// Only attribute-column and operation-column nodes may be created inside; other creations
		// and child moves are unexecutable.
		installEditPolicy(EditPolicy.LAYOUT_ROLE, new LayoutEditPolicy() {
			protected EditPolicy createChildEditPolicy(EditPart child) {
				return null;
			}

			protected Command getCreateCommand(CreateRequest request) {
				if (request.getNewObject() instanceof NodeElement) {
					if (((NodeElement) request.getNewObject()).getNodeType() == TNodeType.ATTRICOLUMN_LITERAL
							|| (((NodeElement) request.getNewObject())
									.getNodeType() == TNodeType.OPERATIONCOLUMN_LITERAL))
						return new NodeCreateCommand(getCastedModel(), request,
								null);
				}
				return UnexecutableCommand.INSTANCE;
			}

			protected Command getDeleteDependantCommand(Request request) {
				return null;
			}

			protected Command getMoveChildrenCommand(Request request) {
				return UnexecutableCommand.INSTANCE;
			}
		});

	}

	/**
	 * @see org.eclipse.gef.GraphicalEditPart#getDragTracker(org.eclipse.gef.Request)
	 */
	public DragTracker getDragTracker(Request request) {
		return new DragEditPartsTracker(this);
	}

	protected void refreshVisuals() {
		// Height -1 leaves the height to the layout, while x, y and width come from the model's
		// location and size.
		Rectangle constraint = new Rectangle(0, 0, -1, -1);
		Point point = new Point(getCastedModel().getLocation().getX(),
				getCastedModel().getLocation().getY());
		constraint.setLocation(point);
		constraint.width = getCastedModel().getSize().getWidth();
		((GraphicalEditPart) getParent()).setLayoutConstraint(this, getFigure(),
				constraint);

		refreshTable();

		// Laying the child out now makes getBounds below return the width just applied rather than
		// an old one.
		if (getFigure().getParent().getLayoutManager() instanceof DiagramFreeformLayout) {
			((DiagramFreeformLayout) getFigure().getParent()
					.getLayoutManager()).layoutChild(getFigure());
		}
		// Height is 20 per child node plus 20, so three nodes give 80; a Size is created when the
		// model has none.
		int height = getCastedModel().getNodes().size() * 20 + 20;
		Size figValue = getCastedModel().getFigSize();
		if (figValue == null) {
			figValue = CoreFactory.eINSTANCE.createSize();
		}
		figValue.setHeight(height);
		figValue.setWidth(getFigure().getBounds().width);
		getCastedModel().setFigSize(figValue);
	}

	private void refreshTable() {
		Label header = (Label) ((TableFigure) getFigure()).getHeader();
		header.setText(getCastedModel().getName());
		header.setIcon(GefUiPluginImages.CLASS);
		header.setFont(null);
		getFigure().setBackgroundColor(TableFigure.CLASS_COLOR);
	}

	public void notifyChanged(Notification notification) {
		int type = notification.getEventType();
		int featureId = notification.getFeatureID(CorePackage.class);
		// SET, ADD and REMOVE reach the feature switch below; any other event type goes straight
		// to the superclass.
		switch (type) {
		case Notification.SET:
			break;
		case Notification.ADD:
		case Notification.REMOVE:
			switch (featureId) {
			// Adding or removing under feature ID 8 rebuilds the child parts from
			// getModelChildren.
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
		// For any event type that gets here, feature ID 4 refreshes the visuals before the
		// superclass call.
		case 4:
			refreshVisuals();
			break;
		default:
			break;
		}
		super.notifyChanged(notification);
	}

	protected IFigure createFigure() {
		TableFigure fig = null;
		Label label = new Label();
		label.addKeyListener(new FigureKeyListener());
		fig = new TableFigure(label);
		return fig;
	}

	public IFigure getContentPane() {
		TableFigure fig = (TableFigure) getFigure();
		return fig.getContentPane();
	}
	
	protected IFigure getDirectEditFigure() {
		TableFigure fig = (TableFigure)getFigure();
		return fig.getHeader();
	}

	protected List<PlaceHolderModel> getModelChildren() {
		// With attributes A1, A2 and operations O1, O2: nodes A1, O1, O2, A2 give rows A1, [O1,
		// O2], A2, []. A lone A1 gives A1, []. With no attributes, nullNodeCase's two rows come
		// first, so [O1] gives table, [], [O1].
		modelChildren.clear();
		nullNodeCase();
		List<NodeElement> operList = new ArrayList<NodeElement>();
		for (int i = 0; i < getCastedModel().getNodes().size(); i++) {
			NodeElement element = (NodeElement) getCastedModel().getNodes().get(i);
			if (element.getNodeType() == TNodeType.ATTRICOLUMN_LITERAL) {
				if (i != 0)
					modelChildren.add(new PlaceHolderModel(operList));
				// A fresh list after each handoff keeps later operations out of the group already
				// wrapped, since PlaceHolderModel keeps the list it is given.
				operList = new ArrayList<NodeElement>();
				modelChildren.add(new PlaceHolderModel(element));
				if ((i + 1) == getCastedModel().getNodes().size()) {// the last
																	// one
					modelChildren.add(new PlaceHolderModel(operList));
					operList = new ArrayList<NodeElement>();
				}
			} else if (element.getNodeType() == TNodeType.OPERATIONCOLUMN_LITERAL)
				operList.add(element);
		}
		if (operList.size() > 0)
			modelChildren.add(new PlaceHolderModel(operList));
		return modelChildren;
	}

	/**
	 * When no node is an attribute column, an empty table included, it seeds a row wrapping the
	 * table model and an empty operation group, so the rows are never empty.
	 */
	private void nullNodeCase() {
		int attriNum = 0;
		if (getCastedModel().getNodes().size() > 0) {
			for (Object obj : getCastedModel().getNodes()) {
				NodeElement element = (NodeElement) obj;
				if (element.getNodeType() == TNodeType.ATTRICOLUMN_LITERAL)
					attriNum++;
				else if (element.getNodeType() == TNodeType.OPERATIONCOLUMN_LITERAL)
					;
			}
		} 
		if (attriNum == 0) {
			modelChildren.add(new PlaceHolderModel(getCastedModel()));
			modelChildren.add(new PlaceHolderModel(new ArrayList<NodeElement>()));
		}
	}

	/**
	 * Row model: either one attribute node (isAttri true) or a group of operation nodes (isAttri
	 * false); getChildren returns the matching list.
	 */
	public static final class PlaceHolderModel {
		private NodeElement nodeElement;
		private boolean attriColumn;
		private boolean isDrawLine = true; // whether the attribute-and-method
											// line is drawn

		public PlaceHolderModel(NodeElement nodeElement) {
			// Only attribute-column nodes are kept; any other node leaves getNode null and the
			// list empty while isAttri still reports true.
			if (nodeElement.getNodeType() == TNodeType.ATTRICOLUMN_LITERAL) {
				this.nodeElement = nodeElement;
				attriList.add(nodeElement);
			}
			attriColumn = true;
		}
		
		public void setDrawLine(boolean drawLine) {
			isDrawLine = drawLine;
		}
		
		public boolean isDrawLine() {
			return isDrawLine;
		}

		/**
		 * Field initializers run before the constructor body, so attriList exists when the
		 * constructor adds to it despite being declared later.
		 */
		List<NodeElement> attriList = new ArrayList<NodeElement>();
		List<NodeElement> operList = null;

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
			if (attriColumn)
				return attriList;
			else
				return operList;
		}
	}
}
