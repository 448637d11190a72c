/*
 * Static helpers that store strings, booleans and ints in three separate private SharedPreferences
 * files, named "string", "boolean" and "int". Because of this split, one key can hold a value of
 * each type without collision.
 */
package norrevex.norrevex.Utils;

import android.content.Context;

/**
 *   SharedPreferences缓存工具、保存数据缓存类
 */
public class SPCacheUtils {
	public final static String STRING = "string";


	public static void putString(Context context, String key, String value) {
		// commit() writes synchronously on the calling thread before it returns.
		context.getSharedPreferences(STRING, Context.MODE_PRIVATE).edit()
				.putString(key, value).commit();
	}

	public static String getString(Context context, String key) {

		// A missing key returns "", which cannot be told apart from a stored empty string.
		// getBoolean likewise defaults to false, while getInt returns the caller's default.
		return context.getSharedPreferences(STRING, Context.MODE_PRIVATE)
				.getString(key, "");
	}

	public static void removeString(Context context, String key) {
		context.getSharedPreferences(STRING, Context.MODE_PRIVATE).edit()
				.remove(key).commit();
	}

	public static void putBoolean(Context context, String key, boolean value) {
		context.getSharedPreferences("boolean", Context.MODE_PRIVATE).edit()
				.putBoolean(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key) {

		return context.getSharedPreferences("boolean", Context.MODE_PRIVATE)
				.getBoolean(key, false);
	}

	public static void putInt(Context context, String key, int value) {
		context.getSharedPreferences("int", Context.MODE_PRIVATE).edit()
				.putInt(key, value).commit();
	}

	public static int getInt(Context context, String key, int value) {

		return context.getSharedPreferences("int", Context.MODE_PRIVATE)
				.getInt(key, value);
	}

}
