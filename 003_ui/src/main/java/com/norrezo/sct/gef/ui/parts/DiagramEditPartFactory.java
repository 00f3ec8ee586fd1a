/*
 * Maps each diagram model object to the GEF edit part that shows it. Every new part receives the
 * editor set through setEditor. createEditPart picks a part class by the model's runtime type and
 * then binds the model to it. Connections are split further by their line type value, and other
 * NodeElements are handed to ExtensionsReader.
 */
package com.norrezo.sct.gef.ui.parts;

import com.norrezo.sct.gef.core.Connection;
import com.norrezo.sct.gef.core.Diagram;
import com.norrezo.sct.gef.core.Element;
import com.norrezo.sct.gef.core.GroupNode;
import com.norrezo.sct.gef.core.NodeElement;
import com.norrezo.sct.gef.core.NodeElementLabel;
import com.norrezo.sct.gef.core.Note;
import com.norrezo.sct.gef.ui.editor.AbstractGraphicalEditor;
import com.norrezo.sct.gef.ui.extension.ExtensionsReader;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;
import org.eclipse.gef.NodeEditPart;

public class DiagramEditPartFactory implements EditPartFactory {
	
	/**
	 * Null until a Diagram model has passed through getPartForElement; after that it holds the
	 * most recent one.
	 */
	private Diagram diagram  = null;
	/**
	 * Shared by every part this factory creates; parts made before setEditor is called receive
	 * null.
	 */
	private AbstractGraphicalEditor graphicalEditor ;
	
	public DiagramEditPartFactory() {
		super();
	}

	public void setEditor(AbstractGraphicalEditor editor) {
		this.graphicalEditor = editor;
	}
	
	public AbstractGraphicalEditor getEditor(){
		return this.graphicalEditor;
	}
	
	public Diagram getDiagram(){
		return diagram;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.gef.EditPartFactory#createEditPart(org.eclipse.gef.EditPart, java.lang.Object)
	 */
	public EditPart createEditPart(EditPart context, Object modelElement) {
		// Unknown or null models throw inside getPartForElement, so setModel only runs on a real
		// part.
		EditPart part  = this.getPartForElement(modelElement);
		part.setModel(modelElement);
		return part;
	}

	protected EditPart getPartForElement(Object modelElement) {
		// Checks run top to bottom and the first match wins, so a model that is both a
		// NodeElementLabel and a NodeElement gets a LabelEditPart, not an extension part.
		if (modelElement instanceof Diagram) {
			diagram = (Diagram) modelElement;
			return new DiagramEditPart(graphicalEditor);
		}
		
		if (modelElement instanceof Note) {
			return new NoteEditPart(graphicalEditor);
		}
		
		if (modelElement instanceof GroupNode) {
			return new GroupNodeEditPart(graphicalEditor);
		}
		
		if (modelElement instanceof NodeElementLabel) {
			return new LabelEditPart(graphicalEditor);
		}
		
		if (modelElement instanceof NodeElement) {
			ExtensionsReader reader = ExtensionsReader.getInstance();
			return reader.createNodeEditPart(graphicalEditor, (NodeElement)modelElement);
		}
		
		if (modelElement instanceof TableEditPart.PlaceHolderModel) {
			return new CompartmentEditPart(modelElement);
		}
		
		if (modelElement instanceof Connection) {
			return createConnectionEditPart((Connection) modelElement);
		}
		// Null models also end here and are reported as "null" instead of a class name.
		throw new RuntimeException("Can't create part for model element: "
				+ ((modelElement != null) ? modelElement.getClass().getName()
						: "null"));
	}

	protected ConnectionEditPart createConnectionEditPart(Connection conn) {
		// Value 0 and any value not listed both give a plain ConnectionEditPart.
		switch (((Connection) conn).getLineType().getValue()) {
			case 0 :
				return new ConnectionEditPart(graphicalEditor);
			case 1 :
				return new ReferenceConnectionEditPart(graphicalEditor);
			case 2 :
				return new InheritanceConnectionEditPart(graphicalEditor);
			case 3 :
				return new NoteConnectionEditPart(graphicalEditor);
			default :
				return new ConnectionEditPart(graphicalEditor);
		}
	}
	
	public NodeEditPart createNodeEditPart(AbstractGraphicalEditor editor, Element element){
		// Non-NodeElement arguments and node type values outside 0 to 5 both reach the
		// NodeEditPartEx return below.
		if (element instanceof NodeElement) {
			switch (((NodeElement)element).getNodeType().getValue()) {
				case 0:
					return new NodeEditPartEx(editor);
				case 1:
					return new ContainertEditPart(editor);
				case 2:
					return new ChildEditPart(editor);
				case 3:
					return new TableEditPart(editor);
				case 4:
					return new AttributeEditPart(editor);
				case 5:
					return new OperationEditPart(editor);
				default:
			}
		}
		return new NodeEditPartEx(editor);
	}
}
