/*
 * Saves the selected nodes as a template. It copies them with EcoreUtil.copyAll into a new
 * diagram, removes connections whose ends fall outside the copied set, then passes the diagram to
 * the editor's palette refresh and to createTemplateFile. The action is enabled only when a model
 * parser is registered for the editor's plugin id and the inherited enablement check also passes.
 * The run reads the inherited selecteds list.
 */
package com.norrezo.sct.gef.ui.action;

import com.norrezo.sct.gef.core.Connection;
import com.norrezo.sct.gef.core.CoreFactory;
import com.norrezo.sct.gef.core.Diagram;
import com.norrezo.sct.gef.core.NodeElement;
import com.norrezo.sct.gef.core.runtime.AbstractGefModelParser;
import com.norrezo.sct.gef.ui.editor.AbstractGraphicalEditor;
import com.norrezo.sct.gef.ui.extension.ExtensionsReader;

import java.util.Collection;
import java.util.List;

import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.ui.IEditorPart;

public class NodesSaveTemplateAction extends CopyNodeAction {
    private AbstractGraphicalEditor editor = null;

    public NodesSaveTemplateAction(IEditorPart part) {
        super(part);
        // The part is cast once here, so later calls can reach getPluginId and refreshPalette; a
        // part that is not an AbstractGraphicalEditor fails with a ClassCastException.
        this.editor = (AbstractGraphicalEditor) part;
    }

    protected void init() {
        setId("nodessavetemplate");
        setText("saveTemplate");
    }

    protected boolean calculateEnabled() {
        AbstractGefModelParser manager = ExtensionsReader
                .getInstance().getModelManager(editor.getPluginId());
        if (manager == null) {
            return false;
        }
        if (super.calculateEnabled()) {
            return true;
        }
        return false;
    }

    public void run() {
        if (selecteds != null && selecteds.size() > 0) {
            // copyAll copies the selected elements as one group, so references among them point at
            // the copies rather than at the originals.
            Collection<NodeElement> elements = EcoreUtil.copyAll(selecteds);
            Diagram diagram = CoreFactory.eINSTANCE.createDiagram();
            diagram.setId("template");
            for (NodeElement ele : elements) {
                diagram.getNodes().add(ele);
            }
            // Pruning runs before the palette refresh and the template file, so neither of them
            // sees connections to nodes outside the template.
            validateDiagram(diagram);
            editor.refreshPalette(diagram);
            createTemplateFile(diagram);
        }
    }

    private void validateDiagram(Diagram diagram) {
        for (NodeElement node : diagram.getNodes()) {
            validateConnection(node.getSourceConnections(), diagram);
            validateConnection(node.getTargetConnections(), diagram);
        }
    }

    private void validateConnection(List<Connection> list, Diagram diagram) {
        // The loop runs backwards so that removing index i does not shift entries not yet visited;
        // with three connections, removing index 2 leaves indices 0 and 1 in place.
        for (int i = list.size() - 1; i >= 0; i--) {
            Connection con = list.get(i);
            NodeElement sNode = con.getSourceNode();
            NodeElement tNode = con.getTargetNode();
            // A connection survives only when both its source and its target are among the copied
            // nodes in this diagram.
            if (!diagram.getNodes().contains(sNode)) {
                list.remove(i);
                continue;
            }
            if (!diagram.getNodes().contains(tNode)) {
                list.remove(i);
                continue;
            }
        }
    }

    private void createTemplateFile(Diagram model) {
    }

}
