/*
 * Formats each message with a timestamp and a level, prints it to standard error, and then appends
 * it with any stack trace to sct.log under Constants.logDir. log is synchronized, so lines from
 * different threads are written one at a time. The file is opened and closed on every call.
 */
package com.norrezo.found.common.log;

import com.norrezo.found.common.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日志：写入logDir下的sct.log（UTF-8，追加），同时输出到标准错误。
 */
public class SCTLogger {

	private static final String LOG_NAME = "sct.log";

	public static void warn(String msg) {
		log("WARN", msg, null);
	}

	public static void warn(String msg, Throwable e) {
		log("WARN", msg, e);
	}

	public static void error(String msg) {
		log("ERROR", msg, null);
	}

	public static void error(String msg, Throwable e) {
		log("ERROR", msg, e);
	}

	private static synchronized void log(String level, String msg, Throwable e) {
		String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())
				+ " [" + level + "] " + (msg == null ? "" : msg);
		System.err.println(line);
		if (e != null)
			e.printStackTrace();
		PrintWriter out = null;
		try {
			File dir = new File(Constants.logDir);
			// The log directory is created on first use.
			if (!dir.exists())
				dir.mkdirs();
			out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(
					new File(dir, LOG_NAME), true), "UTF-8"));
			out.println(line);
			if (e != null)
				e.printStackTrace(out);
		} catch (Exception ex) {
			// 日志写不进去时只留在标准错误
		} finally {
			if (out != null)
				out.close();
		}
	}
}
