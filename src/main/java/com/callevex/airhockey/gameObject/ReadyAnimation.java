/*
 * Shows the chosen ball sprite shrinking from three times its size at a point. The constructor and
 * reset set its scale to 3 with rotation off. run advances it in 0.02 s steps and sets over once
 * 50 steps, 1 s, have passed, and draw renders it. With scale_low at 1, the particle stops
 * changing once its scale drops below 1.
 */
package com.callevex.airhockey.gameObject;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.callevex.airhockey.assets.Assets;

public class ReadyAnimation {
	private static final int frameCount = 50;
	private static final float frameTime = 0.02f;

	private float tempTime = 0;

	private Particle starParticle;
	private Vector2 position;

	public float count;
	public boolean over = false;
	
	public ReadyAnimation(Vector2 start,float width,float height) {

		tempTime = 0;

		position = new Vector2(start);
		
		
		// The region index is read once here, so a later change to Assets.ballRegion does not
		// reach this sprite.
		starParticle = new Particle(position, new Vector2(),
				 Assets.ballregions[Assets.ballRegion],1);
		starParticle.setScale_high(3f);
		setSize(width, height);
		starParticle.setRotaEnable(false);
	}

	public void reset(Vector2 point) {

		starParticle.resetPosition(point);
		count = 0;
		over = false;
		tempTime = 0;
		starParticle.setScale_high(3f);
	}

	public void run(float detlaTime) {

		tempTime += detlaTime;
		count = tempTime / frameTime;
		over = (count>= frameCount);
		starParticle.updata(detlaTime/frameTime);
		
	}

	public void setSize(float width,float height){
		starParticle.setSize(width,height);
	}
	
	public void draw(SpriteBatch batcher){
		starParticle.prsent(batcher);
	}

}
