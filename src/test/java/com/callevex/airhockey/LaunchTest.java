/*
 * Checks that the first launch shows the loading overlay and loading screen, then hands over to
 * the main menu with all 18 assets loaded. It also checks that this launch writes default
 * preferences and starts the music. A second launch must then read back the preferences that were
 * edited in between.
 */
package com.callevex.airhockey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.callevex.airhockey.assets.Assets;
import com.callevex.airhockey.assets.Settings;
import com.callevex.airhockey.device.Device;
import com.callevex.airhockey.screen.LoadingScreen;
import com.callevex.airhockey.screen.MainMenuScreen1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void firstLaunchStoresDefaultsAndTheNextLoadsWhatWasSaved() {
		Device device = new Device();
		// 4.5 s is 225 frames of 20 ms. load() has not run yet, so the loading screen must still
		// be current and the overlay still visible.
		device.seconds(4.5f);
		assertTrue(device.screen() instanceof LoadingScreen);
		assertEquals(View.VISIBLE, AirhockeyAndroidActivity.loading_view.getVisibility());

		device.load();
		assertTrue(device.screen() instanceof MainMenuScreen1);
		assertEquals(18, Assets.manager.getLoadedAssets());
		assertEquals(View.GONE, AirhockeyAndroidActivity.loading_view.getVisibility());
		assertTrue(ShadowLog.getLogsForTag("Platform").stream().anyMatch(log -> log.msg.equals("message 9")));
		SharedPreferences stored = device.activity.getSharedPreferences(Settings.file, Context.MODE_PRIVATE);
		assertTrue(stored.getBoolean("firstTimeCreate", false));
		assertTrue(stored.getBoolean("soundEnabled", false));
		assertFalse(stored.getBoolean("timeModle", true));
		assertTrue(Assets.music.isPlaying());

		// commit() writes the values at once, so the launch that follows reads these edited values
		// rather than the defaults stored above.
		stored.edit().putBoolean("timeModle", true).putInt("playfieldRegion", 3).putInt("ballRegion", 8).commit();
		// The second device is not kept, because the assertions read the Settings and Assets
		// statics that its launch filled in.
		Device.started();
		assertTrue(Settings.timeModle);
		assertEquals(3, Assets.playfieldRegion);
		assertEquals(8, Assets.ballRegion);
		assertTrue(Settings.soundEnabled);
	}
}
