/*
 * Plays games through the launched activity. The tests cover mallets following touches within the
 * walls and their own halves, wall rebounds and star bursts, and the computer switching between
 * defence and attack. They also cover goals cycling the state through display and ready, endings
 * by seven goals or by the time limit, and pause, resume, restart and quit. Private flags and AI
 * modes are read by reflection. World units are 20 screen units: a touch at x 100 puts a mallet at
 * world x 5.
 */
package com.callevex.airhockey.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.math.Vector2;
import com.callevex.airhockey.device.Device;
import com.callevex.airhockey.gameObject.Star;
import com.doodlemobile.gamecenter.Platform;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Games against the computer and between two players, driven from the launched activity. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	/**
	 * Pause button and the pause menu's resume, restart and quit entries, in 480x800 units.
	 */
	static final float[] PAUSE = { 420, 400 }, RESUME = { 220, 495 }, RESTART = { 220, 395 }, QUIT = { 220, 295 };

	static PlayScreen2 twoPlayers(Device device) {
		MenuTest.tap(device, MenuTest.TWO_PLAYERS);
		return running(device);
	}

	static PlayScreen2 againstTheComputer(Device device, float[] difficulty) {
		MenuTest.tap(device, MenuTest.ONE_PLAYER);
		MenuTest.tap(device, difficulty);
		return running(device);
	}

	/**
	 * A new game starts in GAME_READY and must reach GAME_RUNNING within 1.5 s of frames.
	 */
	static PlayScreen2 running(Device device) {
		PlayScreen2 play = (PlayScreen2) device.screen();
		assertEquals(PlayScreen2.GAME_READY, play.state);
		until(device, () -> play.state == PlayScreen2.GAME_RUNNING, 1.5f);
		return play;
	}

	/**
	 * The condition is checked before each frame, and the test fails once i frames of 20 ms reach
	 * the limit. For example, 1.5 s allows about 75 frames.
	 */
	static void until(Device device, BooleanSupplier condition, float seconds) {
		for (int i = 0; !condition.getAsBoolean(); i++) {
			assertTrue("not within " + seconds + " s", i * Device.FRAME < seconds);
			device.frame();
		}
	}

	/** Puts the ball just past a goal line; the next frame scores it. */
	static void goal(Device device, PlayScreen2 play, boolean intoTheTopGoal) {
		// The ball is only placed once play runs. It goes on the centre line at x 12, at y 39 for
		// the top goal or y 1 for the bottom one.
		until(device, () -> play.state == PlayScreen2.GAME_RUNNING, 3);
		play.ball.setTransform(12, intoTheTopGoal ? 39 : 1, 0);
		device.frame();
	}

	/** Seven goals into one end, each followed by its goal display: the game is then over. */
	static void sevenGoals(Device device, PlayScreen2 play, boolean intoTheTopGoal) {
		for (int i = 0; i < 7; i++) {
			goal(device, play, intoTheTopGoal);
			// 1.6 s outlasts the goal display, so each goal starts from a fresh ready phase; the
			// seventh leaves the game over.
			device.seconds(1.6f);
		}
	}

	static boolean flag(PlayScreen2 play, String name) {
		return (Boolean) field(play, name);
	}

	/** A private field of the screen or of one of its parts, read as the drawing code reads it. */
	static Object field(Object owner, String name) {
		// Only fields declared on the owner's own class are found, not inherited ones. A wrong
		// name fails the test with IllegalStateException.
		try {
			java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void player1DragsTheMalletWithinTheWallsAndItPushesTheBall() {
		Device device = Device.started();
		PlayScreen2 play = twoPlayers(device);
		// x 10 lies left of the wall, so the mallet is held at x 3.525. Screen y 300 becomes world
		// y 300 / 20 = 15.
		device.touchDown(10, 300);
		device.frame();
		assertEquals(3.525f, play.player1.getPosition().x, 0.01f);
		assertEquals(15f, play.player1.getPosition().y, 0.1f);

		device.touchMove(240, 300);
		device.frame();
		// The touch moves up in 20-unit steps to 380, which drives the mallet into the ball. The
		// ball must then move upward and be past the middle at y 20.
		for (float y = 320; y <= 380; y += 20) {
			device.touchMove(240, y);
			device.frame();
		}
		assertTrue(play.ball.getLinearVelocity().y > 0);
		assertTrue(play.ball.getPosition().y > 20);
		assertFalse(((Star) field(play, "player1Star")).over);
	}

	@Test
	public void aBurstStartsWhereTheBallMeetsAMalletAndAWallAtOnce() {
		Device device = Device.started();
		PlayScreen2 play = twoPlayers(device);
		device.touchDown(10, 300);
		device.frame();
		// The mallet is held against the left wall at x 3.525, and a ball placed at x 2.2 touches
		// both the mallet and the wall at once.
		play.ball.setTransform(2.2f, 15, 0);
		device.frame();
		Star[] stars = { (Star) field(play, "player1Star"), ((Star[]) field(play, "barStar"))[4] };
		for (Star star : stars) {
			assertFalse(star.over);
			Vector2 at = (Vector2) field(star, "position");
			// Star positions are in screen units, so each must fall below 480 and 800.
			assertTrue(at + " lies off the table", at.x < 480 && at.y < 800);
		}
	}

	@Test
	public void theBallReboundsFromTheWalls() {
		Device device = Device.started();
		PlayScreen2 play = twoPlayers(device);
		// Thrown left at 20 units/s, the ball must turn round within 1 s while still right of x
		// 1.15.
		play.ball.setLinearVelocity(-20, 0);
		until(device, () -> play.ball.getLinearVelocity().x > 0, 1);
		assertTrue(play.ball.getPosition().x > 1.15f);
	}

	@Test
	public void theComputerDefendsItsGoalWhileTheBallIsInPlayer1sHalf() {
		Device device = Device.started();
		PlayScreen2 play = againstTheComputer(device, MenuTest.MEDIUM);
		// The ball rolls right in player 1's half. Within 10 frames the computer's mallet must
		// follow it sideways, and after a second it must sit above y 27.45 near its goal.
		play.ball.setTransform(6, 12, 0);
		play.ball.setLinearVelocity(5, 0);
		device.frames(10);
		assertTrue(play.player2.getLinearVelocity().x > 0);
		device.seconds(1);
		assertTrue(play.player2.getPosition().y > 27.45f);
	}

	@Test
	public void theComputerAttacksABallInItsHalfFasterAtHigherDifficulty() {
		float[] fastest = new float[2];
		float[][] difficulties = { MenuTest.EASY, MenuTest.HARD };
		for (int i = 0; i < 2; i++) {
			Device device = Device.started();
			PlayScreen2 play = againstTheComputer(device, difficulties[i]);
			play.ball.setTransform(12, 27, 0);
			// Frames run, up to 100, until the computer's hit first moves the ball, while the
			// mallet's top speed is tracked. The hit must send the ball down at over 20 units/s,
			// and one frame later ai_mode is back to 1.
			for (int frame = 0; frame < 100 && play.ball.getLinearVelocity().len() == 0; frame++) {
				device.frame();
				fastest[i] = Math.max(fastest[i], play.player2.getLinearVelocity().len());
			}
			assertTrue(play.ball.getLinearVelocity().y < -20);
			device.frame();
			assertEquals("back to defence after its own hit", 1, field(play, "ai_mode"));
		}
		// Easy never passes 15 units/s, while hard exceeds 30.
		assertTrue(fastest[0] < 15);
		assertTrue(fastest[1] > 30);
	}

	@Test
	public void theComputerKeepsDefendingWhileTheBallIsInItsCorner() {
		Device device = Device.started();
		PlayScreen2 play = againstTheComputer(device, MenuTest.HARD);
		// With the ball in the computer's corner at (3, 36.5), ai_mode stays 1. Moved to (12, 26),
		// the ball makes ai_mode 2 within 10 frames.
		play.ball.setTransform(3, 36.5f, 0);
		device.frames(5);
		assertEquals(1, field(play, "ai_mode"));
		play.ball.setTransform(12, 26, 0);
		device.frames(10);
		assertEquals(2, field(play, "ai_mode"));
	}

	@Test
	public void player2sTouchesMoveTheirMalletAboveTheCentreLine() {
		Device device = Device.started();
		PlayScreen2 play = twoPlayers(device);
		// (100, 700) becomes world (5, 35), but y is held at 34.625. Dragging down to 300 stops
		// the mallet at y 20, the centre line, and player 1's mallet stays at y 5.55.
		device.touchDown(100, 700);
		device.frame();
		assertEquals(5f, play.player2.getPosition().x, 0.01f);
		assertEquals(34.625f, play.player2.getPosition().y, 0.01f);
		for (float y = 680; y >= 300; y -= 20) {
			device.touchMove(100, y);
			device.frame();
		}
		assertEquals(20f, play.player2.getPosition().y, 0.01f);
		assertEquals(5.55f, play.player1.getPosition().y, 0.01f);
	}

	@Test
	public void goalsScoreShowTheGoalAndRestartFromReady() {
		Device device = Device.started();
		PlayScreen2 play = twoPlayers(device);
		// y 38.7 is close to the top goal but short of it, so the state stays running.
		play.ball.setTransform(12, 38.7f, 0);
		device.frame();
		assertEquals(PlayScreen2.GAME_RUNNING, play.state);
		goal(device, play, true);
		assertEquals(1, play.score1);
		assertEquals(0, play.score2);
		assertEquals(PlayScreen2.GAME_DISPLAY, play.state);
		device.seconds(1.6f);
		assertEquals(PlayScreen2.GAME_READY, play.state);
		// After a goal into the top, the ball is served from y 27.5 in the upper half; after one
		// into the bottom, it is served from y 12.5.
		assertEquals(new Vector2(12, 27.5f), play.ball.getPosition());

		goal(device, play, false);
		assertEquals(1, play.score2);
		device.seconds(1.6f);
		assertEquals(new Vector2(12, 12.5f), play.ball.getPosition());
	}

	@Test
	public void theFirstToSevenWins() {
		Device device = Device.started();
		PlayScreen2 play = againstTheComputer(device, MenuTest.EASY);
		// Player 1 puts all seven goals into the top goal, and the computer scores none.
		sevenGoals(device, play, true);
		assertEquals(PlayScreen2.GAME_OVER, play.state);
		assertTrue(flag(play, "player1Win"));
		assertEquals(0, play.score2);

		device = Device.started();
		play = twoPlayers(device);
		// Seven goals into the bottom goal give player 2 the win and leave player1Win false.
		sevenGoals(device, play, false);
		assertEquals(PlayScreen2.GAME_OVER, play.state);
		assertTrue(flag(play, "player2Win"));
		assertFalse(flag(play, "player1Win"));
	}

	@Test
	public void timeModeEndsAfterSixtySecondsWithTheHigherScoreOrADraw() {
		Device device = Device.started();
		MenuTest.tap(device, MenuTest.ONE_PLAYER);
		MenuTest.tap(device, MenuTest.TIME_ON);
		MenuTest.tap(device, MenuTest.EASY);
		PlayScreen2 play = running(device);
		// The ball waits at (12, 12), away from both goals. At 59 s the game still runs, and after
		// 60.1 s it is over with neither flag set, a draw.
		play.ball.setTransform(12, 12, 0);
		device.seconds(59);
		assertEquals(PlayScreen2.GAME_RUNNING, play.state);
		device.seconds(1.1f);
		assertEquals(PlayScreen2.GAME_OVER, play.state);
		assertFalse(flag(play, "player1Win") || flag(play, "player2Win"));

		// The new game gets one goal for player 1, then an idle ball until time runs out within 61
		// s, so player 1 wins on score.
		device.tap(240, 600);
		running(device);
		goal(device, play, true);
		until(device, () -> play.state == PlayScreen2.GAME_RUNNING, 3);
		play.ball.setTransform(12, 12, 0);
		play.ball.setLinearVelocity(0, 0);
		until(device, () -> play.state == PlayScreen2.GAME_OVER, 61);
		assertTrue(flag(play, "player1Win"));
	}

	@Test
	public void pauseResumeRestartAndQuit() {
		Device device = Device.started();
		// The mesh status taken at the main menu must be the same after quitting back to it.
		String meshes = Mesh.getManagedStatus();
		PlayScreen2 play = twoPlayers(device);
		device.tap(PAUSE[0], PAUSE[1]);
		assertEquals(PlayScreen2.GAME_PAUSED, play.state);
		device.tap(RESUME[0], RESUME[1]);
		assertEquals(PlayScreen2.GAME_RUNNING, play.state);

		// Back toggles pause on and off, just as the pause button and resume do.
		device.back();
		assertEquals(PlayScreen2.GAME_PAUSED, play.state);
		device.back();
		assertEquals(PlayScreen2.GAME_RUNNING, play.state);
		goal(device, play, true);
		until(device, () -> play.state == PlayScreen2.GAME_RUNNING, 3);

		device.back();
		// Restart returns to GAME_READY with the score cleared, even after a goal.
		device.tap(RESTART[0], RESTART[1]);
		assertEquals(PlayScreen2.GAME_READY, play.state);
		assertEquals(0, play.score1);

		until(device, () -> play.state == PlayScreen2.GAME_RUNNING, 3);
		device.back();
		device.tap(QUIT[0], QUIT[1]);
		assertTrue(device.screen() instanceof MainMenuScreen1);
		assertEquals("the screens left have released their meshes", meshes, Mesh.getManagedStatus());
	}

	@Test
	public void aPressDraggedOffThePauseButtonDoesNotPause() {
		Device device = Device.started();
		PlayScreen2 play = twoPlayers(device);
		// Pressed on pause and released at (240, 600), off the button, the game keeps running.
		device.drag(PAUSE[0], PAUSE[1], 240, 600);
		assertEquals(PlayScreen2.GAME_RUNNING, play.state);
	}

	@Test
	public void afterGameOverATapStartsANewGameAndBackLeaves() {
		Device device = Device.started();
		PlayScreen2 play = twoPlayers(device);
		sevenGoals(device, play, true);
		assertEquals(PlayScreen2.GAME_OVER, play.state);
		assertTrue(Platform.isRateViewShowing());
		// The first back only closes the prompt and keeps the game screen. After the next game
		// over, back leaves for the main menu.
		device.back();
		assertFalse(Platform.isRateViewShowing());
		assertTrue(device.screen() instanceof PlayScreen2);
		device.tap(240, 600);
		assertEquals(PlayScreen2.GAME_READY, play.state);
		assertEquals(0, play.score1);

		sevenGoals(device, play, true);
		device.back();
		assertTrue(device.screen() instanceof MainMenuScreen1);
	}
}
