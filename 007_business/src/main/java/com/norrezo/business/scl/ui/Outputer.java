/*
 * Defines where a check run reports: a running flag, progress bar position, visibility and limit,
 * a status label and appended text.
 */
package com.norrezo.business.scl.ui;

/**
 * 检查过程的输出：文字、状态标签和进度。检查在后台线程中调用这些方法。
 */
public interface Outputer {

	void setRun(boolean isRun);

	boolean isRun();

	/** 进度条移到step */
	void moveProgress(int step);

	void setProgressVisual(boolean v);

	void setProgressMaxCount(int max);

	/** 当前检查项（如装置名） */
	void labelPrint(String txt);

	/** 输出一段文字 */
	void textAppend(String str);
}
