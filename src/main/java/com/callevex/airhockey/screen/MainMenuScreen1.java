/*
 * Draws the main menu in a fixed 480x800 virtual space and passes touches to four menu buttons.
 * The constructor sets up the camera and batch, lays out logo and button rectangles from the asset
 * region sizes, starts the music and gives each button its release action. Each frame, update
 * converts the touch into virtual coordinates and feeds it to every button. present then advances
 * a blink timer for the second logo and draws the background, particles, logos and buttons. Button
 * releases switch screens through the shared Game or hand off to the Android activity.
 */
package com.callevex.airhockey.screen;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.callevex.airhockey.AirhockeyAndroidActivity;
import com.callevex.airhockey.assets.Assets;
import com.callevex.airhockey.assets.Button;
import com.callevex.airhockey.assets.OnClickListener;
import com.callevex.airhockey.game.Game;
import com.callevex.airhockey.gameObject.Animation;
import com.callevex.airhockey.gameObject.MenuParticle;

public class MainMenuScreen1 extends Screen {

    /**
     * Virtual screen size used by the camera and the layout, so every rectangle here is in these
     * units, not device pixels.
     */
    public static Vector2 size = new Vector2(480, 800);
    public static int noPress = 0;
    public static int pressDown = 1;
    public static int pressUp = 2;
    int pressState = noPress;

    SpriteBatch batcher;
    OrthographicCamera guiCam;
    Vector3 touchPoint;

    Rectangle logo1;
    Rectangle logo2;
    Rectangle logo3;

    Rectangle player1;
    Rectangle players2;
    Rectangle settings;
    Rectangle moreApp;
    BitmapFont font;

    Button button;
    Button player1Button;
    Button players2Button;
    Button settingsButton;
    Button moreAppButton;

    final float frameDuration = 2f;
    MenuParticle menuParticle = new MenuParticle();

    /**
     * logo2 闪烁的计时
     */
    float countOver = 0;
    /**
     * Signed rate per second at which countOver moves; its sign flips whenever countOver passes
     * plus or minus 0.05 during the blink phase.
     */
    float countover1 = .7f;
    /**
     * Counts blink peaks (1 to 10), then 0.2 s hold steps (10 to 40), before the pattern restarts.
     */
    int cycle = 1;
    float alpha = 1.0f;
    boolean flag;
    Animation scale;

    public MainMenuScreen1(Game game) {
        super(game);
        //是否禁止back 按键
        Gdx.input.setCatchBackKey(false);
        adsVisible = true;

        initCamera();
        flag = false;
        scale = new Animation(0.02f);
        statetime = 0;

        // Must run before creatButtons, since the buttons are built from these rectangles, and it
        // needs the Assets regions already loaded.
        initBounds();
        touchPoint = new Vector3();
        //播放声音
        Assets.playMusic();

        creatButtons();
    }

    private void initCamera() {
        guiCam = new OrthographicCamera(size.x, size.y);
        // Centering the camera at half the size puts virtual (0,0) at the bottom-left corner with
        // y pointing up; the camera never moves, so the projection is set only once.
        guiCam.position.set(size.x / 2, size.y / 2, 0);

        batcher = new SpriteBatch();
        guiCam.update();
        batcher.setProjectionMatrix(guiCam.combined);
    }

    float statetime;

    private void initBounds() {
        logo1 = new Rectangle(55, 570, Assets.menu00.getRegionWidth(), Assets.menu00.getRegionHeight());
        logo2 = new Rectangle(130, 675, (Assets.menu01.getRegionWidth()), (Assets.menu01.getRegionHeight()));
        // Centered horizontally as (480 - w) / 2; a region 200 wide gets x = 140.
        logo3 = new Rectangle((size.x - Assets.menu05
                .getRegionWidth()) / 2, 435, Assets.menu05.getRegionWidth(), Assets.menu05
                .getRegionHeight());
        // The four buttons are stacked 65 units apart, at y = 390, 325, 260 and 195.
        player1 = new Rectangle((size.x - Assets.menu02
                .getRegionWidth()) / 2, 390, Assets.menu02.getRegionWidth(), Assets.menu02.getRegionHeight());
        players2 = new Rectangle((size.x - Assets.menu03
                .getRegionWidth()) / 2, 325, Assets.menu03.getRegionWidth(), Assets.menu03.getRegionHeight());
        settings = new Rectangle((size.x - Assets.menu04
                .getRegionWidth()) / 2, 260, Assets.menu04.getRegionWidth(), Assets.menu04.getRegionHeight());
        moreApp = new Rectangle((size.x - Assets.menu07
                .getRegionWidth()) / 2, 195, Assets.menu07.getRegionWidth(), Assets.menu07.getRegionHeight());
    }

    public void creatButtons() {
        player1Button = new Button(player1, Assets.menu02);
        players2Button = new Button(players2, Assets.menu03);
        settingsButton = new Button(settings, Assets.menu04);
        moreAppButton = new Button(moreApp, Assets.menu07);

        player1Button.action = new OnClickListener() {
            @Override
            public void up() {
                // Sets the static PlayScreen2.modle to 0 before opening the difficulty screen; the
                // two-player button sets 1 and goes straight to PlayScreen2.
                PlayScreen2.modle=0;
                game.setScreen(new DifficultScreen(game));
            }
        };
        players2Button.action = new OnClickListener() {
            @Override
            public void up() {
                PlayScreen2.modle=1;
                game.setScreen(new PlayScreen2(game));
            }
        };
        settingsButton.action = new OnClickListener() {
            @Override
            public void up() {
                game.setScreen(new SettingsScreen(game));
            }
        };
        moreAppButton.action = new OnClickListener() {
            @Override
            public void up() {

                // These activity flags are set and the music stopped before message 5 is sent to
                // the activity's handler.
                AirhockeyAndroidActivity.moreGame_show = true;
                AirhockeyAndroidActivity.is_ads_show = false;
                Assets.stopMusic();
                ((AirhockeyAndroidActivity) AirhockeyAndroidActivity.current_activity).handler.sendEmptyMessage(5);

            }

        };

    }


    @Override
    public void update(float deltaTime) {

        boolean justTouched = Gdx.input.justTouched();//屏幕触摸监听
        boolean isTouched = Gdx.input.isTouched();//屏幕触摸监听
        // unproject turns pixel coordinates (y down) into virtual coordinates (y up), so inBox can
        // test them against the rectangles; it runs even when nothing is touched, because each
        // button also gets isTouched.
        guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
        player1Button.update(deltaTime, justTouched, isTouched, player1Button.inBox(touchPoint.x, touchPoint.y));
        players2Button.update(deltaTime, justTouched, isTouched, players2Button.inBox(touchPoint.x, touchPoint.y));
        settingsButton.update(deltaTime, justTouched, isTouched, settingsButton.inBox(touchPoint.x, touchPoint.y));
        moreAppButton.update(deltaTime, justTouched, isTouched, moreAppButton.inBox(touchPoint.x, touchPoint.y));
    }

    @Override
    public void present(float deltaTime) {
        // Starting at 0 with rate 0.7, countOver rises past 0.05, the rate becomes -1, cycle goes
        // up and the logo shows. It falls below -0.05, the rate becomes +1 and the logo hides,
        // giving about nine blinks. From cycle 10 the rate stays -1, and each 0.2 s drop resets
        // countOver, so the logo stays visible for about 30 steps (6 s) before cycle returns to 1.
        countOver += countover1 * deltaTime;
        if (cycle < 10) {
            if (countOver > 0.05f) {
                countover1 = -1f;
                cycle++;
                alpha = 1;
            }
            if (countOver < -0.05f) {
                countover1 = 1f;
                alpha = 0;
            }
        } else if (cycle < 40) {
            alpha = 1;
            if (countOver < -0.2f) {
                countOver = 0;
                cycle++;
            }
        } else {
            cycle = 1;
            countOver = 0;
        }

        // The background is drawn opaque with blending off, then blending is turned back on for
        // the translucent layers above it.
        batcher.disableBlending();
        batcher.begin();
        batcher.draw(Assets.backgroundRegion, 0, 0, size.x, size.y);
        batcher.end();
        batcher.enableBlending();
        batcher.begin();
        // Particles are drawn first so they sit behind the logos and buttons.
        menuParticle.run(batcher, deltaTime);
        draw(Assets.menu00, logo1);
        batcher.setColor(1, 1, 1, alpha);
        draw(Assets.menu01, logo2);
        // Resets the tint to opaque; otherwise the blink alpha would also apply to every later
        // draw in this batch.
        batcher.setColor(1, 1, 1, 1);
        draw(Assets.menu05, logo3);
        player1Button.draw(batcher);
        players2Button.draw(batcher);
        settingsButton.draw(batcher);
        moreAppButton.draw(batcher);
        batcher.end();

    }


    private void draw(TextureRegion texture, Rectangle rec) {
        batcher.draw(texture, rec.x, rec.y, rec.width, rec.height);
    }


    @Override
    public void pause() {
    }

    @Override
    public void resume() {
        Log.e("Airhocky", "resume screen");
        Assets.playMusic();
        // Restarts the music, which the more-apps button stops, and releases the back key again.
        Gdx.input.setCatchBackKey(false);
    }

    @Override
    public void dispose() {
        batcher.dispose();
    }
}
