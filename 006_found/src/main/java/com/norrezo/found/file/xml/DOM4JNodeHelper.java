/*
 * Wraps dom4j for SCL files. XPath strings are first rewritten by toLocalNameTests so that bare
 * element names match by local name whatever their namespace, while the scl prefix is bound
 * through NS_MAP. The select and value helpers run these rewritten paths and turn absent results
 * into empty lists, null or empty strings. Files are read through XMLFileManager, and
 * getImportElement moves imported elements into the SCL namespace before callers query them.
 */
package com.norrezo.found.file.xml;

import com.norrezo.found.common.log.SCTLogger;
import com.norrezo.found.common.util.ObjectUtil;

import java.io.File;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.Node;
import org.dom4j.QName;
import org.dom4j.XPath;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

/**
 * dom4j节点工具。XPath中的“scl:”前缀对应SCL命名空间；不带前缀的元素名按本地名匹配，
 * 所以“Inputs/ExtRef”也能找到SCL命名空间中的元素。
 */
public class DOM4JNodeHelper {

	public static final String SCL_NS = "http://www.iec.ch/61850/2003/SCL";

	/**
	 * Prefix bindings given to every compiled XPath; only prefixed steps such as scl:IED use them,
	 * since bare names become local-name() tests.
	 */
	private static final Map<String, String> NS_MAP = new HashMap<String, String>();
	static {
		NS_MAP.put("scl", SCL_NS);
	}

	/**
	 * 在SCL命名空间（默认命名空间，无前缀）中创建元素。
	 */
	public static Element createSCLNode(String name) {
		return DocumentHelper.createElement(QName.get(name, Namespace.get(SCL_NS)));
	}

	private static XPath createXPath(String xpath) {
		// Each call rewrites and compiles the path again; nothing is cached between calls.
		XPath path = DocumentHelper.createXPath(toLocalNameTests(xpath));
		path.setNamespaceURIs(NS_MAP);
		return path;
	}

	@SuppressWarnings("unchecked")
	public static List<Element> selectNodes(Node context, String xpath) {
		List<Element> result = new ArrayList<Element>();
		if (context == null)
			return result;
		// Non-element results are dropped, so a path ending in @name or text() yields an empty
		// list.
		for (Object obj : createXPath(xpath).selectNodes(context)) {
			if (obj instanceof Element)
				result.add((Element) obj);
		}
		return result;
	}

	public static Element selectSingleNode(Node context, String xpath) {
		if (context == null)
			return null;
		// Scans the matches and returns the first that is an element, so attribute or text matches
		// are skipped rather than returned.
		for (Object obj : createXPath(xpath).selectNodes(context)) {
			if (obj instanceof Element)
				return (Element) obj;
		}
		return null;
	}

	/**
	 * XPath所指节点的文本，没有时返回空串。
	 */
	public static String getNodeValueByXPath(Node context, String xpath) {
		if (context == null)
			return "";
		// Unlike selectSingleNode this accepts any node type, so a path ending in @desc returns
		// that attribute's value.
		Node node = createXPath(xpath).selectSingleNode(context);
		return node == null ? "" : node.getText();
	}

	/**
	 * 属性值，没有时返回空串。
	 */
	public static String getAttribute(Element el, String name) {
		if (el == null)
			return "";
		String v = el.attributeValue(name);
		return v == null ? "" : v;
	}

	/**
	 * 把元素的每个属性写到bean的同名属性上（bean没有的属性忽略）。
	 */
	@SuppressWarnings("unchecked")
	public static void assignAttValues(Object bean, Element el) {
		if (bean == null || el == null)
			return;
		// Attribute names are passed on unchanged as property names; what happens to a name the
		// bean lacks is up to ObjectUtil.setProperty.
		for (Attribute att : (List<Attribute>) el.attributes()) {
			ObjectUtil.setProperty(bean, att.getName(), att.getValue());
		}
	}

	/**
	 * 缩进格式的XML文本。
	 */
	public static String node2StringWithFormat(Node node) {
		if (node == null)
			return "";
		StringWriter sw = new StringWriter();
		try {
			OutputFormat format = OutputFormat.createPrettyPrint();
			// The declaration is left out so the text holds just the node; the trim below removes
			// the leading and trailing whitespace the pretty printer adds.
			format.setSuppressDeclaration(true);
			XMLWriter writer = new XMLWriter(sw, format);
			writer.write(node);
			writer.flush();
		} catch (Exception e) {
			// If writing fails, the unformatted single-line form is returned instead.
			return node.asXML();
		}
		return sw.toString().trim();
	}

	/**
	 * 读文件为文档，读不出时返回空文档。
	 */
	public static Document createDocument(String path) {
		Document doc = XMLFileManager.loadXMLFile(path);
		// Callers always get a document, but the fallback one has no root element, so its
		// getRootElement returns null.
		return doc == null ? DocumentHelper.createDocument() : doc;
	}

	/**
	 * 检查文件是否为格式正确的SCL文件，是则返回null，否则返回原因。
	 */
	public static String checkStyle(String path) {
		if (path == null || !new File(path).isFile())
			return "文件不存在";
		try {
			// Reads with the reader that turns off external entities; only the root's local name
			// is checked, so an SCL root in any namespace passes.
			Document doc = XMLFileManager.createReader().read(new File(path));
			Element root = doc.getRootElement();
			if (root == null || !"SCL".equals(root.getName()))
				return "根节点不是SCL";
			return null;
		} catch (Exception e) {
			// A parse failure is reported as the exception's message text.
			return e.getMessage();
		}
	}

	/**
	 * 读取要导入的SCL文件，返回其根元素；元素统一放到SCL命名空间中。读不出时返回null。
	 */
	public static Element getImportElement(String path) {
		Document doc = XMLFileManager.loadXMLFile(path);
		if (doc == null || doc.getRootElement() == null)
			return null;
		Element root = doc.getRootElement();
		// A root already in the SCL namespace is returned as it is; otherwise the root's own
		// namespace is the one that gets replaced.
		if (!SCL_NS.equals(root.getNamespaceURI()))
			unifyNamespace(root, root.getNamespace());
		return root;
	}

	/**
	 * 把与根同命名空间（或无命名空间）的元素改到SCL命名空间。
	 */
	@SuppressWarnings("unchecked")
	static void unifyNamespace(Element el, Namespace oldNs) {
		String uri = el.getNamespaceURI();
		// Elements with no namespace or with the root's namespace are renamed, keeping their local
		// name; elements of any other namespace keep theirs. Attributes are not touched.
		if (uri.length() == 0 || uri.equals(oldNs.getURI())) {
			el.setQName(QName.get(el.getName(), Namespace.get(SCL_NS)));
		}
		for (Element child : (List<Element>) el.elements()) {
			// Children of elements that kept a foreign namespace are still visited; recursion
			// depth equals the nesting depth.
			unifyNamespace(child, oldNs);
		}
	}

	/**
	 * 把XPath中不带前缀的元素名测试改成按本地名匹配：“a/b[@x='1']”变为
	 * “*[local-name()='a']/*[local-name()='b'][@x='1']”。属性、函数、轴名和运算符不变。
	 */
	static String toLocalNameTests(String xpath) {
		StringBuilder sb = new StringBuilder();
		int len = xpath.length();
		int i = 0;
		while (i < len) {
			char c = xpath.charAt(i);
			// Quoted literals are copied verbatim up to the matching quote, so names inside them
			// are never rewritten; an unmatched quote copies the rest of the string.
			if (c == '\'' || c == '"') {
				int end = xpath.indexOf(c, i + 1);
				end = end < 0 ? len : end + 1;
				sb.append(xpath, i, end);
				i = end;
				continue;
			}
			// Slashes, brackets, digits, '*', '.', '@' and operator signs are copied one character
			// at a time.
			if (!isNameStart(c)) {
				sb.append(c);
				i++;
				continue;
			}
			int end = i;
			// A name may contain '-' and '.', so a-b or a.b is taken as one name.
			while (end < len && isNameChar(xpath.charAt(end)))
				end++;
			String name = xpath.substring(i, end);
			int next = skipSpace(xpath, end);
			char nc = next < len ? xpath.charAt(next) : 0;
			// The last non-space character already written gives the context: '@' marks an
			// attribute name and '$' a variable, and neither is rewritten.
			char pc = prevChar(sb);
			// One colon after the name marks a prefix, as in scl:IED; two colons mark an axis such
			// as child::, which is kept as written.
			boolean prefixed = nc == ':' && (next + 1 >= len || xpath.charAt(next + 1) != ':');
			// A name followed by '(' is a function such as local-name or text and stays unchanged.
			boolean isNameTest = !prefixed && nc != '(' && !(nc == ':' && next + 1 < len)
					&& pc != '@' && pc != '$'
					&& !isOperatorPosition(pc, name);
			if (prefixed) {
				// 带前缀的名字整体保留，包括“scl:*”
				int e = next + 1;
				while (e < len && (isNameChar(xpath.charAt(e)) || xpath.charAt(e) == '*'))
					e++;
				sb.append(xpath, i, e);
				i = e;
				continue;
			}
			// Example: a[@x='1' and b] becomes *[local-name()='a'][@x='1' and
			// *[local-name()='b']]. Here x follows '@' and and follows a closing quote, so both
			// are kept, while b is a step.
			if (isNameTest)
				sb.append("*[local-name()='").append(name).append("']");
			else
				sb.append(name);
			i = end;
		}
		return sb.toString();
	}

	private static boolean isOperatorPosition(char pc, String name) {
		// Only and, or, div and mod can be operators. After '/', '[', '(', ',', '|' or a
		// comparison or arithmetic sign, or at the very start, they are treated as element names
		// instead.
		if (!"and".equals(name) && !"or".equals(name) && !"div".equals(name) && !"mod".equals(name))
			return false;
		// 前面是一个完整的表达式时，这些名字是运算符
		return pc != 0 && pc != '/' && pc != '[' && pc != '(' && pc != ',' && pc != '|'
				&& pc != '=' && pc != '<' && pc != '>' && pc != '+' && pc != '-';
	}

	private static char prevChar(StringBuilder sb) {
		// Returns 0 when only whitespace has been written, which counts as the start of an
		// expression.
		for (int k = sb.length() - 1; k >= 0; k--) {
			char c = sb.charAt(k);
			if (!Character.isWhitespace(c))
				return c;
		}
		return 0;
	}

	private static int skipSpace(String s, int i) {
		while (i < s.length() && Character.isWhitespace(s.charAt(i)))
			i++;
		return i;
	}

	private static boolean isNameStart(char c) {
		// Digits cannot start a name, so a number such as the 1 in [1] is copied unchanged.
		return Character.isLetter(c) || c == '_';
	}

	private static boolean isNameChar(char c) {
		return Character.isLetterOrDigit(c) || c == '_' || c == '-' || c == '.';
	}
}
