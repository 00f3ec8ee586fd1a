/*
 * Reflection helpers for creating objects, reading and writing properties, and making shallow
 * copies. getProperty walks a dotted path through getSimpleProperty, and setProperty uses
 * getProperty to reach the owner of the last segment before it picks a setter, with convert and
 * wrap matching string input to the parameter type. Each public method catches its own errors,
 * logs them through SCTLogger, and returns null or leaves the object unchanged.
 */
package com.norrezo.found.common.util;

import com.norrezo.found.common.log.SCTLogger;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * 反射工具：创建对象、读写属性、复制对象。
 */
public class ObjectUtil {

	/**
	 * 用指定构造函数创建对象，失败时记录日志并返回null。
	 */
	public static Object newInstance(Class<?> clazz, Class<?>[] paramTypes, Object[] params) {
		try {
			// getConstructor matches only public constructors whose declared types equal
			// paramTypes exactly, so Integer.class will not find a constructor taking int.
			Constructor<?> c = clazz.getConstructor(paramTypes);
			return c.newInstance(params);
		} catch (Exception e) {
			SCTLogger.error("创建对象出错：" + clazz.getName(), e);
			return null;
		}
	}

	/**
	 * 用ctxClass的类加载器加载className后创建对象。
	 */
	public static Object newInstance(Class<?> ctxClass, String className, Class<?>[] paramTypes, Object[] params) {
		try {
			// For a class loaded by the bootstrap loader, getClassLoader returns null; the call
			// then fails, is logged, and yields null.
			Class<?> clazz = ctxClass.getClassLoader().loadClass(className);
			return newInstance(clazz, paramTypes, params);
		} catch (Exception e) {
			SCTLogger.error("加载类出错：" + className, e);
			return null;
		}
	}

	/**
	 * 读属性，name可为“a.b”形式的路径；先用getXxx/isXxx，没有时读字段。取不到时返回null。
	 */
	public static Object getProperty(Object obj, String name) {
		Object cur = obj;
		// Each segment is read from the previous result, so "a.b" reads a from obj and then b from
		// that value; a null at any step ends the walk with null.
		for (String part : name.split("\\.")) {
			if (cur == null)
				return null;
			cur = getSimpleProperty(cur, part);
		}
		return cur;
	}

	private static Object getSimpleProperty(Object obj, String name) {
		String cap = Character.toUpperCase(name.charAt(0)) + name.substring(1);
		// For name "active" this tries getActive() and then isActive(); getMethod sees only public
		// methods, inherited ones included.
		for (String prefix : new String[] { "get", "is" }) {
			try {
				Method m = obj.getClass().getMethod(prefix + cap);
				return m.invoke(obj);
			} catch (NoSuchMethodException e) {
				// 试下一种
			} catch (Exception e) {
				// A getter that exists but throws is logged and gives null, and the field fallback
				// is not tried.
				SCTLogger.error("读取属性出错：" + name, e);
				return null;
			}
		}
		// Reached only when neither getter exists; the field may be private or declared in a
		// superclass.
		Field f = findField(obj.getClass(), name);
		if (f == null)
			return null;
		try {
			f.setAccessible(true);
			return f.get(obj);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 写属性（name可为路径），用setXxx；字符串值按参数类型转换。
	 */
	public static void setProperty(Object obj, String name, Object value) {
		// For "a.b.c" the object at "a.b" is fetched with getProperty and only "c" is set on it;
		// if that object is null, nothing is written.
		int p = name.lastIndexOf('.');
		if (p > -1) {
			obj = getProperty(obj, name.substring(0, p));
			name = name.substring(p + 1);
		}
		if (obj == null)
			return;
		String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
		// Setters with one parameter are tried in the order getMethods returns, which is
		// unspecified; the first one that accepts the converted value is invoked.
		for (Method m : obj.getClass().getMethods()) {
			if (!m.getName().equals(setter) || m.getParameterTypes().length != 1)
				continue;
			Class<?> type = m.getParameterTypes()[0];
			try {
				Object v = convert(value, type);
				// A null from a null value or an unparsable number cannot go to a primitive
				// parameter, so the next overload is tried.
				if (v == null && type.isPrimitive())
					continue;
				// "12" for setX(int) becomes Integer 12, and wrap(int) accepts it; "12" for a Date
				// parameter stays a String and is skipped.
				if (v != null && !wrap(type).isInstance(v))
					continue;
				m.invoke(obj, v);
				return;
			} catch (Exception e) {
				SCTLogger.error("设置属性出错：" + name, e);
				return;
			}
		}
		// Used when no setter accepted the value; a null from convert for a primitive field makes
		// set throw, and that is only logged.
		Field f = findField(obj.getClass(), name);
		if (f != null) {
			try {
				f.setAccessible(true);
				f.set(obj, convert(value, f.getType()));
			} catch (Exception e) {
				SCTLogger.error("设置属性出错：" + name, e);
			}
		}
	}

	/**
	 * Only String input is converted, after trimming. " 42 " to int gives 42, "abc" to Long gives
	 * null, and "yes" to boolean gives FALSE. Types not listed here, such as char or Date, get the
	 * original string back.
	 */
	private static Object convert(Object value, Class<?> type) {
		if (!(value instanceof String) || type == String.class || type == Object.class)
			return value;
		String s = ((String) value).trim();
		Class<?> t = wrap(type);
		try {
			if (t == Integer.class)
				return Integer.valueOf(s);
			if (t == Long.class)
				return Long.valueOf(s);
			if (t == Double.class)
				return Double.valueOf(s);
			if (t == Float.class)
				return Float.valueOf(s);
			if (t == Short.class)
				return Short.valueOf(s);
			if (t == Boolean.class)
				return Boolean.valueOf(s);
		} catch (NumberFormatException e) {
			return null;
		}
		return value;
	}

	private static Class<?> wrap(Class<?> type) {
		if (!type.isPrimitive())
			return type;
		if (type == int.class)
			return Integer.class;
		if (type == long.class)
			return Long.class;
		if (type == double.class)
			return Double.class;
		if (type == float.class)
			return Float.class;
		if (type == short.class)
			return Short.class;
		if (type == boolean.class)
			return Boolean.class;
		if (type == char.class)
			return Character.class;
		return Byte.class;
	}

	private static Field findField(Class<?> clazz, String name) {
		// Searching upward from the given class means a subclass field hides a superclass field of
		// the same name.
		for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
			try {
				return c.getDeclaredField(name);
			} catch (NoSuchFieldException e) {
				// 查父类
			}
		}
		return null;
	}

	/**
	 * 浅复制：用无参构造函数创建同类对象，再复制全部非静态字段。
	 */
	public static Object duplicate(Object obj) {
		if (obj == null)
			return null;
		try {
			// A no-argument constructor of any visibility is used; a class without one fails here
			// and the method returns null.
			Constructor<?> c = obj.getClass().getDeclaredConstructor();
			c.setAccessible(true);
			Object copy = c.newInstance();
			// Fields of every superclass are copied by reference, so arrays and other objects are
			// shared between obj and the copy.
			for (Class<?> cl = obj.getClass(); cl != null; cl = cl.getSuperclass()) {
				for (Field f : cl.getDeclaredFields()) {
					if (Modifier.isStatic(f.getModifiers()))
						continue;
					f.setAccessible(true);
					f.set(copy, f.get(obj));
				}
			}
			return copy;
		} catch (Exception e) {
			SCTLogger.error("复制对象出错：" + obj.getClass().getName(), e);
			return null;
		}
	}
}
