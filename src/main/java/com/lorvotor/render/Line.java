/*
 * A segment between two points that the line owns. The setters copy coordinates into its own
 * Vector2 objects, so changing the vectors passed in later does not move the line.
 */
package com.lorvotor.render;

import com.badlogic.gdx.math.Vector2;

/**
 * <b>Line</b>
 */
public class Line
{
	public Vector2 pointA;
	public Vector2 pointB;

	public Line()
	{
		this.pointA = new Vector2();
		this.pointB = new Vector2();
	}

	public Line(float x0, float y0, float x1, float y1)
	{
		this.pointA = new Vector2();
		this.pointB = new Vector2();
		// The vectors are created before Set, because Set writes into them, not replacing them.
		this.Set(x0, y0, x1, y1);
	}

	public Line(Vector2 a, Vector2 b)
	{
		this.pointA = new Vector2();
		this.pointB = new Vector2();
		this.Set(a, b);
	}

	public void SetA(Vector2 a)
	{
		this.pointA.set(a);
	}

	public void SetB(Vector2 b)
	{
		this.pointB.set(b);
	}

	public void SetA(float x0, float y0)
	{
		this.pointA.set(x0, y0);
	}

	public void SetB(float x1, float y1)
	{
		this.pointB.set(x1, y1);
	}

	public void Set(Vector2 a, Vector2 b)
	{
		this.pointA.set(a);
		this.pointB.set(b);
	}

	public void Set(float x0, float y0, float x1, float y1)
	{
		this.pointA.set(x0, y0);
		this.pointB.set(x1, y1);
	}
}
