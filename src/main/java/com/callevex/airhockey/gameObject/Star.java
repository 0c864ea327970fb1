/*
 * A burst of 16 particles sprayed in two fans of eight. reset scales dir to length 3, or uses
 * (3.7, 3.7) when it is zero, and takes its angle. init places each particle 50 units from the
 * point along its fan angle, with a random outward speed of up to 6 per axis. run advances and
 * draws them under a flickering alpha and sets over after 30 steps of 0.015 s.
 */
package com.callevex.airhockey.gameObject;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class Star {

	private static final int frameCount = 30;
	private static final float frameTime = 0.015f;
	private static final int numsize = 16;
	private Vector2 position;
	private Vector2 dir;
	private float angle;
	private Particle[] starParticle = new Particle[numsize];

	private float tempTime = 0;
	private Random r = new Random();
	public float count;
	public boolean over = true;
	/**
	 * This is the angle step between neighbouring particles in a fan, about 3 degrees in radians.
	 */
	private static final float stepAngle = 0.0523598776f;
	private float aphla = 0f;
	private float offsetAngle;

	public Star(TextureRegion textureRegion,float offsetAngle) {

		tempTime = 0;
		position = new Vector2();
		dir = new Vector2();
		for (int i = 0; i < numsize; i++) {
			starParticle[i] = new Particle(new Vector2(), new Vector2(),
					textureRegion, 0);
		}
		
		this.offsetAngle = offsetAngle;
	}

	public void reset(Vector2 point, Vector2 dir) {

		position.set(point);
		if (dir.len() != 0)
			this.dir = dir.mul(3 / dir.len());
		else
			this.dir.set(3.7f, 3.7f);

		// Vector2.angle returns degrees, which are converted here to radians for Math.cos and
		// Math.sin.
		angle = (float) ((this.dir.angle() * Math.PI / 180f));
		count = 0;
		over = false;
		tempTime = 0;
		aphla = 0;
		init();
	}

	public void run(SpriteBatch batcher, float detlaTime) {

		tempTime += detlaTime;
		count = tempTime / frameTime;
		over = (count >= frameCount);

		// count % 3 is fractional, so alpha runs from 0.3 up to just under 1.2, drawn at most
		// opaque. The batch colour stays set after run.
		aphla = (count % 3 + 1) * 0.3f;
		batcher.setColor(1,1, 1, Math.min(aphla, 1));

		for (int i = 0; i < numsize; i++) {
			starParticle[i].updata(detlaTime / frameTime);
			starParticle[i].prsent(batcher);
		}
	}

	private void init() {

		for (int i = 0; i < numsize / 2; i++) {

			// i - 8 runs from -8 to -1, so this fan spans 24 to 3 degrees below the direction,
			// rotated by +offsetAngle. The second fan uses the same span rotated by -offsetAngle.
			float temp = angle + (i - numsize / 2) * stepAngle+offsetAngle;
			Vector2 p = new Vector2((float) (Math.cos(temp)),
					(float) (Math.sin(temp))).mul(50).add(position);
			// Each axis gets its own random factor, so a particle's heading can stray from its fan
			// angle.
			Vector2 v = new Vector2(r.nextFloat()
					* (float) (Math.cos(temp)), r.nextFloat()
					* (float) (Math.sin(temp))).mul(6);
			starParticle[i].reset(p, v);
			
		}

		for (int i = 0; i < numsize / 2; i++) {

			float temp = angle + (i - numsize / 2) * stepAngle-offsetAngle;
			Vector2 p = new Vector2((float) (Math.cos(temp)),
					(float) (Math.sin(temp))).mul(50).add(position);
			Vector2 v = new Vector2(r.nextFloat()
					* (float) (Math.cos(temp)), r.nextFloat()
					* (float) (Math.sin(temp))).mul(6);
			// The second fan fills indices 8 to 15.
			starParticle[i + (numsize / 2)].reset(p, v);
			
		}

	}

}
