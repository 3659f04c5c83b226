/*
 * Exercises path search and flood fill on grids built by GameTestSupport, walling cells by setting
 * their occupant to the grid's brick-wall bike. The path tests check that Bike.createPath returns
 * null for an unreachable target. Otherwise it must return a chain of single orthogonal steps over
 * empty cells from the bike to the target, and doPath turns that chain into one move per step. The
 * flood-fill test checks the regions and counts left when a wall splits the grid.
 */
package com.lorvotor.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.lorvotor.GameTestSupport;
import com.lorvotor.pathfinding.Path;

import org.junit.Test;

import java.util.List;

public class GridSearchTest
{
	private static void wall(Grid grid, int i, int j)
	{
		// The occupant is set straight on the cell's field, not through any grid method.
		grid.getGridCell(i, j)._bike = grid.BRICKWALL_BIKE;
	}

	@Test
	public void pathRunsFromTheBikeAroundAWallToTheTarget()
	{
		Grid grid = GameTestSupport.createGrid();
		Bike bike = grid.getBikes().get(0);
		int startI = bike.getI(), startJ = bike.getJ();
		// A wall across the bike's row, between it and the target.
		for (int i = startI - 5; i <= startI + 5; i++)
			wall(grid, i, startJ + 3);

		Path path = bike.createPath(startI, startJ + 6);

		assertNotNull(path);
		assertEquals(startI, path.getX(0));
		assertEquals(startJ, path.getY(0));
		assertEquals(startI, path.getX(path.getLength() - 1));
		assertEquals(startJ + 6, path.getY(path.getLength() - 1));
		for (int k = 1; k < path.getLength(); k++)
		{
			int di = Math.abs(path.getX(k) - path.getX(k - 1));
			int dj = Math.abs(path.getY(k) - path.getY(k - 1));
			assertEquals("not one orthogonal step", 1, di + dj);
			assertTrue(grid.getGridCell(path.getX(k), path.getY(k)).isEmpty());
		}
		// The straight line is 6 steps; going round the wall's end takes at least 12 more.
		assertTrue(path.getLength() - 1 >= 18);

		// The moves the bike follows start with the path's first step.
		bike.doPath(path);
		List<GridMove> moves = bike.getMoves();
		// A path of n cells gives n-1 moves, because the start cell needs none.
		assertEquals(path.getLength() - 1, moves.size());
		// The first move's direction is the second path cell minus the bike's cell.
		assertEquals(path.getX(1) - startI, moves.get(0).getDirI());
		assertEquals(path.getY(1) - startJ, moves.get(0).getDirJ());
	}

	@Test
	public void noPathToABlockedOrWalledInTarget()
	{
		Grid grid = GameTestSupport.createGrid();
		Bike bike = grid.getBikes().get(0);

		// Row 0 is part of the outer ring, which the flood-fill counts below also leave out, so no
		// path reaches (0, 5).
		assertNull(bike.createPath(0, 5));

		// Walls on all four neighbours of (5, 5) leave that cell empty but unreachable.
		for (int[] d : new int[][] { { 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 } })
			wall(grid, 5 + d[0], 5 + d[1]);
		assertNull(bike.createPath(5, 5));
	}

	@Test
	public void floodFillLabelsTheRegionsATrailSplits()
	{
		Grid grid = GameTestSupport.createGrid();
		// A trail down column 10 leaves columns 1-9 on one side and 11-30 on the other.
		for (int i = 1; i <= 30; i++)
			wall(grid, i, 10);

		List<FloodFillCountResult> regions = grid.getFloodFillCountList_sorted();

		assertEquals(2, regions.size());
		// Inner columns 11-30 give 20 x 30 = 600 cells and columns 1-9 give 9 x 30 = 270, and the
		// larger region comes first.
		assertEquals(20 * 30, regions.get(0)._count);
		assertEquals(9 * 30, regions.get(1)._count);
		int left = grid.getFloodFillValueByIndex(5, 5);
		int right = grid.getFloodFillValueByIndex(5, 20);
		// Both region labels are at least 2, while the wall cell at (5, 10) reads 0.
		assertTrue(left >= 2 && right >= 2);
		assertNotEquals(left, right);
		assertEquals(9 * 30, grid.getFloodFillCountByIndex(5, 5));
		assertEquals(20 * 30, grid.getGridTotalCellSpace(5, 20));
		assertEquals(0, grid.getFloodFillValueByIndex(5, 10));
	}

	@Test
	public void pathReachesTheFarEndOfAGridWiderThanItIsTall()
	{
		GameTestSupport.start();
		// The grid has 10 rows and 40 columns, so target column 35 lies beyond the row count.
		Grid grid = new Grid(10, 40, 20, 1f);
		Bike bike = new Bike(0, Color.RED.cpy(), 1f);
		grid.addBike(bike);

		Path path = bike.createPath(bike.getI(), 35);

		assertNotNull(path);
		assertEquals(bike.getI(), path.getX(path.getLength() - 1));
		assertEquals(35, path.getY(path.getLength() - 1));
	}
}
