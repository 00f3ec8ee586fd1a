/*
 * Immutable title and message of a failed check, built by the validators and read through its
 * getters.
 */
package com.norrezo.found.common.valid;

/**
 * 校验失败的结果：标题和提示。校验通过时校验方法返回null。
 */
public class ValidatorStatus {

	private String title;
	private String message;

	public ValidatorStatus(String title, String message) {
		this.title = title;
		this.message = message;
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}
}
