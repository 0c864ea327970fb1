/*
 * Starts the game on LoadingScreen and, on every frame before the base render, passes overlay and
 * ad visibility changes to the activity's handler and restarts menu music after the window regains
 * focus. It shares the static flags of AirhockeyAndroidActivity, and both classes read and reset
 * them.
 */
package com.callevex.airhockey;

import com.callevex.airhockey.assets.Assets;
import com.callevex.airhockey.game.Game;
import com.callevex.airhockey.screen.LoadingScreen;
import com.callevex.airhockey.screen.PlayScreen2;
import com.callevex.airhockey.screen.Screen;

public class Airhockey extends Game {
	@Override
	public Screen getStartScreen() {
		return new LoadingScreen(this);
	}
	
	@Override
	public void setScreen(Screen screen) {
		super.setScreen(screen);
	}
	
	public static boolean flag2 = true;
	
	public void create() {
		super.create();
	}
	
	public void pause(){
		// game stopping, silence the music
		Assets.stopMusic(); 
		super.pause();
	}
	
	public void render() {
		if (AirhockeyAndroidActivity.has_show) {
			// Rendering runs off the UI thread, so the overlay is hidden by posting message 3.
			// Clearing has_show right away stops later frames from posting it again before the
			// handler runs.
			if (!(screen instanceof LoadingScreen)) {
				((AirhockeyAndroidActivity) AirhockeyAndroidActivity.current_activity).handler.
				sendEmptyMessage(3);
				AirhockeyAndroidActivity.has_show = false;
			}
		} else {
			// Posts message 0 or 1 only when Screen.adsVisible differs from the recorded
			// is_ads_show, so nothing is sent while the two agree.
			if (Screen.adsVisible) {
				if (!AirhockeyAndroidActivity.is_ads_show) {
					((AirhockeyAndroidActivity) AirhockeyAndroidActivity.current_activity).handler.
					sendEmptyMessage(0);
					AirhockeyAndroidActivity.is_ads_show = true;
				}
			} else {
				if (AirhockeyAndroidActivity.is_ads_show) {
					((AirhockeyAndroidActivity) AirhockeyAndroidActivity.current_activity).handler.
					sendEmptyMessage(1);
					AirhockeyAndroidActivity.is_ads_show = false;
				}
			}
		}
		// The activity sets window_focus_changed when focus returns, and this step consumes it.
		// Music therefore restarts once per refocus, and only when the screen is neither
		// PlayScreen2 nor LoadingScreen and neither web view is open.
		if (!(screen instanceof PlayScreen2) && !(screen instanceof LoadingScreen)
				&&  !AirhockeyAndroidActivity.webView_show 
				&&  !AirhockeyAndroidActivity.moreGame_show
				&&  AirhockeyAndroidActivity.window_focus_changed) {
			Assets.playMusic();
			AirhockeyAndroidActivity.window_focus_changed = false;
		}
		super.render();
	}
}
