/*
 * Stand-in for the maker's game-center SDK: the views it shares with the game. No full-screen ad
 * is ever shown, so fullScreen_small stays null.
 */
package com.doodlemobile.gamecenter.fullscreen;

import android.app.Dialog;

import com.callevex.airhockey.screen.RateLayout;

public class Resources {
	public static RateLayout rate_view;
	public static Dialog fullScreen_small;
}
