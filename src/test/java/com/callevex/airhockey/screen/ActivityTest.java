/*
 * Drives the launched activity to check the jobs that sit outside the screens. These are the
 * prompt after the first game over, its tap areas and the back key, and the platform messages sent
 * on screen changes, on focus and on game overs. They also include the loading overlay on resume,
 * and whether music plays across pause, focus, the power key and the sound setting. Platform calls
 * are counted from log lines, so each count includes everything logged earlier in the same test.
 */
package com.callevex.airhockey.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.callevex.airhockey.AirhockeyAndroidActivity;
import com.callevex.airhockey.assets.Assets;
import com.callevex.airhockey.device.Device;
import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.fullscreen.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The activity's own jobs: rate prompt, banners, loading overlay, music and keys. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTest {

	/**
	 * The text must match "message " plus the number exactly, so a count for 2 does not also pick
	 * up 20.
	 */
	static long platform(int message) {
		return ShadowLog.getLogsForTag(Platform.TAG).stream().filter(log -> log.msg.equals("message " + message)).count();
	}

	/**
	 * Player 1 scores seven goals into the top goal of a two-player game, which ends it.
	 */
	static PlayScreen2 gameOver(Device device) {
		PlayScreen2 play = PlayTest.twoPlayers(device);
		PlayTest.sevenGoals(device, play, true);
		assertEquals(PlayScreen2.GAME_OVER, play.state);
		return play;
	}

	/**
	 * The down and up go straight to the prompt view in its own coordinates, without the y flip
	 * that Device.tap applies. The result is whether the up was handled.
	 */
	static boolean tapRate(float x, float y) {
		RateLayout rate = Resources.rate_view;
		long time = SystemClock.uptimeMillis();
		rate.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		return rate.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void theFirstGameOverShowsTheRatePromptAndItsCloseAreaClosesIt() {
		Device device = Device.started();
		gameOver(device);
		assertEquals(1, platform(20));
		RateLayout rate = Resources.rate_view;
		assertTrue(Platform.isRateViewShowing());
		// The prompt is attached under the activity's own window, not a separate one.
		assertEquals(device.activity.getWindow().getDecorView().getRootView(), rate.getRootView());
		RelativeLayout.LayoutParams panel = (RelativeLayout.LayoutParams) rate.getChildAt(0).getLayoutParams();
		assertEquals(408, panel.width);
		assertEquals(544, panel.height);
		assertEquals(RelativeLayout.TRUE, panel.getRules()[RelativeLayout.CENTER_IN_PARENT]);

		// A tap in the middle of the panel is not handled, and the prompt stays up.
		assertFalse(tapRate(240, 300));
		assertTrue(Platform.isRateViewShowing());
		assertTrue(tapRate(400, 180));
		assertFalse(Platform.isRateViewShowing());
		// Closing the prompt also detaches its view from its parent.
		assertNull(rate.getParent());
	}

	@Test
	public void theDownloadAreaOpensTheStorePageAndLaterGameOversShowAnAd() {
		Device device = Device.started();
		PlayScreen2 play = gameOver(device);
		// The tap is handled at once, but message 8 is only asserted after one more frame has run.
		assertTrue(tapRate(240, 560));
		device.frame();
		assertEquals(1, platform(8));
		assertFalse(Platform.isRateViewShowing());

		long ads = platform(9);
		// A tap after game over starts a new game, as PlayTest shows. Its game over logs message 9
		// once more, while message 20 stays at one.
		device.tap(240, 600);
		PlayTest.sevenGoals(device, play, true);
		assertEquals(PlayScreen2.GAME_OVER, play.state);
		assertEquals(ads + 1, platform(9));
		assertEquals(1, platform(20));
	}

	@Test
	public void whileTheRatePromptShowsTheActivityHandsItTheKeys() {
		Device device = Device.started();
		gameOver(device);
		// While the prompt is up, the activity consumes both halves of the back key itself. The
		// prompt survives the down and closes on the up.
		assertTrue(device.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(Platform.isRateViewShowing());
		assertTrue(device.activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		assertFalse(Platform.isRateViewShowing());
	}

	@Test
	public void bannersFollowTheScreensOncePerChangeAndAgainOnFocus() {
		Device device = Device.started();
		// Message 5 is logged once over ten frames at the menu, and entering a game logs message 6
		// once. Back to the menu raises message 5 to two, so messages follow screen changes, not
		// frames.
		device.frames(10);
		assertEquals(1, platform(5));
		PlayTest.twoPlayers(device);
		device.frames(10);
		assertEquals(1, platform(6));
		device.back();
		device.frames(2);
		assertEquals(2, platform(5));
		// Regaining window focus sends message 5 again, even without a screen change.
		device.activity.onWindowFocusChanged(true);
		device.frames(2);
		assertEquals(3, platform(5));
	}

	@Test
	public void theLoadingOverlayShowsAgainOnResumeUntilTheNextFrame() {
		Device device = Device.started();
		// The launch has already logged message 9 once; the resume below must not add another.
		assertEquals(1, platform(9));
		device.pause();
		// Only the activity is resumed here, so the overlay stays visible until a game frame runs.
		device.controller.resume();
		assertEquals(View.VISIBLE, AirhockeyAndroidActivity.loading_view.getVisibility());
		device.frame();
		assertEquals(View.GONE, AirhockeyAndroidActivity.loading_view.getVisibility());
		assertEquals(1, platform(9));
	}

	@Test
	public void pausingStopsTheMusicAndPausesARunningGameButNotAFinishedOne() {
		Device device = Device.started();
		assertTrue(Assets.music.isPlaying());
		// Device.pause plays, on another thread, the GL frame that the activity's pause waits for.
		device.pause();
		assertFalse(Assets.music.isPlaying());
		device.controller.resume();
		// The music comes back only once focus has returned and a frame has run.
		device.activity.onWindowFocusChanged(true);
		device.frame();
		assertTrue(Assets.music.isPlaying());

		PlayScreen2 play = PlayTest.twoPlayers(device);
		device.pause();
		assertEquals(PlayScreen2.GAME_PAUSED, play.state);
		device.controller.resume();
		device.activity.onWindowFocusChanged(true);
		device.frames(2);
		// The running game was paused by the activity's pause and stays paused after resume, and
		// focus plus frames leave the music off.
		assertFalse(Assets.music.isPlaying());

		device = Device.started();
		play = gameOver(device);
		device.pause();
		// A finished game keeps its GAME_OVER state through a pause.
		assertEquals(PlayScreen2.GAME_OVER, play.state);
	}

	@Test
	public void focusLeavesTheMusicOffWhileThePrivacyPageOrMoreGamesAreUp() {
		Device device = SettingsTest.settings();
		// Sound is switched on first, so the music staying off afterwards comes from the privacy
		// page and not from the setting.
		MenuTest.tap(device, SettingsTest.SOUND_ON);
		MenuTest.tap(device, SettingsTest.PRIVACY);
		device.activity.onWindowFocusChanged(true);
		device.frames(2);
		assertFalse(Assets.music.isPlaying());

		device = Device.started();
		// More games likewise keeps the music off when focus returns.
		MenuTest.tap(device, MenuTest.MORE_GAMES);
		device.activity.onWindowFocusChanged(true);
		device.frames(2);
		assertFalse(Assets.music.isPlaying());
	}

	@Test
	public void thePowerKeyStopsTheMusicAndSoundOffKeepsItSilent() {
		Device device = SettingsTest.settings();
		MenuTest.tap(device, SettingsTest.SOUND_ON);
		// Key code 26 is Android's KEYCODE_POWER; its down alone stops the music.
		device.activity.onKeyDown(26, new KeyEvent(KeyEvent.ACTION_DOWN, 26));
		assertFalse(Assets.music.isPlaying());

		// With sound off, leaving settings and regaining focus must still leave the music silent.
		MenuTest.tap(device, SettingsTest.SOUND_OFF);
		device.back();
		device.activity.onWindowFocusChanged(true);
		device.frames(2);
		assertTrue(device.screen() instanceof MainMenuScreen1);
		assertFalse(Assets.music.isPlaying());
	}
}
