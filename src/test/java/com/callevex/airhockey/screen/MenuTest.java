/*
 * Taps through the main menu and the difficulty screen to check which screen each button opens. It
 * also checks the game mode and difficulty each button sets, and that the time-mode toggle is
 * saved to preferences at once. Leaving the difficulty screen must free its meshes. Buttons are
 * hit at their centre points, in the 480x800 units that Device.tap takes, with y growing upward.
 */
package com.callevex.airhockey.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Mesh;
import com.callevex.airhockey.AirhockeyAndroidActivity;
import com.callevex.airhockey.assets.Assets;
import com.callevex.airhockey.assets.Settings;
import com.callevex.airhockey.device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The main menu and the difficulty screen, driven from the launched activity. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	/**
	 * Button centres on the main menu, stacked 65 units apart down the middle: 415, 350, 285, 220.
	 */
	static final float[] ONE_PLAYER = { 240, 415 }, TWO_PLAYERS = { 240, 350 }, SETTINGS = { 240, 285 },
			MORE_GAMES = { 240, 220 };
	/**
	 * Centres on the difficulty screen: two time-mode toggles side by side at y 460, and three
	 * difficulty buttons 90 units apart.
	 */
	static final float[] TIME_OFF = { 125, 460 }, TIME_ON = { 355, 460 }, EASY = { 240, 375 }, MEDIUM = { 240, 285 },
			HARD = { 240, 195 };

	/**
	 * Device.tap spends one frame on the press and one on the release.
	 */
	static void tap(Device device, float[] at) {
		device.tap(at[0], at[1]);
	}

	@Test
	public void mainMenuButtonsOpenTheirScreens() {
		Device device = Device.started();
		tap(device, TWO_PLAYERS);
		assertTrue(device.screen() instanceof PlayScreen2);
		// PlayScreen2.modle is 1 for two players, and the one-player button sets it to 0 while the
		// difficulty screen is still current.
		assertEquals(1, PlayScreen2.modle);

		device = Device.started();
		tap(device, ONE_PLAYER);
		assertTrue(device.screen() instanceof DifficultScreen);
		assertEquals(0, PlayScreen2.modle);

		device = Device.started();
		tap(device, SETTINGS);
		assertTrue(device.screen() instanceof SettingsScreen);
	}

	@Test
	public void moreGamesStopsTheMusicAndReachesThePlatform() {
		Device device = Device.started();
		assertTrue(Assets.music.isPlaying());
		tap(device, MORE_GAMES);
		// More games stops the music and sets moreGame_show, yet the main menu stays current.
		assertFalse(Assets.music.isPlaying());
		assertTrue(AirhockeyAndroidActivity.moreGame_show);
		assertTrue(ShadowLog.getLogsForTag("Platform").stream().anyMatch(log -> log.msg.equals("message 2")));
		assertTrue(device.screen() instanceof MainMenuScreen1);
	}

	@Test
	public void aPressDraggedOffAButtonDoesNothing() {
		Device device = Device.started();
		// The press starts on One player, but the release lands at (240, 600), off the button.
		// Nothing opens, so a button needs the release over it.
		device.drag(ONE_PLAYER[0], ONE_PLAYER[1], 240, 600);
		assertTrue(device.screen() instanceof MainMenuScreen1);
	}

	@Test
	public void timeModeTogglesAreSavedAtOnce() {
		Device device = Device.started();
		tap(device, ONE_PLAYER);
		tap(device, TIME_ON);
		assertTrue(Settings.timeModle);
		// Settings.prefs already holds the value straight after the tap; no back or exit is needed
		// to store it.
		assertTrue(Settings.prefs.getBoolean("timeModle"));
		tap(device, TIME_OFF);
		assertFalse(Settings.timeModle);
		assertFalse(Settings.prefs.getBoolean("timeModle"));
		assertTrue(device.screen() instanceof DifficultScreen);
	}

	@Test
	public void difficultiesStartAGameAgainstTheComputer() {
		float[][] buttons = { EASY, MEDIUM, HARD };
		// Easy, medium and hard must set PlayScreen2.difficulty to exactly 0.35, 0.6 and 0.9,
		// since the delta is 0.
		float[] difficulties = { 0.35f, 0.6f, 0.9f };
		for (int i = 0; i < 3; i++) {
			Device device = Device.started();
			tap(device, ONE_PLAYER);
			tap(device, buttons[i]);
			assertTrue(device.screen() instanceof PlayScreen2);
			assertEquals(0, PlayScreen2.modle);
			assertEquals(difficulties[i], PlayScreen2.difficulty, 0);
		}
	}

	@Test
	public void backOnTheDifficultyScreenReturnsToTheMainMenu() {
		Device device = Device.started();
		// The managed-mesh status is taken at the main menu. It must read the same after the
		// difficulty screen is left, so that screen released what it created.
		String meshes = Mesh.getManagedStatus();
		tap(device, ONE_PLAYER);
		device.back();
		assertTrue(device.screen() instanceof MainMenuScreen1);
		assertEquals("the screens left have released their meshes", meshes, Mesh.getManagedStatus());
	}
}
