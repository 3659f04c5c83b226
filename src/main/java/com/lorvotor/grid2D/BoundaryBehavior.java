package com.lorvotor.grid2D;

/**
 * An abstract boundary behavior class that implements the IBoundaryBehavior interface.
 */
public abstract class BoundaryBehavior implements IBoundaryBehavior
{
	/**
	 * Implementations map a row or column index that may lie outside 0..limit-1.
	 */
	public abstract int getI(int value, int limit);

	public abstract int getJ(int value, int limit);
}
