package com.lorvotor.render;

import com.badlogic.gdx.math.Vector2;

/**
 * A 2D rotation about the origin.
 */
public class Transform
{
	private float _cos = 1f;
	private float _sin = 0f;

	public void setRotation(float radians)
	{
		_cos = (float) Math.cos(radians);
		_sin = (float) Math.sin(radians);
	}

	/**
	 * Rotates the vector in place and returns it.
	 */
	public Vector2 mul(Vector2 v)
	{
		return v.set(_cos * v.x - _sin * v.y, _sin * v.x + _cos * v.y);
	}
}
