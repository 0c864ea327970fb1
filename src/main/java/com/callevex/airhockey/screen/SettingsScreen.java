/*
 * Runs the settings screen as three views (main, ball picker, mallet picker), chosen by a static
 * state field that update and present both switch on. Update reads touches and the back key, turns
 * screen points into the fixed 480x800 world, and writes the choices into static Assets and
 * Settings fields. Present draws the playfield background, a dark translucent overlay, particles,
 * then the current view, all inside one batch begin/end. Ball and mallet choices index region
 * arrays laid out as two sets of six, using the second set whenever the chosen playfield is not
 * the first.
 */
package com.callevex.airhockey.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.callevex.airhockey.AirhockeyAndroidActivity;
import com.callevex.airhockey.assets.Assets;
import com.callevex.airhockey.assets.Button;
import com.callevex.airhockey.assets.KeyBack;
import com.callevex.airhockey.assets.LableList;
import com.callevex.airhockey.assets.OnClickListener;
import com.callevex.airhockey.assets.Settings;
import com.callevex.airhockey.game.Game;
import com.callevex.airhockey.gameObject.MenuParticle;
import com.callevex.airhockey.overlap.OverlapTester;

public class SettingsScreen extends Screen {
	OrthographicCamera guiCam;
	SpriteBatch batcher;
	Rectangle soundBound;
	Rectangle privacyBound;
	Rectangle onBound, offBound;
	Rectangle player1Bound, player2Bound;
	Rectangle set;
	Rectangle ballBound;
	Rectangle malletBound;
	private static final float buttonHeight = 80;
	private static final int MAIN = 0;
	private static final int BALL = 1;
	private static final int MALLET = 2;
	/**
	 * Static, so the view survives across instances; the constructor resets it to MAIN.
	 */
	private static int state = MAIN;
	/**
	 * Mallet picker top grid: index i selects region i plus the playfield offset for
	 * malletRegion1; bounds1 does the same for malletRegion0 and bounds2 for the ball.
	 */
	Rectangle[] bounds = new Rectangle[6];
	Rectangle[] bounds1 = new Rectangle[6];
	Rectangle[] bounds2 = new Rectangle[6];
	Vector3 touchPoint;
	public static Vector2 size = new Vector2(480, 800);
	Button malletButton;
	Button ballButton;
	Button privacyButton;
	MenuParticle menuParticle = new MenuParticle();
	/**
	 * Widens sprites to undo the stretch of the 480x800 world onto the real screen: 480x800 gives
	 * 800*48/(480*80) = 1.0, while 720x1280 gives 61440/57600, about 1.067. Computed at class
	 * load, so the graphics backend must already exist.
	 */
	public static float ballScale = (Gdx.app.getGraphics().getHeight() * 48f)
			/ (Gdx.app.getGraphics().getWidth() * 80f);
	/**
	 * 80 world units on a 480x800 screen, wider on taller screens.
	 */
	private static final float buttonWidth = (ballScale * 80f);
	/**
	 * Index into playfieldRegions for the background; present reads it and updataMain refreshes it
	 * every frame.
	 */
	private int playcount = Assets.playfieldRegion;

	/**
	 * Five label slots, with the middle slot the largest.
	 */
	private Rectangle[] labelListR = { new Rectangle(-60f, 320f, 30f, 50f),
			new Rectangle(90f, 320f, 60f, 100f),
			new Rectangle(240f, 320f, 120f, 200f),
			new Rectangle(390f, 320f, 60f, 100f),
			new Rectangle(540f, 320f, 30f, 50f) };
	private LableList lableList = new LableList(Assets.setfs, labelListR,
			Assets.playfieldRegion);
	private float frameTime = 0;

	public SettingsScreen(Game game) {
		super(game);
		// Lets the back key reach KeyBack handling instead of leaving the app.
		Gdx.input.setCatchBackKey(true);
		initCamera();
		state = MAIN;
		initBounds();
		touchPoint = new Vector3();
		creatButtons();
		createPauseMesh();
		Assets.playMusic();
	}

	private void initCamera() {
		// The camera is centred so world (0,0) is the bottom-left corner. It never moves, so the
		// projection is set only once.
		guiCam = new OrthographicCamera(size.x, size.y);
		guiCam.position.set(size.x / 2, size.y / 2, 0);
		batcher = new SpriteBatch();
		guiCam.update();
		batcher.setProjectionMatrix(guiCam.combined);
	}

	private void initBounds() {
		set = new Rectangle((size.x - Assets.set00.getRegionWidth()) / 2f, 600f,
				Assets.set00.getRegionWidth(), Assets.set00.getRegionHeight());
		soundBound = new Rectangle(90f, 155f, Assets.set03.getRegionWidth(),
				Assets.set03.getRegionHeight());
		onBound = new Rectangle(240f, 155f, Assets.set04.getRegionWidth(),
				Assets.set04.getRegionHeight());
		offBound = new Rectangle(310f, 155f, Assets.set05.getRegionWidth(),
				Assets.set05.getRegionHeight());

		// player2Bound sits at y 420, above player1Bound at 320, both centred horizontally between
		// the two mallet grids.
		player2Bound = new Rectangle(size.x / 2 - Assets.player1.getRegionWidth()
				/ 2, 420f,
				Assets.player1.getRegionWidth(), Assets.player1
						.getRegionHeight());
		player1Bound = new Rectangle(size.x / 2 - Assets.player2.getRegionWidth()
				/ 2, 320f,
				Assets.player2.getRegionWidth(), Assets.player2
						.getRegionHeight());
		bounds[5] = new Rectangle(80f, 620f, buttonWidth, buttonHeight);
		bounds[4] = new Rectangle(200, 620f, buttonWidth, buttonHeight);
		bounds[3] = new Rectangle(320f, 620f, buttonWidth, buttonHeight);
		bounds[2] = new Rectangle(80f, 500f, buttonWidth, buttonHeight);
		bounds[1] = new Rectangle(200f, 500f, buttonWidth, buttonHeight);
		bounds[0] = new Rectangle(320f, 500f, buttonWidth, buttonHeight);
		bounds1[0] = new Rectangle(80f, 200, buttonWidth, buttonHeight);
		bounds1[1] = new Rectangle(200f, 200, buttonWidth, buttonHeight);
		bounds1[2] = new Rectangle(320f, 200, buttonWidth, buttonHeight);
		bounds1[3] = new Rectangle(80f, 80f, buttonWidth, buttonHeight);
		bounds1[4] = new Rectangle(200, 80, buttonWidth, buttonHeight);
		bounds1[5] = new Rectangle(320f, 80, buttonWidth, buttonHeight);
		bounds2[0] = new Rectangle(90f, 430f, buttonWidth, buttonHeight);
		bounds2[1] = new Rectangle(210f, 430f, buttonWidth, buttonHeight);
		bounds2[2] = new Rectangle(330f, 430f, buttonWidth, buttonHeight);
		bounds2[3] = new Rectangle(90f, 280f, buttonWidth, buttonHeight);
		bounds2[4] = new Rectangle(210f, 280f, buttonWidth, buttonHeight);
		bounds2[5] = new Rectangle(330f, 280f, buttonWidth, buttonHeight);

	}

	private void creatButtons() {
		ballBound = new Rectangle((size.x - Assets.set01.getRegionWidth()) / 2f,
				450f, Assets.set01.getRegionWidth(),
				Assets.set01.getRegionHeight());
		malletBound = new Rectangle(
				(size.x - Assets.set02.getRegionWidth()) / 2f, 520f,
				Assets.set02.getRegionWidth(), Assets.set02.getRegionHeight());
		// Centred, then shifted 10 units left.
		privacyBound = new Rectangle(
				((size.x - Assets.privacyPolicy.getRegionWidth()) / 2f) - 10f, 110f,
				Assets.privacyPolicy.getRegionWidth(), Assets.privacyPolicy.getRegionHeight());
		ballButton = new Button(ballBound, Assets.set01);
		malletButton = new Button(malletBound, Assets.set02);
		privacyButton = new Button(privacyBound, Assets.privacyPolicy);
		ballButton.action = new OnClickListener() {

			@Override
			public void up() {
				// Only changes the state; the ball picker takes over on the next update.
				state = BALL;
			}
		};
		malletButton.action = new OnClickListener() {

			@Override
			public void up() {
				state = MALLET;
			}
		};
		privacyButton.action = new OnClickListener() {

			@Override
			public void up() {
				// message 6 asks the activity to show the privacy page
				((AirhockeyAndroidActivity) AirhockeyAndroidActivity.current_activity).handler
						.sendEmptyMessage(6);
				Assets.stopMusic();
			}
		};
	}

	@Override
	public void update(float deltaTime) {
		// Caps a long frame at 0.1 s so button timing and animation don't jump after a stall.
		if (deltaTime > 0.1f)
			deltaTime = 0.1f;
		switch (state) {
		case MAIN:
			updataMain(deltaTime);
			break;
		case BALL:
			updataBall();
			break;
		case MALLET:
			updataMallet();
			break;
		default:
			break;
		}

	}

	/**
	 * The back key returns to the main view. A touch is tested against both grids, and the first
	 * hit stores i + offset and stops, so on a non-first playfield the second cell stores 7.
	 */
	private void updataMallet() {
		adsVisible = false;
		if (KeyBack.isUP) {
			Assets.playSound(Assets.clickSound);
			state = MAIN;
		} else if (Gdx.input.justTouched()) {
			// Turns screen pixels, y down, into world units, y up, so the rectangles can be tested
			// directly.
			guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(),
					0));
			int offset = 0;
			if (Assets.playfieldRegion != 0)
				offset = 6;
			for (int i = 0; i < 6; i++) {
				if (OverlapTester.pointInRectangle(bounds[i], touchPoint.x,
						touchPoint.y)) {
					Assets.playSound(Assets.clickSound);
					Assets.malletRegion1 = i + offset;
					return;
				} else if (OverlapTester.pointInRectangle(bounds1[i],
						touchPoint.x, touchPoint.y)) {
					Assets.playSound(Assets.clickSound);
					Assets.malletRegion0 = i + offset;
					return;
				}
			}

		}

	}

	/**
	 * Same flow as the mallet picker with one grid; for example, the fourth cell on the first
	 * playfield stores 3 in ballRegion.
	 */
	private void updataBall() {
		adsVisible = false;
		if (KeyBack.isUP) {
			Assets.playSound(Assets.clickSound);
			state = MAIN;
		} else if (Gdx.input.justTouched()) {
			guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(),
					0));
			int offset = 0;
			if (Assets.playfieldRegion != 0)
				offset = 6;
			for (int i = 0; i < 6; i++) {
				if (OverlapTester.pointInRectangle(bounds2[i], touchPoint.x,
						touchPoint.y)) {
					Assets.playSound(Assets.clickSound);
					Assets.ballRegion = i + offset;
					return;
				}
			}

		}

	}

	/**
	 * Unprojects every frame, touched or not, because the buttons also track held and dragged
	 * touches through isTouched.
	 */
	private void updataMain(float deltaTime) {
		adsVisible = true;
		boolean justTouched = Gdx.input.justTouched();
		boolean isTouched = Gdx.input.isTouched();
		guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
		ballButton.update(deltaTime, justTouched, isTouched,
				ballButton.inBox(touchPoint.x, touchPoint.y));
		malletButton.update(deltaTime, justTouched, isTouched,
				malletButton.inBox(touchPoint.x, touchPoint.y));
		privacyButton.update(deltaTime, justTouched, isTouched,
				privacyButton.inBox(touchPoint.x, touchPoint.y));
		lableList.update(deltaTime, justTouched, isTouched, touchPoint.x,
				touchPoint.y);
		int selected = lableList.getSelectLable();
		playcount = selected;
		// switching between the first playfield and the others moves the
		// ball and mallet choices into the matching set of six regions
		if (Assets.playfieldRegion != 0 && selected == 0) {
			// For example, ballRegion 2 on playfield 0 becomes 8 when label 3 is picked, and goes
			// back to 2 when label 0 is picked again.
			Assets.ballRegion -= 6;
			Assets.malletRegion0 -= 6;
			Assets.malletRegion1 -= 6;
		} else if (Assets.playfieldRegion == 0 && selected != 0) {
			Assets.ballRegion += 6;
			Assets.malletRegion0 += 6;
			Assets.malletRegion1 += 6;
		}
		// Must come after the shift, which compares the old playfield with the new selection.
		Assets.playfieldRegion = selected;
		if (KeyBack.isUP) {
			Assets.playSound(Assets.clickSound);
			// While the privacy page is shown, back only hides it and restarts music, staying on
			// this screen.
			if (AirhockeyAndroidActivity.webView_show) {
				// message 7 asks the activity to hide the privacy page
				((AirhockeyAndroidActivity) AirhockeyAndroidActivity.current_activity).handler
						.sendEmptyMessage(7);
				AirhockeyAndroidActivity.webView_show = false;
				Assets.playMusic();
				return;
			}
			// Saves before leaving for the main menu.
			Settings.save();
			game.setScreen(new MainMenuScreen1(game));

		} else if (Gdx.input.justTouched()) {
			// Only the on and off images react; the sound label itself does nothing.
			if (OverlapTester.pointInRectangle(onBound, touchPoint.x,
					touchPoint.y)) {
				Assets.playSound(Assets.clickSound);
				Settings.soundEnabled = true;
				Assets.playMusic();
			} else if (OverlapTester.pointInRectangle(offBound, touchPoint.x,
					touchPoint.y)) {
				Assets.playSound(Assets.clickSound);
				Settings.soundEnabled = false;
				Assets.stopMusic();
			}

		}

	}

	@Override
	public void present(float deltaTime) {
		batcher.enableBlending();
		batcher.begin();
		// The background fills the whole 480x800 world.
		batcher.draw(Assets.playfieldRegions[playcount], 0, 0, size.x, size.y);
		// Flushes the batched background so it is drawn before the mesh, which renders outside the
		// batch.
		batcher.flush();
		Gdx.gl.glDisable(GL20.GL_TEXTURE_2D);
		// Draws the full-screen overlay at 0.6 alpha black, darkening the background behind the
		// menu.
		pauseMesh.render(GL20.GL_TRIANGLE_STRIP, 0, 4);
		Gdx.gl.glEnable(GL20.GL_TEXTURE_2D);
		// The batch is still begun, so particles and the current view draw over the overlay.
		menuParticle.run(batcher, deltaTime);
		switch (state) {
		case MAIN:
			presentMian();
			break;
		case BALL:
			presentBall(deltaTime);
			break;
		case MALLET:
			presentMallet(deltaTime);
			break;
		default:
			break;
		}
		batcher.end();
	}

	private Mesh pauseMesh;

	private void createPauseMesh() {
		// Four vertices, each holding x and y plus one packed colour float.
		pauseMesh = new Mesh(true, 4, 4, new VertexAttribute(Usage.Position, 2,
				"a_position"), new VertexAttribute(Usage.ColorPacked, 4,
				"a_color"));
		pauseMesh.setVertices(new float[] { 0, 0,
				Color.toFloatBits(0, 0, 0, 0.6f), 0, size.y,
				Color.toFloatBits(0, 0, 0, 0.6f), size.x, size.y,
				Color.toFloatBits(0, 0, 0, 0.6f), size.x, 0,
				Color.toFloatBits(0, 0, 0, 0.6f), });
		// Orders the corners bottom-left, top-left, bottom-right, top-right, so the four-vertex
		// strip covers the screen in two triangles.
		pauseMesh.setIndices(new short[] { 0, 1, 3, 2 });
	}

	private void presentMallet(float deltaTime) {
		// Advances 180 per second and wraps after passing 360.
		frameTime += deltaTime * 180f;
		if (frameTime > 360)
			frameTime = 0;
		int index0, index1;
		// A value above 5 comes from the second set, so subtracting 6 gives the grid cell to
		// highlight.
		if (Assets.malletRegion0 > 5) {
			index0 = Assets.malletRegion0 - 6;
		} else {
			index0 = Assets.malletRegion0;
		}
		// The board extends 0.2 of a button width past each side and 16 units below: with width 80
		// that is x-16, 112 wide, 112 high, centred on the 80x80 cell.
		batcher.draw(Assets.board, bounds1[index0].x - 0.2f * buttonWidth,
				bounds1[index0].y - 16f, 1.4f * buttonWidth, 112f);

		if (Assets.malletRegion1 > 5) {
			index1 = Assets.malletRegion1 - 6;
		} else {
			index1 = Assets.malletRegion1;
		}
		batcher.draw(Assets.board, bounds[index1].x - 0.2f * buttonWidth,
				bounds[index1].y - 16f, 1.4f * buttonWidth, 112f);
		draw(Assets.player1, player1Bound);
		// Rotated 180 degrees about its centre, so the label faces the player at the far end.
		draw(Assets.player2, player2Bound, 180f);
		int offset = 0;

		if (Assets.playfieldRegion != 0)
			offset = 6;
		// Both grids show the same six mallets from the set matching the playfield.
		for (int i = 0; i < 6; i++) {
			draw(Assets.malletRegions[i + offset], bounds[i]);
			draw(Assets.malletRegions[i + offset], bounds1[i]);

		}
	}

	private void presentBall(float deltaTime) {
		draw(Assets.set00, set);
		frameTime += 180f * deltaTime;
		if (frameTime > 360)
			frameTime = 0;
		int index0;
		// Maps the stored ball index back to its 0 to 5 cell for the highlight.
		if (Assets.ballRegion > 5) {
			index0 = Assets.ballRegion - 6;
		} else {
			index0 = Assets.ballRegion;
		}
		batcher.draw(Assets.board, bounds2[index0].x - 0.2f * buttonWidth,
				bounds2[index0].y - 16f, 1.4f * buttonWidth, 112f);
		int offset = 0;

		if (Assets.playfieldRegion != 0)
			offset = 6;
		for (int i = 0; i < 6; i++) {
			draw(Assets.ballregions[i + offset], bounds2[i]);

		}

	}

	/**
	 * Shows the playfield labels, buttons, previews of the current mallets and ball, and the sound
	 * toggle.
	 */
	private void presentMian() {
		lableList.draw(batcher);
		draw(Assets.set00, set);
		ballButton.draw(batcher);
		malletButton.draw(batcher);
		privacyButton.draw(batcher);
		draw(Assets.set03, soundBound);
		// Previews index the region arrays directly, because the stored values already include the
		// playfield offset.
		batcher.draw(Assets.malletRegions[Assets.malletRegion0], 70f, 525f,
				70f * ballScale, 70f);
		batcher.draw(Assets.malletRegions[Assets.malletRegion1], 340f, 525f,
				70f * ballScale, 70f);
		batcher.draw(Assets.ballregions[Assets.ballRegion], 120f, 470f,
				40f * ballScale, 40f);
		// Each state pairs a highlighted image for the active choice with a dimmed one for the
		// other.
		if (Settings.soundEnabled) {
			draw(Assets.set04, onBound);
			draw(Assets.set07, offBound);

		} else {
			draw(Assets.set06, onBound);
			draw(Assets.set05, offBound);
		}

	}

	private void draw(TextureRegion texture, Rectangle rec) {
		batcher.draw(texture, rec.x, rec.y, rec.width, rec.height);
	}

	/**
	 * Rotation pivots on the rectangle's centre, half the width and height.
	 */
	private void draw(TextureRegion texture, Rectangle rec, float rotation) {
		batcher.draw(texture, rec.x, rec.y, rec.width / 2, rec.height / 2,
				rec.width, rec.height, 1f, 1f, rotation);
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		// Releases the batch and mesh GPU resources; the shared Assets regions are left alone.
		batcher.dispose();
		pauseMesh.dispose();
	}

}
