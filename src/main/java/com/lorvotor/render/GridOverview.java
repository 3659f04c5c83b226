/*
 * Keeps the GridOverviewRenderer given at construction so callers can fetch it and queue it for
 * drawing.
 */
package com.lorvotor.render;

public class GridOverview
{
	private final GridOverviewRenderer _gridOverviewRenderer;

	public GridOverview(GridOverviewRenderer gridOverviewRenderer)
	{
		_gridOverviewRenderer = gridOverviewRenderer;
	}

	public GridOverviewRenderer getGridOverviewRenderer()
	{
		return _gridOverviewRenderer;
	}

	public void update(float deltaTime)
	{

	}
}
