/*
 * Draws a small overview of the game grid inside a fixed rectangle. First it draws a blue outline.
 * Then it fills every cell that holds a bike's trail in that bike's colour. Last it draws each
 * bike's and each fuel's current cell in a paler version of their colour. Grid rows map to screen
 * y and columns to screen x, so row 0 is the bottom strip of the rectangle.
 */
package com.lorvotor.render;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.lorvotor.logic.Bike;
import com.lorvotor.logic.Fuel;
import com.lorvotor.logic.Grid;

public class GridOverviewRenderer implements Graphics.ICommand
{
	private float _x = 0;
	private float _y = 0;
	private float _width = 0;
	private float _height = 0;

	private final Grid _grid;

	public GridOverviewRenderer(Grid grid, float x, float y, float width, float height)
	{
		_grid = grid;
		_x = x;
		_y = y;
		_width = width;
		_height = height;
	}

	@Override
	public void execute(ShapeRenderer shapeRenderer)
	{
		shapeRenderer.begin(ShapeRenderer.ShapeType.Line);

		int numColumns = _grid.getColumns();
		int numRows = _grid.getRows();

		// This is float division, so uneven sizes give fractional cells. For example, a width of
		// 200 over 10 columns gives cells 20 units wide, and column j starts at _x + 20 * j.
		float cellWidth = _width / numColumns;
		float cellHeight = _height / numRows;

		shapeRenderer.setColor(Color.BLUE);
		shapeRenderer.rect(_x, _y, _width, _height);

		shapeRenderer.end();

		// The outline batch must end before the filled batch begins, because a ShapeRenderer draws
		// one shape type per begin/end pair.
		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);

		for (int i = 0; i < numRows; i++)
		{
			for (int j = 0; j < numColumns; j++)
			{
				// Cells are indexed (row, column). A cell with no bike is skipped, so the
				// background shows through it.
				Bike occupyingBike = _grid.getGridCell(i, j)._bike;
				if (occupyingBike != null)
				{
					shapeRenderer.setColor(occupyingBike.getColor());
					shapeRenderer.rect(_x + j * cellWidth, _y + i * cellHeight, cellWidth, cellHeight);
				}
			}
		}

		// One Color object is reused across all bikes, so the loop allocates nothing per bike.
		Color bleachColor = new Color();
		for (Bike bike : _grid.getBikes())
		{
			Color bikeColor = bike.getColor();
			bleachColor = bleachColor.set(bikeColor);
			// Blends 20% toward white. Pure red (1,0,0) becomes (1,0.2,0.2), so a bike's head
			// stands out from its own trail, which is drawn at full colour.
			bleachColor = bleachColor.lerp(Color.WHITE, 0.2f);

			int cellI = bike.getI();
			int cellJ = bike.getJ();

			float bikeX = cellJ * cellWidth;
			float bikeY = cellI * cellHeight;

			shapeRenderer.setColor(bleachColor);
			// Drawn after the trail loop, so the bike's cell covers any trail fill in the same
			// cell.
			shapeRenderer.rect(_x + bikeX, _y + bikeY, cellWidth, cellHeight);
		}

		Color color = new Color();
		for (Fuel fuel : _grid.getFuels())
		{
			// Reuses the bleachColor variable, but the colour object is a separate one made just
			// for fuels.
			bleachColor = color.set(fuel.getColor());
			bleachColor = bleachColor.lerp(Color.WHITE, 0.2f);

			int cellI = fuel.getI();
			int cellJ = fuel.getJ();

			float fuelX = cellJ * cellWidth;
			float fuelY = cellI * cellHeight;

			shapeRenderer.setColor(bleachColor);
			shapeRenderer.rect(_x + fuelX, _y + fuelY, cellWidth, cellHeight);
		}

		shapeRenderer.end();
	}

	public void setX(float x)
	{
		_x = x;
	}

	public void setY(float y)
	{
		_y = y;
	}

	public float getX()
	{
		return _x;
	}

	public float getY()
	{
		return _y;
	}

	public float getWidth()
	{
		return _width;
	}

	public float getHeight()
	{
		return _height;
	}
}
