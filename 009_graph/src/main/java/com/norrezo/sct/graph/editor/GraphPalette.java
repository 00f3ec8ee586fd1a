package com.norrezo.sct.graph.editor;

import com.norrezo.sct.gef.core.Connection;
import com.norrezo.sct.graph.model.SclLine;

/**
 * 扩展点palette的paletteLine：单线图的连线模板。
 */
public class GraphPalette {

	public Connection createLine() {
		SclLine line = new SclLine();
		line.setName("line");
		return line;
	}
}
