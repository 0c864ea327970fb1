/*
 * Persists options in a libGDX Preferences store. soundEnabled and timeModle are read when the
 * class initialises. load also copies four region indices into Assets, and save writes all six
 * values back and flushes. Both swallow any Throwable, so the in-memory values stay as they were.
 */
package com.callevex.airhockey.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Settings {
	public static final String file=".hockey";

	/**
	 * The store is opened during class initialisation, so Gdx.app must exist before Settings is
	 * first used. Missing keys read as false or 0.
	 */
	public static Preferences prefs = Gdx.app.getPreferences(file);

	public static boolean soundEnabled = prefs.getBoolean("soundEnabled");
	public static boolean timeModle = prefs.getBoolean("timeModle");
	
	
	
	/**
	 * Marks the first run, turns sound on and saves every setting, including the current Assets
	 * indices.
	 */
	static public void saveFirstTimeCreate(){
		prefs.putBoolean("firstTimeCreate", true);
		soundEnabled = true;
		save();
	}
	
	static public boolean loadFirstTimeCreate(){
		return prefs.getBoolean("firstTimeCreate");
	}
	
	static public void load() {
		try {
			soundEnabled = prefs.getBoolean("soundEnabled");
			timeModle = prefs.getBoolean("timeModle");
			Assets.playfieldRegion = prefs.getInteger("playfieldRegion");
			Assets.ballRegion =  prefs.getInteger("ballRegion");
			Assets.malletRegion0 =  prefs.getInteger("malletRegion0");
			Assets.malletRegion1 =  prefs.getInteger("malletRegion1");
		} catch (Throwable e) {
			// keep the current values
		}
	}

	static public void save() {
		try {
			prefs.putBoolean("soundEnabled", soundEnabled);
			prefs.putBoolean("timeModle", timeModle);
			prefs.putInteger("playfieldRegion", Assets.playfieldRegion);
			prefs.putInteger("ballRegion", Assets.ballRegion);
			prefs.putInteger("malletRegion0", Assets.malletRegion0);
			prefs.putInteger("malletRegion1", Assets.malletRegion1);
			prefs.flush();
		} catch (Throwable e) {
		}
	}
}
