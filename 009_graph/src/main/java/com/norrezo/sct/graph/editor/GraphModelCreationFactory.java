package com.norrezo.sct.graph.editor;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

import com.norrezo.sct.gef.ui.editor.ModelCreationFactory;
import com.norrezo.sct.graph.model.SclNode;

/**
 * 单线图的创建工厂(扩展点modelcreation)：面板上的设备模板直接复制，其余沿用框架。
 */
public class GraphModelCreationFactory extends ModelCreationFactory {

	public GraphModelCreationFactory() {
		super();
	}

	public GraphModelCreationFactory(ModelCreationFactory factory) {
		super(factory);
	}

	public Object clone() {
		return new GraphModelCreationFactory(this);
	}

	public Object getNewObject() {
		if (target instanceof SclNode)
			return EcoreUtil.copy((EObject) target);
		return super.getNewObject();
	}
}
