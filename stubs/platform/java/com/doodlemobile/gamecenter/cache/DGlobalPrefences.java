/*
 * Stand-in for the maker's game-center SDK: remembers in the app's preferences whether the rate
 * prompt has been offered.
 */
package com.doodlemobile.gamecenter.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.doodlemobile.gamecenter.Platform;

public class DGlobalPrefences {
	private static SharedPreferences prefs() {
		return Platform.activity.getSharedPreferences("DGlobalPrefences", Context.MODE_PRIVATE);
	}

	public static boolean getIsRate() {
		return prefs().getBoolean("rate", false);
	}

	public static void setRate() {
		prefs().edit().putBoolean("rate", true).commit();
	}
}
