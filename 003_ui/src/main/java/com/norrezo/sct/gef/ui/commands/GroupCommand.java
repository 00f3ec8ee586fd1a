/*
 * Groups the selected node elements under a GroupNode. Execute sizes the group to the union of the
 * children's bounds and their labels, gives it an id and a name, inserts it first in the parent's
 * node list, and then groups the children. Undo ungroups them and removes the group. Redo reruns
 * execute, so the bounds are taken from the children's current positions and the id and name are
 * computed again.
 */
package com.norrezo.sct.gef.ui.commands;

import com.norrezo.sct.gef.core.CoreFactory;
import com.norrezo.sct.gef.core.GroupNode;
import com.norrezo.sct.gef.core.Location;
import com.norrezo.sct.gef.core.Node;
import com.norrezo.sct.gef.core.NodeElement;
import com.norrezo.sct.gef.core.NodeElementLabel;
import com.norrezo.sct.gef.core.Size;
import com.norrezo.sct.gef.core.TNodeType;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;

/**
 * GroupCommand ：
 * 取得联合图形部件的大小创建联合图形部件，并用联合图形部件创建联合图形命令，在得到联合图形部件后，
 * 重新设置选定图形部件的位置(因为联合后的图形部件，选定图形部件的位置实际已经改变了)，把选中的图形部件加入到联合图形包板层，
 * 为选中图形命名设置联合图形号。(执行此命令后，被联合的图形部件在GroupEditPart中)
 */
public class GroupCommand extends NodeCreateCommand {
	protected List<NodeElement> children;

	protected GroupNode groupNode;

	public GroupCommand(List<NodeElement> list, Node parent) {
		super("group Command", parent);
		children = list;
	}

	public GroupCommand(String name, Node parent) {
		super(name, parent);
		children = new ArrayList<NodeElement>();
	}

	public void setGroupNode(GroupNode node) {
		groupNode = node;
	}

	public boolean canUndo() {
		return true;
	}

	public void execute() {
		setGroupNodeRec(); // 取得联合图形大小设置联合图形部件
		// 设置名称
		String ndoeid = getNodeId(groupNode.getId());
		String nameid = getNodeName(groupNode.getName());
		groupNode.setId(ndoeid);
		groupNode.setName(nameid);
		
		// Index 0 puts the group first in the parent's list, below its siblings.
		parent.getNodes().add(0, groupNode); // 将联合图形部件添加到容器中，且位于底层
		// With only one child, the group node is added but nothing is grouped into it, and undo
		// still calls ungroupAll.
		if (children.size() > 1)
			groupNode.groupAll(children);
	}

	public void undo() {
		groupNode.ungroupAll(children); // 恢复选中图形的信息
		parent.getNodes().remove(groupNode); // 将联合图形部件删除
	}

	/**
	 * 直接使用execute()重新执行
	 */
	public void redo() {
		// Reruns the full execute rather than replaying stored values, so getNodeId and
		// getNodeName are called again.
		execute();
	}

	/**
	 * 取得选中图形的包板层大小，设置联合图形大小 取得选中部件的大小
	 */
	protected void setGroupNodeRec() {
		Rectangle rec = getNewRectangle();
		Location loc = CoreFactory.eINSTANCE.createLocation();
		loc.setX(rec.x);
		loc.setY(rec.y);
		groupNode.setLocation(loc);
		Size size = CoreFactory.eINSTANCE.createSize();
		size.setWidth(rec.width);
		size.setHeight(rec.height);
		groupNode.setSize(size);
	}
	
	private Rectangle getRectangle(NodeElement nodeElement) {
		int x = nodeElement.getLocation().getX();
		int y = nodeElement.getLocation().getY();

		// When a label or table has no figure size, width and height stay -1.
		int width = -1, height = -1;
		if (nodeElement instanceof NodeElementLabel
				|| nodeElement.getNodeType() == TNodeType.TABLE_LITERAL) {// 如果是矩阵
			Size size = nodeElement.getFigSize();
			if (size != null) {
				width = size.getWidth();
				height = size.getHeight();
			}
		} else {
			width = nodeElement.getSize().getWidth();
			height = nodeElement.getSize().getHeight();
		}
		Rectangle rec = new Rectangle(x, y, width, height);
		return rec;
	}

	private Rectangle getNewRectangle() {
		// Children must not be empty; otherwise this returns null and setGroupNodeRec fails on
		// rec.x.
		Rectangle rectangle = null;
		for (Object obj : children) {
			NodeElement nodeElement = (NodeElement) obj;
			
			Rectangle nodeRectangle = getRectangle(nodeElement);
			// The first child seeds the box and union then grows it; e.g. (0,0,10,10) united with
			// (20,5,10,10) gives (0,0,30,15).
			if (rectangle == null) {
				rectangle = nodeRectangle;
			} else
				rectangle.union(nodeRectangle);
			
			NodeElementLabel label = nodeElement.getNodeLabel();
			if(label != null) {
				// Labels are included so that a label placed outside its node still lies within
				// the group's bounds.
				Rectangle labelRectangle = getRectangle(label);
				rectangle.union(labelRectangle);
			}
		}
		return rectangle;
	}
}
