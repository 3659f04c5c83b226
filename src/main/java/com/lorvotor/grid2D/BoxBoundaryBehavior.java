package com.lorvotor.grid2D;

/**
 * A box boundary behavior implementation. When values are outside the limit it returns -1
 */
public class BoxBoundaryBehavior implements IBoundaryBehavior
{
	public BoxBoundaryBehavior()
	{
	}


	public int getI(int value, int limit)
	{
		// Anything outside 0..limit-1 becomes -1, and Grid2D.Set skips the write when either index
		// is negative.
		if (value < 0)
			value = -1;

		if (value > (limit - 1))
			value = -1;

		return value;
	}


	public int getJ(int value, int limit)
	{
		if (value < 0)
			value = -1;

		if (value > (limit - 1))
			value = -1;

		return value;
	}
}
