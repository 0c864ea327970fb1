/*
 * A swipeable carousel with five slots, rectList[0..4], whose x and y are used as drawing centres.
 * Slot 2 shows the selected label and the others show up to two neighbours on each side, with
 * indices wrapping around the list. Dragging past deltaX2 steps the selection at once and restarts
 * the drag. Releasing after a smaller drift of more than refValue steps it in action.up. deltaX is
 * shared by update, inBox and draw, so the drawing and the hit area follow the finger.
 */
package com.callevex.airhockey.assets;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.callevex.airhockey.overlap.OverlapTester;

public class LableList {
	TextureRegion[] textureList;
	Rectangle[] rectList;
	public boolean wasPressed;
	public boolean activated;
	public boolean down;
	private float deltaX = 0;
	private int selectLabel = 0;
	public OnClickListener action;
	private float startX = 0;
	private int listNumber = 0;
	private float deltaX2 = 1;

	public LableList(TextureRegion[] textureList, Rectangle[] rectList,
			int initialLabel) {

		this.textureList = textureList;
		this.rectList = rectList;

		wasPressed = false;
		activated = false;
		down = false;
		selectLabel = initialLabel;
		// textureList must not be empty, because listNumber is used as a modulus.
		listNumber = textureList.length;

		// This is the slot spacing minus 30. For example, slots 100 apart give a 70-unit drag to
		// flip the selection.
		deltaX2 = rectList[1].x - rectList[0].x - (30);

		action = new OnClickListener() {

			@Override
			public void up() {
				// Drift to the right selects the previous label, wrapping from 0 to listNumber-1.
				// Drift to the left selects the next label. deltaX is cleared in both cases, so
				// later calls do nothing.
				if (deltaX > refValue) {
					selectLabel--;
					Assets.playSound(Assets.clickSound);
					selectLabel = (selectLabel + listNumber) % listNumber;
				} else if (deltaX < -refValue) {
					selectLabel++;
					Assets.playSound(Assets.clickSound);
					selectLabel = selectLabel % listNumber;
				}
				deltaX = 0;

			}
		};

	}

	public void down() {
		Assets.playSound(Assets.clickSound);
	}

	public void update(float delta, boolean justTouched, boolean isTouched,
			float x, float y) {

		wasPressed = false;
		boolean inBox = inBox(x, y);

		// Starts a drag and records startX as the origin of deltaX.
		if ((justTouched && inBox) || (isTouched && inBox && !down)) {

			activated = true;
			down = true;
			startX = x;
			down();

		} else if (isTouched && down) {
			// The drift follows the finger. For example, with deltaX2 at 70, a 75-unit move to the
			// right turns selection 0 into listNumber-1. Clearing down makes the next touched
			// frame in a box restart the drag from the current x, so a long swipe steps once per
			// 70 units.
			deltaX = (x - startX);
			if (deltaX > deltaX2) {
				deltaX = 0;
				selectLabel--;
				selectLabel = (selectLabel + listNumber) % listNumber;
				Assets.playSound(Assets.clickSound);
				down = false;
			} else if (deltaX < -deltaX2) {
				deltaX = 0;
				selectLabel++;
				selectLabel = (selectLabel + listNumber) % listNumber;
				Assets.playSound(Assets.clickSound);
				down = false;
			}

		} else if (!isTouched) {
			wasPressed = (activated && inBox);
			activated = false;
			down = false;

			action.up();
		} else {
			activated = false;

			deltaX = 0;
		}

	}

	/**
	 * This is the minimum drift, in units, for a release to step the selection.
	 */
	private static final float refValue = 2;

	private boolean inBox(float x, float y) {
		// dx is the drag as a fraction of deltaX2, so it runs from -1 to 1 while dragging. The
		// centre hit box shrinks by 1 - |dx|/2 and moves with deltaX, just as the centre label is
		// drawn. Slots 1 and 3 are tested as stored.
		float dx = (deltaX / deltaX2);

		Rectangle rect = new Rectangle(rectList[2].x + deltaX - rectList[2].width
				* (1 - Math.abs(dx) / 2) / 2, rectList[2].y - rectList[2].height
				* (1 - Math.abs(dx) / 2) / 2, rectList[2].width
				* (1 - Math.abs(dx) / 2), rectList[2].height
				* (1 - Math.abs(dx) / 2));

		return (OverlapTester.pointInRectangle(rect, x, y)
				|| OverlapTester.pointInRectangle(rectList[1], x, y) || OverlapTester
					.pointInRectangle(rectList[3], x, y));
	}

	public void draw(SpriteBatch batcher) {

		// Each label is drawn centred on its slot, shifted by deltaX. The left slots scale by 1 +
		// dx and the right slots by 1 - dx. For example, dx = 0.5 draws slot 1 at 1.5x, slot 3 at
		// 0.5x and the centre at 0.75x.
		float dx = (deltaX / deltaX2);

		batcher.draw(textureList[(selectLabel - 2 + listNumber) % listNumber],
				(rectList[0].x + deltaX) - rectList[0].width * (1 + dx) / 2,
				rectList[0].y - rectList[0].height * (1 + dx) / 2,
				rectList[0].width * (1 + dx), rectList[0].height * (1 + dx));
		batcher.draw(textureList[(selectLabel - 1 + listNumber) % listNumber],
				(rectList[1].x + deltaX) - rectList[1].width * (1 + dx) / 2,
				rectList[1].y - rectList[1].height * (1 + dx) / 2,
				rectList[1].width * (1 + dx), rectList[1].height * (1 + dx));
		batcher.draw(textureList[selectLabel],
				(rectList[2].x + deltaX)
						- rectList[2].width * (1 - Math.abs(dx) / 2) / 2,
				rectList[2].y - rectList[2].height * (1 - Math.abs(dx) / 2) / 2,
				rectList[2].width * (1 - Math.abs(dx) / 2), rectList[2].height
						* (1 - Math.abs(dx) / 2));
		batcher.draw(textureList[(selectLabel + 1 + listNumber) % listNumber],
				(rectList[3].x + deltaX) - rectList[3].width * (1 - dx) / 2,
				rectList[3].y - rectList[3].height * (1 - dx) / 2,
				rectList[3].width * (1 - dx), rectList[3].height * (1 - dx));

		batcher.draw(textureList[(selectLabel + 2 + listNumber) % listNumber],
				(rectList[4].x + deltaX) - rectList[4].width * (1 - dx) / 2,
				rectList[4].y - rectList[4].height * (1 - dx) / 2,
				rectList[4].width * (1 - dx), rectList[4].height * (1 - dx));
	}

	public boolean wasPressed() {
		return wasPressed;
	}

	public int getSelectLable() {
		return selectLabel;

	}
}
