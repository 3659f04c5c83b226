/*
 * Represents a grid-bound effect with a float position, a color and a countdown timer. Position
 * can be set directly or derived from row and column indices through the parent Grid. Every index,
 * snap and cell query is delegated to that parent, so setParent must be called before any of them.
 * The timer starts at one and is drained by reduceTime.
 */
package com.lorvotor.logic;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.lorvotor.grid2D.Grid2D;

public class CollectEffect
{
	private Grid _parent = null;
	public float _x;
	public float _y;
	private Color _color = new Color();
	private float _time =  1.0f;
	public float _speed = 1.0f;

	public void setParent(final Grid gridParent)
	{
		_parent = gridParent;
	}

	public Grid getParent()
	{
		return _parent;
	}

	/**
	 * Row index i maps to the vertical coordinate and column index j to the horizontal one.
	 */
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

	/**
	 * Returns a fresh vector, so changing it does not move the effect.
	 */
	public Vector2 getPosition()
	{
		return new Vector2(_x, _y);
	}

	public Color getColor()
	{
		return _color;
	}

	/**
	 * Copies the components into the owned color instead of keeping the caller's instance.
	 */
	public void setColor(final Color color)
	{
		_color.set(color);
	}

	/**
	 * Returns true once the remaining time reaches zero or below; starting from 1.0, four calls
	 * with 0.25 return true on the fourth.
	 */
	public boolean reduceTime(final float deltaTime)
	{
		_time -= deltaTime;
		return _time <= 0.0f;
	}

	public float getTime()
	{
		return _time;
	}
}
