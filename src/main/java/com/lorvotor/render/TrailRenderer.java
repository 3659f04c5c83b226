/*
 * Fills, in the bike's color, each grid cell owned by the bike that the subclass chooses. Only the
 * cells covered by the grid renderer's local bounds are drawn. The renderer's rotation wraps the
 * drawing, and its offset shifts each cell. Cells on the first and last row and column of that
 * range are trimmed, so fills do not extend past the bounds.
 */
package com.lorvotor.render;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.lorvotor.grid2D.Grid2D;
import com.lorvotor.logic.Bike;
import com.lorvotor.logic.Grid;
import com.lorvotor.logic.GridCell;

public abstract class TrailRenderer implements Graphics.ICommand {
	public float _x, _y;

	private GridRenderer _gridRenderer = null;

	public TrailRenderer(GridRenderer gridRenderer) {
		_gridRenderer = gridRenderer;
	}

	@Override
	public void execute(ShapeRenderer shapeRenderer) {
		Bike bike = trackedBike();

		_gridRenderer.rotateBegin(shapeRenderer);

		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);

		Grid grid = bike.getParent();
		Grid2D<GridCell> grid2d = grid.getGrid2D();

		float gridSpace = grid.getSpace();

		Rectangle localBounds = _gridRenderer.getLocalBounds();
		// Rows come from the bounds' y edges and columns from the x edges, and both ends are
		// inclusive.
		int startI = grid.getGridIndexI(localBounds.y);
		int startJ = grid.getGridIndexJ(localBounds.x);
		int endI = grid.getGridIndexI(localBounds.y + localBounds.height);
		int endJ = grid.getGridIndexJ(localBounds.x + localBounds.width);

		for (int i = startI; i <= endI; i++) {
			for (int j = startJ; j <= endJ; j++) {
				GridCell gridCell = grid2d.Get(i, j);
				if (gridCell != null) {
					Bike cellBike = gridCell._bike;
					// Cells owned by other bikes or by none are skipped.
					if (cellBike != null && cellBike == bike) {

						shapeRenderer.setColor(cellBike.getColor());
						float x = grid.getGridPositionX(j);
						float y = grid.getGridPositionY(i);

						// Apply the grid renderer's offset
						Vector2 offsetpos = _gridRenderer.getOffsetPos();
						x += offsetpos.x;
						y += offsetpos.y;

						// Cut off the parts that are outside of the local grid
						// bounds
						float offsetX = 0;
						float offsetY = 0;
						float cutWidth = 0;
						float cutHeight = 0;
						// On the first row the cell starts at the bounds' y remainder within a
						// cell and shrinks by the same amount, e.g. space 10 and bounds y 23 give
						// offset 3 and height 7.
						if (i == startI) {
							offsetY = localBounds.y % gridSpace;
							cutHeight = -offsetY;
						}
						if (j == startJ) {
							offsetX = localBounds.x % gridSpace;
							cutWidth = -offsetX;
						}
						// The last row keeps only the remainder r of the top edge, computed from
						// the bounds' y plus the renderer's height. For example, space 10 and top
						// 47 give r 7 and height 7. The offset is reset, so when only one row is
						// visible its first-row trim is dropped. A top edge exactly on a cell
						// border gives r 0 and zero height.
						if (i == endI) {
							float h = _gridRenderer.getHeight();
							float r = (localBounds.y + h) % gridSpace;
							cutHeight = -(gridSpace - r);
							offsetY = 0;
						}
						// Columns are trimmed the same way, using the bounds' x and the renderer's
						// width.
						if (j == endJ) {
							float w = _gridRenderer.getWidth();
							float b = (localBounds.x + w) % gridSpace;
							cutWidth = -(gridSpace - b);
							offsetX = 0;
						}
						shapeRenderer.rect(x + offsetX, y + offsetY, gridSpace + cutWidth, gridSpace + cutHeight);
					}
				}
			}
		}

		shapeRenderer.end();

		_gridRenderer.rotateEnd(shapeRenderer);
	}

	public abstract Bike trackedBike();
}
