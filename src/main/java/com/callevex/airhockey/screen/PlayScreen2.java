/*
 * Runs one air-hockey match. A Box2D world holds the puck, two mallets and ten static wall boxes,
 * and update drives a state machine through ready, running, paused, goal display and over, while
 * present draws the layer for the current state. In the running state, touches are unprojected,
 * clamped to the table in meters and turned into mallet moves; when modle is 0, player2 is steered
 * by a defend/attack routine instead. After each world step, the hit flags set by the contact
 * listener drive sounds, puck speed changes and star particles, and a goal switches to the display
 * state, which resets positions before the next ready countdown. Pixels and meters differ by a
 * factor of 20 (scale 0.05).
 */
package com.callevex.airhockey.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.cache.DGlobalPrefences;
import com.doodlemobile.gamecenter.fullscreen.Resources;
import com.callevex.airhockey.AirhockeyAndroidActivity;
import com.callevex.airhockey.assets.Assets;
import com.callevex.airhockey.assets.Button;
import com.callevex.airhockey.assets.KeyBack;
import com.callevex.airhockey.assets.OnClickListener;
import com.callevex.airhockey.assets.Settings;
import com.callevex.airhockey.game.Game;
import com.callevex.airhockey.gameObject.Animation;
import com.callevex.airhockey.gameObject.MenuParticle;
import com.callevex.airhockey.gameObject.ReadyAnimation;
import com.callevex.airhockey.gameObject.Star;
import com.callevex.airhockey.overlap.OverlapTester;

public class PlayScreen2 extends Screen {
	/**
	 * Read when the world is built and on each attack switch: autoMaxV = difficulty * 40, so 0.35
	 * gives a 14 m/s cap, and the attack reaction delay shrinks by (1 - difficulty).
	 */
	public static float difficulty = 0.35f;
	static final float EASY = 0.35f;
	static final float MEDIUM = 0.6f;
	static final float HARD = 0.9f;

	/**
	 * Values held in state; update and present each switch on them.
	 */
	static final int GAME_READY = 0;
	static final int GAME_RUNNING = 1;
	static final int GAME_PAUSED = 2;
	static final int GAME_LEVEL_END = 3;
	static final int GAME_OVER = 4;
	static final int GAME_DISPLAY = 5;

	static final int noAction = 0;
	static final int hit = 1;
	static final int up = 2;
	static final int playAction0 = 0;
	static final int playAction1 = 1;
	static final int playAction2 = 2;
	// pixels to box2d meters
	static final float scale = 0.05f;
	/**
	 * Length of the goal display in seconds; updataDisplay leaves that state once count passes it,
	 * and presentDisplay shapes its zoom from it.
	 */
	static final float Duration = 1.5f;
	// the assumed frames per second
	private static float frameps = 50;
	/**
	 * Screen aspect ratio relative to 480x800, used to stretch ball and mallet sprites vertically;
	 * on a 480x800 screen, 480*80/(800*48) = 1.
	 */
	public static float ballScale = (Gdx.app.getGraphics().getWidth() * 80f)
			/ (Gdx.app.getGraphics().getHeight() * 48);
	/**
	 * Range, in meters, of the random sideways offset for the auto mallet's home spot; for a
	 * 480-pixel-wide screen, 480*10/48*0.01 = 1, giving offsets within ±0.5.
	 */
	private static float offScaleX = (Gdx.app.getGraphics().getWidth() * 10f) / 48
			* 0.01f;

	static final int PLAYER1 = 0;
	static final int PLAYERS2 = 1;

	/**
	 * Virtual GUI size in pixels; world_SIZE is this times 0.05, so the table is 24 x 40 meters.
	 */
	public static Vector2 size = new Vector2(480f, 800f);
	// the world size in meters
	private static final Vector2 world_SIZE = new Vector2(size.x
			* scale, size.y * scale);

	// the size of the GUI in pixels
	static final float width = size.x;
	static final float height = size.y;

	/**
	 * Goal mouth in pixels: 220 wide, from x 130 to 350 (6.5 to 17.5 m); doorRadius is 111 px, so
	 * box2_doorRadius is 5.55 m and sets the mallets' home distance from each end.
	 */
	private static final float doorWidth = 0.45833334f * size.x;
	private static final float doorRadius1 = doorWidth / 2f;
	private static final float doorRadius = doorRadius1 + 1;
	public static final float doorStartX = 0.27083334f * size.x;
	public static final float doorEndX = doorStartX + doorWidth;
	private static final float box2_doorRadius = doorRadius
			* scale;
	public static final float box2_doorStartX = doorStartX
			* scale;
	public static final float box2_doorEndX = doorEndX * scale;

	/**
	 * Width in pixels of the right-middle bar sprite, 80.
	 */
	private static final float h1 = 0.16666667f * size.x;
	/**
	 * Side wall thickness in meters: 23 px * 0.05 = 1.15.
	 */
	private static final float box2_h1 = 0.047916666f * size.x
			* scale;
	/**
	 * End wall thickness in meters: 45 px * 0.05 = 2.25; it also sets the goal lines and the
	 * corner zones.
	 */
	private static final float box2_v1 = 0.05625f * size.y
			* scale;
	/**
	 * Extra 0.75 m margin that keeps a mallet off the end walls when touches are clamped.
	 */
	private static final float box2_v2 = 0.01875f * size.y
			* scale;

	/**
	 * Sprite radii in pixels: ball 30, mallet 60. The _in values (27.5 and 55) are used when
	 * playfieldRegion is not 0.
	 */
	private static final float ball_R = size.y * 0.075f / 2f;
	private static final float mattle_R = size.y * 0.15f / 2f;
	private static final float ball_R_in = size.y * 0.06875f / 2f;
	private static final float mattle_R_in = size.y * 0.1375f / 2f;
	/**
	 * Physics radii in meters: ball 22.5 px = 1.125 m, mallet 47.5 px = 2.375 m, so the drawn
	 * sprites are larger than the bodies.
	 */
	private static final float box2_ball_R = 0.05625f * size.y / 2f
			* scale;
	private static final float box2_mattle_R = 0.11875f * size.y / 2f
			* scale;

	/**
	 * Mallet home spots in meters: (12, 5.55) for player1 at the bottom and (12, 34.45) for
	 * player2 at the top.
	 */
	private static final Vector2 player1_position = new Vector2(
			world_SIZE.x / 2.0f, box2_doorRadius);
	private static final Vector2 player2_position = new Vector2(
			world_SIZE.x / 2.0f, world_SIZE.y - box2_doorRadius);
	/**
	 * Last clamped touch target per mallet, in meters. Because it is static, it persists across
	 * PlayScreen2 instances.
	 */
	private static Vector2[] touchArray = { new Vector2(player1_position),
			new Vector2(player2_position) };
	/**
	 * Whether each mallet received a touch on the previous running frame.
	 */
	private static boolean[] touchFlag = { false, false };
	/**
	 * Whether a finger was dragging each mallet on the previous frame; a held mallet only follows
	 * a finger that stays on it.
	 */
	private static boolean[] hitPlayer = { false, false };

	// the camera
	protected OrthographicCamera guiCam;
	// the sprite batcher
	SpriteBatch batcher;
	// the peripheral game state
	int state;

	/**
	 * Set by MyContactListener during world.step and cleared at the start of each update, so each
	 * reflects only the latest step.
	 */
	private boolean ball_hit;
	private boolean player1_hit;
	private boolean player2_hit;
	/**
	 * Cleared just before the step rather than in update, so updataAutoplayer can still see the
	 * previous step's mallet-puck contact.
	 */
	private boolean player2HitBall;
	/**
	 * When 0, player2 is run by updataAutoplayer and the timed mode may apply; when 1, both
	 * mallets take touches.
	 */
	public static int modle = 0;
	/**
	 * Lower and upper screen halves in pixels; a touch is sent to the mallet whose half it lands
	 * in.
	 */
	private static final Rectangle player1Field = new Rectangle(0, 0, size.x,
			size.y / 2f);
	private static final Rectangle player2Field = new Rectangle(0, size.y / 2f,
			size.x, size.y / 2f);

	/**
	 * Pixel rectangles of the wall sprites. Index i is drawn with barRegion[i] and
	 * barsAnimation[i] and flashes from bar_hit[i], so it pairs with physics box i.
	 */
	private static final Rectangle bounds[] = { new Rectangle(0, 0, 66, 257),
			new Rectangle(0, size.y - 259, 68, 259),
			new Rectangle(0, size.y - 92, 190, 92),
			new Rectangle(size.x - 198, size.y - 94, 198, 94),
			new Rectangle(size.x - 72, size.y - 264, h1, 264),
			new Rectangle(size.x - 74, 0, 74, 269),
			new Rectangle(size.x - 203, 0, 203, 103),
			new Rectangle(0, 0, 193, 97), new Rectangle(0, 210, 73, 407),
			new Rectangle(size.x - 80, 210, 80, 415), };
	/**
	 * Physics wall boxes in meters, where x and y give the box center. Entry 0 is centered at
	 * (0.575, 5) and is 1.15 x 10, covering the left wall from y 0 to 10. The end boxes are 8 m
	 * wide at each side, which leaves x 8 to 16 open as each goal.
	 */
	private static final Rectangle bounds1[] = {
			new Rectangle(box2_h1 / 2f, world_SIZE.y / 8f, box2_h1,
					world_SIZE.y / 4f),
			new Rectangle(box2_h1 / 2f, 7f * world_SIZE.y / 8f, box2_h1,
					world_SIZE.y / 4f),
			new Rectangle(world_SIZE.x / 3f / 2f, world_SIZE.y - box2_v1 / 2f,
					world_SIZE.x / 3f, box2_v1),
			new Rectangle(world_SIZE.x - world_SIZE.x / 3f / 2f, world_SIZE.y
					- box2_v1 / 2f, world_SIZE.x / 3f, box2_v1),
			new Rectangle(world_SIZE.x - box2_h1 / 2f, 7f * world_SIZE.y / 8f,
					box2_h1, world_SIZE.y / 4f),
			new Rectangle(world_SIZE.x - box2_h1 / 2f, world_SIZE.y / 8f,
					box2_h1, world_SIZE.y / 4f),
			new Rectangle(world_SIZE.x - world_SIZE.x / 3f / 2f, box2_v1 / 2f,
					world_SIZE.x / 3f, box2_v1),
			new Rectangle(world_SIZE.x / 3f / 2f, box2_v1 / 2f,
					world_SIZE.x / 3f, box2_v1),
			new Rectangle(box2_h1 / 2f, world_SIZE.y / 2f, box2_h1,
					world_SIZE.y / 2f),
			new Rectangle(world_SIZE.x - box2_h1 / 2f, world_SIZE.y / 2f,
					box2_h1, world_SIZE.y / 2f) };

	/**
	 * Touch and drawing rectangles in pixels, set in initBounds.
	 */
	Rectangle pauseBounds;
	Rectangle quitBounds;
	Rectangle resumeBounds;
	Rectangle restartBound;
	Rectangle player2Score;
	Rectangle player1Score;
	Rectangle player01Score;
	Rectangle player02Score;
	// the box2d world
	private World world;
	// the box2d bodies
	public Body ball;
	public Body player1;
	public Body player2;
	public Body boundsBody[];
	/**
	 * World point of the latest ball contact in meters, taken from the contact manifold; particles
	 * are spawned there.
	 */
	public Vector2 contactPosition;
	// the first player's score
	int score1;
	// the second player's score
	int score2;
	// the unprojected touch point
	Vector3 touchPoint;
	// the AI settings
	private static final int AI_MODE_DEFENCE = 1;
	private static final int AI_MODE_ATTACK = 2;
	/**
	 * Speed cap of the auto mallet before scaling by difficulty.
	 */
	static final float baseautoMaxV = 40.0f;
	/**
	 * Actual cap, difficulty * 40; defence uses 0.3 or 0.5 of it, and attack ramps up to it.
	 */
	private static float autoMaxV = 0f;
	static final float aMaxV = 6.0f;
	/**
	 * Attack acceleration in m/s²: difficulty * 6 * 50, which is 105 at 0.35.
	 */
	private static float attackAccel;
	private static float attackSpeed;
	/**
	 * Set by updataScores when the puck crosses the top goal line (player1 scores) or the bottom
	 * line (player2 scores). They stay set through the display state, steer reset and choose which
	 * walls flash.
	 */
	private static boolean player1Goal = false;
	private static boolean player2Goal = false;
	private static boolean player1SmallMotion = false;
	private static boolean player2SmallMotion = false;
	/**
	 * Touch targets from the last mallet move; after the step, a mallet flagged for small motion
	 * is placed back here.
	 */
	private static Vector2 player1P;
	private static Vector2 player2P;
	/**
	 * Per-step wall hit flags, indexed like boundsBody.
	 */
	private boolean[] bar_hit = new boolean[10];
	Animation[] barsAnimation = new Animation[] { new Animation(0.03f),
			new Animation(0.03f), new Animation(0.03f), new Animation(0.03f),
			new Animation(0.03f), new Animation(0.03f), new Animation(0.03f),
			new Animation(0.03f), new Animation(0.03f), new Animation(0.03f) };
	Animation player1Animation;
	Animation player2Animation;
	Animation ballAnimation;
	Circle circle;
	Rectangle nextBounds, perfectBound;
	MenuParticle menuParticle = new MenuParticle();
	/**
	 * Ring buffer of the last 200 frame times, seeded with 0.02. averageTimes is their mean and
	 * becomes the physics step length.
	 */
	private float[] times = new float[200];
	private float averageTimes = 0.1f;
	private int countTimes = 0;
	/**
	 * Mallet velocity multiplier, 0.02 / averageTimes, squared above 1.5. A 0.01 s average gives
	 * 2, squared to 4; a 0.04 s average gives 0.5.
	 */
	private float calTime = 1.0f;
	/**
	 * Target frame time (50 fps) used to seed and normalize the timing buffer.
	 */
	private final float setTime = 0.02f;

	// the elapsed time of the goal display
	float count;
	// the mode of the auto player, defence or attack
	private int ai_mode;
	// the count down before the auto player attacks
	private float attack_count;
	// the overlay meshes
	private Mesh pauseMesh;
	private Mesh goalMesh;

	Button resumeButton;
	Button restartButton;
	Button quitButton;
	Rectangle pasueLogoBound;
	/**
	 * State restored by resume or the back key; update copies state here on every frame except
	 * while paused.
	 */
	private int pre_state = state;

	/**
	 * Consecutive running frames the puck has spent in a corner zone; at 40, the puck gets a
	 * random kick.
	 */
	private int inConerCount = 0;
	/**
	 * Pause button press tracking: 0 means idle and 1 means a finger is down on the button.
	 * Pausing happens on release.
	 */
	int pauseState;
	/**
	 * Timed match flag, set in the constructor from Settings and only when modle is 0. timeCount
	 * counts down from timeRound seconds.
	 */
	private boolean timeModle = false;
	private float timeRound = 60;
	private float timeCount = timeRound;
	private boolean player1Win = false;
	private boolean player2Win = false;
	/**
	 * Ensures the game-over message to the activity is sent once per game over; reset clears it.
	 */
	private boolean showFullScreen = false;

	/**
	 * Six wall particle emitters; wall boxes feed them in pairs or singly after each step.
	 */
	private Star[] barStar = new Star[6];
	private Star player1Star = new Star(Assets.starRegion[4], 90);
	private Star player2Star = new Star(Assets.starRegion[5], 90);
	/**
	 * Countdown animation shown in the ready state, drawn in pixels at the table center with the
	 * ball's diameter.
	 */
	private ReadyAnimation readyBall;

	/**
	 * The order matters: initWorld creates the bodies that readyBall and reset rely on, and
	 * creatButtons needs the rectangles from initBounds.
	 */
	public PlayScreen2(Game game) {
		super(game);

		// Keeps the back key inside the app so KeyBack can drive pausing and leaving.
		Gdx.input.setCatchBackKey(true);
		adsVisible = false;
		initCamera();
		initWorld();
		readyBall = new ReadyAnimation(new Vector2(240, 400), ball_R * 2,
				ball_R * 2);
		initBounds();
		touchPoint = new Vector3();
		count = 0;
		initAnimation();
		createPauseMesh();
		createGoalMesh();
		initTimes();
		initBarStar();
		// Must follow initBounds because the buttons are built from its rectangles.
		creatButtons();
		// initWorld has already reset timeCount, so a timed match starts at the full round.
		timeModle = Settings.timeModle && (modle == 0);
		Assets.stopMusic();
	}

	/**
	 * Wall emitters use star regions 0 to 5 with 45; the mallet stars use regions 4 and 5 with 90.
	 */
	private void initBarStar() {
		for (int i = 0; i < barStar.length; i++) {
			barStar[i] = new Star(Assets.starRegion[i], 45);
		}
	}

	/**
	 * The camera spans the virtual 480x800 area, so drawing and unprojected touches share one
	 * pixel space whatever the screen size.
	 */
	private void initCamera() {
		guiCam = new OrthographicCamera(width, height);
		// center the camera horizontally
		guiCam.position.set(width / 2.0f, height / 2.0f, 0);
		// set up the sprite batcher
		batcher = new SpriteBatch();
		// update the camera position
		guiCam.update();
		// The projection is set once; the camera never moves afterwards.
		batcher.setProjectionMatrix(guiCam.combined);
	}

	/**
	 * The pause button sits 30 px from the right edge, centered vertically. Menu buttons are
	 * stacked at y 460, 360 and 260, shifted 20 px left of center.
	 */
	private void initBounds() {
		pauseBounds = new Rectangle(width - 30 - Assets.pause.getRegionWidth(),
				height / 2 - Assets.pause.getRegionHeight() / 2,
				Assets.pause.getRegionWidth(), Assets.pause.getRegionHeight());
		resumeBounds = new Rectangle(width / 2
				- Assets.resume1.getRegionWidth() / 2 - 20, 460,
				Assets.resume1.getRegionWidth(),
				Assets.resume1.getRegionHeight());
		restartBound = new Rectangle(width / 2
				- Assets.restart.getRegionWidth() / 2 - 20, 360,
				Assets.restart.getRegionWidth(),
				Assets.restart.getRegionHeight());
		quitBounds = new Rectangle(width / 2
				- Assets.quit1.getRegionWidth() / 2 - 20, 260, 
				Assets.quit1.getRegionWidth(),
				Assets.quit1.getRegionHeight());
		// Score digit slots near the right edge: for each player, the tens slot sits one digit
		// height above the units slot, with player2 above the midline and player1 below it.
		player2Score = new Rectangle(width - 90, height / 2 + 65,
				Assets.number[0][0].getRegionWidth(),
				Assets.number[0][0].getRegionHeight());
		player1Score = new Rectangle(width - 90, height / 2 - 85 - Assets.number[0][0].getRegionHeight(),
				Assets.number[0][0].getRegionWidth(),
				Assets.number[0][0].getRegionHeight());
		player01Score = new Rectangle(width - 90, height / 2 - 85,
				Assets.number[0][0].getRegionWidth(),
				Assets.number[0][0].getRegionHeight());
		player02Score = new Rectangle(width - 90, height / 2 + 65 + Assets.number[0][0].getRegionHeight(),
				Assets.number[0][0].getRegionWidth(),
				Assets.number[0][0].getRegionHeight());
	}

	/**
	 * Builds the physics world and resets all match state; it runs once from the constructor.
	 */
	private void initWorld() {
		state = GAME_READY;
		// Zero gravity for a top-down table; true lets resting bodies sleep.
		world = new World(new Vector2(0, 0), true);
		world.setContactListener(new MyContactListener());
		// create the ball bodies
		ball = this.createCircle(world_SIZE.x / 2f, world_SIZE.y / 2f,
				box2_ball_R, 5, 0.9f);
		// create the mallett bodies
		player1 = this.createCircle(player1_position.x, player1_position.y,
				box2_mattle_R, 50, 0.6f);
		// Mallets are ten times denser than the puck (50 vs 5) and bounce less (0.6 vs 0.9), so
		// hits move the puck far more than the mallet.
		player2 = this.createCircle(player2_position.x, player2_position.y,
				box2_mattle_R, 50, 0.6f);
		// the linear damping basically works like air resistance, or the natural
		// tendency of the object to slow down

		ball.setLinearDamping(0.8f);

		// create the surrounding bodies
		createBounds();

		// initialize the AI
		autoMaxV = difficulty * baseautoMaxV;
		// frameps turns the per-frame value 6 * difficulty into a per-second acceleration.
		attackAccel = difficulty * 6.f * frameps;
		attackSpeed = 0;
		ai_mode = AI_MODE_DEFENCE;

		// players scores to 0
		player1Goal = false;
		player2Goal = false;
		player1P = new Vector2(player1_position);
		player2P = new Vector2(player2_position);
		score1 = 0;
		score2 = 0;
		resetTimeCount();
		this.restWinner();
		ball_hit = false;
		player1_hit = false;
		player2_hit = false;
		player2HitBall = false;
		for (int i = 0; i < bar_hit.length; i++) {
			bar_hit[i] = false;
		}
	}

	private void creatButtons() {
		resumeButton = new Button(resumeBounds, Assets.resume1);
		restartButton = new Button(restartBound, Assets.restart);
		quitButton = new Button(quitBounds, Assets.quit1);
		resumeButton.action = new OnClickListener() {
			public void up() {
				// pre_state holds the last non-paused state, so play resumes where it left off.
				state = pre_state;
			}
		};
		restartButton.action = new OnClickListener() {
			// Goal flags are cleared before reset(true) so the ball ends at the center; readyBall
			// gets the ball position in pixels (×20).
			public void up() {
				score1 = 0;
				score2 = 0;
				player1Goal = false;
				player2Goal = false;
				resetTimeCount();
				restWinner();
				// A restart always recenters the puck and sends both mallets home.
				reset(true);
				readyBall.reset(ball.getPosition().cpy().mul(20f));
				state =GAME_READY;
			}
		};
		quitButton.action = new OnClickListener() {
			public void up() {
				game.setScreen(new MainMenuScreen1(game));
			}
		};
	}

	/**
	 * Each flash table dips alpha from 1 to 0.5 and back over nine 0.02 s frames; drawing queries
	 * it with the matching hit flag.
	 */
	private void initAnimation() {
		player1Animation = new Animation(0.02f);
		player1Animation.setAlp(new float[] { 1, 0.95f, 0.8f, 0.7f, 0.5f,
				0.7f, 0.8f, 0.95f, 1 });
		player2Animation = new Animation(0.02f);
		player2Animation.setAlp(new float[] { 1, 0.95f, 0.8f, 0.7f, 0.5f,
				0.7f, 0.8f, 0.95f, 1 });
		ballAnimation = new Animation(0.02f);
		ballAnimation.setAlp(new float[] { 1, 0.95f, 0.8f, 0.7f, 0.5f, 0.7f,
				0.8f, 0.95f, 1 });
	}

	/**
	 * Full-screen 480x800 quad of 80% black dimming the table while paused, with 2D positions and
	 * packed colors and no texture coordinates.
	 */
	private void createPauseMesh() {
		pauseMesh = new Mesh(true, 4, 4, new VertexAttribute(Usage.Position, 2,
				"a_position"), new VertexAttribute(Usage.ColorPacked, 4,
				"a_color"));

		pauseMesh.setVertices(new float[] { 0, 0,
				Color.toFloatBits(0, 0, 0, 0.8f), 0, size.y,
				Color.toFloatBits(0, 0, 0, 0.8f), size.x, size.y,
				Color.toFloatBits(0, 0, 0, 0.8f), size.x, 0,
				Color.toFloatBits(0, 0, 0, 0.8f) });
		// Index order 0,1,3,2 makes the triangle strip run (0,0), (0,800), (480,0), (480,800),
		// covering the quad with two triangles.
		pauseMesh.setIndices(new short[] { 0, 1, 3, 2 });
	}

	/**
	 * Same quad in 80% white, drawn briefly as a flash when a goal starts.
	 */
	private void createGoalMesh() {
		goalMesh = new Mesh(true, 4, 4, new VertexAttribute(Usage.Position, 2,
				"a_position"), new VertexAttribute(Usage.ColorPacked, 4,
				"a_color"));

		goalMesh.setVertices(new float[] { 0, 0,
				Color.toFloatBits(1f, 1f, 1f, 0.8f), 0, size.y,
				Color.toFloatBits(1f, 1f, 1f, 0.8f), size.x, size.y,
				Color.toFloatBits(1f, 1f, 1f, 0.8f), size.x, 0,
				Color.toFloatBits(1f, 1f, 1f, 0.8f) });
		goalMesh.setIndices(new short[] { 0, 1, 3, 2 });
	}

	/**
	 * Seeding every slot with 0.02 makes the first average 0.02 and calTime 1, so early frames run
	 * at nominal speed.
	 */
	private void initTimes() {
		countTimes = 0;
		averageTimes = setTime;
		for (int i = 0; i < times.length; i++) {
			times[i] = setTime;
		}
	}

	/**
	 * Recomputes the 200-slot mean on every frame. Example: all slots at 0.025 give averageTimes
	 * 0.025 and calTime 0.8, which stays unsquared.
	 */
	private void getAverage() {
		float sum = 0;
		for (int i = 0; i < times.length; i++) {
			sum += times[i];
		}
		averageTimes = (sum) / times.length;
		calTime = setTime / averageTimes;
		// Ratios above 1.5 are squared, so fast devices raise mallet speeds more strongly: 2
		// becomes 4.
		if (calTime > 1.5) {
			calTime = calTime * calTime;
		}
	}

	/**
	 * The index advances before the write, so the first sample lands in slot 1; the index wraps
	 * back to 0 at 200.
	 */
	private void setTimes(float deltaTime) {
		countTimes++;
		if (countTimes >= times.length) {
			countTimes = 0;
		}
		times[countTimes] = deltaTime;
	}

	private void updataTimes(float deltaTime) {
		setTimes(deltaTime);
		getAverage();
	}
	private void updataTimeCount(float deltaTime){
		timeCount -= deltaTime;
	}

	private void resetTimeCount() {
		timeCount = timeRound;
	}
	/**
	 * Runs once per running frame in timed mode after scoring; it plays a click on every frame
	 * below 10 seconds.
	 */
	private void timeModleOver(float deltaTime){
		updataTimeCount(deltaTime);
		if(timeCount < 10f){
			Assets.playTimeClickSound(Assets.timeClick);
		}
		// At expiry the clock is clamped to 0 so drawTime shows 00. A tie sets neither winner
		// flag, and presentOver then shows the draw graphic.
		if(timeCount<0){
			timeCount = 0;
			if(score1>score2){
				player1Win = true;
				Assets.playSound2(Assets.winSound);
			}
			else if(score1<score2){
				player2Win = true;
				Assets.playSound2(Assets.loseSound);
			}
			state = GAME_OVER;
		}
	}

	private void restWinner() {
		player1Win = false;
		player2Win = false;
	}

	/**
	 * The timing buffer is fed even while paused or showing the game-over screen.
	 */
	@Override
	public void update(float deltaTime) {
		// get the deltaTime
		updataTimes(deltaTime);
		// init all the flags at the begin of every update
		adsVisible = false;
		// init the box2d flags
		ball_hit = false;
		// Hit flags are cleared before any state runs, so drawing sees only contacts from this
		// frame's step.
		player1_hit = false;
		player2_hit = false;
		for (int i = 0; i < bar_hit.length; i++) {
			bar_hit[i] = false;
		}
		// update all the peripheral status
		switch (state) {
		case GAME_READY:
			// Every state except paused records itself, so resume returns to the last active
			// state.
			pre_state = state;
			updataReady(batcher, deltaTime);
			break;
		case GAME_RUNNING:
			pre_state = state;
			updataRunning(deltaTime);
			break;
		case GAME_PAUSED:
			// adsVisible is cleared above on every frame and is only true while paused.
			adsVisible = true;
			updataPaused(deltaTime);
			break;
		case GAME_OVER:
			pre_state = state;
			updataOver();
			break;
		case GAME_DISPLAY:
			pre_state = state;
			updataDisplay(deltaTime);
			break;
		}
	}

	/**
	 * Stays in the ready state until the countdown animation reports it is over.
	 */
	private void updataReady(SpriteBatch batcher, float detlaTime) {
		if (readyBall.over) {
			state = GAME_RUNNING;
		} else {
			readyBall.run(detlaTime);
		}
	}

	/**
	 * One running frame: pause handling, touch-driven mallet moves, the AI, the physics step, then
	 * contact effects, scoring and the clock.
	 */
	private void updataRunning(float deltaTime) {
		// Mallet velocities use the frame time scaled by calTime; the physics step itself uses
		// averageTimes.
		float calDeltaTime = deltaTime * calTime;
		if (KeyBack.isUP) {
			Assets.playSound(Assets.clickSound);
			state = GAME_PAUSED;
		} else {
			boolean pauseFlag = false;
			// The pause button fires on release: a press over it sets state 1, dragging off
			// cancels, and lifting the finger while still in state 1 pauses the game.
			switch (pauseState) {
			case 0:
				if (Gdx.input.justTouched()) {
					guiCam.unproject(touchPoint.set(Gdx.input.getX(),
							Gdx.input.getY(), 0));
					if (OverlapTester.pointInRectangle(pauseBounds,
							touchPoint.x, touchPoint.y)) {
						pauseState = 1;
						pauseFlag = true;
					}
				}
				break;
			case 1:
				if (Gdx.input.isTouched()) {
					guiCam.unproject(touchPoint.set(Gdx.input.getX(),
							Gdx.input.getY(), 0));
					if (OverlapTester.pointInRectangle(pauseBounds,
							touchPoint.x, touchPoint.y)) {
						pauseState = 1;
						pauseFlag = true;
					} else {
						pauseState = 0;
						pauseFlag = false;
					}
				} else {
					// Returning here skips the physics step for this frame, so the pause happens
					// before any further motion.
					pauseState = 0;
					pauseFlag = false;
					Assets.playSound(Assets.clickSound);
					state = GAME_PAUSED;
					return;
				}
				break;
			}
			// While the pause button is held, mallet input is ignored for the frame.
			if (!pauseFlag) {
				// Player1 is stopped every frame, so it only moves when a touch drives it. Player2
				// is zeroed only in two-player mode because the AI sets its own velocity.
				player1.setLinearVelocity(0, 0);
				int ic = 1;
				if (modle == 1) {
					player2.setLinearVelocity(0, 0);
					ic = 2;
				}
				player1SmallMotion = false;
				player2SmallMotion = false;

				boolean[] hitP = { false, false };
				boolean[] inField = { false, false };
				boolean[] touchP = { false, false };
				// touch control two players
				for (int itouch = 0; itouch < ic; itouch++) {
					boolean isTouched = Gdx.input.isTouched(itouch);
					if (isTouched) {
						guiCam.unproject(touchPoint.set(
								Gdx.input.getX(itouch),
								Gdx.input.getY(itouch), 0));
						// Halves are tested in pixels, before the touch is converted to meters.
						inField[0] = OverlapTester.pointInRectangle(
								player1Field, touchPoint.x, touchPoint.y);
						inField[1] = OverlapTester.pointInRectangle(
								player2Field, touchPoint.x, touchPoint.y);

						touchPoint.x = touchPoint.x * scale;
						touchPoint.y = touchPoint.y * scale;

						// The clamp keeps the mallet circle inside the walls: x from 3.525 to
						// 20.475 m and y from 5.375 to 34.625 m.
						if (touchPoint.x < box2_mattle_R + box2_h1) {
							touchPoint.x = box2_mattle_R + box2_h1;
						}
						if (touchPoint.x > world_SIZE.x - box2_mattle_R
								- box2_h1) {
							touchPoint.x = world_SIZE.x - box2_mattle_R
									- box2_h1;
						}
						if (touchPoint.y < box2_mattle_R + box2_v1 + box2_v2) {
							touchPoint.y = box2_mattle_R + box2_v1 + box2_v2;
						}
						if (touchPoint.y > world_SIZE.y - box2_mattle_R
								- box2_v2 - box2_v1) {
							touchPoint.y = world_SIZE.y - box2_mattle_R
									- box2_v2 - box2_v1;
						}

						// delta1 and delta2 measure from the stored touch of each mallet; delta3
						// and delta4 measure from each mallet body. Any of them under the mallet
						// radius counts as the finger being on that mallet.
						Vector2 delta1 = new Vector2(touchPoint.x
								- touchArray[0].x, touchPoint.y
								- touchArray[0].y);
						Vector2 delta2 = new Vector2(touchPoint.x
								- touchArray[1].x, touchPoint.y
								- touchArray[1].y);
						Vector2 delta3 = new Vector2(touchPoint.x
								- player1.getPosition().x, touchPoint.y
								- player1.getPosition().y);
						Vector2 delta4 = new Vector2(touchPoint.x
								- player2.getPosition().x, touchPoint.y
								- player2.getPosition().y);

						// A finger in the lower half that is on player2's mallet, or still
						// dragging it, drives player2 in two-player mode. Otherwise it drives
						// player1.
						if (inField[0]) { // player 1
							hitP[0] |= false;
							if ((delta2.len() < box2_mattle_R && hitPlayer[1])
									|| delta4.len() < box2_mattle_R) {
								if (modle == 1) {
									hitP[1] = true;
									touchArray[1].x = touchPoint.x;
									touchArray[1].y = touchPoint.y;
									updataPlayer2(calDeltaTime);
								}
							} else {
								// A grab counts only if this mallet was also touched last frame
								// and the finger is on it, so dragging needs continuous contact.
								if (touchFlag[0]) {
									hitP[0] |= ((delta1.len() < box2_mattle_R) || (delta3
											.len() < box2_mattle_R));
								}
								touchArray[0].x = touchPoint.x;
								touchArray[0].y = touchPoint.y;
								touchP[0] |= true;
								// A mallet already grabbed last frame ignores this finger unless
								// the finger is still on the mallet body.
								if (!hitPlayer[0] || delta3.len() < box2_mattle_R)
									updataPlayer1(calDeltaTime);
							}
						}
						// Mirror of the lower-half case for the upper half; only in two-player
						// mode.
						if (inField[1]) { // player 2
							if (modle == 1) {
								hitP[1] |= (false);
								if ((delta1.len() < box2_mattle_R && hitPlayer[0])
										|| delta3.len() < box2_mattle_R) {
									hitP[0] = true;
									touchArray[0].x = touchPoint.x;
									touchArray[0].y = touchPoint.y;
									updataPlayer1(calDeltaTime);
								} else {
									if (touchFlag[1]){
										hitP[1] |=(delta2.len() < box2_mattle_R)||(delta4
												.len() < box2_mattle_R);
									}
									touchArray[1].x = touchPoint.x;
									touchArray[1].y = touchPoint.y;
									touchP[1] |= true;
									if (!hitPlayer[1] || delta4.len() < box2_mattle_R)
										updataPlayer2(calDeltaTime);
								}
							}
						}
					}
				}
				// Commits this frame's grab and touch results for the next frame's checks.
				hitPlayer[0] = hitP[0];
				hitPlayer[1] = hitP[1];
				touchFlag[0] = touchP[0];
				touchFlag[1] = touchP[1];
			}
			// Runs before the AI and the step, so a corner kick takes effect in this step.
			checkInConer();
			if (modle == 0) {
				updataAutoplayer(deltaTime);
			}
			// The step uses the 200-frame average rather than this frame's delta, so one slow
			// frame doesn't make the puck jump. The contact listener sets the hit flags during
			// this call. player2HitBall is cleared only here, so updataAutoplayer above still sees
			// the last step's hit.
			player2HitBall = false;
			world.step(averageTimes, 3, 8);
			// for the smallMotion
			if (!pauseFlag) {
				if (player1SmallMotion) {
					player1.setTransform(player1P, 0);
				}
				if (player2SmallMotion) {
					player2.setTransform(player2P, 0);
				}
			}
			if ((player1_hit || player2_hit) & ball_hit) {
				Assets.playSound(Assets.malletHitSound);
			}
			// Wall hits change puck speed: below 40 m/s it gains 5% (20 becomes 21), at 40 or
			// above it loses 10% (50 becomes 45). A zero velocity is skipped because it cannot be
			// normalized.
			Vector2 BallV = new Vector2(ball.getLinearVelocity());
			boolean anyBarHit = false;
			for (int i = 0; i < bar_hit.length && !anyBarHit; i++) {
				anyBarHit |= bar_hit[i];
			}
			if (anyBarHit && ball_hit) {
				float lenth = BallV.len();
				if (lenth < 40) {
					if (BallV.len() != 0) {
						BallV.nor().mul(lenth * 1.05f);
						ball.setLinearVelocity(BallV);
					}
				} else {
					BallV.nor().mul(lenth * 0.9f);
					ball.setLinearVelocity(BallV);
				}
			}
			if (player1_hit && ball_hit) {
				// A new burst starts only once the previous one has finished or run past 20, so a
				// sustained contact does not restart it on every frame.
				if (player1Star.count > 20 || player1Star.over) {
					player1Star.reset(
							contactPosition.cpy().mul(20f),
							BallV.mul(20f));
				}
			}
			if (player2_hit && ball_hit) {
				if (player2Star.count > 20 || player2Star.over) {
					player2Star.reset(
							contactPosition.cpy().mul(20f),
							BallV.mul(20f));
				}
			}
			// for the particles
			if ((bar_hit[0] || bar_hit[7] ) && ball_hit) {
				// Emitter 0 takes wall boxes 0 and 7 (bottom-left corner), 1 takes 1 and 2
				// (top-left), 2 takes 3 and 4 (top-right), 3 takes 5 and 6 (bottom-right), and the
				// middle side boxes 8 and 9 feed emitters 4 and 5.
				if (barStar[0].count > 20 || barStar[0].over) {
					barStar[0].reset(contactPosition.cpy().mul(20f),
							BallV.mul(20f));
				}
			}
			if ((bar_hit[1] || bar_hit[2] ) && ball_hit) {
				if (barStar[1].count > 20 || barStar[1].over) {
					barStar[1].reset(contactPosition.cpy().mul(20f),
							BallV.mul(20f));
				}
			}
			if ((bar_hit[3] || bar_hit[4] ) && ball_hit) {
				if (barStar[2].count > 20 || barStar[2].over) {
					barStar[2].reset(contactPosition.cpy().mul(20f),
							BallV.mul(20f));
				}
			}
			if ((bar_hit[5] || bar_hit[6] ) && ball_hit) {
				if (barStar[3].count > 20 || barStar[3].over) {
					barStar[3].reset(contactPosition.cpy().mul(20f),
							BallV.mul(20f));
				}
			}
			if (bar_hit[8] && ball_hit) {
				if (barStar[4].count > 20 || barStar[4].over) {
					barStar[4].reset(contactPosition.cpy().mul(20f),
							BallV.mul(20f));
				}
			}
			if (bar_hit[9] && ball_hit) {
				if (barStar[5].count > 20 || barStar[5].over) {
					barStar[5].reset(contactPosition.cpy().mul(20f),
							BallV.mul(20f));
				}
			}
			if (ball_hit & anyBarHit) {
				Assets.playSound(Assets.wallHitSound);
			}
			// Scoring is checked after the step, so a goal switches to the display state with the
			// puck already across the line.
			updataScores();
			if(timeModle){
				timeModleOver(deltaTime);
			}
		}
	}

	private void checkInConer() {
		Vector2 ballP = new Vector2(ball.getPosition());
			if((ballP.x<box2_h1+box2_ball_R*6&&(ballP.y<box2_v1+box2_ball_R*2||ballP.y>world_SIZE.y-box2_v1-box2_ball_R*2))||
					(ballP.x>world_SIZE.x-box2_h1-box2_ball_R*6&&(ballP.y<box2_v1+box2_ball_R*2||ballP.y>world_SIZE.y-box2_v1-box2_ball_R*2))){
				// The corner zones lie within 7.9 m of a side wall (1.15 + 6 × 1.125) and within
				// 4.5 m of an end wall (2.25 + 2 × 1.125). Leaving a zone restarts the count.
				inConerCount++;
			} else {
				inConerCount = 0;
			}
			if(inConerCount == 40){
				inConerCount = 0;
				// Each velocity component is drawn from [-5, 5) m/s.
				ballP.x =(float)((Math.random()-0.5)*10);
				ballP.y =(float)((Math.random()-0.5)*10);
				//make the ball escape out from corner
				ball.setLinearVelocity(ballP);
		}
	}

	/**
	 * Creates a dynamic, frictionless circle body; the mallets and the puck differ only in radius,
	 * density and restitution.
	 */
	private Body createCircle(float px, float py, float radius, float density,
			float restitution) {
		BodyDef bd = new BodyDef();
		bd.position.set(px, py);
		bd.type = BodyType.DynamicBody;
		Body b = world.createBody(bd);

		FixtureDef f = new FixtureDef();
		CircleShape c = new CircleShape();
		c.setRadius(radius);

		f.friction = 0;
		f.shape = c;
		f.density = density;
		f.restitution = restitution;
		b.createFixture(f);
		// Box2D copies the shape into the fixture, so the shape can be disposed right after
		// createFixture.
		c.dispose();

		f.filter.categoryBits = 0x0001;
		f.filter.maskBits = 0x0003;
		f.filter.groupIndex = -1;
		return b;
	}

	/**
	 * Creates a static, frictionless box with restitution 1, so the puck keeps its speed off walls
	 * apart from the explicit speed change after the step.
	 */
	private Body createBounds(float px, float py, Vector2 size) {
		BodyDef bd = new BodyDef();
		bd.position.set(px, py);
		bd.type = BodyType.StaticBody;
		Body b = world.createBody(bd);

		FixtureDef f = new FixtureDef();

		PolygonShape c = new PolygonShape();
		// setAsBox takes half-extents, which the caller supplies.
		c.setAsBox(size.x, size.y);

		f.friction = 0;
		f.shape = c;
		f.density = 100;
		f.restitution = 1;
		f.filter.categoryBits = 0x0001;
		f.filter.maskBits = 0x0003;
		f.filter.groupIndex = -1;
		b.createFixture(f);
		c.dispose();
		return b;
	}

	private Body createBounds(Rectangle rec) {
		// Halves the width and height for setAsBox and uses rec.x and rec.y as the body center,
		// matching how bounds1 is laid out.
		Vector2 size = new Vector2(rec.width, rec.height).mul(0.5f);
		return createBounds(rec.x, rec.y, size);
	}

	/**
	 * boundsBody[i] is built from bounds1[i]; the contact listener uses that index for bar_hit.
	 */
	public void createBounds() {
		boundsBody = new Body[bounds1.length];
		for (int i = 0; i < bounds1.length; i++) {
			boundsBody[i] = createBounds(bounds1[i]);

		}
	}

	/**
	 * Goal lines: player1 scores once the puck center reaches y ≥ 38.7625 (40 + 1.0125 - 2.25),
	 * player2 once it reaches y ≤ 1.2375. The flags stay set through the display state because
	 * this method only runs while running.
	 */
	private void updataScores() {
		Vector2 ballPos = ball.getPosition();
		if (ballPos.y >= world_SIZE.y + box2_ball_R * 0.9f - box2_v1) {
			score1++;
			Assets.playSound2(Assets.goalSound);
			player1Goal = true;
			nextRound();
		} else {
			player1Goal = false;
		}
		if (ballPos.y <= box2_v1 - box2_ball_R * 0.9f) {
			score2++;
			Assets.playSound2(Assets.goalSound);
			player2Goal = true;
			nextRound();
		} else {
			player2Goal = false;
		}
	}

	/**
	 * The back key resumes and saves Settings. Otherwise the first touch pointer is unprojected on
	 * every frame and given to all three buttons with this frame's touch state.
	 */
	private void updataPaused(float deltaTime) {
		if (KeyBack.isUP) {
			Assets.playSound(Assets.clickSound);
			state = pre_state;
			Settings.save();
		} else {
			boolean justTouched = Gdx.input.justTouched();
			boolean isTouched = Gdx.input.isTouched();
			guiCam.unproject(touchPoint.set(Gdx.input.getX(),
					Gdx.input.getY(), 0));
			resumeButton.update(deltaTime, justTouched, isTouched,resumeButton.inBox(touchPoint.x, touchPoint.y));
			restartButton.update(deltaTime, justTouched, isTouched,restartButton.inBox(touchPoint.x, touchPoint.y));
			quitButton.update(deltaTime, justTouched, isTouched,quitButton.inBox(touchPoint.x, touchPoint.y));
		}
	}
	/**
	 * Auto mallet defence. While the puck is in the lower half, it follows the puck sideways and
	 * holds near y 32.45; otherwise it heads home. The result is applied as a velocity.
	 */
	private void defence() {
		Vector2 ballPos = ball.getPosition();
		Vector2 ballV = ball.getLinearVelocity();
		Vector2 p2 = player2.getPosition();
		Vector2 p2v = player2.getLinearVelocity();
		float player2Y = player2_position.y - 2;
		// while the ball is on the opponent's half, track it sideways and
		// stay near the own goal
		if (ballPos.y < world_SIZE.y / 2f) {
			// cal Y and X respectively
			if (p2v.x > 0.3f * autoMaxV) {
				// A sideways speed beyond ±0.3 × autoMaxV is clamped; within that range the mallet
				// copies the puck's x velocity.
				p2v.x = 0.3f * autoMaxV;
			} else if (p2v.x < -0.3f * autoMaxV) {
				p2v.x = -0.3f * autoMaxV;
			} else {
				p2v.x = ballV.x;
			}
			// Sideways motion stops past x 5 or x 19 so the mallet stays near the goal mouth.
			if (p2.x < 5.0f && p2v.x < 0) {
				p2v.x = 0;
			} else if (p2.x > 19.0f && p2v.x > 0) {
				p2v.x = 0;
			}
			// The mallet rises at half speed when below its line; a gap of more than 5 m in either
			// direction then sets half speed toward the line.
			if (p2.y < player2Y) {
				p2v.y = 0.5f * autoMaxV;
			} else {
				p2v.y = 0;
			}
			if (p2.y - player2Y > 5.0f) {
				p2v.y = -0.5f * autoMaxV;
			} else if (p2.y - player2Y < -5.0f) {
				p2v.y = 0.5f * autoMaxV;
			}
		} else {// otherwise => return to the home position
			float offset = 0f;
			// Half the time the home spot is shifted sideways by up to ±offScaleX/2, so the
			// returning mallet does not stop at the same spot every time.
			if (Math.random() > 0.5) {
				offset = (float) (offScaleX * (Math.random() - 0.5));
			}

			Vector2 v = p2.cpy().sub(player2_position.x + offset,
					player2Y);
			float len = v.len();
			v.mul(-1);
			if (v.len() != 0) {
				v.nor();
			}
			// Within half a mallet radius (about 1.19 m) of home, the mallet stops instead of
			// oscillating around the target.
			if (len < 0.5f * box2_mattle_R) {
				v.set(0,0);
			}
			p2v.set(v);
			p2v.mul(0.5f * autoMaxV);
		}

		// setTransform keeps the position and resets the angle to 0.
		player2.setLinearVelocity(p2v);
		player2.setTransform(p2, 0);

	}

	/**
	 * Attack phases: reaction is the delay before moving, and hit is the charge at the puck.
	 */
	private final int attack_reaction = 0;
	private final int attack_hit = 1;
	private int attack_state = attack_reaction;
	/**
	 * Upper bound of the random reaction delay before scaling by (1 - difficulty).
	 */
	private float attack_time = 0.8f;
	/**
	 * Set when the puck enters a corner on the auto mallet's end; blocks switching to attack until
	 * corner_count runs out.
	 */
	private boolean corner = false;
	private float corner_count = 0.5f;

	/**
	 * attack_reaction waits out attack_count. attack_hit raises attackSpeed by attackAccel *
	 * deltaTime up to autoMaxV.
	 */
	private void attack(float deltaTime) {
		// check the attack count down
		switch (attack_state) {
		// The countdown was set when the attack began; the mallet stays still until it goes
		// negative.
		case attack_reaction:
			attack_count -= deltaTime;
			if (attack_count < 0) {
				attack_state = attack_hit;
			}
			break;
		case attack_hit:

			// start attack
			if (attackSpeed < autoMaxV) {
				// Speed ramps up each frame; at 105 m/s² and a 14 m/s cap the ramp lasts about
				// 0.13 s.
				attackSpeed += attackAccel * deltaTime;
			} else {
				attackSpeed = autoMaxV;
			}

			Vector2 ballPos = ball.getPosition();
			Vector2 ballV = ball.getLinearVelocity();

			Vector2 p2 = player2.getPosition();
			Vector2 p2v = player2.getLinearVelocity();

			
			float vel = ballV.len();
			// follow the ball
			if (p2.y > ballPos.y && (ballV.y>0 ||vel < 0.1f * autoMaxV)) {
				// The mallet aims at the puck plus 1/20 s of its velocity, leading a moving puck.
				Vector2 delta = ballPos.cpy().sub(p2);
				delta.add(ballV.x / 20f, ballV.y / 20f);
				if (delta.len() != 0) {
					delta.nor();
				}
				p2v.set(delta);
				p2v.mul(attackSpeed);
			} else {
				// move straight toward the ball
				Vector2 direction = ballPos.cpy().sub(p2);
				// p is compared with the goal range; inside the range only the vertical velocity
				// is zeroed, otherwise the mallet drives straight at the puck.
				if (direction.y != 0) {
					direction = direction.nor();
					float p = ((world_SIZE.y - ballPos.y) * direction.x / (world_SIZE.y - direction.y));
					if (p > box2_doorStartX && p < doorEndX) {
						p2v.y = 0;
					} else {
						p2v.set(direction);
						p2v.mul(attackSpeed);
					}
				} else {
					// With the puck level with the mallet, the mallet moves sideways toward the
					// table center at the current attack speed.
					p2v.y = 0;
					if (ballPos.x > world_SIZE.x/ 2f) {
						p2v.x = -attackSpeed;
					} else {
						p2v.x = attackSpeed;
					}
				}

			}
			player2.setLinearVelocity(p2v);
			break;
		}
	}

	/**
	 * Mode switcher for the auto mallet, run every running frame before the step.
	 */
	private void updataAutoplayer(float deltaTime) {
		Vector2 ballPos = ball.getPosition();
		Vector2 ballV = ball.getLinearVelocity();

		// according to the mode, defend or attack #FSM
		if (ai_mode == AI_MODE_DEFENCE) {
			// Resetting the speed each defending frame means every attack ramps up from zero.
			attackSpeed = 0;
			defence();
		} else if (ai_mode == AI_MODE_ATTACK) {
			attack(deltaTime);
		}
		// the ball is in a corner on the auto player's side, stay defending
		if (ballPos.y > world_SIZE.y - box2_v1 -box2_ball_R * 2
				&& (ballPos.x < box2_ball_R * 2+box2_v1 ||
						ballPos.x > world_SIZE.x  - box2_ball_R * 2-box2_v1)) {
			// Corner zone on the auto mallet's end: y above 35.5 m and x within 4.5 m of either
			// side wall. It forces defence and blocks attack for 0.1 s.
			ai_mode = AI_MODE_DEFENCE;
			corner = true;
			corner_count = 0.1f;
		}
		if (corner) {
			corner_count -= deltaTime;
			if(corner_count<0){
				corner = false;
			}
		}
		// An attack ends as soon as the puck enters the lower half.
		if (ai_mode == AI_MODE_ATTACK && ballPos.y < world_SIZE.y / 2f) {
			ai_mode = AI_MODE_DEFENCE;
		}
		else if (!corner&&ai_mode == AI_MODE_DEFENCE && ballPos.y > world_SIZE.y / 2f -box2_ball_R &&ballV.y>-20) {
			// Attack starts when the puck reaches the upper half (y > 18.875 m) and is not heading
			// down faster than 20 m/s. The delay is random in [0, 0.8 × (1 - difficulty)), up to
			// 0.52 s at 0.35.
			ai_mode = AI_MODE_ATTACK;
			player2.setLinearVelocity(0, 0);
			attack_state = attack_reaction;
			attack_count = (float) (attack_time * (float) Math.random() *(1-difficulty));
		}
		// A puck moving up faster than 100 m/s with sideways speed over 20 also triggers an
		// attack, whatever half it is in.
		if (!corner&&ai_mode == AI_MODE_DEFENCE && ballV.y > 100&& Math.abs(ballV.x)>20) {
			ai_mode = AI_MODE_ATTACK;
			player2.setLinearVelocity(0, 0);
			attack_state = attack_reaction;
			attack_count = (float) (attack_time * (float) Math.random() *(1-difficulty));
		}

		// After the auto mallet strikes the puck downward faster than 20 m/s, it falls back to
		// defence.
		if (player2HitBall && ballV.y < -20) {
			ai_mode = AI_MODE_DEFENCE;
		}
	}

	/**
	 * Moves player1 toward its stored touch, clamped to the lower half (y ≤ 20 m), placing the
	 * mallet directly and giving it a velocity so the puck reacts to the swing.
	 */
	private void updataPlayer1(float deltaTime) {
		Vector2 d = new Vector2(touchArray[0].x, touchArray[0].y);
		if (d.y > world_SIZE.y / 2f) {
			d.y = world_SIZE.y / 2f;
		}
		player1P = d;
		Vector2 dPre = new Vector2(player1.getPosition());
		Vector2 ballP = ball.getPosition();
		Vector2 delta = new Vector2(0, 0);
		Vector2 ptInter = new Vector2(0, 0);
		delta.x = d.x - dPre.x;
		delta.y = d.y - dPre.y;
		// Guards the division below; a zero frame time is treated as 0.01 s.
		if (deltaTime == 0) {
			deltaTime = 0.01f;
		}
		// When the tester reports the puck on the path from dPre to d, the mallet is placed at the
		// point it wrote into ptInter instead of at the full target.
		if (OverlapTester.circleAndRectangle(dPre, d, ballP, box2_ball_R,
				box2_mattle_R, ptInter)) {
			// Moves under 4 m reach the target in one frame (2 m at 0.02 s gives 100 m/s) and are
			// flagged for snapping back after the step. Longer moves use 30% (6 m gives 90 m/s).
			if (delta.len() < 4) {
				player1SmallMotion = true;
				player1.setLinearVelocity(delta.mul(1 / deltaTime));
				player1.setTransform(ptInter, 0);
			} else {
				player1.setLinearVelocity(delta.mul(0.3f / deltaTime));
				player1.setTransform(ptInter, 0);
			}
		} else {
			// With the puck clear, the mallet jumps straight to the target with only a token
			// velocity.
			player1.setLinearVelocity(delta.mul(0.01f));
			player1.setTransform(d, 0);
		}

	}

	/**
	 * Mirror of updataPlayer1 for the top mallet, clamped to y ≥ 20 m.
	 */
	private void updataPlayer2(float deltaTime) {
		Vector2 d = new Vector2(touchArray[1].x, touchArray[1].y);
		if (d.y < world_SIZE.y / 2f) {
			d.y = world_SIZE.y / 2f;
		}
		player2P = d;
		Vector2 dPre = new Vector2(player2.getPosition());
		Vector2 ballP = ball.getPosition();
		Vector2 delta = new Vector2(0, 0);
		Vector2 ptInter = new Vector2(0, 0);
		delta.x = d.x - dPre.x;
		delta.y = d.y - dPre.y;
		if (deltaTime == 0) {
			deltaTime = 0.01f;
		}
		if (OverlapTester.circleAndRectangle(dPre, d, ballP, box2_ball_R,
				box2_mattle_R, ptInter)) {
			if (delta.len() < 4) {
				player2SmallMotion = true;
				player2.setLinearVelocity(delta.mul(1 / deltaTime));
				player2.setTransform(ptInter, 0);
			} else {
				player2.setLinearVelocity(delta.mul(0.3f / deltaTime));
				player2.setTransform(ptInter, 0);
			}
		} else {
			player2.setLinearVelocity(delta.mul(0.01f));
			player2.setTransform(d, 0);
		}
	}

	// the display offset based on the frame set time and the former offset
	float offsetx = 10;
	float offsety = 10;
	// a automatically count down for the display state
	int DisplayCount = (int) (Duration * frameps / 2f);
	/**
	 * Game-over pulse value; it grows by countover1 per second, and the sign of countover1 flips
	 * past ±0.2.
	 */
	float countOver = 0;
	// the increment coefficient
	float countover1 = 0.7f;

	/**
	 * Holds the goal display for Duration seconds, then resets positions and returns to ready.
	 */
	private void updataDisplay(float deltaTime) {
		// count the display time
		count = count + deltaTime;
		if (count > Duration) {
			// With restart false, reset puts the puck 7.5 m from center on the side of the player
			// who conceded.
			reset(false);
			state = GAME_READY;
			readyBall.reset(ball.getPosition().cpy().mul(20f));
			count = 0;
			if (!timeModle){
				// Without the clock, the first player past 6 goals (7 or more) wins; the winner is
				// chosen after reset, so the puck is still placed by the goal flags.
				if(score1>6||score2>6){
					state = GAME_OVER;
					countOver = 0;
					if(score1>6){
						Assets.playSound(Assets.winSound);
						player1Win = true;
					}
					else {				
						Assets.playSound(Assets.loseSound);
						player2Win = true;
					}
				}
			}
		}
	}

	/**
	 * On the first game-over frame it sends one message to the activity handler, chosen by the
	 * stored rate preference. Later frames wait for the back key or a touch.
	 */
	private void updataOver() {
		if(!showFullScreen ){
			showFullScreen = true;
			if(!DGlobalPrefences.getIsRate()){
				try{
					((AirhockeyAndroidActivity)AirhockeyAndroidActivity.current_activity).handler.sendEmptyMessage(9);
					DGlobalPrefences.setRate();
				}
				catch(Exception e){

				}
			}
			else{
				((AirhockeyAndroidActivity)AirhockeyAndroidActivity.current_activity).handler.sendEmptyMessage(8);
			}
		}
		// The back key first closes an open full-screen or rate view; only when neither is showing
		// does it leave to the main menu.
		if(KeyBack.isUP){
			if (Resources.fullScreen_small != null
					&& Resources.fullScreen_small.isShowing()) {

				// close the small full screen view
				Platform.getHandler(
						AirhockeyAndroidActivity.current_activity)
				.sendEmptyMessage(16);

			}
			else if (Platform.isRateViewShowing()) {
				// close the rate view
				Platform.getHandler(
						AirhockeyAndroidActivity.current_activity)
				.sendEmptyMessage(19);

			}
			else{
				Assets.playSound(Assets.clickSound);
				game.setScreen(new MainMenuScreen1(game));
			}
				
		}
		else if (Gdx.input.justTouched()) {
			// A touch starts a new match: the puck is recentered, scores and clock are reset and
			// the countdown restarts.
			state = GAME_READY;
			reset(true);
			readyBall.reset(ball.getPosition().cpy().mul(20f));
			score1 = 0;
			score2 = 0;
			resetTimeCount();
			restWinner();
		}
	}

	/**
	 * The table background is drawn opaque in its own batch; everything else is drawn with
	 * blending in a second batch.
	 */
	@Override
	public void present(float deltaTime) {
		// render some gl settings
		batcher.disableBlending();
		batcher.begin();
		batcher.draw(Assets.playfieldRegions[Assets.playfieldRegion], 0, 0,
				width, height);
		batcher.end();
		// render different states
		batcher.enableBlending();
		batcher.begin();
		switch (state) {
		case GAME_READY:
			presentReady(deltaTime);
			break;
		case GAME_RUNNING:
			presentRunning(deltaTime);
			break;
		case GAME_PAUSED:
			presentPaused(deltaTime);
			break;
		case GAME_OVER:
			presentOver(deltaTime);
			break;
		case GAME_DISPLAY:
			presentDisplay(deltaTime);
			break;
		}
		batcher.end();
	}

	/**
	 * Ready frame: the countdown puck, scores, pause button, mallets and clock.
	 */
	private void presentReady(float deltaTime) {
		readyBall.draw(batcher);
		drawScores(0);
		draw(Assets.pause, pauseBounds);
		drawMattle(deltaTime);
		drawTime();

	}

	/**
	 * Running frame order: puck, mallets, walls, particles, then the GUI on top.
	 */
	private void presentRunning(float deltaTime) {
		drawBall(deltaTime);
		drawMattle(deltaTime);
		drawBounds(deltaTime);
		drawParticle(deltaTime);
		draw(Assets.pause, pauseBounds);
		drawScores(0);
		drawTime();
	}
	private void drawBall(float deltaTime) {
		batcher.setColor(1, 1, 1, 1);
		Vector2 ballPos = ball.getPosition();
		// Converts meters to pixels (×20) before drawing.
		ballPos.mul(20f);
		// Only playfield 0 fades the puck on hits; other playfields draw the smaller _in sprite at
		// full alpha.
		if (Assets.playfieldRegion == 0) {
			batcher.setColor(
					1,
					1,
					1,
					ballAnimation.getAlp(deltaTime,
							ball_hit && (Assets.playfieldRegion == 0)));
			batcher.draw(Assets.ballregions[Assets.ballRegion], ballPos.x
					- ball_R, ballPos.y - ball_R * ballScale, ball_R * 2,
						ball_R * 2 * ballScale);
		} else {
			batcher.draw(Assets.ballregions[Assets.ballRegion], ballPos.x
					- ball_R_in, ballPos.y - ball_R_in * ballScale,
					ball_R_in * 2, ball_R_in * 2 * ballScale);
		}
			
	}

	/**
	 * Draws both mallets in pixels; player1 is rotated 180° about its center and stretched
	 * vertically by ballScale through the scale argument.
	 */
	private void drawMattle(float deltaTime) {
		batcher.setColor(1, 1, 1, 1);

		Vector2 p2 = player2.getPosition();
		p2.mul(20f);
		Vector2 p1 = player1.getPosition();
		p1.mul(20f);
		if (Assets.playfieldRegion == 0) {
			batcher.setColor(
					1,
					1,
					1,
					player1Animation.getAlp(deltaTime,
							player1_hit && (Assets.playfieldRegion == 0)));
			batcher.draw(Assets.malletRegions[Assets.malletRegion0], p1.x
					- mattle_R, p1.y - mattle_R, mattle_R, mattle_R,
					2 * mattle_R, 2 * mattle_R, 1, ballScale, 180);
		} else {
			batcher.draw(Assets.malletRegions[Assets.malletRegion0], p1.x
					- mattle_R_in, p1.y - mattle_R_in, mattle_R_in, mattle_R_in,
					2 * mattle_R_in, 2 * mattle_R_in, 1, ballScale, 180);
		}
		if (Assets.playfieldRegion == 0) {
			batcher.setColor(
					1,
					1,
					1,
					player2Animation.getAlp(deltaTime,
							player2_hit && (Assets.playfieldRegion == 0)));
			// Player2 is drawn unrotated, with its height and vertical offset scaled by ballScale.
			batcher.draw(Assets.malletRegions[Assets.malletRegion1], p2.x
					- mattle_R, p2.y - mattle_R * ballScale, 2 * mattle_R, 2
					* mattle_R * ballScale);
		} else {
			batcher.draw(Assets.malletRegions[Assets.malletRegion1], p2.x
					- mattle_R_in, p2.y - mattle_R_in * ballScale, 2
					* mattle_R_in, 2 * mattle_R_in * ballScale);
		}
	}
	/**
	 * Draws the clock as two digits. Example: 37.4 s gives 3 and 7 from digit set 0; 8.2 s gives 0
	 * and 8 from digit set 1, a different style for the last ten seconds.
	 */
	private void drawTime(){
		batcher.setColor(1,1,1,1);
		if(timeModle){
			int a =(int) (timeCount/10);
			int b = (int)(timeCount-a*10);
			int i = 1;
			if(a>=1){
				i=0;
			}
			batcher.draw(Assets.timeBoard, 28, size.y/2f-Assets.timeBoard.getRegionHeight()/2);
			batcher.draw(Assets.number[i][a], 36, size.y/2f+2);
			batcher.draw(Assets.number[i][b], 36, size.y/2f-Assets.number[0][0].getRegionHeight()-2);
		}
	}
	/**
	 * Advances and draws only emitters that have not finished, then restores white for later
	 * draws.
	 */
	private void drawParticle(float deltaTime) {
		if (!player2Star.over) {
			player2Star.run(batcher, deltaTime);
		}
		if (!player1Star.over) {
			player1Star.run(batcher, deltaTime);
		}
		for (int i = 0; i < barStar.length; i++) {
			if (!barStar[i].over) {
				barStar[i].run(batcher, deltaTime);
			}
		}
		batcher.setColor(1, 1, 1, 1);

	}

	/**
	 * scount picks the digit set; the display state alternates sets to blink the scores. Tens come
	 * from score / 10 and units from score % 10.
	 */
	private void drawScores(int scount) {
		batcher.draw(Assets.goalBoard, player1Score.x - 18, player1Score.y - 18,
				Assets.goalBoard.getRegionWidth(),
				Assets.goalBoard.getRegionHeight());
		batcher.draw(Assets.goalBoard, player2Score.x - 18, player2Score.y - 18,
				Assets.goalBoard.getRegionWidth(),
				Assets.goalBoard.getRegionHeight());

		this.draw(Assets.number[scount][score1 / 10], player01Score);
		this.draw(Assets.number[scount][score1 % 10], player1Score);
		this.draw(Assets.number[scount][score2 / 10], player02Score);
		this.draw(Assets.number[scount][score2 % 10], player2Score);

	}

	/**
	 * Goal display frame: a flickering banner at the scoring end, the table, the blinking scores,
	 * a white flash, and a zooming goal graphic.
	 */
	private void presentDisplay(float deltaTime) {
		// Elapsed display time in 50 fps frames; it drives the banner flicker and the score blink.
		int countInt = (int) (count * frameps);
		offsetx = (float) (Math.random()) * 4f + 0.6f * offsetx;
		offsety = (float) (Math.random()) * 4f + 0.6f * offsety;
		// Banner alpha cycles 0.25, 0.5, 0.75, 1 frame by frame.
		batcher.setColor(1, 1, 1, (float) (0.25 + (countInt % 4) * 0.25f));
		// The banner goes to the top end, rotated 180°, when player1 scores, and to the bottom end
		// when player2 scores.
		if (player1Goal) {
			batcher.draw(Assets.gr, (size.x - Assets.gr.getRegionWidth()) / 2,
					764 - Assets.gr.getRegionHeight(),
					Assets.gr.getRegionWidth() / 2f,
					Assets.gr.getRegionHeight() / 2f,
					Assets.gr.getRegionWidth(), Assets.gr.getRegionHeight(), 1,
					1, 180);
		}
		if (player2Goal) {
			batcher.draw(Assets.gr, (size.x - Assets.gr.getRegionWidth()) / 2, 36);
		}
		batcher.setColor(1, 1, 1, 1);
		drawMattle(deltaTime);
		drawParticle(deltaTime);
		drawBounds(deltaTime);

		draw(Assets.pause, pauseBounds);

		// blink the scores
		if (countInt % 10 < 5) {
			// Scores switch digit sets every 5 frames.
			drawScores(1);
		} else {
			drawScores(0);
		}
		drawTime();
		// The batch is flushed before the raw mesh draw so queued sprites stay beneath the flash;
		// texturing is off for the colored quad and back on for the batch.
		if (count < 0.05f) {
			batcher.flush();
			Gdx.gl.glDisable(GL10.GL_TEXTURE_2D);
			goalMesh.render(GL10.GL_TRIANGLE_STRIP, 0, 4);
			Gdx.gl.glEnable(GL10.GL_TEXTURE_2D);
		}
		// the extra scale of the goal graphic
		float scale;
		batcher.setColor(1, 1, 1, 1);
		// Zoom shape: at count 0 the scale is 2 (three times size, alpha 0), it shrinks to 0 by
		// 0.6 s, holds until 0.9 s, then grows back to 2 at 1.5 s. Alpha is 1 - scale/2, fading in
		// and out.
		if (count > 0.6f && count < 0.90000004f) {
			scale = 0;
		} else if (count <= 0.6f) {
			scale = (1 - ((2.5f * count) / Duration)) * 2f;
		} else {
			scale = (1 - ((2.5f * (Duration - count)) / Duration)) * 2f;
		}
		batcher.setColor(1, 1, 1, 1 - scale / 2);
		if (player1Goal) {
			batcher.draw(Assets.goal, (size.x - Assets.goal.getRegionWidth()) / 2,
					250,
					Assets.goal.getRegionWidth() / 2f,
					Assets.goal.getRegionHeight() / 2f,
					Assets.goal.getRegionWidth(), Assets.goal.getRegionHeight(),
					1 + scale, 1 + scale, 0);
		}
		// the player2 scores
		if (player2Goal) {
			batcher.draw(Assets.goal, (size.x - Assets.goal.getRegionWidth()) / 2,
					550 - Assets.goal.getRegionHeight(),
					Assets.goal.getRegionWidth() / 2f,
					Assets.goal.getRegionHeight() / 2f,
					Assets.goal.getRegionWidth(), Assets.goal.getRegionHeight(),
					1 + scale, 1 + scale, 180);
		}
	}

	/**
	 * Paused frame: the frozen table, then the dimming overlay, menu particles and the three
	 * buttons on top.
	 */
	private void presentPaused(float deltaTime) {
		drawBall(deltaTime);
		drawMattle(deltaTime);
		draw(Assets.pause, pauseBounds);
		drawScores(0);
		drawTime();
		// The flush ensures the table is drawn before the untextured overlay, which then covers
		// it.
		batcher.flush();
		Gdx.gl.glDisable(GL10.GL_TEXTURE_2D);
		pauseMesh.render(GL10.GL_TRIANGLE_STRIP, 0, 4);
		Gdx.gl.glEnable(GL10.GL_TEXTURE_2D);
		menuParticle.run(batcher, deltaTime);

		resumeButton.draw(batcher);
		restartButton.draw(batcher);
		quitButton.draw(batcher);

	}

	/**
	 * Game-over frame; the puck is drawn only in timed mode. The result graphics pulse by scaling
	 * with 1 - a, as countOver swings about ±0.2 at 0.7 per second.
	 */
	private void presentOver(float deltaTime) {
		drawMattle(deltaTime);
		if(timeModle){
			drawBall(deltaTime);
		}
		draw(Assets.pause, pauseBounds);
		drawScores(0);
		drawTime();
		countOver += countover1 * deltaTime;
		float a = countOver;
		if (a > 0.2f) {
			countover1 = -0.7f;
		}
		if (a < -0.2f) {
			countover1 = 0.7f;
		}
		// In two-player mode each player faces their own result: the top graphic is rotated 180°,
		// and both players see the retry prompt at the center.
		if (modle == 1) {
			if (player1Win) {
				batcher.draw(
						Assets.winner,
						size.x / 2f - Assets.winner.getRegionWidth() / 2,
						100,
						Assets.winner.getRegionWidth() / 2,
						Assets.winner.getRegionHeight() / 2,
						Assets.winner.getRegionWidth(),
						Assets.winner.getRegionHeight(), 1 - a, 1 - a, 0);
				batcher.draw(
						Assets.loser,
						size.x / 2f - Assets.loser.getRegionWidth() / 2,
						600,
						Assets.loser.getRegionWidth() / 2,
						Assets.loser.getRegionHeight() / 2,
						Assets.loser.getRegionWidth(),
						Assets.loser.getRegionHeight(), 1 - a, 1 - a, 180);
				batcher.draw(
						Assets.try1,
						size.x / 2 - Assets.try1.getRegionWidth() / 2,
						size.y / 2 - Assets.try1.getRegionHeight() / 2, Assets.try1.getRegionWidth() / 2,
						Assets.try1.getRegionHeight() / 2,
						Assets.try1.getRegionWidth(),
						Assets.try1.getRegionHeight(), 1, 1, 0);
			}
			if (player2Win) {
				batcher.draw(
						Assets.winner,
						size.x / 2f - Assets.winner.getRegionWidth() / 2,
						600,
						Assets.winner.getRegionWidth() / 2,
						Assets.winner.getRegionHeight() / 2,
						Assets.winner.getRegionWidth(),
						Assets.winner.getRegionHeight(), 1 - a, 1 - a, 180);
				batcher.draw(
						Assets.loser,
						size.x / 2f - Assets.loser.getRegionWidth() / 2,
						100,
						Assets.loser.getRegionWidth() / 2,
						Assets.loser.getRegionHeight() / 2,
						Assets.loser.getRegionWidth(),
						Assets.loser.getRegionHeight(), 1 - a, 1 - a, 0);
				batcher.draw(
						Assets.try1,
						size.x / 2 - Assets.try1.getRegionWidth() / 2,
						size.y / 2 - Assets.try1.getRegionHeight() / 2, Assets.try1.getRegionWidth() / 2,
						Assets.try1.getRegionHeight() / 2,
						Assets.try1.getRegionWidth(),
						Assets.try1.getRegionHeight(), 1, 1, 0);
			}
		} else {
			
			// Single-player mode places the result at y 270 and the retry prompt at 470; a win
			// with player2 scoreless also shows the perfect badge.
			if (player1Win) {
				batcher.draw(
						Assets.winner,
						size.x / 2f - Assets.winner.getRegionWidth() / 2,
						270,
						Assets.winner.getRegionWidth() / 2,
						Assets.winner.getRegionHeight() / 2,
						Assets.winner.getRegionWidth(),
						Assets.winner.getRegionHeight(), 1 - a, 1 - a, 0);
				batcher.draw(
						Assets.try1,
						size.x / 2 - Assets.try1.getRegionWidth() / 2,
						470, Assets.try1.getRegionWidth() / 2,
						Assets.try1.getRegionHeight() / 2,
						Assets.try1.getRegionWidth(),
						Assets.try1.getRegionHeight(), 1, 1, 0);
				if(score2 == 0){
					batcher.draw(
							Assets.perfect1,
							size.x / 2 - Assets.perfect1.getRegionWidth() / 2,
							600, Assets.perfect1.getRegionWidth() / 2,
							Assets.perfect1.getRegionHeight() / 2,
							Assets.perfect1.getRegionWidth(),
							Assets.perfect1.getRegionHeight(), 1 + a, 1 + a, 0);
				}		
			}
			else if (player2Win) {
				batcher.draw(
						Assets.loser,
						size.x / 2f - Assets.loser.getRegionWidth() / 2,
						270,
						Assets.loser.getRegionWidth() / 2,
						Assets.loser.getRegionHeight() / 2,
						Assets.loser.getRegionWidth(),
						Assets.loser.getRegionHeight(), 1 - a, 1 - a, 0);
				batcher.draw(
						Assets.try1,
						size.x / 2 - Assets.try1.getRegionWidth() / 2,
						470, Assets.try1.getRegionWidth() / 2,
						Assets.try1.getRegionHeight() / 2,
						Assets.try1.getRegionWidth(),
						Assets.try1.getRegionHeight(), 1, 1, 0);
			}
			else{
				// Reached when neither winner flag is set, as after a tied timed match.
				batcher.draw(
						Assets.draw,
						size.x / 2f - Assets.draw.getRegionWidth() / 2,
						270,
						Assets.draw.getRegionWidth() / 2,
						Assets.draw.getRegionHeight() / 2,
						Assets.draw.getRegionWidth(),
						Assets.draw.getRegionHeight(), 1 - a, 1 - a, 0);
				batcher.draw(
						Assets.try1,
						size.x / 2 - Assets.try1.getRegionWidth() / 2,
						470, Assets.try1.getRegionWidth() / 2,
						Assets.try1.getRegionHeight() / 2,
						Assets.try1.getRegionWidth(),
						Assets.try1.getRegionHeight(), 1, 1, 0);
			}
		}
	}
	/**
	 * Entering the paused state from the lifecycle keeps the physics frozen until the player
	 * resumes; a finished game stays on its result screen.
	 */
	public void pause() {
		if (state != GAME_OVER) {
			state = GAME_PAUSED;
		}
	}
	public void resume() {
		
	}
	/**
	 * Releases the batch, both meshes and the physics world along with its bodies.
	 */
	public void dispose() {
		batcher.dispose();
		pauseMesh.dispose();
		goalMesh.dispose();
		world.dispose();
	}
	/**
	 * Puts the puck and mallets back for the next round. Goal flags move the puck toward the side
	 * that conceded, and a win or restart overrides that with the center.
	 */
	private void reset(boolean restart) {
		// re-reset the ball
		if (player1Goal) {
			ball.setTransform(world_SIZE.x / 2f, world_SIZE.y / 2f + 7.5f, 0);
		}
		if (player2Goal) {
			ball.setTransform(world_SIZE.x / 2f, world_SIZE.y / 2f - 7.5f, 0);
		}
		if(player1Win||player2Win||restart){
			ball.setTransform(world_SIZE.x / 2f, world_SIZE.y / 2f, 0);
		}
		// All velocities are zeroed so nothing carries over into the countdown.
		ball.setLinearVelocity(0, 0);
		// re-set the mallet
		player1.setTransform(player1_position, 0);
		player1.setLinearVelocity(0, 0);
		player2.setTransform(player2_position, 0);
		player2.setLinearVelocity(0, 0);

		// Cleared so the next game over sends its activity message again.
		showFullScreen = false;
	}
	/**
	 * Goal display starts on the next update; until then updataRunning finishes its frame.
	 */
	private void nextRound() {
		state = GAME_DISPLAY;
	}

	/**
	 * Draws the wall sprites with per-wall flash alpha. After a goal, the four walls at the end
	 * where the puck went in flash continuously: indexes 1 to 4 at the top, and 0, 5, 6 and 7 at
	 * the bottom.
	 */
	private void drawBounds(float deltaTime) {
		for (int i = 0; i < bounds.length; i++) {
			if (!((i == 1 || i == 2 || i == 3 || i == 4) && player1Goal)
					&& !((i == 0 || i == 6 || i == 7 || i == 5) && player2Goal)) {
				batcher.setColor(1, 1, 1,
						barsAnimation[i].getAlp(deltaTime, bar_hit[i]));
			} else {
				batcher.setColor(1, 1, 1,
						barsAnimation[i].getAlp(deltaTime, true));
			}
			batcher.draw(Assets.barRegion[i], bounds[i].x, bounds[i].y,
					bounds[i].width, bounds[i].height);
		}
		batcher.setColor(1, 1, 1, 1);
	}
	/**
	 * Draws a region stretched to fill a pixel rectangle.
	 */
	private void draw(TextureRegion texture,Rectangle rec){
		batcher.draw(texture, rec.x, rec.y, rec.width, rec.height);
	}
	/**
	 * Turns Box2D contact starts into the per-step flags read after world.step; it runs inside the
	 * step.
	 */
	public class MyContactListener implements ContactListener {
		public void beginContact(Contact contact) {
			Fixture fixture_a = contact.getFixtureA();
			Fixture fixture_b = contact.getFixtureB();
			Body body_a = fixture_a.getBody();
			Body body_b = fixture_b.getBody();

			// Any ball contact records the first manifold point; when several ball contacts begin
			// in one step, the last one processed wins.
			if (ball == body_a || ball == body_b) {
				ball_hit = true;
				contactPosition = contact.getWorldManifold().getPoints()[0];
			}
			if (player1 == body_a || player1 == body_b) {
				player1_hit = true;
			}
			if (player2 == body_a || player2 == body_b) {
				player2_hit = true;
			}
			// Marks only a direct contact between player2 and the puck, read by the AI on the next
			// frame.
			if ((player2 == body_a && ball == body_b)
					|| (player2 == body_b && ball == body_a)) {
				player2HitBall = true;
			}
			// Every wall box is compared against both bodies, so a puck-wall or mallet-wall
			// contact flags that box's index.
			for (int i = 0; i < bar_hit.length; i++) {
				if ((boundsBody[i] == body_a) || boundsBody[i] == body_b) {
					bar_hit[i] = true;
				}
			}
		}

		/**
		 * Only contact starts are used; ends and solver callbacks are left empty.
		 */
		public void endContact(Contact contact) {

		}

		public void preSolve(Contact contact, Manifold oldManifold) {

		}

		public void postSolve(Contact contact, ContactImpulse impulse) {

		}
	}
}
