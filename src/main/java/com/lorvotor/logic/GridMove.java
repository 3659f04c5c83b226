/*
 * Stores a grid position with a direction step as an immutable value.
 */
package com.lorvotor.logic;

import com.badlogic.gdx.math.Vector2;

public class GridMove
{
	private int _i = 0;
	private int _j = 0;

	private int _dirI = 0;
	private int _dirJ = 0;

	public GridMove(final int i, final int j, final int dirI, final int dirJ)
	{
		_i = i;
		_j = j;

		_dirI = dirI;
		_dirJ = dirJ;
	}

	public int getI()
	{
		return _i;
	}

	public int getJ()
	{
		return _j;
	}

	public int getDirI()
	{
		return _dirI;
	}

	public int getDirJ()
	{
		return _dirJ;
	}

	/**
	 * Treats dirI as the x and dirJ as the y component; libGDX returns degrees counter-clockwise
	 * from the x-axis, so (0, 1) gives 90.
	 */
	public float getAngle()
	{
		final Vector2 vec = new Vector2(_dirI, _dirJ);
		return vec.angle();
	}

	@Override
	public String toString()
	{
		return "i: " + _i + " - j: " + _j + " - dirI: " + _dirI + " - dirJ: "
				+ _dirJ;
	}
}
