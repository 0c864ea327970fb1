/*
 * A sprite that swells and then shrinks. init picks a random start scale from 0 to 1, a peak from
 * 1.5 to 2.5 and a spin rate. updata grows the scale by 1/8 per time step until it reaches the
 * peak, then shrinks it at half that rate. The particle counts as dead once scale is below
 * scale_low. prsent draws it centred on position, rotated about its centre, with the vertical
 * scale also multiplied by PlayScreen2.ballScale.
 */
package com.callevex.airhockey.gameObject;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.callevex.airhockey.screen.PlayScreen2;

public class Particle extends GameObject {
	private float scale_high;
	/**
	 * This is the death threshold: updata stops changing the particle once scale drops below it.
	 */
	private float scale_low;
	private int width = 10;
	private int height = 10;
	float half_width;
	float half_height;
	private float scale = 0;
	private float scale_accel = 0.1f;
	private float rotation = 0;
	private float rotation_accel;
	private boolean rotaEnable = true;

	private TextureRegion textureRegion;

	public Particle(Vector2 pos, Vector2 vel, TextureRegion textureRegion,
			float scale_low) {
		super(pos, vel);
		this.textureRegion = textureRegion;
		half_width = width / 2f;
		half_height = height / 2f;
		this.scale_low = scale_low;
		init();

	}

	public void init() {
		scale = MathUtils.random();
		scale_high = 1.5f + MathUtils.random();
		rotation_accel = .5f * MathUtils.random();
		scale_accel = 1f/8f;
	}

	public void setSize() {
		width = textureRegion.getRegionWidth();
		height = textureRegion.getRegionHeight();

		half_width = width / 2f;
		half_height = height / 2f;
	}

	/**
	 * width and height are truncated to ints, but the halves keep the unrounded values.
	 */
	public void setSize(float width, float height) {
		this.width = (int) width;
		this.height = (int) height;
		half_width = width / 2;
		half_height = height / 2;
	}

	/**
	 * Scale starts at the peak, so the next updata goes past it and switches to shrinking at once.
	 */
	public void setScale_high(float scale_high) {
		this.scale_high = scale_high;
		this.scale = this.scale_high;
	}

	public boolean isDead() {
		return (scale < scale_low);
	}

	public void reset(Vector2 pos, Vector2 vel) {
		this.resetPosition(pos);
		this.setVelocity(vel);
		init();

	}

	public void setTextureRegion(TextureRegion textureRegion)
	{
		this.textureRegion = textureRegion;
	}
	
	public void updata(float deltaTime) {
		if (!isDead()) {
			this.setPosition();
			scale += scale_accel * deltaTime;
			// The scale_accel > 0 test makes the flip happen once. For example, starting at 0.5
			// with a peak of 2.0 and deltaTime 1, the peak is reached after 12 steps, then it
			// takes 33 steps at -1/16 to drop below 0.
			if ((scale_accel > 0) & (scale >= scale_high))
				scale_accel *= -.5f;
			// Rotation grows by a fixed amount per call and is not scaled by time.
			if (rotaEnable)
				rotation += rotation_accel;
		}
	}

	public void setRotaEnable(boolean rotaEnable) {
		this.rotaEnable = rotaEnable;
	}

	public void prsent(SpriteBatch batcher) {

		batcher.draw(textureRegion, position.x - half_width, position.y
				- half_height, half_width, half_height, width, height, scale,
				scale * PlayScreen2.ballScale, rotation);
	}
}
