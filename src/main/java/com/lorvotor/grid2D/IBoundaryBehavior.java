package com.lorvotor.grid2D;

/**
 * An boundary behavior interface to implement different boundary behavior for grid objects.
 */
public interface IBoundaryBehavior
{
	/**
	 * Returns the mapped index for a range of 0..limit-1; Grid2D skips negative results.
	 */
	public int getI(int value, int limit);

	public int getJ(int value, int limit);
}
