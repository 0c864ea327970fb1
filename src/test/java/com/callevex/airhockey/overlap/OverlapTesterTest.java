/*
 * Pins down the hit tests that OverlapTester offers. One test covers a point in a rectangle, with
 * the edges counted as inside. Another covers the cross point of two segments. Two more cover
 * where a moving circle first meets a circle, or a circle lying beside its path. Touching or
 * parallel segments report no crossing. A zero-length move reports no hit, and lineAndCircle then
 * leaves its output vector as it was.
 */
package com.callevex.airhockey.overlap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import org.junit.Test;

/** The hit tests that the buttons and the mallets' moves rest on. */
public class OverlapTesterTest {

	@Test
	public void pointsOnARectanglesEdgeAreInside() {
		// Rectangle(x, y, width, height) spans x 10..40 and y 20..60. So (10, 60) and (40, 20) are
		// corners, and x 40.1 lies just outside.
		Rectangle r = new Rectangle(10, 20, 30, 40);
		assertTrue(OverlapTester.pointInRectangle(r, 10, 60));
		assertTrue(OverlapTester.pointInRectangle(r, new Vector2(40, 20)));
		assertFalse(OverlapTester.pointInRectangle(r, 40.1f, 30));
	}

	@Test
	public void crossingLinesMeetAtTheirCrossPointAndTouchingOnesDoNot() {
		Vector2 cross = new Vector2();
		// The two diagonals of the square 0..2 cross at its centre, (1, 1).
		assertTrue(OverlapTester.lineAndLine(new Vector2(0, 0), new Vector2(2, 2), new Vector2(0, 2),
				new Vector2(2, 0), cross));
		assertEquals(new Vector2(1, 1), cross);
		// The second segment starts at (1, 1), which lies on the first one; meeting only at an end
		// point counts as no crossing.
		assertFalse(OverlapTester.lineAndLine(new Vector2(0, 0), new Vector2(2, 2), new Vector2(1, 1),
				new Vector2(3, 0), cross));
		// Two parallel horizontal segments never meet.
		assertFalse(OverlapTester.lineAndLine(new Vector2(0, 0), new Vector2(2, 0), new Vector2(0, 1),
				new Vector2(2, 1), cross));
	}

	@Test
	public void aMalletMovingOntoTheBallStopsWhereTheyTouch() {
		Vector2 stop = new Vector2(-1, -1);
		// The move runs from (0, 0) to (0, 4) towards a circle at (0, 6), and both radii are 1.
		// The circles touch when their centres are 1 + 1 = 2 apart, which happens at y 6 - 2 = 4,
		// the end of the move.
		assertTrue(OverlapTester.lineAndCircle(new Vector2(0, 0), new Vector2(0, 4), new Vector2(0, 6), 1, 1, stop));
		assertEquals(4, stop.y, 1e-5f);
		assertEquals(0, stop.x, 1e-5f);

		Vector2 untouched = new Vector2(-1, -1);
		assertFalse(OverlapTester.lineAndCircle(new Vector2(0, 0), new Vector2(0, 4), new Vector2(5, 2), 1, 1, untouched));
		// A move of zero length reports no hit, even though these circles already overlap: their
		// centres are 1 apart against a radius sum of 2.
		assertFalse(OverlapTester.lineAndCircle(new Vector2(0, 0), new Vector2(0, 0), new Vector2(0, 1), 1, 1, untouched));
		assertEquals(new Vector2(-1, -1), untouched);
	}

	@Test
	public void theMalletsPathIsAsWideAsTheMallet() {
		Vector2 a = new Vector2(0, 0), b = new Vector2(0, 4), stop = new Vector2();
		// The path runs along x = 0. A circle centred 1.8 to either side is within the radius sum
		// of 2 and is hit, while one at 2.5 is missed. The stop point lies below the circle's y of
		// 3.
		assertTrue(OverlapTester.circleAndRectangle(a, b, new Vector2(1.8f, 3), 1, 1, stop));
		assertTrue(stop.y < 3);
		assertTrue(OverlapTester.circleAndRectangle(a, b, new Vector2(-1.8f, 3), 1, 1, stop));
		assertFalse(OverlapTester.circleAndRectangle(a, b, new Vector2(2.5f, 3), 1, 1, stop));
		assertFalse(OverlapTester.circleAndRectangle(a, a, new Vector2(0, 1), 1, 1, stop));
	}
}
