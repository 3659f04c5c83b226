/*
 * Converts between row-major flat indices and row/column pairs; with 3 columns, index 7 becomes
 * row 2, column 1.
 */
package com.lorvotor.logic;

public class GridHelper
{
	public static int __toDoubleIndexI(final int index, final int columns)
	{
		return index / columns;
	}

	public static int __toDoubleIndexJ(final int index, final int columns)
	{
		return index - (index / columns) * columns;
	}

	public static int __toSingleIndex(final int i, final int j,
									  final int columns)
	{
		return i * columns + j;
	}
}
