/*
 * Figures implement writeDXF to emit their shapes through the given writer.
 */
package com.norrezo.found.file.dxf.gef;

/**
 * 能导出为DXF的图形。
 */
public interface IGefDxfFigure {

	void writeDXF(IGefDxfWriter writer);
}
