package com.norrezo.sct.graph.editor;

import org.eclipse.gef.EditPart;

import com.norrezo.sct.gef.ui.parts.DiagramEditPartFactory;
import com.norrezo.sct.graph.model.SclNode;
import com.norrezo.sct.graph.parts.SclNodeEditPart;

/**
 * 单线图的EditPart工厂(扩展点editPartFactory)：SclNode用自己的图元，其余沿用框架。
 */
public class GraphEditPartFactory extends DiagramEditPartFactory {

	protected EditPart getPartForElement(Object modelElement) {
		if (modelElement instanceof SclNode)
			return new SclNodeEditPart(getEditor());
		return super.getPartForElement(modelElement);
	}
}
