/*
 * Singleton SWT transfer type that carries a String array across drag and drop under one
 * registered type name. javaToNative writes the element count as an int, followed by each string
 * in modified UTF-8. nativeToJava reads the same layout back into a String array.
 */
package com.norrezo.sct.iec61850.dnd;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.TransferData;

/**
 * 外部信号树型结构Transfer类
 */
public class OuterTreeTransfer extends ByteArrayTransfer {
	private static OuterTreeTransfer instance = new OuterTreeTransfer();
	private static final String TYPE_NAME = "outer-signal-transfer-format";
	/**
	 * Registered once when the class loads. getTypeIds and getTypeNames must return matching
	 * entries at the same positions.
	 */
	private static final int TYPEID = registerType(TYPE_NAME);

	public static OuterTreeTransfer getInstance() {
		return instance;
	}

	private OuterTreeTransfer() {
	}

	protected int[] getTypeIds() {
		return new int[] { TYPEID };
	}

	protected String[] getTypeNames() {
		return new String[] { TYPE_NAME };
	}

	public void javaToNative(Object object, TransferData transferData) {
		byte[] bytes = toByteArray((String[]) object);
		// toByteArray returns null if writing fails, for example when a string exceeds the
		// 65535-byte limit of writeUTF; in that case no native data is set.
		if (bytes != null) {
			super.javaToNative(bytes, transferData);
		}
	}

	protected byte[] toByteArray(String[] addres) {
		ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(byteOut);
		byte[] bytes = null;
		try {
			out.writeInt(addres.length);
			for (int i = 0; i < addres.length; i++) {
				out.writeUTF(addres[i]);
			}
			out.close();
			bytes = byteOut.toByteArray();
		} catch (IOException e) {
		}
		return bytes;
	}

	public Object nativeToJava(TransferData transferData) {
		byte[] bytes = (byte[]) super.nativeToJava(transferData);
		return fromByteArray(bytes);
	}

	private Object fromByteArray(byte[] bytes) {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
		try {
			int n = in.readInt();
			String[] addres = new String[n];
			for (int i = 0; i < n; i++) {
				addres[i] = in.readUTF();
			}
			return addres;
		} catch (IOException e) {
			// A truncated or malformed buffer yields null instead of a partial array.
			return null;
		}
	}

}
