/*
 * A touch button that turns per-frame touch flags into a one-frame press event. The caller passes
 * update the just-touched and is-touched flags each frame, and whether the point lies in the box,
 * which inBox computes. wasPressed is then true only on the frame when a touch that began in the
 * box is released inside it. While the button is held, draw shows it enlarged.
 */
package com.callevex.airhockey.assets;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.callevex.airhockey.overlap.OverlapTester;

public class Button {
	TextureRegion textureNoaction;
	Rectangle rect;
	public boolean wasPressed;
	public boolean activated;
	public boolean down;
	public OnClickListener action;

	public Button(Rectangle rect, TextureRegion textureNoaction) {
		this.textureNoaction = textureNoaction;
		this.rect = rect;

		wasPressed = false;
		activated = false;
		down = false;

		action = new OnClickListener() {

			@Override
			public void up() {
			}
		};
	}

	public void down() {
		Assets.playSound(Assets.clickSound);
	}

	public void update(float delta, boolean justTouched, boolean isTouched,
			boolean inBox) {

		wasPressed = false;

		// A first touch inside the box, or a drag into the box while not down, activates the
		// button and plays the click sound.
		if ((justTouched && inBox) || (isTouched && inBox && !down)) {

			activated = true;
			down = true;
			down();
		} else if (isTouched) {
			// Dragging out of the box clears down, so dragging back in enters the first branch
			// again and clicks again.
			down = (activated && inBox);
		} else if (down && !isTouched) {
			wasPressed = (activated && inBox);
			activated = false;
			down = false;
			action.up();
		} else {
			activated = false;
		}

	}

	/**
	 * A held button is drawn 10 units larger on each side, so it grows around the same centre.
	 */
	public void draw(SpriteBatch batcher) {
		if (down)
			batcher.draw(textureNoaction, rect.x - 10, rect.y - 10,
					rect.width + 20, rect.height + 20);
		else
			draw(batcher, textureNoaction, rect);
	}

	public boolean wasPressed() {
		return wasPressed;
	}

	public boolean inBox(float x, float y) {
		return OverlapTester.pointInRectangle(rect, x, y);
	}

	private void draw(SpriteBatch batcher, TextureRegion texture, Rectangle rec) {
		batcher.draw(texture, rec.x, rec.y, rec.width, rec.height);
	}
}
