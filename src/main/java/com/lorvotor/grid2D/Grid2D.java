package com.lorvotor.grid2D;

/**
 * Use this class for 2D grids, which are based on a one-dimensional array
 * This class provides tools for grid calculations, like getting an grid position by submitting a x and y coordinate.
 */
public class Grid2D<T>
{
	/**
	 * The (unparsed) grid.
	 */
	protected T[] _grid;

	/**
	 * The columns of the grid.
	 */
	private int _columns;

	/**
	 * The rows of the grid
	 */
	private int _rows;


	/**
	 * Initializes a new instance of the Grid2D class.
	 *
	 * @param rows The number of rows.
	 * @param columns The number of columns.
	 */
	public Grid2D(int rows, int columns)
	{
		// Cells are stored row-major: cell (i, j) lives at i * columns + j.
		_columns = columns;
		_rows = rows;
		// Java cannot create a generic array, so an Object[] is cast; elements stay typed through
		// Get and Set.
		_grid = (T[])new Object[rows * columns];
		clear();
	}


	/**
	 * Initializes a new instance of the Grid2D class.
	 *
	 * @param grid The grid array to set in.
	 * @param columns The number of columns.
	 */
	public Grid2D(T[] grid, int columns)
	{
		_columns = columns;
		// Integer division, so elements past the last full row are ignored by Has, clear and
		// getSize. For example, length 10 with 4 columns gives 2 rows. Zero columns throws. The
		// array is kept, not copied, so writes through either reference are shared.
		_rows = grid.length / columns;
		_grid = grid;
	}


	/**
	 * Checks whether the grid contains the given value.
	 */
	public boolean Has(T check)
	{
		int size = _columns * _rows;

		// Compares by reference (==), not equals, over the first rows * columns cells only.
		for (int i = 0; i < size; i++)
			if (_grid[i] == check)
				return true;

		return false;
	}


	/**
	 * Clears the array.
	 */
	public void clear()
	{
		int size = _columns * _rows;

		for (int i = 0; i < size; i++)
			_grid[i] = null;
	}


	/**
	 * Gets the size of the grid array.
	 *
	 * @return The size.
	 */
	public int getSize()
	{
		return _columns * _rows;
	}


	/**
	 * Gets the number of rows.
	 *
	 * @return The rows.
	 */
	public int getRows()
	{
		return _rows;
	}


	/**
	 * Gets the number of columns.
	 *
	 * @return The columns.
	 */
	public int getColumns()
	{
		return _columns;
	}


	/**
	 * Gets the index in the first dimension (i) of the grid related to a y position.
	 *
	 * @param positionI The position on the y axis.
	 * @return The index.
	 */
	public int GetGridIndexI(float positionI)
	{
		return GetGridIndexI(positionI, 1);
	}


	/**
	 * Gets the index in the second dimension (j) of the grid related to a x position.
	 *
	 * @param positionJ The position on the x axis.
	 * @return The index.
	 */
	public int GetGridIndexJ(float positionJ)
	{
		return GetGridIndexJ(positionJ, 1);
	}


	/**
	 * Gets the index in the first dimension (i) of the grid related to a y position and the gridSize.
	 *
	 * @param positionI The position on the y axis.
	 * @param gridSize  The size of one cell.
	 * @return The index.
	 */
	public int GetGridIndexI(float positionI, float gridSize)
	{
		// The cast truncates toward zero, so -0.5 and 0.5 both give 0. The result is then clamped
		// to a valid row, so outside positions map to edge cells. For example, 7.9 with gridSize 2
		// gives row 3.
		int i = (int)(positionI / gridSize);

		if (i < 0)
			i = 0;

		if (i >= _rows)
			i = _rows - 1;

		return i;
	}


	/**
	 * Gets the index in the second dimension (j) of the grid related to a x position and the gridSize.
	 *
	 * @param positionJ The position on the x axis.
	 * @param gridSize  The size of one cell.
	 * @return The index.
	 */
	public int GetGridIndexJ(float positionJ, float gridSize)
	{
		// Same truncation and clamping as GetGridIndexI, against the column count.
		int j = (int)(positionJ / gridSize);

		if (j < 0)
			j = 0;

		if (j >= _columns)
			j = _columns - 1;

		return j;
	}


	/**
	 * Gets the 1D index related to a x/y position by dividing it by the gridSize.
	 *
	 * @param positionX The position on the x axis.
	 * @param positionY The position on the y axis.
	 * @param gridSize  The size of one cell.
	 * @return The index.
	 */
	public int GetGridSingleIndex(float positionX, float positionY, float gridSize)
	{
		// Y selects the row (i) and x selects the column (j).
		int i = GetGridIndexI(positionY, gridSize);
		int j = GetGridIndexJ(positionX, gridSize);

		return __toSingleIndex(i, j);
	}


	/**
	 * Gets the x position related to an index in the second dimension (j).
	 *
	 * @param positionX The position on the x axis.
	 * @param gridSize  The size of one cell.
	 * @return The x position.
	 */
	public float GetGridPositionX(int positionX, float gridSize)
	{
		return positionX * gridSize;
	}


	/**
	 * Gets the y position related to an index in the first dimension (i).
	 *
	 * @param positionY The position on the y axis.
	 * @param gridSize  The size of one cell.
	 * @return The y position.
	 */
	public float GetGridPositionY(int positionY, float gridSize)
	{
		return positionY * gridSize;
	}


	/**
	 * Sets a value in the array.
	 *
	 * @param value The value to set.
	 * @param i The index in the first dimension.
	 * @param j The index in the second dimension.
	 */
	public void Set(T value, int i, int j)
	{
		// Only the flattened index is checked, so a j past the last column lands in the next row:
		// with 4 columns, (0, 5) writes cell (1, 1). Indices outside the array are silently
		// ignored.
		int singleIndex = __toSingleIndex(i, j);

		if (singleIndex >= _grid.length)
			return;

		if (singleIndex < 0)
			return;

		_grid[singleIndex] = value;
	}


	/**
	 * Sets a value in the array by providing an offset which is behaved by the IBoundaryBehavior
	 *
	 * @param value The value to set.
	 * @param i The index in the first dimension.
	 * @param j The index in the second dimension.
	 * @param boundaryBehavior the IBoundaryBehavior.
	 */
	public void Set(T value, int i, int j, IBoundaryBehavior boundaryBehavior)
	{
		// Each index is mapped by the boundary behavior first, and a negative result from either
		// skips the write.
		i = boundaryBehavior.getI(i, _rows);
		j = boundaryBehavior.getJ(j, _columns);

		if(i >= 0 && j >= 0)
			Set(value, i, j);
	}


	/**
	 * Sets a value in the array at the index of the full 1D array.
	 *
	 * @param value The value to set.
	 * @param singleI The index in the 1D array.
	 */
	public void Set(T value, int singleI)
	{
		// Indices outside the array are silently ignored.
		if (singleI >= _grid.length)
			return;

		if (singleI < 0)
			return;

		_grid[singleI] = value;
	}


	/**
	 * Gets a value at the given 2D index.
	 *
	 * @param i The index in the first dimension.
	 * @param j The index in the second dimension.
	 * @return The value at the given position.
	 */
	public T Get(int i, int j)
	{
		// There is no bounds check. A flattened index outside the array throws
		// ArrayIndexOutOfBoundsException, and an oversized j reads from a following row.
		return _grid[__toSingleIndex(i, j)];
	}


	/**
	 * Gets a value at the index of the full 1D array.
	 * @param singleIndex The index in the 1D array.
	 * @return The value at the given position.
	 */
	public T Get(int singleIndex)
	{
		return _grid[singleIndex];
	}


	/**
	 * Converts a 2D index to a 1D index.
	 *
	 * @param i The index in the first dimension.
	 * @param j The index in the second dimension.
	 * @return The 1D index.
	 */
	public int __toSingleIndex(int i, int j)
	{
		return __toSingleIndex(i, j, _columns);
	}


	/**
	 * Converts a 1D index to a 2D index in the first dimension (i)
	 *
	 * @param singleI 1D index.
	 * @param columns The number of columns.
	 * @return The 2D index.
	 */
	public int __toDoubleIndexI(int singleI, int columns)
	{
		// Integer division. For example, index 6 with 4 columns gives row 1.
		return singleI / columns;
	}


	/**
	 * Converts a 1D index to a 2D index in the second dimension (j)
	 *
	 * @param singleJ 1D index.
	 * @param columns The number of columns.
	 * @return The 2D index.
	 */
	public int __toDoubleIndexJ(int singleJ, int columns)
	{
		int i = singleJ / columns;
		// This is the remainder after removing whole rows. For example, index 6 with 4 columns
		// gives column 2.
		return singleJ - i * columns;
	}


	/**
	 * Converts a 1D index to a 2D index in the first dimension (i) using the set number of columns
	 *
	 * @param singleI 1D index.
	 * @return The 2D index.
	 */
	public int __toDoubleIndexI(int singleI)
	{
		return __toDoubleIndexI(singleI, _columns);
	}


	/**
	 * Converts a 1D index to a 2D index in the second dimension (j) using the set number of columns
	 *
	 * @param singleJ 1D index.
	 * @return The 2D index.
	 */
	public int __toDoubleIndexJ(int singleJ)
	{
		return __toDoubleIndexJ(singleJ, _columns);
	}


	/**
	 * Converts a 2D index to a 1D index using the given number of columns.
	 *
	 * @param i The index in the first dimension.
	 * @param j The index in the second dimension.
	 * @param columns The number of columns.
	 * @return The 1D index.
	 */
	public int __toSingleIndex(int i, int j, int columns)
	{
		// Row-major order: (1, 2) with 4 columns gives 6.
		return i * columns + j;
	}


	/**
	 * Add a 1D array to the grid at the given position
	 *
	 * @param gridArray the grid array to add.
	 * @param columns the columns of the array to add.
	 * @param xOffset the offset added to the first dimension (i).
	 * @param yOffset the offset added to the second dimension (j).
	 * @param flipY flip the array in y direction.
	 * @param boundaryBehavior the IBoundaryBehavior.
	 */
	public void Add(T[] gridArray, int columns, int xOffset, int yOffset, boolean flipY, IBoundaryBehavior boundaryBehavior)
	{
		// Row and column come from the source array's own column count. xOffset is then added to
		// the row index and yOffset to the column index.
		for (int i = 0; i < gridArray.length; i++)
		{
			int doubleIndexi = 0;

			// Flipping takes the row of the mirrored element but keeps this element's column. In a
			// 2x3 source, element 0 goes to the row of element 5, the last row, at column 0.
			if(flipY)
				doubleIndexi = __toDoubleIndexI(gridArray.length - 1 - i, columns);
			else
				doubleIndexi = __toDoubleIndexI(i, columns);

			int doubleIndexj = __toDoubleIndexJ(i, columns);

			this.Set(gridArray[i], doubleIndexi + xOffset, doubleIndexj + yOffset, boundaryBehavior);
		}
	}


	/**
	 * Prints a representation of the board using a buffer and System.out.println.
	 */
	public void print()
	{
		String buffer = "";
		buffer += "\nBoard:\n";
		buffer += "    ";

		for (int i = 0; i < _columns; i++)
			buffer += "--";

		buffer += "-  ROW:\n";

		for (int i = 0; i < _rows; i++)
		{
			buffer += "   |";

			for (int j = 0; j < _columns; j++)
			{
				buffer += " ";

				// Occupied cells print as x and empty cells as -.
				if (Get(i, j) != null)
					buffer += "x";
				else if (Get(i, j) != null)
					buffer += "o";
				else
					buffer += "-";
			}

			// Rows are labelled from 1 on the right-hand side.
			buffer += " | " + (i + 1) + "\n";
		}

		buffer += "    ";

		for (int i = 0; i < _columns; i++)
			buffer += "--";

		buffer += "-\nCOL:";

		for (int i = 0; i < _columns; i++)
		{
			// Labels are padded to two characters to line up with the two-character cells.
			String value = (i + 1) + "";

			if (value.length() < 2)
				buffer += " ";

			buffer += value;
		}

		buffer += "\n";
		System.out.println(buffer);
	}
}
