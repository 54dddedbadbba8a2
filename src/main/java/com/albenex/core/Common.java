/*
 * Static helpers that pull the argument text out of a call-like string and read or write integers
 * in a private SharedPreferences file.
 */
package com.albenex.core;

import android.content.Context;

public class Common {

	/**取函数的参数：第一个"("与最后一个")"之间的内容
	 */
	public static String getParamContent(String function) {
		int start = function.indexOf("(");
		int end = function.lastIndexOf(")");
		// Example: "settext(a(b))" gives start 7 and end 12, so the result is "a(b)". Input with
		// no "(" or no ")" after it yields "".
		if (start < 0 || end <= start)
			return "";
		return function.substring(start + 1, end);
	}

	/**读取本地保存的整数，没有时为0
	 */
	public static int getIntData(Context context, String file, String key) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, 0);
	}

	/**保存整数到本地
	 */
	public static void saveIntData(Context context, String file, String key, int value) {
		// commit() writes synchronously and blocks the calling thread until the value is stored.
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
	}
}
