/*
 * Sends tagged messages to logcat and, when switched on, appends them to a daily text file on
 * external storage. debug is the only public entry point. log checks the enabled switch, picks a
 * logcat priority from the message level and the configured level, then calls writeFile if
 * writeToFile is set. Both switches start false, so nothing is logged until a caller sets them.
 */
package com.solmetec.library.utils;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileLogger {

	public static Boolean enabled = false; //总开关

	public static Boolean writeToFile = false; //写入文件开关

	private static char level = 'v'; //日志打印等级设置

	private static String tag = "LOST-BOY";

	private static String fileName = "mkz_log.txt";

	private static SimpleDateFormat dateTimeFormat;
	private static SimpleDateFormat dateFormat;

	static {
		dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	}

	public static void debug(String tag, String log) {
		log(tag, log, 'd');
	}

	private static void log(String tag, String msg, char level) {
		if (enabled) {
			// A message whose level does not pass the filter falls through to Log.v, so while
			// enabled is set every message reaches logcat at some priority; the configured level
			// 'v' passes all of them.
			if ('e' == level && ('e' == FileLogger.level || 'v' == FileLogger.level)) {
				Log.e(tag, msg);
			} else if ('w' == level && ('w' == FileLogger.level || 'v' == FileLogger.level)) {
				Log.w(tag, msg);
			} else if ('d' == level && ('d' == FileLogger.level || 'v' == FileLogger.level)) {
				Log.d(tag, msg);
			} else if ('i' == level && ('d' == FileLogger.level || 'v' == FileLogger.level)) {
				Log.i(tag, msg);
			} else {
				Log.v(tag, msg);
			}
			if (writeToFile) {
				writeFile(String.valueOf(level), tag, msg);
			}
		}
	}

	/** 日志文件目录 */
	private static String getLogDirectory() {
		String path = "";
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + tag;
		}
		return path;
	}

	/** 写入文件：时间    level    tag    msg */
	private static synchronized void writeFile(String level, String tag, String msg) {

		// writeFile is synchronized, so the shared SimpleDateFormat instances are used by one
		// thread at a time and appended lines are written whole.
		Date d = new Date();
		String logDate = dateFormat.format(d);
		String content = dateTimeFormat.format(d) + "    " + level + "    " + tag + "    " + msg;

		String dirPath = getLogDirectory();
		// An empty path means external storage is not mounted, so the message is dropped.
		if (dirPath == null || "".equals(dirPath))
			return;

		FileWriter fw = null;
		BufferedWriter writer = null;

		try {
			File dir = new File(dirPath);
			if (!dir.exists()) {
				dir.mkdir();
			}
			// The day's date is prefixed to the file name, giving one file per day, and FileWriter
			// opens it in append mode.
			String logName = dirPath + File.separator + logDate + fileName;
			File file = new File(logName);
			fw = new FileWriter(file, true);
			writer = new BufferedWriter(fw);
			writer.write(content);
			writer.newLine();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			CloseUtils.closeQuietly(writer);
			CloseUtils.closeQuietly(fw);
		}
	}
}
