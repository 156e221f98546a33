/*
 * Shows short toasts for text or for a string resource, which is first resolved through the
 * context, and long toasts for text.
 */
package com.hz.tech.utils;

import android.content.Context;
import android.widget.Toast;

public class CustomToast {

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, int resId) {
		showToast(context, context.getString(resId));
	}

	public static void showLongToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
}
