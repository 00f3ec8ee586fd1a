/*
 * Per-thread stopwatch: begin stores the current time in a ThreadLocal, and end reports the time
 * since then without resetting it.
 */
package com.norrezo.found.common.util;

/**
 * 计时：begin开始，end给出“<label>，耗时x.xxx秒”。每个线程单独计时。
 */
public class TimeCounter {

	private static ThreadLocal<Long> start = new ThreadLocal<Long>();

	public static void begin() {
		start.set(System.currentTimeMillis());
	}

	public static String end(String label) {
		Long t = start.get();
		long used = t == null ? 0 : System.currentTimeMillis() - t;
		// Without a begin on this thread, elapsed is 0; 1234 ms prints as "1.234" and 5 ms as
		// "0.005".
		return label + "，耗时" + (used / 1000) + "." + String.format("%03d", used % 1000) + "秒";
	}

	/**
	 * 同end(label)，并把结果打印到标准输出（调试用）；restart为true时重新开始计时，
	 * 为false时接着累计。
	 */
	public static String end(String label, boolean restart) {
		String text = end(label);
		System.out.println(text);
		if (restart)
			begin();
		return text;
	}
}
