/*
 * Wraps android.util.Log so that most calls print only while the shared static isDebug flag is
 * true, using the fixed tag "TAG" unless a tag is passed in.
 */
package norrevex.norrevex.Utils;

import android.util.Log;

/**
 * 统一的log，测试的时候可以设置isDebug为true，显示log，正式发布的时候设置为false
 */
public class LogUtil {

		private final static String  TAG = "TAG";
	    /**
	     * Public and mutable, so any code can switch this logging on or off for the whole app at
	     * run time.
	     */
	    public static boolean isDebug = true;

		public static void i(String msg) {
			if (isDebug)
				Log.i(TAG, msg);
		}

		public static void d(String msg) {
			if (isDebug)
				Log.d(TAG, msg);
		}

		public static void e(String msg) {
			if (isDebug)
				Log.e(TAG, msg);
		}

		public static void v(String msg) {
			if (isDebug)
				Log.v(TAG, msg);
		}

		public static void i(String tag, String msg) {
			if (isDebug)
				Log.i(tag, msg);
		}

		public static void d(String tag, String msg) {
			if (isDebug)
				Log.i(tag, msg);
		}

		public static void v(String tag, String msg) {
			if (isDebug)
				Log.i(tag, msg);
		}

		/**
		 * Unlike the other methods, this one ignores isDebug. It drops the call when tag or msg is
		 * null or empty.
		 */
		public static void e(String tag, String msg) {
			if (null == tag || tag.length() == 0 || null == msg || msg.length() == 0) {
				return;
			}

			if (msg.length() <= 3 * 1024) {
				Log.e(tag, msg);
			} else {
				// 超长的日志按3K分段输出
				while (msg.length() > 3 * 1024) {
					// Each pass logs the first 3072 characters and removes that text from msg,
					// until at most 3072 remain; the statement after the loop logs the rest.
					String chunk = msg.substring(0, 3 * 1024);
					msg = msg.replace(chunk, "");

					Log.e(tag, chunk);
				}
				Log.e(tag, msg);
			}
		}
}
