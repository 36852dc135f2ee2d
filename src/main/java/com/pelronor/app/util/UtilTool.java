/*
 * Small static helpers for dp-to-pixel conversion and null-safe string checks.
 */
package com.pelronor.app.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * 通用工具方法
 */
public class UtilTool {

	/**
	 * dp 转为像素
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel. For example, 10.3 dp at density 1.5 is 15.45,
		// plus 0.5 gives 15.95, which truncates to 15.
		return (int) (dpValue * scale + 0.5f);
	}

	public static boolean isEmpty(String str) {
		return TextUtils.isEmpty(str);
	}

	public static boolean isEquals(String str1, String str2) {
		// Null-safe: two nulls are equal, and null never equals a non-null string.
		return TextUtils.equals(str1, str2);
	}
}
