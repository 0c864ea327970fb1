/*
 * Works the settings screen. Horizontal swipes step the playfield and move the ball and mallet
 * choices into that playfield's set, and grids pick a ball or each player's mallet. Sound toggles
 * start and stop the music, and back closes only the privacy page. Back from settings saves the
 * choices for the next launch. Choices are read from the Assets and Settings statics.
 */
package com.callevex.airhockey.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.badlogic.gdx.graphics.Mesh;
import com.callevex.airhockey.AirhockeyAndroidActivity;
import com.callevex.airhockey.assets.Assets;
import com.callevex.airhockey.assets.Settings;
import com.callevex.airhockey.device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The settings screen, driven from the launched activity. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * Ball and mallet buttons, the two sound toggles and the privacy link, in 480x800 units.
	 */
	static final float[] BALL = { 240, 475 }, MALLET = { 240, 545 }, SOUND_ON = { 270, 180 }, SOUND_OFF = { 340, 180 },
			PRIVACY = { 230, 130 };

	static Device settings() {
		Device device = Device.started();
		MenuTest.tap(device, MenuTest.SETTINGS);
		assertTrue(device.screen() instanceof SettingsScreen);
		return device;
	}

	@Test
	public void swipesStepThePlayfieldAndShiftTheBallAndMalletSets() {
		Device device = settings();
		// A swipe left by 140 units steps playfield 0 to 1 and moves the ball and mallets into the
		// set starting at 6, with player 2's mallet one past it. A swipe right returns to
		// playfield 0 and set 0. Another swipe right wraps to playfield 5, which uses set 6 again.
		device.drag(240, 320, 100, 320);
		assertEquals(1, Assets.playfieldRegion);
		assertEquals(6, Assets.ballRegion);
		assertEquals(6, Assets.malletRegion0);
		assertEquals(7, Assets.malletRegion1);
		device.drag(240, 320, 380, 320);
		assertEquals(0, Assets.playfieldRegion);
		assertEquals(0, Assets.ballRegion);
		assertEquals(1, Assets.malletRegion1);
		device.drag(240, 320, 380, 320);
		assertEquals(5, Assets.playfieldRegion);
		assertEquals(6, Assets.ballRegion);
	}

	@Test
	public void ballGridChoosesABallAndBackReturns() {
		Device device = settings();
		// Playfield 0 uses set 0 and any other playfield set 6. The expected region is the grid
		// cell plus that offset.
		int set = Assets.playfieldRegion == 0 ? 0 : 6;
		MenuTest.tap(device, BALL);
		device.frame();
		// adsVisible is false one frame after the ball grid opens, and true again after back.
		assertFalse(Screen.adsVisible);
		// A tap at (250, 320) picks cell 4 of the grid.
		device.tap(250, 320);
		assertEquals(4 + set, Assets.ballRegion);
		device.back();
		device.frame();
		assertTrue(Screen.adsVisible);
		assertTrue(device.screen() instanceof SettingsScreen);
	}

	@Test
	public void malletGridsChooseEachPlayersMallet() {
		Device device = settings();
		int set = Assets.playfieldRegion == 0 ? 0 : 6;
		MenuTest.tap(device, MALLET);
		// A tap high on the screen picks malletRegion1 (cell 3), and one low picks malletRegion0
		// (cell 4), each plus the set offset.
		device.tap(360, 660);
		assertEquals(3 + set, Assets.malletRegion1);
		device.tap(240, 120);
		assertEquals(4 + set, Assets.malletRegion0);
	}

	@Test
	public void soundOnPlaysTheMusicAndOffStopsIt() {
		Device device = settings();
		MenuTest.tap(device, SOUND_OFF);
		assertFalse(Settings.soundEnabled);
		assertFalse(Assets.music.isPlaying());
		MenuTest.tap(device, SOUND_ON);
		assertTrue(Settings.soundEnabled);
		assertTrue(Assets.music.isPlaying());
	}

	@Test
	public void privacyOpensThePageAndBackOnlyClosesIt() {
		Device device = settings();
		// Sound is switched on first, so the music stopping comes from opening the page.
		MenuTest.tap(device, SOUND_ON);
		MenuTest.tap(device, PRIVACY);
		assertTrue(AirhockeyAndroidActivity.webView_show);
		assertEquals(View.VISIBLE, device.activity.webview_view.getVisibility());
		assertEquals("http://www.privacy.example/policy.htm",
				shadowOf(AirhockeyAndroidActivity.mWebView).getLastLoadedUrl());
		assertFalse(Assets.music.isPlaying());

		// The view is kept so its visibility can be checked after back. Back hides the page, keeps
		// the settings screen and restarts the music.
		View page = device.activity.webview_view;
		device.back();
		assertTrue(device.screen() instanceof SettingsScreen);
		assertFalse(AirhockeyAndroidActivity.webView_show);
		assertEquals(View.GONE, page.getVisibility());
		assertTrue(Assets.music.isPlaying());
	}

	@Test
	public void backSavesTheSettingsForTheNextLaunch() {
		Device device = Device.started();
		// The mesh status at the main menu must be the same once settings is left.
		String meshes = Mesh.getManagedStatus();
		MenuTest.tap(device, MenuTest.SETTINGS);
		device.drag(240, 320, 100, 320);
		MenuTest.tap(device, SOUND_OFF);
		device.back();
		assertTrue(device.screen() instanceof MainMenuScreen1);
		assertEquals("the screens left have released their meshes", meshes, Mesh.getManagedStatus());

		// A fresh launch must read playfield 1, ball region 6 and sound off, so back must have
		// saved them.
		Device.started();
		assertEquals(1, Assets.playfieldRegion);
		assertEquals(6, Assets.ballRegion);
		assertFalse(Settings.soundEnabled);
	}
}
