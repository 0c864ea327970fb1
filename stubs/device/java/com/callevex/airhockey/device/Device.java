/*
 * Device stand-in for running the game under Robolectric: it launches AirhockeyAndroidActivity
 * as Android does and plays the GL thread on a 480x800 surface with a GL that draws nothing.
 * Each frame lasts 20 ms of game time and the main looper is idled for as long. Touches take
 * points in the screens' 480x800 units (origin bottom-left).
 */
package com.callevex.airhockey.device;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.callevex.airhockey.AirhockeyAndroidActivity;
import com.callevex.airhockey.game.Game;
import com.callevex.airhockey.screen.LoadingScreen;
import com.callevex.airhockey.screen.Screen;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

public class Device {
	public static final float FRAME = 0.02f;
	public static final int WIDTH = 480, HEIGHT = 800;

	private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (proxy, method, args) -> {
				Class<?> type = method.getReturnType();
				if (type == boolean.class)
					return Boolean.FALSE;
				if (type == int.class)
					return Integer.valueOf(0);
				return null;
			});

	private static final Field LAST_FRAME_TIME = field(AndroidGraphics.class, "lastFrameTime");
	private static final Field PAUSE = field(AndroidGraphics.class, "pause");
	private static final Field SCREEN = field(Game.class, "screen");

	public final ActivityController<AirhockeyAndroidActivity> controller;
	public final AirhockeyAndroidActivity activity;
	private final AndroidGraphics graphics;
	private long downTime;

	/** Launches the activity and creates its surface; the loading screen is then current. */
	public Device() {
		// the host's part: music sources are known to the shadow media player
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		controller = Robolectric.buildActivity(AirhockeyAndroidActivity.class).setup();
		activity = controller.get();
		graphics = (AndroidGraphics) Gdx.graphics;
		graphics.onSurfaceCreated(GL, null);
		graphics.onSurfaceChanged(GL, WIDTH, HEIGHT);
	}

	/** Launches and plays frames until the loading screen has handed over to the main menu. */
	public static Device started() {
		Device device = new Device();
		device.load();
		return device;
	}

	/** Plays frames until the loading screen has handed over, then one more. */
	public void load() {
		for (int i = 0; i < 3000 && screen() instanceof LoadingScreen; i++) {
			frame();
			if (i > 250)
				sleep(5); // the assets load on libGDX's own thread, in real time
		}
		frame();
	}

	public void frame() {
		try {
			LAST_FRAME_TIME.setLong(graphics, System.nanoTime() - (long) (FRAME * 1e9));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		graphics.onDrawFrame(GL);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (FRAME * 1000)));
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++)
			frame();
	}

	public void seconds(float seconds) {
		frames(Math.round(seconds / FRAME));
	}

	public Screen screen() {
		try {
			return (Screen) SCREEN.get(activity.getApplicationListener());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public void touchDown(float x, float y) {
		downTime = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	public void touchMove(float x, float y) {
		touch(MotionEvent.ACTION_MOVE, x, y);
	}

	public void touchUp(float x, float y) {
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** A press and release at one point, each seen in its own frame. */
	public void tap(float x, float y) {
		touchDown(x, y);
		frame();
		touchUp(x, y);
		frame();
	}

	/** A press, a move to another point and a release there, each seen in its own frame. */
	public void drag(float fromX, float fromY, float toX, float toY) {
		touchDown(fromX, fromY);
		frame();
		touchMove(toX, toY);
		frame();
		touchUp(toX, toY);
		frame();
	}

	private void touch(int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, HEIGHT - y, 0);
		graphics.getView().dispatchTouchEvent(event);
		event.recycle();
	}

	/** The back key held over three frames, then released, then one frame. */
	public void back() {
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		frames(3);
		key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		frame();
	}

	private void key(int action, int code) {
		graphics.getView().dispatchKeyEvent(new KeyEvent(action, code));
	}

	/** Pauses the activity while another thread plays the GL frame that the pause waits for. */
	public void pause() {
		Thread glThread = new Thread(() -> {
			try {
				while (!PAUSE.getBoolean(graphics))
					sleep(1);
				graphics.onDrawFrame(GL);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		});
		glThread.start();
		controller.pause();
		try {
			glThread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private static Field field(Class<?> type, String name) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			return field;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
