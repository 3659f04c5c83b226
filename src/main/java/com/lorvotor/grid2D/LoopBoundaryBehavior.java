package com.lorvotor.grid2D;

/**
 * A loop boundary behavior implementation. When values are outside the limit it gets set inside the limit from the other side
 */
public class LoopBoundaryBehavior implements IBoundaryBehavior
{
	public LoopBoundaryBehavior()
	{
	}


	public int getI(int value, int limit)
	{
		// Negatives wrap only once. With limit 5, -1 becomes 4 and 6 or 11 become 1, but -7 becomes
		// -2 and stays out of range.
		if (value < 0)
			value += limit;
		else if (value > (limit - 1))
			value %= limit;

		return value;
	}


	public int getJ(int value, int limit)
	{
		if (value < 0)
			value += limit;
		else if (value > (limit - 1))
			value %= limit;

		return value;
	}
}
