/*
 * Singleton SWT transfer that carries a String[] of signal addresses from drag source to drop
 * target under its own registered type name. The array is written as an int count followed by each
 * string in DataOutputStream's modified UTF-8, and read back in the same order.
 */
package com.norrezo.sct.iec61850.dnd;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.TransferData;

public class InnerTreeTransfer extends ByteArrayTransfer {

	private static InnerTreeTransfer instance = new InnerTreeTransfer();

	private static final String TYPE_NAME = "inner-signal-transfer-format";

	/**
	 * Registered once at class initialisation; getTypeIds returns this same id each time.
	 */
	private static final int TYPEID = registerType(TYPE_NAME);

	public static InnerTreeTransfer getInstance() {
		return instance;
	}

	private InnerTreeTransfer() {
	}

	protected int[] getTypeIds() {
		return new int[] { TYPEID };
	}

	protected String[] getTypeNames() {
		return new String[] {TYPE_NAME};
	}

	/**
	 * The object must be a String[]; if encoding returns null, nothing is passed to the native
	 * side.
	 */
	public void javaToNative(Object object, TransferData transferData) {
		byte[] bytes = toByteArray((String[]) object);
		if (bytes != null)
			super.javaToNative(bytes, transferData);
	}

	protected byte[] toByteArray(String[] addres) {

		ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(byteOut);
		byte[] bytes = null;
		try {
			// write data to a byte array and then ask super to convert to
			// pMedium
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

	/**
	 * Reads the count first, then that many strings; any read failure returns null instead of a
	 * partial array.
	 */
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
			return null;
		}
	}
}
