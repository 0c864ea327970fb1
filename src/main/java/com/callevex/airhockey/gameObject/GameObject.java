/*
 * Base class for moving objects, holding position and velocity as its own copies of the given
 * vectors. setPosition advances one velocity step. The update, render and size methods are empty
 * defaults that return nothing or 0.
 */
package com.callevex.airhockey.gameObject;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

public class GameObject {

	public final Vector2 position;
	public final Vector2 velocity;

	public GameObject(Vector2 pos, Vector2 vel) {
		position = new Vector2(pos);
		velocity = new Vector2(vel);

	}

	public GameObject(Vector2 pos) {
		position = new Vector2(pos);
		velocity = new Vector2();

	}

	/**
	 * Velocity is added unscaled, so speed is in units per call, not per second.
	 */
	public void setPosition() {
		position.add(velocity);
	}

	public void resetPosition(Vector2 pos) {
		position.set(pos);
	}

	public void setVelocity(Vector2 vel) {
		velocity.set(vel);
	}

	public void update(long timeSpan) {

	}

	public void render(SpriteBatch spriteBatch) {

	}

	public void render(SpriteBatch spriteBatch, float x, float y) {

	}

	public float getHeight() {
		return 0;
	}

	public float getWidth() {
		return 0;
	}

	/**
	 * Returns the live vector, so changes made by the caller move the object.
	 */
	public Vector2 getPosition() {

		return position;
	}
}
