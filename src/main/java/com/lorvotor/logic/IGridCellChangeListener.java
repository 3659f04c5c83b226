/*
 * Receives the previous and the current cell when a cell change is reported.
 */
package com.lorvotor.logic;

public interface IGridCellChangeListener
{
	void onGridCellChanged(GridCell oldGridCell, GridCell currGridCell);
}
