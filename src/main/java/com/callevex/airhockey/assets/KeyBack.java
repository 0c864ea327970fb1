/*
 * Polls the back key once per update call and steps a four-state machine, so isDown is true only
 * on the first update that sees the key held. isUP is true only on the update after the release is
 * seen. All state is static and shared by every caller.
 */
package com.callevex.airhockey.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;

public class KeyBack {
	public static boolean isDown = false;
	public static boolean isUP = false;
	private static int state = 0;
	private static final int NOTHING = 0;
	private static final int DOWN = 1;
	private static final int PRESSED = 2;
	private static final int UP = 3;

	/**
	 * Returns the machine to idle and clears both flags.
	 */
	public static void KeyBackIni() {
		state = NOTHING;
		isDown = false;
		isUP = false;
	}

	public static void update() {
		boolean backPressed = Gdx.input.isKeyPressed(Keys.BACK);
		switch (state) {
		case NOTHING:
			if (backPressed)
				state = DOWN;
			break;
		case DOWN:

			if (backPressed)
				state = PRESSED;
			else
				state = UP;
			break;
		case PRESSED:
			if (!backPressed)
				state = UP;
			break;
		// UP lasts a single update, which makes isUP a one-frame pulse.
		case UP:
			state = NOTHING;
			break;
		default:
			break;
		}
		isDown = (state == DOWN);
		isUP = (state == UP);

	}
}
