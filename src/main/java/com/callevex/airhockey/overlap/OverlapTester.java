/*
 * Static 2D geometry tests for collisions: rectangle and circle overlap, point containment,
 * segment crossing, and a ball against a segment or against a thick bar around a segment. The bar
 * tests build on lineAndCircle, calling it on the centre line and then on copies shifted by
 * mattleR along the segment's normal. They report the contact through the ptInter vector the
 * caller passes in, which is written only when the test returns true. Nothing is stored between
 * calls.
 */
package com.callevex.airhockey.overlap;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class OverlapTester {
	/**
	 * Strict comparisons: rectangles that only share an edge do not count as overlapping.
	 */
	public static boolean overlapRectangles (Rectangle r1, Rectangle r2) {
		return r1.x < r2.x+r2.width && r1.x+r1.width > r2.x && r1.y < r2.y + r2.height && r1.y + r1.height > r2.y;
	}

	/**
	 * Inclusive bounds, so a point on the border counts as inside.
	 */
	public static boolean pointInRectangle (Rectangle r, Vector2 p) {
		return r.x <= p.x && r.x + r.width >= p.x && r.y <= p.y && r.y + r.height >= p.y;
	}

	public static boolean pointInRectangle (Rectangle r, float x, float y) {
		return r.x <= x && r.x + r.width >= x && r.y <= y && r.y + r.height >= y;
	}

	public static boolean overlapCircles (Circle c1, Circle c2) {
		Vector2 distance = new Vector2(c1.x - c2.x, c1.y - c2.y);
		float length = distance.len();
		// Strict comparison: circles that just touch are not reported.
		return length < c1.radius + c2.radius;
	}

	public static boolean pointInCircle (Circle c1, float x, float y) {
		return c1.contains(x, y);
	}

	/**
	 * @param a line start
	 * @param b line end
	 * @param c second line start
	 * @param d second line end
	 * @param CrossPoint cross point of them
	 * @return <li>false: not cross <li>true: cross
	 */
	public static boolean lineAndLine(Vector2 a, Vector2 b, Vector2 c, Vector2 d,Vector2 CrossPoint)
	{
		float area_abc,area_abd,area_cda,area_cdb;

		//=====1.判断ABC、ABD的面积的符号，如果符号相同则不相交====

		area_abc = (a.x - c.x) * (b.y - c.y) - (a.y - c.y) * (b.x - c.x);
		// Each value is twice a signed triangle area, and its sign tells which side of line AB
		// point C or D lies on.
		area_abd = (a.x - d.x) * (b.y - d.y) - (a.y - d.y) * (b.x - d.x);

		// A product of zero or more means C and D lie on the same side, or one lies on the line,
		// so touching or collinear segments report no crossing.
		if ( area_abc*area_abd>=0 ) {
			return false;
		}

		//=====2.判断ACD、BCD的面积的符号，如果符号相同则不相交====

		area_cda = (c.x - a.x) * (d.y - a.y) - (c.y - a.y) * (d.x - a.x);
		// Derived from the three areas already known instead of being computed directly.
		area_cdb = area_cda + area_abc - area_abd;
		if ( area_cda*area_cdb>=0 )
		{
			return false;
		}

//=====3.计算交点坐标===================
		float t = area_cda / (area_abd-area_abc);
		CrossPoint.x= a.x+ t*(b.x-a.x);
		CrossPoint.y= a.y+ t*(b.y-a.y);

		return true;
	}
	public static boolean lineAndCircle(Vector2 a, Vector2 b,
			Vector2 ballPosition, float ballR, float mattleR, Vector2 ptInter) {
		boolean isTouch = false;
		// Prepare vector that extends object.p2 by mattleR
		Vector2 ab = new Vector2(b.x - a.x, b.y - a.y);
		// A zero-length segment has no direction, so it never touches.
		if (ab.len() == 0) {
			return false;
		}
		Vector2 abui = new Vector2(ab.x / ab.len(), ab.y / ab.len());
		Vector2 abui2 = new Vector2(0, 0);		// Get new object.p2.
		// The far end is pushed out by mattleR along the segment, so the test covers the segment
		// plus that margin past b.
		abui2.x = b.x + abui.x * mattleR;
		abui2.y = b.y + abui.y * mattleR;
		ab = new Vector2(abui2.x - a.x, abui2.y - a.y);		// Get vector of
																	// object
		if (ab.len() == 0) {
			return false;
		}
		Vector2 ao = new Vector2(ballPosition.x - a.x, ballPosition.y - a.y);     // Vector from object.p1 to ball.position
		Vector2 bo = new Vector2(ballPosition.x - abui2.x, ballPosition.y
				- abui2.y);
		// The absolute cross product is twice the area of the triangle from the ball centre to
		// both ends; dividing it by the length gives the perpendicular distance.
		float o_ab = Math.abs((a.x - ballPosition.x) * (abui2.y - ballPosition.y) - (a.y - ballPosition.y) * (abui2.x - ballPosition.x));
		float r0 = o_ab / ab.len();		// Range form ball to object
		// Test if ball and object are crossed

		if (r0 <= ballR) {
			// Test if the ball lies between the two ends of object
			if (ab.len() > ao.len() && ab.len() > bo.len()) {
				isTouch = true;
			}
			// Ball center lies on the line itself
			if (o_ab == 0) {
				isTouch = false;
			}
		}

		// A ball within ballR of the extended end counts as a hit even when the checks above did
		// not.
		if (bo.len() <= ballR) {
			isTouch = true;
		}
		if (isTouch) {
			// Calculate and return the crossover point
			// Judge number of intersection point if over two.
			float d = ao.x * abui.x + ao.y * abui.y;
			float d2 = d * d;
			float r = ao.x * ao.x + ao.y * ao.y;
			if (ballR * ballR - r + d2 < 0) {
				isTouch = false;
			} else {
				float ta = (float) Math.sqrt(ballR * ballR - r + d2);
				// Example: a=(0,0), b=(10,0), mattleR=1, ball at (5,1), ballR=2 gives d=5 and
				// half-chord √3≈1.73, so t≈2.27 and ptInter=(2.27,0), the entry point backed off
				// by mattleR.
				float t = d - ta - mattleR;
				// Output intersection point
				ptInter.x = a.x + abui.x * t;
				ptInter.y = a.y + abui.y * t;

			}
		}
		return isTouch;
	}

	public static boolean circleAndRectangle(Vector2 a, Vector2 b,
			Vector2 ballPosition, float ballR, float mattleR, Vector2 ptInter) {
		// Prepare a, b for lineAndCircle
		if (lineAndCircle(a, b, ballPosition, ballR, mattleR, ptInter)) {
			return true;
		} else {
			
			Vector2 objvec = new Vector2(b.x - a.x, b.y - a.y);//if vec = 0
			if (objvec.len() == 0) {
				return false;
			}
			objvec.nor();
			// Right-hand normal of the unit direction; shifting both ends by ±mattleR along it
			// gives the two long edges of a bar of half-width mattleR.
			Vector2 nor = new Vector2(objvec.y,-objvec.x);
			Vector2 a1 = new Vector2(a.x + nor.x * mattleR, a.y + nor.y * mattleR);
			Vector2 b1 = new Vector2(b.x + nor.x * mattleR, b.y + nor.y * mattleR);
			if(lineAndCircle(a1, b1, ballPosition, ballR, mattleR, ptInter)){
				// Moves the hit found on the shifted edge back across by the normal offset and
				// half a margin forward along the segment.
				ptInter.x -= (-objvec.x/2f + nor.x)*mattleR;
				ptInter.y -= (-objvec.y/2f + nor.y)*mattleR;
				return true;
			}
			else{
				Vector2 a2 = new Vector2(a.x - nor.x * mattleR, a.y - nor.y * mattleR);
				Vector2 b2 = new Vector2(b.x - nor.x * mattleR, b.y - nor.y * mattleR);
				if(lineAndCircle(a2, b2, ballPosition, ballR, mattleR, ptInter)){
					ptInter.x += (objvec.x/2f + nor.x)*mattleR;
					ptInter.y += (objvec.y/2f + nor.y)*mattleR;
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * Like circleAndRectangle, but it also tests end b against ballR + mattleR before the side
	 * edges, and on a side hit it undoes only the normal shift.
	 */
	public static boolean circleAndRectangle1(Vector2 a, Vector2 b, Vector2 ballPosition, float ballR, float mattleR, Vector2 ptInter) {
		// Prepare a, b for lineAndCircle
		Vector2 vecAB = new Vector2(b.x - a.x, b.y - a.y);
		vecAB.nor();
		Vector2 vecBM = new Vector2(b.x - ballPosition.x, b.y - ballPosition.y);

		if (lineAndCircle(a, b, ballPosition, ballR, mattleR, ptInter)) {
			return true;
		}
		else if( vecBM.len()<=ballR + mattleR)
		{
			// Backs off from b along the segment by the overlap depth; for example, b=(10,0),
			// direction (1,0), ballR+mattleR=3 and the ball 1 away give ptInter=(8,0).
			ptInter.x = b.x - vecAB.x*(ballR + mattleR - vecBM.len());
			ptInter.y = b.y - vecAB.y*(ballR + mattleR - vecBM.len());
			return true;
		}
		else{

			Vector2 nor = new Vector2(vecAB.y,-vecAB.x);
			Vector2 a1 = new Vector2(a.x + nor.x * mattleR, a.y + nor.y * mattleR);
			Vector2 b1 = new Vector2(b.x + nor.x * mattleR, b.y + nor.y * mattleR);
			if(lineAndCircle(a1, b1, ballPosition, ballR, mattleR, ptInter)){
				ptInter.x -= (nor.x)*mattleR;
				ptInter.y -= (nor.y)*mattleR;
				return true;
			}
			else{
				Vector2 a2 = new Vector2(a.x - nor.x * mattleR, a.y - nor.y * mattleR);
				Vector2 b2 = new Vector2(b.x - nor.x * mattleR, b.y - nor.y * mattleR);
				if(lineAndCircle(a2, b2, ballPosition, ballR, mattleR, ptInter)){
					ptInter.x += (nor.x)*mattleR;
					ptInter.y += (nor.y)*mattleR;
					return true;
				}
			}
			return false;
		}
	}

}
