/*
 * Singleton SWT transfer for drags inside the program. javaToNative keeps the dragged object in
 * the shared instance and sends only the start time as bytes. nativeToJava returns the kept object
 * only when the received bytes match that time, and otherwise returns null.
 */
package com.norrezo.sct.graph.util;

import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.TransferData;

/**
 * 程序内拖放：传递的是对象本身(导航树节点或节点列表等)，本地数据只是一个标记。
 */
public class ObjectTransfer extends ByteArrayTransfer {

	private static final String TYPE_NAME = "sct-object-transfer";
	private static final int TYPE_ID = registerType(TYPE_NAME);
	private static final ObjectTransfer instance = new ObjectTransfer();

	/** 正在拖放的对象 */
	private Object object;
	private long startTime;

	private ObjectTransfer() {
	}

	public static ObjectTransfer getInstance() {
		return instance;
	}

	protected int[] getTypeIds() {
		return new int[] { TYPE_ID };
	}

	protected String[] getTypeNames() {
		return new String[] { TYPE_NAME };
	}

	public void javaToNative(Object obj, TransferData transferData) {
		object = obj;
		startTime = System.currentTimeMillis();
		// With null transfer data, only the object and the time are recorded.
		if (transferData != null)
			super.javaToNative(String.valueOf(startTime).getBytes(), transferData);
	}

	public Object nativeToJava(TransferData transferData) {
		byte[] bytes = (byte[]) super.nativeToJava(transferData);
		if (bytes == null)
			return null;
		// 标记不符说明不是本次程序内的拖放
		if (!String.valueOf(startTime).equals(new String(bytes)))
			return null;
		return object;
	}
}
