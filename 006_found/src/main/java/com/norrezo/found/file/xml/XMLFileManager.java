/*
 * Reads XML from class-path resources or files and writes documents as indented UTF-8, logging
 * through SCTLogger instead of throwing. Every parse goes through createReader, so external
 * entities and DTDs stay unloaded wherever the parser supports those features.
 */
package com.norrezo.found.file.xml;

import com.norrezo.found.common.log.SCTLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

/**
 * XML文件读写。读失败时返回null并记录日志。
 */
public class XMLFileManager {

	/**
	 * 读类路径资源。path以“/”开头时相对于clazz解析，否则相对于类路径根（找不到时再相对于clazz的包）。
	 */
	public static Document loadXMLFile(Class<?> clazz, String path) {
		InputStream in = openResource(clazz, path);
		if (in == null) {
			SCTLogger.error("XML资源不存在：" + path);
			return null;
		}
		try {
			return createReader().read(in);
		} catch (Exception e) {
			SCTLogger.error("读取XML资源出错：" + path, e);
			return null;
		} finally {
			try {
				// The stream is closed here whether parsing succeeded or failed.
				in.close();
			} catch (Exception e) {
			}
		}
	}

	static InputStream openResource(Class<?> clazz, String path) {
		// A leading slash goes through Class.getResourceAsStream, which treats it as an absolute
		// name; bootstrap classes have no class loader, hence the null check below.
		if (path.startsWith("/"))
			return clazz.getResourceAsStream(path);
		InputStream in = null;
		if (clazz.getClassLoader() != null)
			in = clazz.getClassLoader().getResourceAsStream(path);
		// Falls back to a name relative to the package of clazz.
		if (in == null)
			in = clazz.getResourceAsStream(path);
		return in;
	}

	/**
	 * 读文件，失败时返回null。
	 */
	public static Document loadXMLFile(String path) {
		if (path == null || !new File(path).isFile()) {
			SCTLogger.error("XML文件不存在：" + path);
			return null;
		}
		try {
			// A missing file and a parse error both return null and are logged, so callers cannot
			// tell them apart.
			return createReader().read(new File(path));
		} catch (Exception e) {
			SCTLogger.error("读取XML文件出错：" + path, e);
			return null;
		}
	}

	public static Document readXml(String path) {
		return loadXMLFile(path);
	}

	static SAXReader createReader() {
		SAXReader reader = new SAXReader();
		try {
			// 不解析外部实体，不加载外部DTD
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// If the parser rejects one feature, the remaining calls are skipped and the reader
			// keeps its defaults for them.
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (Exception e) {
			// 解析器不支持时忽略
		}
		return reader;
	}

	/**
	 * 把XML文本存为UTF-8文件。
	 */
	public static void saveUTF8File(String xml, File file) {
		try {
			// The text is parsed first, so malformed XML is logged and no file is written.
			writeDoc(DocumentHelper.parseText(xml), file.getPath());
		} catch (Exception e) {
			SCTLogger.error("保存XML文件出错：" + file, e);
		}
	}

	public static void saveUTF8Document(Document doc, String path) {
		writeDoc(doc, path);
	}

	/**
	 * 以UTF-8、缩进格式写文件，必要时创建目录。
	 */
	public static void writeDoc(Document doc, String path) {
		File file = new File(path);
		// Missing parent directories are created; if that fails, opening the stream below fails
		// and is logged.
		if (file.getAbsoluteFile().getParentFile() != null)
			file.getAbsoluteFile().getParentFile().mkdirs();
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			OutputFormat format = OutputFormat.createPrettyPrint();
			format.setEncoding("UTF-8");
			XMLWriter writer = new XMLWriter(out, format);
			writer.write(doc);
			writer.flush();
		} catch (Exception e) {
			// Write errors are logged, not thrown, so callers are not told that a save failed.
			SCTLogger.error("保存XML文件出错：" + path, e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
