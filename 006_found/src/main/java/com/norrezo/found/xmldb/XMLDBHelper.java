/*
 * Holds one parsed SCL document in static state and serves XPath queries and edits on it for the
 * current project. Every access goes through getDocument, which compares the project named in
 * Constants with the project that owns the document. On a switch it commits the old document and
 * loads the new project's file from the store. Queries return copies, while the write methods
 * change the live nodes found by select and set the changed flag. commit writes the document back
 * through a temporary file. The methods that touch the static fields synchronize on the class.
 */
package com.norrezo.found.xmldb;

import com.norrezo.found.common.Constants;
import com.norrezo.found.common.log.SCTLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Branch;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.Node;
import org.dom4j.QName;
import org.dom4j.XPath;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

/**
 * 当前工程SCL文档的访问入口（Constants.XQUERY为false：文档是内存中的dom4j Document）。
 * 查询为XPath 1.0，scl: 前缀绑定SCL命名空间，不带前缀的元素名也按SCL命名空间匹配。
 * 查询结果是文档节点的副本（与XML数据库一样），修改后须用replaceNode等写回；
 * 写操作标记文档已修改，由forceCommit、切换工程或关闭工程写入工程库（Constants.dbDir/工程名/）。
 */
public final class XMLDBHelper {

	/** 工程库中文档文件的扩展名 */
	static final String DOC_EXT = ".xml";

	/** SCL根元素下子元素的顺序（IEC 61850-6），insert按此定位 */
	private static final List<String> SCL_ORDER = Arrays.asList(new String[] { "Text", "Private",
			"Header", "Substation", "Communication", "IED", "DataTypeTemplates", "Line", "Process" });

	/** 当前文档 */
	private static Document doc = null;
	/** 文档所属工程（null表示不属于任何工程） */
	private static String docPrj = null;
	/** 文档名 */
	private static String docName = null;
	/** 文档修改后尚未写入工程库 */
	private static boolean changed = false;
	/** setNamespace指定的缺省元素命名空间，null时取文档根元素的命名空间 */
	private static String defaultNs = null;

	private XMLDBHelper() {
	}

	// ---------------------------------------------------------------- 文档

	/**
	 * 解析文件，作为当前工程（Constants.DEFAULT_PRJECT_NAME）的文档，并把文件复制到工程库。
	 */
	public static synchronized void loadDocument(String docName, String filePath) throws DocumentException {
		// Parsing comes first, so a malformed file throws before the current document is committed
		// or replaced.
		Document newDoc = readDocument(new File(filePath));
		// 切换前保存上一文档的修改
		commit();
		String prj = Constants.DEFAULT_PRJECT_NAME;
		doc = newDoc;
		docPrj = prj;
		XMLDBHelper.docName = docName;
		defaultNs = null;
		changed = false;
		String uri = newDoc.getRootElement().getNamespaceURI();
		if (uri.indexOf("www.iec.ch") > 0)
			Constants.uri = uri;
		if (prj != null) {
			File src = new File(filePath);
			File dst = getDocFile(prj, docName);
			// No copy is made when the given file already is the store's document file.
			if (!src.getAbsoluteFile().equals(dst.getAbsoluteFile())) {
				try {
					dst.getParentFile().mkdirs();
					FileStore.copyFile(src, dst);
				} catch (IOException e) {
					SCTLogger.error("复制文档到工程库出错：" + dst, e);
					// 复制不成功时由提交写入
					changed = true;
				}
			}
		}
	}

	/**
	 * 从工程库删除工程的文档；若是当前文档，一并释放。
	 */
	public static synchronized void removeDocument(String docName, String prjName) {
		// Releasing the open document discards its uncommitted changes before the file is deleted.
		if (doc != null && equals(prjName, docPrj) && equals(docName, XMLDBHelper.docName)) {
			release();
		}
		File f = getDocFile(prjName, docName);
		if (f.exists() && !f.delete())
			SCTLogger.warn("不能删除文档：" + f);
	}

	/**
	 * 把当前文档的修改写入工程库。
	 */
	public static synchronized void forceCommit() {
		// Resolving the document first applies any pending project switch, and that switch itself
		// commits the previous document.
		getDocument();
		commit();
	}

	/**
	 * 把当前文档格式化写到文件（UTF-8）。
	 */
	public static synchronized boolean exportFormatedDoc(String fileName) {
		Document d = getDocument();
		if (d == null)
			return false;
		OutputFormat format = OutputFormat.createPrettyPrint();
		format.setEncoding("UTF-8");
		format.setIndent("\t");
		format.setNewLineAfterDeclaration(false);
		// 不在空白文本处补空格（否则每行末尾多出空格）
		format.setPadText(false);
		try {
			writeDocument(d, new File(fileName), format);
			return true;
		} catch (IOException e) {
			SCTLogger.error("导出文档出错：" + fileName, e);
			return false;
		}
	}

	/**
	 * XQuery中文档的引用。本方式下文档就是XPath的上下文，返回空串，
	 * 所以 getDocXPath() + "/scl:SCL" 是普通的XPath。
	 */
	public static String getDocXPath() {
		return "";
	}

	/**
	 * 设定缺省元素命名空间，参数形如 "declare default element namespace 'uri'; "。
	 */
	public static synchronized void setNamespace(String declaration) {
		String uri = null;
		if (declaration != null) {
			// Takes the text between the first two single quotes: declare default element
			// namespace 'urn:x'; gives urn:x.
			int p = declaration.indexOf('\'');
			int q = p < 0 ? -1 : declaration.indexOf('\'', p + 1);
			if (q > p)
				uri = declaration.substring(p + 1, q);
		}
		// An empty URI or the literal text null clears the setting, so queries fall back to the
		// root element's namespace.
		if (uri == null || uri.length() == 0 || "null".equals(uri))
			uri = null;
		defaultNs = uri;
	}

	// ---------------------------------------------------------------- 查询

	/**
	 * 第一个匹配的元素（副本），没有时返回null。
	 */
	public static synchronized Element selectSingleNode(String xpath) {
		// createCopy yields a detached element, so edits to it reach the document only through
		// replaceNode or the other write methods.
		for (Object o : select(xpath)) {
			if (o instanceof Element)
				return ((Element) o).createCopy();
		}
		return null;
	}

	/**
	 * 所有匹配的元素（副本）。
	 */
	public static synchronized List<Element> selectNodes(String xpath) {
		List<Element> result = new ArrayList<Element>();
		for (Object o : select(xpath)) {
			if (o instanceof Element)
				result.add(((Element) o).createCopy());
		}
		return result;
	}

	/**
	 * 匹配元素的属性：每个结果是名为name、只带属性的新元素。
	 */
	public static synchronized List<Element> selectNodesOnlyAtts(String xpath, String name) {
		List<Element> result = new ArrayList<Element>();
		Document d = getDocument();
		for (Object o : select(xpath)) {
			// Only attributes are copied. The children and text of the matched element are
			// dropped.
			if (o instanceof Element)
				result.add(copyAtts((Element) o, name, getSclUri(d)));
		}
		return result;
	}

	public static synchronized List<Element> queryNodes(String query) {
		return selectNodes(query);
	}

	/**
	 * 任意XPath表达式的值：节点集为各节点的字符串值，字符串、数值、布尔为一项。
	 */
	public static synchronized List<String> queryAttributes(String query) {
		List<String> result = new ArrayList<String>();
		Document d = getDocument();
		if (d == null)
			return result;
		Object value;
		try {
			// evaluate may return a node list, a string, a number or a boolean. A count() result
			// of 3.0 becomes the text 3 through toString.
			value = createXPath(d, query).evaluate(d);
		} catch (RuntimeException e) {
			SCTLogger.error("XPath出错：" + query, e);
			return result;
		}
		if (value instanceof Collection) {
			for (Object o : (Collection<?>) value)
				result.add(toString(o));
		} else if (value != null) {
			result.add(toString(value));
		}
		return result;
	}

	public static synchronized boolean existsNode(String xpath) {
		return !select(xpath).isEmpty();
	}

	public static synchronized int countNodes(String xpath) {
		return select(xpath).size();
	}

	/**
	 * 第一个匹配节点的值（一般为 ".../@属性"），没有时返回null。
	 */
	public static synchronized String getAttributeValue(String xpath) {
		List<?> nodes = select(xpath);
		// For an element, the value is its full string value, including descendant text.
		return nodes.isEmpty() ? null : toString(nodes.get(0));
	}

	public static synchronized List<String> getAttributeValues(String xpath) {
		List<String> result = new ArrayList<String>();
		for (Object o : select(xpath))
			result.add(toString(o));
		return result;
	}

	/**
	 * 第一个匹配节点的文本，没有时返回null。
	 */
	public static synchronized String getNodeValue(String xpath) {
		return getAttributeValue(xpath);
	}

	// ---------------------------------------------------------------- 修改

	/**
	 * 给所有匹配的元素设置属性（没有则添加，value为null时删除）。
	 */
	public static synchronized void saveAttribute(String xpath, String attName, String value) {
		for (Object o : select(xpath)) {
			if (o instanceof Element) {
				((Element) o).addAttribute(attName, value);
				changed = true;
			}
		}
	}

	/**
	 * 设置所有匹配属性（".../@name"）的值。
	 */
	public static synchronized void saveAttributeValue(String xpath, String value) {
		update(xpath, value);
	}

	/**
	 * 替换所有匹配元素的文本、匹配属性的值。
	 */
	public static synchronized void update(String xpath, String value) {
		for (Object o : select(xpath)) {
			// Attribute is checked before Node because an attribute is also a Node. Non-node
			// results are skipped without marking the document changed.
			if (o instanceof Attribute) {
				((Attribute) o).setValue(value);
			} else if (o instanceof Node) {
				((Node) o).setText(value);
			} else {
				continue;
			}
			changed = true;
		}
	}

	/**
	 * 插入到第一个匹配元素中：SCL根元素下按IEC 61850-6的顺序定位，其余作为最后一个子元素。
	 */
	public static synchronized void insert(String xpath, Element element) {
		Element parent = selectTarget(xpath);
		if (parent == null)
			return;
		Element copy = prepare(element);
		// Names outside the SCL order get -1 and are simply appended.
		int rank = SCL_ORDER.indexOf(copy.getName());
		// Ordered placement applies only when the target is the root SCL element.
		if (rank >= 0 && parent.getParent() == null && "SCL".equals(parent.getName())) {
			List<?> content = parent.content();
			for (int i = 0; i < content.size(); i++) {
				Object o = content.get(i);
				// Inserts before the first child with a higher rank: adding IED under Header,
				// Substation, DataTypeTemplates puts it before DataTypeTemplates. Child elements
				// not in the order are passed over.
				if (o instanceof Element && SCL_ORDER.indexOf(((Element) o).getName()) > rank) {
					addContent(parent, i, copy);
					return;
				}
			}
		}
		// When no later sibling is found, the element becomes the last child.
		parent.add(copy);
		changed = true;
	}

	public static synchronized void insertAsFirst(String xpath, Element element) {
		Element parent = selectTarget(xpath);
		if (parent != null)
			addContent(parent, 0, prepare(element));
	}

	public static synchronized void insertAsLast(String xpath, Element element) {
		Element parent = selectTarget(xpath);
		if (parent != null) {
			parent.add(prepare(element));
			changed = true;
		}
	}

	/**
	 * 插入到最后一个匹配节点之后；xpath为"父路径/*[n]"而该位置没有节点时，作为父元素的最后一个子元素。
	 */
	public static synchronized void insertAfter(String xpath, Element element) {
		List<?> nodes = select(xpath);
		if (nodes.isEmpty()) {
			int cut = xpath.lastIndexOf("/*[");
			if (cut > 0 && xpath.matches(".*/\\*\\[\\d+\\]") && existsNode(xpath.substring(0, cut))) {
				insertAsLast(xpath.substring(0, cut), element);
				return;
			}
			SCTLogger.warn("插入位置不存在：" + xpath);
			return;
		}
		// With several matches, the new element goes after the last one, inside that node's
		// parent.
		Node target = (Node) nodes.get(nodes.size() - 1);
		Element parent = target.getParent();
		// A match without a parent element, such as the root, is refused with a warning.
		if (parent == null) {
			SCTLogger.warn("不能在根元素之后插入：" + xpath);
			return;
		}
		addContent(parent, parent.indexOf(target) + 1, prepare(element));
	}

	/**
	 * 用element替换第一个匹配的元素。
	 */
	public static synchronized void replaceNode(String xpath, Element element) {
		Element target = selectTarget(xpath);
		if (target == null)
			return;
		Element copy = prepare(element);
		Element parent = target.getParent();
		if (parent == null) {
			// Replacing the root swaps the document's root element.
			target.getDocument().setRootElement(copy);
			changed = true;
		} else {
			// The index is read before removal, so the copy takes the old element's place.
			int index = parent.indexOf(target);
			parent.remove(target);
			addContent(parent, index, copy);
		}
	}

	/**
	 * 删除所有匹配的节点（元素或属性）。
	 */
	public static synchronized void removeNodes(String xpath) {
		for (Object o : select(xpath)) {
			// The root element has no parent and is never removed. An attribute has its owning
			// element as parent and is detached from it.
			if (o instanceof Node && ((Node) o).getParent() != null) {
				((Node) o).detach();
				changed = true;
			}
		}
	}

	/**
	 * 在xpath匹配的节点（同一父元素下，从1开始）中把第curRow个移到第newRow个的位置。
	 */
	public static synchronized void moveTo(String xpath, int curRow, int newRow) {
		// With A B C D as the matched children: moving 1 to 3 gives B C A D, moving 1 to 4 gives B
		// C D A, and moving 3 to 1 gives C A B D.
		List<?> nodes = new ArrayList<Object>(select(xpath));
		int size = nodes.size();
		if (curRow < 1 || curRow > size || newRow < 1 || newRow > size || curRow == newRow)
			return;
		Node node = (Node) nodes.remove(curRow - 1);
		Element parent = node.getParent();
		if (parent == null)
			return;
		parent.remove(node);
		// After the moved node is taken out, the node now at the target position is the insertion
		// reference. For the last position, the reference is the last remaining node.
		Node ref = (Node) nodes.get(Math.min(newRow - 1, size - 2));
		int index = parent.indexOf(ref);
		// 移到最后一位时放在原最后一个之后
		addContent(parent, newRow - 1 < size - 1 ? index : index + 1, node);
	}

	// ---------------------------------------------------------------- 工程库（ProjectManager、XMLDBAdmin用）

	/**
	 * 工程库中工程的目录。
	 */
	static File getPrjDir(String prjName) {
		return new File(Constants.dbDir, prjName);
	}

	static File getDocFile(String prjName, String docName) {
		return new File(getPrjDir(prjName), docName + DOC_EXT);
	}

	/**
	 * 修改过的文档写入工程库。
	 */
	static synchronized void commit() {
		// Nothing is written for an unchanged document or for one not tied to a project.
		if (doc == null || !changed || docPrj == null)
			return;
		File f = getDocFile(docPrj, docName);
		try {
			OutputFormat format = new OutputFormat();
			format.setEncoding("UTF-8");
			File tmp = new File(f.getPath() + ".tmp");
			// Writing to a .tmp file first leaves the previous document file untouched if the
			// write fails. The copy routines skip these files.
			writeDocument(doc, tmp, format);
			if (f.exists() && !f.delete())
				throw new IOException("不能覆盖" + f);
			if (!tmp.renameTo(f))
				throw new IOException("不能改名为" + f);
			// The flag is cleared only on success, so a failed write is retried by the next
			// commit.
			changed = false;
		} catch (IOException e) {
			SCTLogger.error("写入工程库出错：" + f, e);
		}
	}

	static synchronized void markChanged() {
		// Without an open document there is nothing to rewrite.
		if (doc != null)
			changed = true;
	}

	/**
	 * 工程prjName的文档若已打开：提交修改并释放。
	 */
	static synchronized void close(String prjName) {
		if (doc != null && equals(prjName, docPrj)) {
			commit();
			release();
		}
	}

	private static void release() {
		doc = null;
		docPrj = null;
		docName = null;
		changed = false;
		defaultNs = null;
	}

	// ---------------------------------------------------------------- 内部

	/**
	 * 当前工程的文档：Constants.DEFAULT_PRJECT_NAME换了工程时，从工程库载入该工程的文档。
	 */
	private static Document getDocument() {
		String prj = Constants.DEFAULT_PRJECT_NAME;
		// Fast path: the loaded document belongs to the current project, or there is no current
		// project and the document has none either.
		if (equals(prj, docPrj) && (doc != null || prj == null))
			return doc;
		if (prj != null) {
			File f = getDocFile(prj, Constants.DEFAULT_SCD_DOC_NAME);
			if (f.exists()) {
				// The old document is committed and released before the new project's file is
				// read. If reading fails, no document is left loaded.
				commit();
				release();
				try {
					doc = readDocument(f);
					docPrj = prj;
					docName = Constants.DEFAULT_SCD_DOC_NAME;
				} catch (DocumentException e) {
					SCTLogger.error("读取工程库文档出错：" + f, e);
				}
				return doc;
			}
			// 不属于任何工程的文档归入当前工程
			if (doc != null && docPrj == null) {
				docPrj = prj;
				// Marking the document changed makes the next commit save it as that project's
				// document.
				changed = true;
				return doc;
			}
		}
		// The current project has no stored document, so the old one is saved and dropped and null
		// tells callers there is nothing to query.
		commit();
		release();
		return null;
	}

	private static Document readDocument(File file) throws DocumentException {
		SAXReader reader = new SAXReader();
		// Any external entity resolves to empty text, so parsing reads only the given file.
		reader.setEntityResolver(new org.xml.sax.EntityResolver() {
			public org.xml.sax.InputSource resolveEntity(String publicId, String systemId) {
				// 不读外部DTD
				return new org.xml.sax.InputSource(new java.io.StringReader(""));
			}
		});
		return reader.read(file);
	}

	private static void writeDocument(Document d, File file, OutputFormat format) throws IOException {
		File dir = file.getAbsoluteFile().getParentFile();
		if (dir != null && !dir.exists())
			dir.mkdirs();
		OutputStream out = new FileOutputStream(file);
		try {
			XMLWriter writer = new XMLWriter(out, format);
			writer.write(d);
			writer.flush();
		} finally {
			// The stream is closed even when writing fails.
			out.close();
		}
	}

	/**
	 * SCL命名空间：文档根元素的命名空间（可能为空串）。
	 */
	private static String getSclUri(Document d) {
		return d.getRootElement().getNamespaceURI();
	}

	private static XPath createXPath(Document d, String xpath) {
		String uri = getSclUri(d);
		// The URI set through setNamespace overrides the root namespace for unprefixed names only.
		// scl: always maps to the root namespace.
		return SCLXPath.create(xpath, uri, defaultNs != null ? defaultNs : uri);
	}

	/**
	 * 在当前文档上求XPath，出错时记日志并返回空列表。
	 */
	private static List<?> select(String xpath) {
		Document d = getDocument();
		if (d == null || xpath == null)
			return new ArrayList<Object>();
		try {
			// The returned nodes are live document nodes, so the write methods that use select
			// change the document directly.
			return createXPath(d, xpath).selectNodes(d);
		} catch (RuntimeException e) {
			SCTLogger.error("XPath出错：" + xpath, e);
			return new ArrayList<Object>();
		}
	}

	/**
	 * 插入、替换的目标：第一个匹配的元素。
	 */
	private static Element selectTarget(String xpath) {
		for (Object o : select(xpath)) {
			if (o instanceof Element)
				return (Element) o;
		}
		SCTLogger.warn("目标节点不存在：" + xpath);
		return null;
	}

	/**
	 * 待插入元素的副本；没有命名空间的元素放到文档的SCL命名空间中。
	 */
	private static Element prepare(Element element) {
		Element copy = element.createCopy();
		// Uses the doc field directly, and callers reach this only after select has loaded a
		// document.
		String uri = getSclUri(doc);
		if (uri.length() > 0)
			setNamespace(copy, Namespace.get(uri));
		return copy;
	}

	private static void setNamespace(Element e, Namespace ns) {
		// Elements already in some namespace keep it, but their children are still visited.
		if (e.getNamespaceURI().length() == 0)
			e.setQName(QName.get(e.getName(), ns));
		for (Iterator<?> it = e.elementIterator(); it.hasNext();)
			setNamespace((Element) it.next(), ns);
	}

	private static void addContent(Branch parent, int index, Node node) {
		// Inserts into the live content list, so index 0 makes the node the first child.
		parent.content().add(index, node);
		changed = true;
	}

	static Element copyAtts(Element src, String name, String uri) {
		// A null name keeps the source element's name. The new element always lives in the given
		// namespace.
		Element e = DocumentHelper.createElement(QName.get(name != null ? name : src.getName(),
				Namespace.get(uri)));
		for (Iterator<?> it = src.attributeIterator(); it.hasNext();) {
			Attribute att = (Attribute) it.next();
			e.addAttribute(att.getQName(), att.getValue());
		}
		return e;
	}

	private static String toString(Object o) {
		if (o instanceof Node)
			return ((Node) o).getStringValue();
		if (o instanceof Double) {
			double d = ((Double) o).doubleValue();
			// Whole doubles print without a fraction: 3.0 gives 3, and 2.5 stays 2.5. NaN fails
			// the test and prints as NaN.
			if (d == Math.rint(d) && !Double.isInfinite(d))
				return String.valueOf((long) d);
		}
		return String.valueOf(o);
	}

	private static boolean equals(String a, String b) {
		// Null-safe comparison in which two nulls are equal.
		return a == null ? b == null : a.equals(b);
	}
}
