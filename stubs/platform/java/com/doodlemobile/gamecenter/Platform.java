/*
 * Stand-in for the maker's game-center SDK, which no registry serves: it logs every message it
 * is sent, shows the rate prompt on message 20 and hides it on 19. Ads and the store show nothing.
 */
package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewManager;

import com.doodlemobile.gamecenter.fullscreen.Resources;

public class Platform {
	public static final String TAG = "Platform";
	public static Activity activity;
	private static Handler handler;

	public static void setFull_Admob_ID(String id) {
		Log.i(TAG, "full-screen ad unit " + id);
	}

	public static void onCreate(Activity activity, boolean arg1, boolean arg2) {
		Platform.activity = activity;
		handler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				Log.i(TAG, "message " + msg.what);
				if (msg.what == 20 && Resources.rate_view != null) {
					Resources.rate_view.prepare().show();
				} else if (msg.what == 19 && Resources.rate_view != null) {
					Resources.rate_view.setVisibility(View.GONE);
					if (Resources.rate_view.getParent() != null)
						((ViewManager) Resources.rate_view.getParent()).removeView(Resources.rate_view);
					Resources.rate_view = null;
				}
			}
		};
	}

	public static Handler getHandler(Activity activity) {
		return handler;
	}

	/** No metrics are cached here, so the caller reads the display's. */
	public static DisplayMetrics getMetrics() {
		return null;
	}

	public static boolean isRateViewShowing() {
		return Resources.rate_view != null && Resources.rate_view.isShowing();
	}

	public static boolean isFullScreenSmallShowing() {
		return Resources.fullScreen_small != null && Resources.fullScreen_small.isShowing();
	}

	public static void onStart() {
		Log.i(TAG, "start");
	}

	public static void onResume() {
		Log.i(TAG, "resume");
	}

	public static void onStop() {
		Log.i(TAG, "stop");
	}

	public static void onDestroy() {
		Log.i(TAG, "destroy");
	}
}
