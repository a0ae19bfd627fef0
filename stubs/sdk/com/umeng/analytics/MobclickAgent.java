// Stand-in for the Umeng analytics SDK (com.umeng.analytics), which no registry serves.
// Only the members the app calls; statistics are not collected, so every call is a no-op.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onEvent(Context context, String eventId) {
	}

	public static void setDebugMode(boolean debug) {
	}

	public static void onKillProcess(Context context) {
	}
}
