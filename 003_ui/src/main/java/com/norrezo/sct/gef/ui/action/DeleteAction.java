/*
 * Narrows what the GEF delete action removes when selected nodes form a team. getRealSelection
 * groups selected nodes into teams through findTeamNode, which uses the plugin's team name map to
 * find selected nodes whose ids share the same suffix after their type names. It then keeps only
 * one member of each team, plus every other node and all selected connections. The inherited
 * delete action builds its command from the returned list.
 */
package com.norrezo.sct.gef.ui.action;

import com.norrezo.sct.gef.core.NodeElement;
import com.norrezo.sct.gef.ui.editor.AbstractGraphicalEditor;
import com.norrezo.sct.gef.ui.extension.ExtensionsReader;
import com.norrezo.sct.gef.ui.parts.ConnectionEditPart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchPart;

public class DeleteAction extends org.eclipse.gef.ui.actions.DeleteAction {

    AbstractGraphicalEditor editor;

    public DeleteAction(IWorkbenchPart part) {
        super(part);
        this.editor = (AbstractGraphicalEditor) part;
    }

    /**
     * A selection that is not structured gives an empty list, so nothing is deleted.
     */
    protected List<?> getSelectedObjects() {
        if (!(getSelection() instanceof IStructuredSelection))
            return Collections.EMPTY_LIST;
        return getRealSelection();
    }

    private List<?> getRealSelection() {
        List<?> list = ((IStructuredSelection) getSelection()).toList();
        // Each inner list holds the selected members of one team.
        List<List<NodeElement>> teamList = new ArrayList<List<NodeElement>>();
        for (Object obj : list) {
            if (obj instanceof EditPart) {
                EditPart element = (EditPart) obj;
                if (element.getModel() instanceof NodeElement) {
                    NodeElement node = (NodeElement) element.getModel();
                    // isGo skips nodes already inside a collected team, so each team is looked up
                    // only once.
                    if (isGo(node, teamList)) {
                        List<NodeElement> nodeList = findTeamNode(node);
                        if (nodeList.size() > 0) {
                            teamList.add(nodeList);
                        }
                    }
                }
            }
        }
        List<EditPart> selecttions = new ArrayList<EditPart>();
        for (Object obj : list) {
            if (obj instanceof EditPart) {
                EditPart element = (EditPart) obj;
                if (element.getModel() instanceof NodeElement) {
                    selecttions.add(element);
                }
            }
        }
        List<EditPart> selections = new ArrayList<EditPart>();
        for (Object obj : list) {
            if (obj instanceof EditPart) {
                EditPart element = (EditPart) obj;
                if (element.getModel() instanceof NodeElement) {
                    NodeElement node = (NodeElement) element.getModel();
                    // isTeam removes members from their team list as they are met, so with team
                    // [A, B] selected in that order, A is removed and excluded, while B then finds
                    // a list of size one and is kept.
                    if (!isTeam(teamList, node)) {
                        selections.add(element);
                    }
                }
            }
        }
        // Connections are appended after all nodes, whatever their order in the selection.
        for (Object obj : list) {
            if (obj instanceof ConnectionEditPart) {
                selections.add((ConnectionEditPart) obj);
            }
        }
        return selections;
    }

    /**
     * Shrinks a list and reports a match only while that team still has more than one member, so a
     * single-member team never excludes its node.
     */
    private boolean isTeam(List<List<NodeElement>> teamList, NodeElement node) {
        for (List<NodeElement> element : teamList) {
            if (element.size() > 1) {
                if (element.contains(node)) {
                    element.remove(node);
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isGo(NodeElement node, List<List<NodeElement>> teamList) {
        for (List<NodeElement> element : teamList) {
            if (element.contains(node)) {
                return false;
            }
        }
        return true;
    }

    // Collects the selected nodes that belong to the same team as the given node,
    // matching on type name plus the id suffix that follows it.
    private List<NodeElement> findTeamNode(NodeElement child) {
        List<NodeElement> nodeList = new ArrayList<NodeElement>();
        // The suffix is cut at the type's length, so an id shorter than its type throws
        // StringIndexOutOfBoundsException.
        String type = child.getType();
        HashMap<String, List<String>> teamNameMap = ExtensionsReader.getInstance().getTeamNameMap(editor.getPluginId());
        for (String element : teamNameMap.keySet()) {
            List<String> nameList = teamNameMap.get(element);
            // A key that differs from the type matches only when the type is among its names. The
            // inner break stops after the first such name, but the outer loop goes on, so several
            // keys can add members. A key equal to the type ends the search.
            if (!element.equalsIgnoreCase(type)) {
                for (String name : nameList) {
                    if (name.equalsIgnoreCase(type)) {
                        // For key Foo with names [Bar] and a child of type Bar with id Bar12, the
                        // suffix is 12 and saveTeanNode looks for selected ids Bar12 and Foo12.
                        String id = child.getId().substring(type.length());
                        List<String> temp = new ArrayList<String>();
                        temp.addAll(nameList);
                        temp.add(element);
                        saveTeanNode(temp, id, nodeList);
                        break;
                    }
                }
            } else {
                List<String> temp = new ArrayList<String>();
                String id = child.getId().substring(type.length());
                temp.addAll(nameList);
                temp.add(element);
                saveTeanNode(temp, id, nodeList);
                break;
            }
        }
        return nodeList;
    }

    private void saveTeanNode(List<String> nameList, String id, List<NodeElement> nodeList) {
        // Only nodes in the current selection can join a team, and ids must match exactly. Every
        // selected object that is not an EditPart with a NodeElement model is skipped.
        List<?> list = ((IStructuredSelection) getSelection()).toList();
        for (String obj : nameList) {
            // Names are joined to the suffix as they stand, so a name whose case differs from the
            // node ids finds no match here.
            String element = obj + id;
            for (Object obj1 : list) {
                if (!(obj1 instanceof EditPart) || !(((EditPart) obj1).getModel() instanceof NodeElement))
                    continue;
                EditPart editpart = (EditPart) obj1;
                NodeElement node = (NodeElement) editpart.getModel();
                if (node.getId().equals(element)) {
                    nodeList.add(node);
                }
            }
        }
    }
}
