/*
 * Defines a grid action that can be applied and undone against a grid.
 */
package com.lorvotor.logic;

public interface IGridCommand
{
	Object execute(Grid grid);

	Object execute_reverse(Grid grid);
}
