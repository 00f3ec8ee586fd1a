/*
 * Decides whether an SCL root gets version and revision attributes, preferring what SCL.xsd in the
 * schema directory declares over the version string.
 */
package com.norrezo.found.file.xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Schema相关工具。
 */
public class SchemaUtil {

	/**
	 * SCL根元素是否要带version、revision属性。指定了schema目录时看其中的SCL.xsd
	 * 是否声明了revision属性（第二版起才有）；否则按版本判断：1.x（第一版，2003）不带，其余带。
	 */
	public static boolean needsVersions(String schemaPath, String version) {
		if (schemaPath != null && schemaPath.trim().length() > 0) {
			File xsd = new File(schemaPath.trim(), "SCL.xsd");
			// When the schema file is found it decides alone, and the version string is ignored.
			if (xsd.isFile())
				return declaresRevision(xsd);
		}
		if (version == null || version.trim().length() == 0)
			return false;
		String v = version.trim();
		// Example: 2007B gives true, while 1.0 or any string containing 2003 gives false; null or
		// blank also gives false.
		return !(v.startsWith("1") || v.indexOf("2003") > -1);
	}

	private static boolean declaresRevision(File xsd) {
		InputStream in = null;
		try {
			in = new FileInputStream(xsd);
			// The loop keeps reading because a single read may return fewer bytes than asked; any
			// read or decode error counts as no revision.
			byte[] data = new byte[(int) xsd.length()];
			int off = 0;
			while (off < data.length) {
				int n = in.read(data, off, data.length - off);
				if (n < 0)
					break;
				off += n;
			}
			String text = new String(data, 0, off, "UTF-8");
			return text.matches("(?s).*<(xs:|xsd:)?attribute\\s+name=\"revision\".*");
		} catch (Exception e) {
			return false;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
