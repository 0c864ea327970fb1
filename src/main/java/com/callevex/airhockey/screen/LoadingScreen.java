package com.callevex.airhockey.screen;

import com.callevex.airhockey.assets.Assets;
import com.callevex.airhockey.assets.Settings;
import com.callevex.airhockey.game.Game;

public class LoadingScreen extends Screen {

	private float time =0;
	public LoadingScreen(Game game) {
		super(game);
		load();
		adsVisible = false;
	}

	@Override
	public void update(float deltaTime) {
		time+=deltaTime;
		// manager.update() comes first so loading advances every frame. If the operands were
		// swapped, && would skip it for the first 5 seconds.
		if (Assets.manager.update() && time>5) {//stay on the loading screen for at least 5 seconds
			// This runs only after the manager reports that all assets are loaded.
			Assets.post_load();
			// settings were saved before: load them, otherwise store the first-time defaults
			if (Settings.prefs.getBoolean("firstTimeCreate")) {
				Settings.load();
			}
			else {
				 Settings.saveFirstTimeCreate();
			}
			
			game.setScreen(new MainMenuScreen1(game));
		}
	}

	@Override
	public void present(float deltaTime) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}
	private void load()
	{
		Assets.manager.clear();//get rid of every assets and start to load
		Assets.loadPicture();
		Assets.loadTextureAtlas();
		Assets.loadSound();
	}
}
