/*
 * Edit part for diagram nodes that draws each node with an SclNodeFigure and adds in-place
 * renaming. A direct-edit request opens a label editor prefilled with the node's name; on commit,
 * isValidName decides whether a ChangeNameCommand is produced. refreshVisuals pushes type, name
 * and LNode link state into the figure, and model SET notifications trigger it again.
 */
package com.norrezo.sct.graph.parts;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.DirectEditPolicy;
import org.eclipse.gef.requests.DirectEditRequest;

import com.norrezo.found.common.valid.NameValidUtil;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.sct.gef.ui.commands.ChangeNameCommand;
import com.norrezo.sct.gef.ui.editor.AbstractGraphicalEditor;
import com.norrezo.sct.gef.ui.parts.LabelCellEditorLocator;
import com.norrezo.sct.gef.ui.parts.LabelDirectEditManager;
import com.norrezo.sct.gef.ui.parts.NodeEditPartEx;
import com.norrezo.sct.graph.model.SclNode;
import com.norrezo.sct.graph.model.SingleLineModel;

/**
 * 单线图图元的EditPart：删除、移动沿用框架的策略，F2在原位改名(名称在同级中唯一)。
 */
public class SclNodeEditPart extends NodeEditPartEx {

	private LabelDirectEditManager manager;

	public SclNodeEditPart(AbstractGraphicalEditor editor) {
		super(editor);
	}

	protected IFigure createFigureForModel() {
		return new SclNodeFigure();
	}

	protected void createEditPolicies() {
		super.createEditPolicies();
		installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE, new DirectEditPolicy() {
			protected Command getDirectEditCommand(DirectEditRequest request) {
				String name = ((String) request.getCellEditor().getValue()).trim();
				SclNode node = (SclNode) getModel();
				// A null command leaves the name as it was, so an empty, unchanged, malformed or
				// duplicate name is simply dropped.
				if (!isValidName(node, name))
					return null;
				return new ChangeNameCommand(node, name);
			}

			// Left empty so the figure keeps showing the old name while the user types.
			protected void showCurrentEditValue(DirectEditRequest request) {
			}
		});
	}

	/** 非空、无非法字符、与原名不同，且不与同级SCL元素重名 */
	static boolean isValidName(SclNode node, String name) {
		if (name.length() == 0 || name.equals(node.getName()) || NameValidUtil.haveInvalidChar(name))
			return false;
		if (!node.isBound())
			return true;
		// The query reads every named child of the parent, whatever its tag; a name already used
		// by any element in that bay is refused. Drawing-only nodes skip it because they have no
		// SCL parent.
		return !XMLDBHelper.getAttributeValues(SingleLineModel.parentOf(node.getId()) + "/*/@name").contains(name);
	}

	public void performRequest(Request req) {
		if (RequestConstants.REQ_DIRECT_EDIT.equals(req.getType())) {
			// Created once and reused for later edits of this part.
			if (manager == null) {
				manager = new LabelDirectEditManager(this, new LabelCellEditorLocator(getFigure())) {
					protected void initCellEditor() {
						super.initCellEditor();
						getCellEditor().setValue(((SclNode) getModel()).getName());
					}
				};
			}
			manager.show();
		}
	}

	protected void refreshVisuals() {
		super.refreshVisuals();
		SclNode node = (SclNode) getModel();
		((SclNodeFigure) getFigure()).setContent(node.getType(), node.getName(), isLinked(node));
	}

	/** 设备下有已关联IED的逻辑节点 */
	private static boolean isLinked(SclNode node) {
		if (!node.isBound())
			return false;
		try {
			return XMLDBHelper.existsNode(node.getId() + "/scl:LNode[@iedName!='None' and @iedName!='']");
		} catch (RuntimeException e) {
			return false;
		}
	}

	public void notifyChanged(Notification notification) {
		super.notifyChanged(notification);
		if (notification.getEventType() == Notification.SET && isActive())
			refreshVisuals();
	}
}
