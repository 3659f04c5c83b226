/*
 * Represents one cell of a parent Grid, identified by a flat index from which row, column and
 * world position are derived through the parent. A cell is full while it references a bike and
 * stable once its stable time is zero or less; clear resets both.
 */
package com.lorvotor.logic;

@SuppressWarnings("all")
public class GridCell
{
	private Grid _parent = null;
	private int _index = -1;
	public Bike _bike = null;
	public float _stableTime = 0;

	public GridCell()
	{

	}

	public GridCell(final Grid gridParent, final int index)
	{
		_parent = gridParent;
		_index = index;
	}

	/**
	 * Copies every field, including the bike reference, so both cells then point at the same bike
	 * object.
	 */
	public void set(final GridCell otherGridCell)
	{
		_parent = otherGridCell._parent;
		_index = otherGridCell._index;
		_bike = otherGridCell._bike;
		_stableTime = otherGridCell._stableTime;
	}

	public int getIndex()
	{
		return _index;
	}

	public int getI()
	{
		return _parent.getDoubleIndexI(_index);
	}

	public int getJ()
	{
		return _parent.getDoubleIndexJ(_index);
	}

	public float getX()
	{
		return _parent.getGridPositionX(getJ());
	}

	public float getY()
	{
		return _parent.getGridPositionY(getI());
	}

	public float getWidth()
	{
		return _parent.getSpace();
	}

	public float getHeight()
	{
		return _parent.getSpace();
	}

	public GridCell getRelativeGridCell(final int di, final int dj)
	{
		return _parent.getGridCell(getI() + di, getJ() + dj);
	}

	public void clear()
	{
		_bike = null;
		_stableTime = 0;
	}

	public boolean isFull()
	{
		return _bike != null;
	}

	public boolean isBike(final Bike bike)
	{
		return _bike == bike;
	}

	public boolean isEmpty()
	{
		return !isFull();
	}

	public boolean isStable()
	{
		return _stableTime <= 0.0f;
	}

	public boolean isUnstable()
	{
		return !isStable();
	}

	/**
	 * Signed difference, positive when this cell has the larger row; rows 5 and 2 give 3.
	 */
	public int distanceI(final GridCell otherGridCell)
	{
		return getI() - otherGridCell.getI();
	}

	public int distanceJ(final GridCell otherGridCell)
	{
		return getJ() - otherGridCell.getJ();
	}

	@Override
	public String toString()
	{
		// Formats row then column, so row 2, column 1 prints as 2:1.
		return "" + getI() + ":" + getJ();
	}

	/**
	 * True when the offset cell falls outside zero to rows minus one or columns minus one; with 10
	 * rows, row 9 plus di 1 gives 10, which is out.
	 */
	public boolean isOutOfBounds(final int di, final int dj)
	{
		final float i = getI() + di;
		final float j = getJ() + dj;

		if (i < 0) { return true; }
		if (j < 0) { return true; }
		if (i > _parent.getRows() - 1) { return true; }
		if (j > _parent.getColumns() - 1) { return true; }

		return false;
	}

	public void setParent(final Grid gridParent)
	{
		_parent = gridParent;
	}

	public void setBike(final Bike bike)
	{
		_bike = bike;
	}

	public Bike getBike()
	{
		return _bike;
	}

	public void setStableTime(final float stableTime)
	{
		_stableTime = stableTime;
	}

	public float getStableTime()
	{
		return _stableTime;
	}
}
