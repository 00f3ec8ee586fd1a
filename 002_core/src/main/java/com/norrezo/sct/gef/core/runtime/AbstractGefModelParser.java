package com.norrezo.sct.gef.core.runtime;

import com.norrezo.sct.gef.core.CoreFactory;
import com.norrezo.sct.gef.core.Diagram;
import com.norrezo.sct.gef.core.ModelManager;

import org.eclipse.core.runtime.IPath;

/**
 * <p>GEF 模型解析器的基类 (扩展点 com.norrezo.sct.gef.ui.modelcreation 的 modelparser 元素)。</p>
 * 子类提供 getResourceSet()，并在 createGefModel() 中把自己的节点和连线填入 diagram；
 * 读写文件沿用 ModelManager 的 load/save。
 */
public abstract class AbstractGefModelParser extends ModelManager {

	public AbstractGefModelParser() {
		super();
	}

	/**
	 * 填充 diagram (createNewDiagram 已建好空的 Diagram)。
	 */
	protected abstract void createGefModel();

	/**
	 * 新建一个 Diagram，交给 createGefModel 填充后返回；它同时成为 getModel() 的结果。
	 */
	public Object createNewDiagram() {
		diagram = CoreFactory.eINSTANCE.createDiagram();
		createGefModel();
		return diagram;
	}

	/**
	 * 同 createNewDiagram()，并在 path 上新建资源放入该 Diagram，之后 save(path) 即写出它。
	 */
	public Object createNewDiagram(IPath path) {
		createResource(path);
		Diagram newDiagram = (Diagram) createNewDiagram();
		resource.getContents().add(newDiagram);
		return newDiagram;
	}

}
