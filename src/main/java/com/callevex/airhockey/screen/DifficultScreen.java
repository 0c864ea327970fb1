/*
 * Difficulty selection menu drawn in a fixed 480×800 camera space. Each of the three buttons
 * stores a level in PlayScreen2's static difficulty and switches to a new PlayScreen2, and two
 * images toggle the saved time mode setting. Each update either returns to MainMenuScreen1 when
 * KeyBack.isUP is set, or turns the raw touch into camera coordinates, feeds it to the buttons,
 * then checks the toggles. present draws the background, then the particles and the items.
 * timeModleOn and timeModleOff serve both as draw bounds and as tap areas.
 */
package com.callevex.airhockey.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.callevex.airhockey.assets.Assets;
import com.callevex.airhockey.assets.Button;
import com.callevex.airhockey.assets.KeyBack;
import com.callevex.airhockey.assets.OnClickListener;
import com.callevex.airhockey.assets.Settings;
import com.callevex.airhockey.game.Game;
import com.callevex.airhockey.gameObject.MenuParticle;
import com.callevex.airhockey.overlap.OverlapTester;

public class DifficultScreen extends Screen {
	MenuParticle menuParticle = new MenuParticle();
	OrthographicCamera guiCam;
	SpriteBatch batcher;
	Rectangle difficulty,timeModleOff,timeModleOn,easy,medium,hard, timeModle;
	Vector3 touchPoint;
	public static Vector2 size = new Vector2(480f, 800f);
	Button easyButton;
	Button hardButton;
	Button mediumButton;

	public DifficultScreen(Game game) {
		super(game);
		// Keeps the Android back key delivered to the app instead of closing it; update repeats
		// this every frame.
		Gdx.input.setCatchBackKey(true);
		adsVisible = true;
		guiCam = new OrthographicCamera(size.x,size.y);
		guiCam.position.set(size.x / 2, size.y / 2, 0);
		batcher = new SpriteBatch();
		guiCam.update();
		// The combined matrix is only valid after guiCam.update, so this order matters.
		batcher.setProjectionMatrix(guiCam.combined);
		// Horizontally centred with x = (480 − width)/2; a 300-wide image starts at 90.
		difficulty= new Rectangle((size.x-Assets.diff00.getRegionWidth())/2,540f,Assets.diff00.getRegionWidth(),Assets.diff00.getRegionHeight());
		timeModleOff =new Rectangle(35f,430f,Assets.diff05.getRegionWidth(),Assets.diff05.getRegionHeight());
		timeModleOn =new Rectangle(size.x-Assets.diff04.getRegionWidth()-35f,430f,Assets.diff04.getRegionWidth(),Assets.diff04.getRegionHeight());
		easy= new Rectangle((size.x-Assets.diff01.getRegionWidth())/2,340,Assets.diff01.getRegionWidth(),Assets.diff01.getRegionHeight());
		medium= new Rectangle((size.x-Assets.diff02.getRegionWidth())/2,250,Assets.diff02.getRegionWidth(),Assets.diff02.getRegionHeight());
		hard= new Rectangle((size.x-Assets.diff03.getRegionWidth())/2,160,Assets.diff03.getRegionWidth(),Assets.diff03.getRegionHeight());
		createButtons();
		touchPoint = new Vector3();
		Assets.playMusic();
	}
	private void createButtons(){
		easyButton = new Button(easy,Assets.diff01);
		mediumButton = new Button(medium,Assets.diff02);
		hardButton = new Button(hard,Assets.diff03);
		easyButton.action = new OnClickListener() {
			@Override
			public void up() {
				// The static choice is set before the new screen is built, so anything read during
				// its construction already sees it.
				PlayScreen2.difficulty = PlayScreen2.EASY;
				game.setScreen(new PlayScreen2(game));
			}
		};
		mediumButton.action = new OnClickListener() {
			@Override
			public void up() {
				PlayScreen2.difficulty = PlayScreen2.MEDIUM;
				game.setScreen(new PlayScreen2(game));
			}
		};
		hardButton.action = new OnClickListener() {
			@Override
			public void up() {
				PlayScreen2.difficulty = PlayScreen2.HARD;
				game.setScreen(new PlayScreen2(game));
			}
		};
	}
	@Override
	public void update(float deltaTime) {
		Gdx.input.setCatchBackKey(true);
		if (KeyBack.isUP) {
			Assets.playSound(Assets.clickSound);
			// Back leaves for the main menu and skips all touch handling this frame.
			game.setScreen(new MainMenuScreen1(game));
		} else {
			boolean justTouched = Gdx.input.justTouched();
			boolean isTouched = Gdx.input.isTouched();
			// unproject maps screen pixels (y down) into the 480×800 camera space (y up), so the
			// point can be compared with the rectangles.
			guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(),
					0));
			easyButton.update(deltaTime, justTouched, isTouched, easyButton
					.inBox(touchPoint.x, touchPoint.y));
			mediumButton.update(deltaTime, justTouched, isTouched,
					mediumButton.inBox(touchPoint.x, touchPoint.y));
			hardButton.update(deltaTime, justTouched, isTouched, hardButton
					.inBox(touchPoint.x, touchPoint.y));
			// Toggles react only on the first frame of a touch; On is checked first, and each
			// change is saved at once.
			if (Gdx.input.justTouched()) {
				if (OverlapTester.pointInRectangle(timeModleOn, touchPoint.x, touchPoint.y )) {
					Assets.playSound(Assets.clickSound);
					Settings.timeModle = true;
					Settings.save();
				}else if (OverlapTester.pointInRectangle(timeModleOff, touchPoint.x, touchPoint.y )) {
					Assets.playSound(Assets.clickSound);
					Settings.timeModle = false;
					Settings.save();
				}
			}
		}
	}

	@Override
	public void present(float deltaTime) {
		// draw background
		batcher.disableBlending();
		batcher.begin();
		batcher.draw(Assets.backgroundRegion, 0, 0, size.x, size.y);
		batcher.end();
		// draw menu items
		batcher.enableBlending();
		batcher.begin();
		menuParticle.run(batcher, deltaTime);
		draw(Assets.diff00, difficulty);
		easyButton.draw(batcher);
		mediumButton.draw(batcher);
		hardButton.draw(batcher);
		// The two toggle areas swap between image pairs to show which time mode is stored.
		if (Settings.timeModle) {
			draw(Assets.diff04,timeModleOn);
			draw(Assets.diff07,timeModleOff);
		}else {
			draw(Assets.diff06,timeModleOn);
			draw(Assets.diff05, timeModleOff);
		}
		batcher.end();
	}
	private void draw(TextureRegion texture,Rectangle rec){
		batcher.draw(texture, rec.x, rec.y, rec.width, rec.height);
	}
	
	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		// Only the SpriteBatch is released here.
		batcher.dispose();
	}

}
