/*
 * Validates SCL files against an XML Schema and reports the results on the console. The schema
 * comes either from the configured directory or from the bundled edition that matches the
 * configured version, and bundled schemas are cached per edition. The three entry points (before
 * opening, when importing a device, and from the menu) all call validate, which collects up to
 * MAX_ERRORS located messages. They then print those messages through printErrors and output.
 */
package com.norrezo.business.scl.check;

import com.norrezo.business.scl.SCTProperties;
import com.norrezo.found.common.log.SCTLogger;
import com.norrezo.found.ui.view.ConsoleManager;
import com.norrezo.found.xmldb.XMLDBHelper;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * SCL文件的Schema校验。
 * 内置Schema在本包的schema目录下：1.x版本用ed1/SCL.xsd（SCL的version属性可省略），其余用ed2/SCL.xsd；
 * 也可用选项中指定的Schema目录（其中的SCL.xsd）。
 */
public class SchemaChecker {

	/** 一个文件最多报告的错误数 */
	private static final int MAX_ERRORS = 200;

	/**
	 * Keyed by "ed1" or "ed2", not by the raw version, so every version string that maps to the
	 * same edition shares one Schema; access goes through the synchronized getVerSchema.
	 */
	private static Map<String, Schema> verSchemas = new HashMap<String, Schema>();

	/**
	 * 内置的某版本Schema，加载失败为null
	 */
	public static synchronized Schema getVerSchema(String version) {
		String edition = isEdition1(version) ? "ed1" : "ed2";
		Schema schema = verSchemas.get(edition);
		// A failed load is not cached, so each later call tries to load again and logs again.
		if (schema == null) {
			URL url = SchemaChecker.class.getResource("schema/" + edition + "/SCL.xsd");
			try {
				schema = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(url);
				verSchemas.put(edition, schema);
			} catch (SAXException e) {
				SCTLogger.error("加载内置Schema(" + version + ")出错。", e);
			}
		}
		return schema;
	}

	/** 1.x（第一版，2003）的Schema */
	private static boolean isEdition1(String version) {
		// Examples: " 1.7" and "2003" select ed1, while "2007B" and null select ed2.
		return version != null && (version.trim().startsWith("1") || version.indexOf("2003") > -1);
	}

	/**
	 * 目录path下的SCL.xsd，加载失败为null
	 */
	public static Schema getPathSchema(String path) {
		// Parses the schema file on every call, since directory schemas are not cached.
		File xsd = new File(path, "SCL.xsd");
		try {
			return SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(xsd);
		} catch (SAXException e) {
			SCTLogger.error("加载Schema文件" + xsd.getPath() + "出错。", e);
			return null;
		}
	}

	/**
	 * 选项中设置的Schema：指定了目录用目录下的SCL.xsd，否则用选定版本的内置Schema
	 */
	static Schema getOptionSchema() {
		SCTProperties props = SCTProperties.getInstance();
		String path = props.getSchemaPath();
		// A blank or whitespace-only path falls back to the bundled schema for the configured
		// version.
		if (path != null && path.trim().length() > 0)
			return getPathSchema(path.trim());
		return getVerSchema(props.getSchemaVersion());
	}

	/**
	 * 打开、导入文件前的校验。Schema校验开关关闭且force为false时不校验（返回true）。
	 * 错误输出到控制台，返回是否通过；Schema无法加载时不阻止打开（返回true）。
	 */
	public static boolean checkSchema(String file, boolean force) {
		if (!force && !SCTProperties.getInstance().needsXSDCheck())
			return true;
		Schema schema = getOptionSchema();
		// Returning true here means a schema that cannot be loaded never blocks opening the file;
		// only real validation errors make the method return false.
		if (schema == null) {
			output("Schema文件加载失败，未进行Schema校验。");
			return true;
		}
		List<String> errors = validate(file, schema);
		if (errors.size() > 0) {
			output("文件“" + file + "”Schema校验不通过：");
			printErrors(errors);
		}
		return errors.size() == 0;
	}

	/**
	 * 导入装置时的校验（用选项中的Schema），结果输出到控制台
	 */
	public static boolean check(String icdPath, String iedName) {
		Schema schema = getOptionSchema();
		if (schema == null) {
			output("Schema文件加载失败，未对装置" + iedName + "进行Schema校验。");
			return true;
		}
		List<String> errors = validate(icdPath, schema);
		if (errors.size() == 0) {
			output("装置" + iedName + "的模型文件Schema校验通过。");
		} else {
			output("装置" + iedName + "的模型文件Schema校验不通过：");
			printErrors(errors);
		}
		return errors.size() == 0;
	}

	/**
	 * Schema校验菜单：needTemp为true时先把当前工程文档导出为scdPath再校验（校验后删除），
	 * scdName为结果中显示的名称（为null时用文件名）。
	 */
	public static void check(String scdName, String scdPath, Schema schema, boolean needTemp) {
		String name = scdName == null ? new File(scdPath).getName() : scdName;
		if (schema == null) {
			output("Schema文件加载失败，无法校验" + name + "。");
			return;
		}
		// The temporary export is validated and then deleted; if the export fails, nothing is
		// validated and the method returns early.
		if (needTemp && !XMLDBHelper.exportFormatedDoc(scdPath)) {
			output("导出" + name + "失败，无法进行Schema校验。");
			return;
		}
		output("开始对“" + name + "”进行Schema校验...");
		List<String> errors = validate(scdPath, schema);
		if (errors.size() == 0) {
			output("“" + name + "”Schema校验通过。");
		} else {
			printErrors(errors);
			output("“" + name + "”Schema校验结束，共发现" + errors.size() + "处错误。");
		}
		if (needTemp)
			new File(scdPath).delete();
	}

	/**
	 * 校验文件，返回错误（“第n行，第m列：...”），通过时为空表
	 */
	static List<String> validate(String file, Schema schema) {
		final List<String> errors = new ArrayList<String>();
		// A missing or non-regular file is reported as a single error, so callers treat it as a
		// failed validation.
		if (file == null || !new File(file).isFile()) {
			errors.add("文件“" + file + "”不存在。");
			return errors;
		}
		Validator validator = schema.newValidator();
		validator.setErrorHandler(new ErrorHandler() {
			// Warnings are ignored and never affect the result.
			public void warning(SAXParseException e) {
			}

			public void error(SAXParseException e) throws SAXException {
				add(e);
			}

			public void fatalError(SAXParseException e) throws SAXException {
				add(e);
				// After a fatal error the document cannot be parsed further, so rethrowing stops
				// validation at this point.
				throw e;
			}

			private void add(SAXParseException e) throws SAXException {
				errors.add("第" + e.getLineNumber() + "行，第" + e.getColumnNumber() + "列：" + e.getMessage());
				// Throwing at the limit aborts validation; the SAXParseException catch below
				// swallows it because the message is already recorded.
				if (errors.size() >= MAX_ERRORS)
					throw e;
			}
		});
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			// 不解析外部实体，不加载外部DTD
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// setFeature throws if the parser does not recognise a feature; that exception reaches
			// the generic catch, and its message counts as one error.
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			validator.validate(new SAXSource(factory.newSAXParser().getXMLReader(),
					new InputSource(new File(file).toURI().toString())));
		} catch (SAXParseException e) {
			// 已记录（语法错误或错误过多）
		} catch (Exception e) {
			// Other failures, such as I/O errors, become a single error entry that holds the
			// exception message.
			errors.add(e.getMessage());
		}
		return errors;
	}

	private static void printErrors(List<String> errors) {
		for (String err : errors) {
			output("\t错误：" + err);
		}
		// Reaching the limit means validate stopped early, so the printed list may be incomplete.
		if (errors.size() >= MAX_ERRORS)
			output("\t错误过多，只列出前" + MAX_ERRORS + "处。");
	}

	private static void output(String msg) {
		ConsoleManager.getInstance().append(msg);
	}
}
