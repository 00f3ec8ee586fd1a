/*
 * Creation factory for palette entries that returns a copy of the prototype model object held in
 * target. Notes and group nodes are copied as they are. Node elements are matched by class against
 * the plugin's palette nodes, and connections by class and line type against its palette lines; a
 * match names the copy after that entry, and no match gives a plain copy.
 */
package com.norrezo.sct.gef.ui.editor;

import com.norrezo.sct.gef.core.Connection;
import com.norrezo.sct.gef.core.Element;
import com.norrezo.sct.gef.core.GroupNode;
import com.norrezo.sct.gef.core.NodeElement;
import com.norrezo.sct.gef.core.Note;
import com.norrezo.sct.gef.ui.extension.ExtensionsReader;
import com.norrezo.sct.gef.ui.extension.PaletteNode;

import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.gef.requests.CreationFactory;

public abstract class ModelCreationFactory implements CreationFactory, Cloneable {

	protected Object target;
	protected String pluginId;

	public ModelCreationFactory() {
		super();
	}
	
	/**
	 * Copies only the target reference and the plugin id, so both factories share one target
	 * object.
	 */
	public ModelCreationFactory(ModelCreationFactory factory) {
		super();
		this.target = factory.getTarget();
		this.pluginId = factory.getPluginId();
	}

	public void setTarget(Object obj) {
		target = obj;
	}
	
	public void setPluginId(String id) {
		this.pluginId = id;
	}

	public String getPluginId() {
		return this.pluginId;
	}

	public Object getTarget() {
		return target;
	}

	public Object getNewObject() {
		List<PaletteNode> nodeList = ExtensionsReader.getAllPaletteNode(this.pluginId);
		List<?> lineList = ExtensionsReader.getInstance().getPaletteLineList(this.pluginId);
		// Note and GroupNode are tested before NodeElement, so they are copied without any palette
		// lookup.
		if (target instanceof Note) {
			return EcoreUtil.copy((EObject) target);
		} else if (target instanceof GroupNode) {
			return EcoreUtil.copy((EObject) target);
		} else if (target instanceof NodeElement) {
			return getNewObject(nodeList, true);
		} else if (target instanceof Connection) {
			return getNewObject(lineList, false);
		} else {
			return EcoreUtil.copy((EObject) target);
		}
	}

	@SuppressWarnings("unchecked")
	private Object getNewObject(List<?> list, boolean isNode) {
		for (Object obj : list) {
			try {
				PaletteNode element = (PaletteNode) obj;
				String name = element.getName();
				Object targetObj = element.getTargetObj();
				if (target.getClass().equals(targetObj.getClass())) {
					if (isNode) {
						Object newObj = EcoreUtil.copy((EObject) target);
						setNodeInfo(newObj, name);
						return newObj;
					} else if (((Connection) target).getLineType() == ((Connection) targetObj).getLineType()) {
						Object newObj = EcoreUtil.copy((EObject) target);
						setNodeInfo(newObj, name);
						return newObj;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return EcoreUtil.copy((EObject) target);
	}
	
	/**
	 * The copy's name and id are both set to the palette entry's name.
	 */
	private void setNodeInfo(Object node, String name) {
		if (node instanceof Element) {
			((Element) node).setName(name);
			((Element) node).setId(name);
		}
	}

	@SuppressWarnings("unchecked")
	public Object getObjectType() {
		return target.getClass();
	}

	public abstract Object clone() throws CloneNotSupportedException;

}
