/*
 * Represents a colored pickup at a float position on a grid, with the same position and index
 * helpers as the collect effect but no timer. Row and column setters, snapping and cell lookups
 * all go through the parent Grid, so a parent must be set before they are used.
 */
package com.lorvotor.logic;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.lorvotor.grid2D.Grid2D;

public class Fuel
{
	private Grid _parent = null;
	public float _x;
	public float _y;
	private Color _color = new Color();

	public void setParent(final Grid gridParent)
	{
		_parent = gridParent;
	}

	public Grid getParent()
	{
		return _parent;
	}

	public void setI(final int i)
	{
		_y = getParent().calculateSnapPosYByI(i);
	}

	public void setJ(final int j)
	{
		_x = getParent().calculateSnapPosXByJ(j);
	}

	public Vector2 calculateCurrentSnapPos()
	{
		return getParent().calculateSnapPos(getX(), getY());
	}

	/**
	 * Replaces both coordinates with the parent's snap position for the current point.
	 */
	public void snapToGrid()
	{
		final Vector2 snapPos = calculateCurrentSnapPos();
		setX(snapPos.x);
		setY(snapPos.y);
	}

	public int getCurrentGridIndex()
	{
		final Grid gridParent = getParent();
		final Grid2D<GridCell> grid = gridParent.getGrid2D();
		final float space = gridParent.getSpace();
		return grid.GetGridSingleIndex(getX(), getY(), space);
	}

	public int getI()
	{
		return getParent().getGridIndexI(getY());
	}

	public int getJ()
	{
		return getParent().getGridIndexJ(getX());
	}

	public int getIndex()
	{
		return getParent().getSingleIndex(getI(), getJ());
	}

	public GridCell getCurrentGridCell()
	{
		return getParent().getGridCellByPosition(getX(), getY());
	}

	public void setX(final float x)
	{
		_x = x;
	}

	public void setY(final float y)
	{
		_y = y;
	}

	public void setPosition(final float x, final float y)
	{
		_x = x;
		_y = y;
	}

	public void setPosition(final Vector2 vec)
	{
		_x = vec.x;
		_y = vec.y;
	}

	public float getX()
	{
		return _x;
	}

	public float getY()
	{
		return _y;

	}

	public Vector2 getPosition()
	{
		return new Vector2(_x, _y);
	}

	/**
	 * Returns the internal instance, so changes made to it alter this fuel's color directly.
	 */
	public Color getColor()
	{
		return _color;
	}

	public void setColor(final Color color)
	{
		_color.set(color);
	}
}
