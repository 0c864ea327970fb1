/*
 * A background star field of 30 particles over a 480 by 800 area, each built from one of six star
 * regions at size 5. init scatters them with drift up to 5 per axis. On each run, a particle whose
 * scale has fallen below 0 respawns at a random point with drift up to 3 per axis, then is
 * advanced and drawn.
 */
package com.callevex.airhockey.gameObject;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.callevex.airhockey.assets.Assets;

import java.util.Random;

public class MenuParticle {

	private static final float frameTime = 0.015f;
	private static final int numsize = 30;

	private Particle[] starParticle = new Particle[numsize];

	private float tempTime = 0;
	private Random r = new Random();
	public float count;
	public boolean over = true;

	
	public MenuParticle(){
		tempTime = 0;
		for (int i = 0; i < numsize; i++) {
			starParticle[i] = new Particle(new Vector2(), new Vector2(),
					Assets.starRegion[i%6], 0);
			starParticle[i].setSize(5, 5);
		}
		init();
	}

	public void run(SpriteBatch batcher, float detlaTime) {

		tempTime += detlaTime;
		count = tempTime / frameTime;

		for (int i = 0; i < numsize; i++) {
			if (starParticle[i].isDead()) {
				Vector2 p = new Vector2(480 * r.nextFloat(),
						800 * r.nextFloat());
				Vector2 v = new Vector2(3 * r.nextFloat(), 3 * r.nextFloat());
				starParticle[i].reset(p, v);
			}
			// Only the scale change follows the 0.015 s step time; position moves one velocity
			// step per call.
			starParticle[i].updata(detlaTime / frameTime);
			starParticle[i].prsent(batcher);
		}
	}

	private void init() {

		for (int i = 0; i < numsize; i++) {
			Vector2 p = new Vector2(480 * r.nextFloat(),
					800 * r.nextFloat());
			Vector2 v = new Vector2(5 * r.nextFloat(), 5 * r.nextFloat());
			starParticle[i].reset(p, v);
		}
	}

}
