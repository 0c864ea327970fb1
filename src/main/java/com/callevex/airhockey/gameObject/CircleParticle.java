/*
 * An expanding ring effect. reset places the meshCircle and sets its colour and percent. Each run
 * call then grows the radius with elapsed time and draws the ring with GL texturing off. over
 * turns true once more than 50 steps have passed.
 */
package com.callevex.airhockey.gameObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

public class CircleParticle {
	private static final int frameCount = 50;
	private static final float frameTime = 0.02f;

	private float tempTime = 0;

	
	private Vector2 position;
	public float count;
	/**
	 * over starts true, so a new instance counts as finished until reset.
	 */
	public boolean over = true;
	private meshCircle circle;
	
	public CircleParticle(){
		
		tempTime = 0;
		position = new Vector2();
		circle  = new meshCircle(position);
	}

	public void reset(Vector2 point) {

		position.set(point.x, point.y);
		tempTime = 0;
		count = 0;
		over = false;
		circle.reset(position);
		circle.setColor(1f, 1f, 1f, 0.5f);
		circle.setPrecent(0.9f);
	}

	public void run(SpriteBatch batcher, float detlaTime) {

		tempTime += detlaTime;
		// count is the elapsed time in 0.02 s steps, and the radius is twice count. After 1 s the
		// radius is 100, and over is set just after that.
		count = tempTime / frameTime;

		setIndices(count * 2);
		render(batcher);
		over = count > frameCount;
	}

	private void setIndices(float r) {

		circle.setRadius(r);
		circle.setVertices();
	}

	private void render(SpriteBatch batcher) {
		// The flush draws queued sprites while texturing is still on. Texturing is then off only
		// for the untextured mesh and back on for the batch.
		batcher.flush();
		Gdx.gl.glDisable(GL10.GL_TEXTURE_2D);

		circle.render();
		Gdx.gl.glEnable(GL10.GL_TEXTURE_2D);
	}
}
