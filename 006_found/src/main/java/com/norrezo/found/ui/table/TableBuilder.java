/*
 * Creates a table of a given RKTable or RTable subclass by looking up its public (Composite,
 * TableConfig) constructor through reflection and invoking it.
 */
package com.norrezo.found.ui.table;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.swt.widgets.Composite;

import com.norrezo.found.ui.model.TableConfig;

/**
 * 按表格类和TableConfig创建表格：调用类的(Composite, TableConfig)构造方法。
 */
public class TableBuilder {

	public static <T extends RKTable> T createKTable(Class<T> clazz, Composite parent, TableConfig config) {
		return create(clazz, parent, config);
	}

	public static <T extends RTable> T createTable(Class<T> clazz, Composite parent, TableConfig config) {
		return create(clazz, parent, config);
	}

	private static <T> T create(Class<T> clazz, Composite parent, TableConfig config) {
		// A missing config is rejected before any reflection, with the class name in the message.
		if (config == null)
			throw new IllegalArgumentException("没有表格定义：" + clazz.getName());
		try {
			Constructor<T> c = clazz.getConstructor(Composite.class, TableConfig.class);
			return c.newInstance(parent, config);
		} catch (InvocationTargetException e) {
			// Runtime exceptions thrown inside the constructor are rethrown unchanged; checked
			// ones, and reflection failures such as a missing constructor, are wrapped in
			// IllegalStateException.
			Throwable t = e.getTargetException();
			if (t instanceof RuntimeException)
				throw (RuntimeException) t;
			throw new IllegalStateException("创建表格出错：" + clazz.getName(), t);
		} catch (Exception e) {
			throw new IllegalStateException("创建表格出错：" + clazz.getName(), e);
		}
	}
}
