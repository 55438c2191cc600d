/*
 * Stand-in for Umeng's game analytics SDK, which no registry serves: each
 * call records its event as one log line under the tag "UMGameAgent".
 */
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

public class UMGameAgent {
	private static final String TAG = "UMGameAgent";

	public static void setDebugMode(boolean debug) {
		Log.i(TAG, "setDebugMode " + debug);
	}

	public static void init(Context context) {
		Log.i(TAG, "init " + context.getPackageName());
	}

	public static void onResume(Context context) {
		Log.i(TAG, "onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "onPause " + context.getClass().getSimpleName());
	}

	public static void pay(double money, String item, int number, double price, int source) {
		Log.i(TAG, "pay money=" + money + " item=" + item + " number=" + number + " price=" + price + " source=" + source);
	}
}
