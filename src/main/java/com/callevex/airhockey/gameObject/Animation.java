/*
 * A one-shot frame counter over a nine-entry value table. getNumber moves from NOMAL to ANIMATION
 * when mode is true, then advances one entry per frameDuration of accumulated time. After passing
 * the last entry it spends one call in END and returns to NOMAL. sizex mirrors the current table
 * value.
 */
package com.callevex.airhockey.gameObject;

public class Animation {
	public static final int NOMAL = 0;
	public static final int ANIMATION = 1;
	public static final int END = 2;
	public static final boolean ANIMATION_LOOPING = true;
	public static final boolean ANIMATION_NONLOOPING = false;

	public float sizex = 0;
	float frameDuration;
	private float stateTime;
	private int state;
	float alps[];

	public Animation(float frameDuration) {
		this.frameDuration = frameDuration;
		this.stateTime = 0;
		state = NOMAL;
		alps = new float[] { 0.f, 0.2f, 0.3f, 0.4f, 0.6f, .8f, .9f, 1f, 0f };
	}

	public int getNumber(float deltaTime, boolean mode) {
		int frameNumber = 0;

		switch (state) {
		case NOMAL:
			stateTime = 0;
			if (mode)
				state = ANIMATION;
			break;
		case ANIMATION:
			stateTime += deltaTime;
			// For example, frameDuration 0.1 and stateTime 0.35 give frame 3, value 0.4. Anything
			// past index 8 clamps to 8 and moves to END.
			frameNumber = (int) (stateTime / frameDuration);
			if (frameNumber > alps.length - 1) {
				frameNumber = alps.length - 1;
				state = END;
			}
			break;
		// Both END and NOMAL report frame 0.
		case END:
			stateTime = 0;
			state = NOMAL;
			break;
		}
		sizex = alps[frameNumber];
		return frameNumber;
	}

	public float getAlp(float deltaTime, boolean mode) {
		return alps[getNumber(deltaTime, mode)];
	}

	/**
	 * values may hold at most nine entries; fewer overwrite only the leading ones.
	 */
	public void setAlp(float[] values) {

		for (int i = 0; i < values.length; i++) {
			alps[i] = values[i];
		}
	}
}
