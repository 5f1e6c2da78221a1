/*
 * Gates android.util.Log output behind one static level threshold that any code in the app can
 * change.
 */
package com.renrolin.upintech.common.util;

import android.util.Log;

public class Logger {
	//debug level是否打印
	//日志级别：ERROR 1、WARN 2、INFO 3、DEBUG 4、VERBOSE 5
	public static int level = 1;
	public static int errorLevel = 1;
	public static int warnLevel = 2;
	public static int infoLevel = 3;
	public static int debugLevel = 4;
	public static int verboseLevel = 5;
	
	/**
	 * A message prints only when level is strictly greater than its threshold, so at level 1
	 * nothing prints and debug needs level 5 or more.
	 */
	public static void error(String tag, String msg) {
		if (level > errorLevel) {
			Log.e(tag, msg);
		}
	}
	
	public static void info(String tag, String msg) {
		if (level > infoLevel) {
			Log.i(tag, msg);
		}
	}
	
	public static void debug(String tag, String msg) {
		if (level > debugLevel) {
			Log.d(tag, msg);
		}
	}
}
