package com.callevex.airhockey.game;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.callevex.airhockey.assets.KeyBack;
import com.callevex.airhockey.screen.Screen;

/**
 * The libGDX listener behind every screen: it holds the current screen and hands each frame and
 * life-cycle call on to it.
 */
public abstract class Game implements ApplicationListener {
	protected Screen screen;

	public abstract Screen getStartScreen();

	public void create() {
		screen = getStartScreen();
	}

	/**
	 * The old screen is paused and disposed; a swap during update is presented in the same frame.
	 */
	public void setScreen(Screen screen) {
		if (this.screen != null) {
			this.screen.pause();
			this.screen.dispose();
		}
		this.screen = screen;
	}

	/**
	 * The back key is polled once per frame, before the screen's update reads it.
	 */
	public void render() {
		KeyBack.update();
		float deltaTime = Gdx.graphics.getDeltaTime();
		screen.update(deltaTime);
		screen.present(deltaTime);
	}

	public void resize(int width, int height) {
	}

	public void pause() {
		screen.pause();
	}

	public void resume() {
		screen.resume();
	}

	public void dispose() {
		screen.dispose();
	}
}
