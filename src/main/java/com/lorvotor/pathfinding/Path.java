package com.lorvotor.pathfinding;

import com.badlogic.gdx.utils.IntArray;

/**
 * The tiles of a found path in order: step 0 is the start tile, the last step the target.
 */
public class Path
{
	private final IntArray _x = new IntArray();
	private final IntArray _y = new IntArray();

	public int getLength()
	{
		return _x.size;
	}

	public int getX(int index)
	{
		return _x.get(index);
	}

	public int getY(int index)
	{
		return _y.get(index);
	}

	/**
	 * Puts a step in front of the others; the finder builds the path from the target back.
	 */
	public void prependStep(int x, int y)
	{
		_x.insert(0, x);
		_y.insert(0, y);
	}
}
