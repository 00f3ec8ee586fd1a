package com.norrezo.sct.gef.ui.exception;

/**
 * <p>属性访问异常</p>
 * 
 */
public final class PropertyAccessException extends RuntimeException {

	/** Serial version UID. */
	private static final long serialVersionUID = 1L;

	/**
	 * <p>属性访问异常构造函数</p>
	 * @param r_Message 异常描述
	 */
	public PropertyAccessException(String r_Message) {
		// Unchecked, so callers need not declare or catch it. Message and cause go unchanged to
		// RuntimeException.
		super(r_Message);
	}

	/**
	 * <p>属性访问异常构造函数</p>
	 * @param r_Message 异常描述
	 * @param r_Cause 异常原因，调用者传入的一个父异常
	 */	
	public PropertyAccessException(String r_Message, Throwable r_Cause) {
		super(r_Message, r_Cause);
	}

	/**
	 * <p>属性访问异常构造函数</p>
	 * @param r_Cause 异常原因，调用者传入的一个父异常
	 */
	public PropertyAccessException(Throwable r_Cause) {
		super(r_Cause);
	}

}
