/*
 * Buffers DXF entities in memory and writes the whole file on close. Each write method appends
 * group code/value pairs to entities and widens the min/max extent. close then prepends a header
 * with those extents and tables for the line type, layer and text style that the entities refer
 * to. No file exists until close is called.
 */
package com.norrezo.found.file.dxf.gef;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * 写ASCII格式的DXF文件（R12，AC1009）。y坐标取反，使图形在CAD中方向不变；
 * 非ASCII字符（中文）写成\U+XXXX，文字样式用txt+gbcbig.shx大字体。
 * 用法：new DxfFileWriter(path)，各图形writeDXF(writer)，最后close()写出文件。
 */
public class DxfFileWriter implements IGefDxfWriter {

	/** 缺省字高 */
	public static final int DEFAULT_TEXT_HEIGHT = 12;
	/**
	 * Referenced by every TEXT entity and defined in the STYLE table in close; the two must match.
	 */
	private static final String STYLE = "CHN";
	private static final String LAYER = "0";

	private String path;
	private StringBuilder entities = new StringBuilder();
	/**
	 * These start at opposite extremes so the first extend sets them; close skips the extent
	 * entries when nothing was written.
	 */
	private int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE;
	private int maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE;

	public DxfFileWriter(String path) {
		this.path = path;
	}

	public void writeText(Point point, String text) {
		writeText(point, DEFAULT_TEXT_HEIGHT, text);
	}

	public void writeText(Point point, int height, String text) {
		// Empty text writes nothing and leaves the extent unchanged.
		if (text == null || text.length() == 0)
			return;
		group(entities, 0, "TEXT");
		group(entities, 8, LAYER);
		group(entities, 7, STYLE);
		coord(entities, 10, point.x, point.y);
		group(entities, 40, String.valueOf(height));
		group(entities, 1, encode(text));
		extend(point.x, point.y);
		// point is the baseline in screen coordinates, so the text top is at y - height; the width
		// of the text is not counted.
		extend(point.x, point.y - height);
	}

	public void writeLine(int x1, int y1, int x2, int y2) {
		group(entities, 0, "LINE");
		group(entities, 8, LAYER);
		coord(entities, 10, x1, y1);
		coord(entities, 11, x2, y2);
		extend(x1, y1);
		extend(x2, y2);
	}

	/**
	 * 闭合多段线。
	 */
	public void writeRectangle(Rectangle rect) {
		group(entities, 0, "POLYLINE");
		group(entities, 8, LAYER);
		// 66=1 says VERTEX entities follow, the 10 group is the polyline's base point, and 70=1
		// closes the shape back to its first vertex.
		group(entities, 66, "1");
		coord(entities, 10, 0, 0);
		group(entities, 70, "1");
		int[][] pts = { { rect.x, rect.y }, { rect.x + rect.width, rect.y },
				{ rect.x + rect.width, rect.y + rect.height }, { rect.x, rect.y + rect.height } };
		for (int[] p : pts) {
			group(entities, 0, "VERTEX");
			group(entities, 8, LAYER);
			coord(entities, 10, p[0], p[1]);
			extend(p[0], p[1]);
		}
		group(entities, 0, "SEQEND");
		group(entities, 8, LAYER);
	}

	/**
	 * 写出文件。
	 */
	public void close() throws IOException {
		StringBuilder sb = new StringBuilder();
		group(sb, 0, "SECTION");
		group(sb, 2, "HEADER");
		group(sb, 9, "$ACADVER");
		group(sb, 1, "AC1009");
		group(sb, 9, "$DWGCODEPAGE");
		group(sb, 3, "ANSI_936");
		if (minX <= maxX) {
			group(sb, 9, "$EXTMIN");
			// Because y is negated on output, the smallest DXF y comes from maxY: screen y from 10
			// to 50 becomes DXF -10 to -50, so EXTMIN uses -50.
			coord(sb, 10, minX, maxY);
			group(sb, 9, "$EXTMAX");
			coord(sb, 10, maxX, minY);
		}
		group(sb, 0, "ENDSEC");
		// 表：线型、图层、文字样式
		group(sb, 0, "SECTION");
		group(sb, 2, "TABLES");
		group(sb, 0, "TABLE");
		group(sb, 2, "LTYPE");
		group(sb, 70, "1");
		group(sb, 0, "LTYPE");
		group(sb, 2, "CONTINUOUS");
		group(sb, 70, "0");
		group(sb, 3, "Solid line");
		group(sb, 72, "65");
		group(sb, 73, "0");
		group(sb, 40, "0.0");
		group(sb, 0, "ENDTAB");
		group(sb, 0, "TABLE");
		group(sb, 2, "LAYER");
		group(sb, 70, "1");
		group(sb, 0, "LAYER");
		group(sb, 2, LAYER);
		group(sb, 70, "0");
		group(sb, 62, "7");
		group(sb, 6, "CONTINUOUS");
		group(sb, 0, "ENDTAB");
		group(sb, 0, "TABLE");
		group(sb, 2, "STYLE");
		group(sb, 70, "1");
		group(sb, 0, "STYLE");
		group(sb, 2, STYLE);
		group(sb, 70, "0");
		group(sb, 40, "0.0");
		group(sb, 41, "1.0");
		group(sb, 50, "0.0");
		group(sb, 71, "0");
		group(sb, 42, String.valueOf(DEFAULT_TEXT_HEIGHT));
		group(sb, 3, "txt");
		group(sb, 4, "gbcbig.shx");
		group(sb, 0, "ENDTAB");
		group(sb, 0, "ENDSEC");
		group(sb, 0, "SECTION");
		group(sb, 2, "ENTITIES");
		sb.append(entities);
		group(sb, 0, "ENDSEC");
		group(sb, 0, "EOF");
		// US-ASCII is enough because encode escapes every other character in text and all
		// remaining values are ASCII.
		Writer out = new OutputStreamWriter(new FileOutputStream(path), "US-ASCII");
		try {
			out.write(sb.toString());
		} finally {
			out.close();
		}
	}

	private void extend(int x, int y) {
		minX = Math.min(minX, x);
		maxX = Math.max(maxX, x);
		minY = Math.min(minY, y);
		maxY = Math.max(maxY, y);
	}

	private static void group(StringBuilder sb, int code, String value) {
		// Each pair is a code line and a value line, both ended by CRLF.
		sb.append(code).append("\r\n").append(value).append("\r\n");
	}

	/** 点（code, code+10, code+20），y取反 */
	private static void coord(StringBuilder sb, int code, int x, int y) {
		group(sb, code, String.valueOf(x));
		// Codes 10/20/30 carry a first point and 11/21/31 a second; z is always 0.
		group(sb, code + 10, String.valueOf(-y));
		group(sb, code + 20, "0");
	}

	/**
	 * 非ASCII字符写成\U+XXXX。
	 */
	static String encode(String text) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Control characters are escaped too, with upper-case hex padded to four digits, so a
			// tab becomes \U+0009.
			if (c > 126 || c < 32) {
				String hex = Integer.toHexString(c).toUpperCase();
				sb.append("\\U+");
				for (int k = hex.length(); k < 4; k++)
					sb.append('0');
				sb.append(hex);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
