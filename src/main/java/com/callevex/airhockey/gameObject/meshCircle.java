/*
 * Builds and draws a flat ring as a libGDX mesh. Each of 30 angular steps adds an outer vertex at
 * radius r0 and an inner one at r1, and a fixed index list joins them into one triangle strip that
 * closes back on its first pair. The constructor creates the mesh and writes the indices once.
 * setRadius, setPrecent and setColor only change fields, so setVertices (directly or through
 * reset) must run before render shows the change.
 */
package com.callevex.airhockey.gameObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;

public class meshCircle extends GameObject{
	private float color0,color1;
	private Mesh mesh;
	private int NUMBER = 30;
	private int numberPara = 3;//x,y,color
	float[] circleVertices = new float[numberPara*2*NUMBER];//vertices
	short[] indeis = new short[NUMBER*2+2];//indeis
	private float r0 = 1f;
	private float r1 = 0.8f;
	public float precent = 0.80f;
	public float coloarPrecent = 1;
	double step;
	
	public meshCircle(Vector2 P) {
		super(P);
		step = 2.0*Math.PI/NUMBER;
		init();
	}
	
	public void setPrecent(float percent)
	{
		precent = percent;
	}

	public void setRadius(float r)
	{
		r0 = r;
		// Uses the percentage current at call time, so setPrecent has to come first; with r=2 and
		// the default 0.80 the inner radius is 1.6.
		r1 = precent*r;
	}
	public void setColor(float red, float green, float blue, float alpha)
	{
		color0 = Color.toFloatBits(red, green, blue, alpha);
		// The inner edge gets its color scaled by coloarPrecent; at the default 1 both edges share
		// one color.
		color1 = Color.toFloatBits(coloarPrecent*red, coloarPrecent*green, coloarPrecent*blue, coloarPrecent*alpha);
	}
	
	public void reset(Vector2 P)
	{
		this.resetPosition(P);
		setVertices();
	}
	public void init()
	{
		mesh = new Mesh(true, NUMBER*3, NUMBER * 4 + 4,
			new VertexAttribute(Usage.Position, 2,
					ShaderProgram.POSITION_ATTRIBUTE),
			new VertexAttribute(Usage.ColorPacked, 4,
					ShaderProgram.COLOR_ATTRIBUTE));
		setIndices();
	}

	// each step adds one outer (r0) and one inner (r1) vertex of the ring
	public void setVertices()
	{
		int count = 0; 
	    // Step is 12 degrees (2π/30), and x uses sine while y uses cosine, so the first pair sits
	    // straight above the position and later pairs proceed clockwise.
	    for(double radiu=0;radiu<2*Math.PI;radiu += step)
	   {
	   	circleVertices[count++]=(float)Math.sin(radiu)*r0 +position.x;//x
	   	circleVertices[count++]=(float)Math.cos(radiu)*r0 +position.y;//y
	   	circleVertices[count++]=color0;
	   	circleVertices[count++]=(float)Math.sin(radiu)*r1 +position.x;//x
	   	circleVertices[count++]=(float)Math.cos(radiu)*r1 +position.y;//y
	   	circleVertices[count++]=color1;
	   }
	   mesh.setVertices(circleVertices);
	}

	private void setIndices() {
		int k = 0;
		int max = 1, j = 0;
		for (int i = 0; i < max; i++) {
			j = i * NUMBER;
			for (int l = (i + 2) * NUMBER; j < l; j += 2) {
				// Even index j is an outer vertex and j+1 its inner partner, so the 60 indices
				// alternate outer/inner around the ring.
				indeis[k++] = (short) j;
				indeis[k++] = (short) (j + 1);
			}
			// close the strip with the first pair again
			indeis[k++] = (short) (i * NUMBER);
			indeis[k++] = (short) (i * NUMBER+1);
		}
		mesh.setIndices(indeis);
	}

	public void render()
	{
		// Draws 62 indices: 30 outer/inner pairs plus the repeated first pair.
		mesh.render(GL20.GL_TRIANGLE_STRIP, 0, 2*NUMBER+2);
	}
}
