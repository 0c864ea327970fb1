/*
 * Stand-in for the Flurry analytics agent, which no registry serves: it only logs the sessions.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {
	public static void onStartSession(Context context, String apiKey) {
		Log.i("FlurryAgent", "session start");
	}

	public static void onEndSession(Context context) {
		Log.i("FlurryAgent", "session end");
	}
}
