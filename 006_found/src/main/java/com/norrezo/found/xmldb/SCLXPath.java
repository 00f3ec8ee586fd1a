/*
 * Builds dom4j XPath objects for SCL documents so that scl:-prefixed and unprefixed element names
 * both match the document's SCL namespace. create binds the scl prefix to the given URI. When a
 * default URI is present, it also rewrites the expression with addDefaultPrefix and binds an
 * internal prefix to that URI. The rewriter is a single-pass tokenizer that copies the expression
 * and inserts the prefix before element name tests only.
 */
package com.norrezo.found.xmldb;

import java.util.HashMap;
import java.util.Map;

import org.dom4j.DocumentHelper;
import org.dom4j.XPath;

/**
 * SCL文档的XPath（XPath 1.0，jaxen）。
 * scl: 前缀绑定到文档的SCL命名空间；不带前缀的元素名（如 "/SCL/Substation"）同样按SCL命名空间匹配，
 * 相当于XQuery的 declare default element namespace，调用处两种写法都有。
 */
public class SCLXPath {

	/** 内部前缀：改写不带前缀的元素名时使用 */
	private static final String DEF_PREFIX = "sctdef";

	/**
	 * 建立XPath：scl: 与不带前缀的元素名都指向 sclUri。
	 * sclUri 为空串时文档没有命名空间，scl: 匹配无命名空间的元素。
	 */
	public static XPath create(String xpath, String sclUri) {
		return create(xpath, sclUri, sclUri);
	}

	/**
	 * 同上，不带前缀的元素名按 defaultUri 匹配（为空时不改写）。
	 */
	static XPath create(String xpath, String sclUri, String defaultUri) {
		Map<String, String> ns = new HashMap<String, String>();
		ns.put("scl", sclUri == null ? "" : sclUri);
		String expr = xpath;
		// With no default URI the expression is left unchanged, so unprefixed names match only
		// elements without a namespace.
		if (defaultUri != null && defaultUri.length() > 0) {
			expr = addDefaultPrefix(xpath, DEF_PREFIX);
			ns.put(DEF_PREFIX, defaultUri);
		}
		XPath xp = DocumentHelper.createXPath(expr);
		xp.setNamespaceURIs(ns);
		return xp;
	}

	/**
	 * 给表达式中不带前缀的元素名测试加上前缀，其余原样保留。
	 * 记号的区分按XPath 1.0词法规则（3.7）：前一个记号不是 @ :: ( [ , 或运算符时，名称是运算符（and/or/mod/div）。
	 * 函数名、轴名、属性名、变量名、字符串常量不改。
	 */
	static String addDefaultPrefix(String xpath, String prefix) {
		// Trace: /SCL/Substation[@name='S1'] becomes /sctdef:SCL/sctdef:Substation[@name='S1'],
		// because the name after @ and the quoted literal are copied unchanged.
		StringBuilder out = new StringBuilder(xpath.length() + 16);
		int len = xpath.length();
		int i = 0;
		// 下一个名称/星号是否为名称测试（而非运算符）
		boolean nameAllowed = true;
		// 前一个记号是 @ 或 $
		boolean afterAt = false, afterDollar = false;
		// 显式轴名（attribute、namespace时不加前缀）
		String axis = null;
		while (i < len) {
			char c = xpath.charAt(i);
			if (Character.isWhitespace(c)) {
				out.append(c);
				i++;
				continue;
			}
			if (c == '\'' || c == '"') {
				int end = xpath.indexOf(c, i + 1);
				// An unterminated literal is copied through to the end of the expression.
				end = end < 0 ? len : end + 1;
				out.append(xpath, i, end);
				i = end;
				nameAllowed = false;
				afterAt = afterDollar = false;
				continue;
			}
			if (Character.isDigit(c) || (c == '.' && i + 1 < len && Character.isDigit(xpath.charAt(i + 1)))) {
				int end = i + 1;
				// A number token takes every following digit and dot, so .5 and 1.25 are each one
				// token.
				while (end < len && (Character.isDigit(xpath.charAt(end)) || xpath.charAt(end) == '.'))
					end++;
				out.append(xpath, i, end);
				i = end;
				nameAllowed = false;
				continue;
			}
			if (isNameStart(c)) {
				int end = i + 1;
				while (end < len && isNamePart(xpath.charAt(end)))
					end++;
				// A single colon after a name marks prefix:local or prefix:*, which keeps its own
				// prefix. A double colon is left for the axis check.
				boolean prefixed = false;
				// QName: prefix:local 或 prefix:*
				if (end + 1 < len && xpath.charAt(end) == ':' && xpath.charAt(end + 1) != ':') {
					prefixed = true;
					end++;
					if (xpath.charAt(end) == '*') {
						end++;
					} else {
						while (end < len && isNamePart(xpath.charAt(end)))
							end++;
					}
				}
				String name = xpath.substring(i, end);
				// Where an operand has just been completed, a name is an operator: in a and b,
				// only a and b receive the prefix.
				if (!nameAllowed) {
					// 运算符 and/or/mod/div
					out.append(name);
					i = end;
					nameAllowed = true;
					afterAt = afterDollar = false;
					continue;
				}
				int k = end;
				while (k < len && Character.isWhitespace(xpath.charAt(k)))
					k++;
				// A name followed by an opening parenthesis is a function or node type such as
				// text(), and is copied unchanged.
				if (k < len && xpath.charAt(k) == '(') {
					// 函数名或节点类型
					out.append(name);
					axis = null;
				} else if (k + 1 < len && xpath.charAt(k) == ':' && xpath.charAt(k + 1) == ':') {
					out.append(name);
					axis = name;
				} else {
					// Attribute names, variable names and names on the attribute or namespace axis
					// get no prefix, so attribute::x stays as it is.
					boolean element = !prefixed && !afterAt && !afterDollar
							&& !"attribute".equals(axis) && !"namespace".equals(axis);
					if (element)
						out.append(prefix).append(':');
					out.append(name);
					axis = null;
					nameAllowed = false;
				}
				afterAt = afterDollar = false;
				i = end;
				continue;
			}
			// 符号
			String tok;
			if (xpath.startsWith("::", i) || xpath.startsWith("//", i) || xpath.startsWith("..", i)
					|| xpath.startsWith("!=", i) || xpath.startsWith("<=", i) || xpath.startsWith(">=", i)) {
				tok = xpath.substring(i, i + 2);
			} else {
				tok = String.valueOf(c);
			}
			out.append(tok);
			i += tok.length();
			afterAt = "@".equals(tok);
			afterDollar = "$".equals(tok);
			if ("*".equals(tok)) {
				// 名称测试 * 之后是操作数；乘号之后可接名称
				axis = nameAllowed ? null : axis;
				nameAllowed = !nameAllowed;
			} else if (")".equals(tok) || "]".equals(tok) || ".".equals(tok) || "..".equals(tok)) {
				nameAllowed = false;
			} else {
				// ( [ , @ :: $ / // | + - = != < <= > >=
				nameAllowed = true;
			}
		}
		return out.toString();
	}

	private static boolean isNameStart(char c) {
		return Character.isLetter(c) || c == '_';
	}

	private static boolean isNamePart(char c) {
		// Dots and hyphens are name characters, so a-b is one name test, not a subtraction.
		return Character.isLetterOrDigit(c) || c == '_' || c == '-' || c == '.';
	}
}
