/*
 * Holds every texture, atlas region and sound in static fields and loads them in two phases
 * through one shared AssetManager. loadSound, loadPicture and loadTextureAtlas only queue files,
 * and the manager must finish loading them before post_load runs. post_load fetches each asset,
 * cuts regions from the atlases and backgrounds, resets the selection fields and sets up the
 * music. The sound helpers check Settings.soundEnabled on each call and throttle playback with
 * uptime stamps. The music helpers look the track up in the manager each time, so they do nothing
 * until it has loaded.
 */
package com.callevex.airhockey.assets;

import android.os.SystemClock;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Assets {

	public static AssetManager manager = new AssetManager();
	public static Music music;
	public static Sound clickSound;
    public static Sound goalSound;
    public static Sound winSound;
    public static Sound loseSound;
    public static Sound malletHitSound;
    public static Sound wallHitSound;
    public static Sound timeClick;
    
    public static TextureRegion timeBoard ;
	
	public static Texture p1,p2,p3,p4,p5;
	public static Texture testP,testP2 ;
	public static Texture ball1;
	
	public static TextureRegion backgroundRegion ;
	
	public static  TextureRegion menu00,menu01,menu02,menu03,menu04,menu05,menu06,menu07;
	public static TextureRegion set00,set01,set02,set03,set04,set05,set06,set07,privacyPolicy ;
	public static TextureRegion player1, player2 ;
	public static TextureRegion  diff00,diff01,diff02,diff03,diff04,diff05,diff06,diff07;
	public static TextureRegion board;
//result
	public static TextureRegion loser,winner,draw,goal,perfect1,gr,try1,restart;
//pause
	public static TextureRegion pauseMenu,pause,resume1,quit1;
//play
	public static int playfieldCount = 6 ;
	/**
	 * Two slots per playfield gives 12 for six playfields; post_load fills all 12 ball and mallet
	 * slots from two series of region names.
	 */
	public static int ballCount = 2 * playfieldCount;
	public static int malletCount = 2 * playfieldCount ;

	public static TextureRegion[] setfs = new TextureRegion[ playfieldCount ] ;
	public static Texture[] playfields = new Texture[playfieldCount];
	public static TextureRegion[] playfieldRegions = new TextureRegion[playfieldCount];
	public static TextureRegion[] malletRegions = new TextureRegion[malletCount];
	public static TextureRegion[] ballregions = new TextureRegion[ballCount];
	public static int playfieldRegion;
	public static int malletRegion0;
	public static int malletRegion1;
	public static int ballRegion;

	// numbers
	public static TextureRegion goalBoard;
	public static TextureRegion[] barRegion = new TextureRegion[10];
	/**
	 * Indexed by first digit then second digit; post_load fills it from regions named by both
	 * digits.
	 */
	public static TextureRegion[][] number = new TextureRegion[2][10];
	
	public static TextureRegion[] shade = new TextureRegion[2];
	public static TextureRegion[] starRegion = new TextureRegion[6];
	public static Texture star1,star2;
	
	public static final int ballsize = 112, ballsize1 = 64;
	public static final int malletsize = 110, malletsize2 = 140;

	/**
	 * Builds a Texture outside the manager, so the caller owns it and must dispose it.
	 */
	public static Texture loadTexture(String file) {
		return new Texture(Gdx.files.internal(file));
	}
	////////////sound effect
	
	public static void loadSound() {
		// These calls only queue the files; nothing can be fetched until the manager has finished,
		// and post_loadSound relies on that.
		manager.load("data/menu.ogg", Music.class);
		manager.load("data/dj.ogg", Sound.class);
		manager.load("data/jq.ogg", Sound.class);
		manager.load("data/sl.ogg", Sound.class);
		manager.load("data/sb.ogg", Sound.class);
		manager.load("data/pz1.ogg", Sound.class);
		manager.load("data/pz2.ogg", Sound.class);
		manager.load("data/timeClick.ogg", Sound.class);
	}

	/**
	 * Each get needs its file queued by loadSound and fully loaded; otherwise the manager throws.
	 */
	private static void post_loadSound() {
		music = manager.get("data/menu.ogg", Music.class);
		clickSound = manager.get("data/dj.ogg", Sound.class);
		goalSound = manager.get("data/jq.ogg", Sound.class);
		winSound = manager.get("data/sl.ogg", Sound.class);
		loseSound = manager.get("data/sb.ogg", Sound.class);
		malletHitSound = manager.get("data/pz1.ogg", Sound.class);
		wallHitSound = manager.get("data/pz2.ogg", Sound.class);
		timeClick = manager.get("data/timeClick.ogg", Sound.class);
	}
	
	///////////// picture
	
	private static Texture p6;
	
	/**
	 * Runs once the queues from loadSound, loadPicture and loadTextureAtlas have finished.
	 * Everything below depends on the six backgrounds and the two atlases being present.
	 */
	public static void post_load() {
// Texture
		if(manager.isLoaded("data/background0.jpg", Texture.class)){
		    p1 = manager.get("data/background0.jpg", Texture.class);}
		p2 = manager.get("data/background1.jpg", Texture.class);
		p3 = manager.get("data/background2.jpg", Texture.class);
		p4 = manager.get("data/background3.jpg", Texture.class);
		p5 = manager.get("data/background4.jpg", Texture.class);
		p6 = manager.get("data/background5.jpg", Texture.class);
			
		post_loadSound();

		
		// Linear filtering for both minification and magnification smooths the backgrounds when
		// they are scaled to the screen.
		p1.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		p2.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		p3.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		p4.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		p5.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		p6.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		
		TextureAtlas atlasMenu = manager.get("data/menu", TextureAtlas.class);
		menu00=new TextureRegion(atlasMenu.findRegion("menu00"));
		menu01=new TextureRegion(atlasMenu.findRegion("menu01"));
		menu02=new TextureRegion(atlasMenu.findRegion("menu02"));
		menu03=new TextureRegion(atlasMenu.findRegion("menu03"));
		menu04=new TextureRegion(atlasMenu.findRegion("menu04"));
		menu05=new TextureRegion(atlasMenu.findRegion("menu05"));
		menu06=new TextureRegion(atlasMenu.findRegion("menu06"));
		menu07=new TextureRegion(atlasMenu.findRegion("menu07"));
		
		set00=new TextureRegion(atlasMenu.findRegion("set00"));
		set01=new TextureRegion(atlasMenu.findRegion("set01"));
		set02=new TextureRegion(atlasMenu.findRegion("set02"));
		set03=new TextureRegion(atlasMenu.findRegion("set03"));
		set04=new TextureRegion(atlasMenu.findRegion("set04"));
		set05=new TextureRegion(atlasMenu.findRegion("set05"));
		set06=new TextureRegion(atlasMenu.findRegion("set06"));
		set07=new TextureRegion(atlasMenu.findRegion("set07"));
		// player1 and player2 take the regions "set08" and "set09".
		privacyPolicy=new TextureRegion(atlasMenu.findRegion("privacypolicy"));
		board = new TextureRegion(atlasMenu.findRegion("set10"));
		player1 = new TextureRegion(atlasMenu.findRegion("set08"));
		player2 = new TextureRegion(atlasMenu.findRegion("set09"));
		
		String playfieldName; 
		// Builds the names setf0 to setf5, giving one menu region per playfield, in the same order
		// as playfieldRegions.
		for(int i=0;i<playfieldCount;i++){
			playfieldName = "setf" + Integer.toString(i);
			setfs[i] = new TextureRegion(atlasMenu.findRegion(playfieldName));
		}
		
		diff00=new TextureRegion(atlasMenu.findRegion("diff00"));
		diff01=new TextureRegion(atlasMenu.findRegion("diff01"));
		diff02=new TextureRegion(atlasMenu.findRegion("diff02"));
		diff03=new TextureRegion(atlasMenu.findRegion("diff03"));
		diff04=new TextureRegion(atlasMenu.findRegion("diff04"));
		diff05=new TextureRegion(atlasMenu.findRegion("diff05"));
		diff06=new TextureRegion(atlasMenu.findRegion("diff06"));
		diff07=new TextureRegion(atlasMenu.findRegion("diff07"));
		
		
//	loading images
		TextureAtlas atlasPlay = manager.get("data/play", TextureAtlas.class);
		String ballName;
		String malletName;
		// This loop fills the upper half: i from 1 to 6 maps b(1) to b(6) into ballregions[6] to
		// [11], and the mallets the same way. The next loop fills [0] to [5] from b01 to b06, so
		// between them all 12 slots are set.
		for( int i=1;i<7;i++){
			ballName = "b("+Integer.toString(i)+")";
			malletName = "m("+Integer.toString(i)+")";
			ballregions[i+5] = new TextureRegion(atlasPlay.findRegion(ballName));
	        malletRegions[i+5] = new TextureRegion(atlasPlay.findRegion(malletName));
		} 
		for(int i =1;i<=6;i++){
			ballName = "b0"+Integer.toString(i);
			malletName = "m0"+Integer.toString(i);
			ballregions[i-1] = new TextureRegion(atlasPlay.findRegion(ballName));
	        malletRegions[i-1] = new TextureRegion(atlasPlay.findRegion(malletName));

		}
        String barName ;
		// Loads the regions line0 to line9 into barRegion[0] to [9].
		for(int i = 0; i<=9; i++){
			barName = "line"+Integer.toString(i);
			barRegion[i] = new TextureRegion(atlasPlay.findRegion(barName));
		}
      	
//pause
		
        pause = new TextureRegion(atlasPlay.findRegion("pasue"));
        resume1 = new TextureRegion(atlasPlay.findRegion("resume"));
        goalBoard = new TextureRegion(atlasPlay.findRegion("borad"));
        timeBoard = new TextureRegion(atlasPlay.findRegion("timeborad"));
        quit1 = new TextureRegion(atlasPlay.findRegion("quit"));
		
     
  // results
        try1 = new TextureRegion(atlasPlay.findRegion("again"));
        gr = new TextureRegion(atlasPlay.findRegion("gr"));
        loser = new TextureRegion(atlasPlay.findRegion("lose"));
        draw = new TextureRegion(atlasPlay.findRegion("draw"));
        winner = new TextureRegion(atlasPlay.findRegion("win"));
        goal = new TextureRegion(atlasPlay.findRegion("goal"));
        perfect1 = new TextureRegion(atlasPlay.findRegion("perfect"));
        restart = new TextureRegion(atlasPlay.findRegion("restart"));
        
        starRegion[0]=new TextureRegion(atlasPlay.findRegion("star0"));
        starRegion[1]=new TextureRegion(atlasPlay.findRegion("star1"));
        starRegion[2]=new TextureRegion(atlasPlay.findRegion("star2"));
        starRegion[3]=new TextureRegion(atlasPlay.findRegion("star3"));
        starRegion[4]=new TextureRegion(atlasPlay.findRegion("star4"));
        starRegion[5]=new TextureRegion(atlasPlay.findRegion("star5"));

        
       
    // Each playfield is the top-left 480 by 800 pixels of its background, in order from
    // background0 to background5.
    playfieldRegions[0] = new TextureRegion(p1, 0, 0, 480, 800);
    playfieldRegions[1] = new TextureRegion(p2, 0, 0, 480, 800);
    playfieldRegions[2] = new TextureRegion(p3, 0, 0, 480, 800);
    playfieldRegions[3] = new TextureRegion(p4, 0, 0, 480, 800);
    playfieldRegions[4] = new TextureRegion(p5, 0, 0, 480, 800);
    playfieldRegions[5] = new TextureRegion(p6, 0, 0, 480, 800);
    
    // selected background of play field
    backgroundRegion = playfieldRegions[0];
       
    // These starting values for the selection fields are restored every time post_load runs.
    playfieldRegion = 0;
    malletRegion0 = 0;
    malletRegion1 = 1;
    ballRegion = 0;
	
	// Region names join the two digits, so i = 1 and j = 3 looks up "13" and stores it at
	// number[1][3].
	for (int i = 0; i <= 1; i++) {
		for (int j = 0; j <= 9; j++) {
			number[i][j] = new TextureRegion(atlasPlay.findRegion(Integer
					.toString(i) + Integer.toString(j)));
		}
	}
	
	// Runs last, so the track already fetched by post_loadSound is set to loop at half volume.
	initMusic();
	}
	
	/**
	 * soundStartTime holds the uptime in milliseconds of playSound's last play, and
	 * soundStartTime1 does the same for playTimeClickSound, so the two throttles do not interfere.
	 */
	private static float soundStartTime = 0;
	private static float soundStartTime1 = 0;
	public static void loadPicture(){
		loadPicture("data/background0.jpg");
		loadPicture("data/background1.jpg");
		loadPicture("data/background2.jpg");
		loadPicture("data/background3.jpg");
		loadPicture("data/background4.jpg");
		loadPicture("data/background5.jpg");
		
	}
	
	public static void loadPicture(String file) {
		manager.load(file, Texture.class);
	}
	
	public static void loadTextureAtlas() {
		loadTextureAtlas("data/menu");
		loadTextureAtlas("data/play");
	}
	
	public static void loadTextureAtlas(String file) {
		manager.load(file, TextureAtlas.class);
	}
	
	private static void initMusic() {
		try {
			// The isLoaded guard keeps get from being called while the track is still queued; any
			// exception is ignored.
			if (manager.isLoaded("data/menu.ogg")) {
				music = manager.get("data/menu.ogg", Music.class);
				if (music != null) {
					music.setLooping(true);
					music.setVolume(0.5F);
				}
			}
		} catch (Exception e) {

		}
	}
	
	public static void playSound(Sound sound) {
		// All sounds share one timestamp. A mallet hit at 5000 ms blocks a wall hit at 5060 ms,
		// because 60 is below soundTimeSpan of 100, but a hit at 5100 ms plays. A dropped sound
		// does not move the stamp.
		if ((sound != null) && (Settings.soundEnabled)&&SystemClock.uptimeMillis() - soundStartTime >= soundTimeSpan) {
			soundStartTime=SystemClock.uptimeMillis();
			sound.play(1.0f);

		}
	}
	
	private static final float soundTimeSpan = 100;
	/**
	 * Plays on every call with sound enabled, without the 100 ms gap that playSound enforces.
	 */
	public static void playSound2(Sound sound) {
		if ((Settings.soundEnabled) && sound != null) {
			sound.play(1.0F);
		}
	}
	
	public static void playTimeClickSound(Sound sound){
		// Plays at most one tick per second: a call 999 ms after the last tick is skipped, and one
		// at 1000 ms plays.
		if ((sound != null) && (Settings.soundEnabled)&&SystemClock.uptimeMillis() - soundStartTime1 >= 1000) {
			soundStartTime1=SystemClock.uptimeMillis();
			sound.play(1.0f);
		}
	}
	
	public static void stopMusic() {
		try {
			// Does nothing before the track has loaded, so Airhockey.pause can call it while
			// loading is still in progress.
			if (manager.isLoaded("data/menu.ogg")) {
				music = manager.get("data/menu.ogg", Music.class);
				if (music != null) {
					music.stop();
				}
			}
		} catch (Exception e) {
		}
	}
	
	public static void playMusic() {
		try {
			if (manager.isLoaded("data/menu.ogg")) {
				music = manager.get("data/menu.ogg", Music.class);
				if (music != null) {
					// With sound disabled the track is paused instead, so render's restart after
					// refocus stays silent.
					if (Settings.soundEnabled) {
						if (!music.isPlaying()) {
							music.play();
						}
					} else {
						music.pause();
					}
				}
			}
		} catch (Exception e) {
		}
	}
	
	public static void musicDisposed() {
		// The null check covers a call made before post_load has assigned the track.
		if (music != null) {
			music.dispose();
		}
	}
}
