/*
 * Checks that AStarPathFinder searches no further than its maximum distance, on an open map whose
 * getCost also asserts how each step is measured.
 */
package com.lorvotor.pathfinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class AStarPathFinderTest
{
	/**
	 * An open 8x8 map whose steps cost 1, checking that each is priced from the tile it leaves.
	 */
	private static class OpenMap implements TileBasedMap
	{
		public int getWidthInTiles()
		{
			return 8;
		}

		public int getHeightInTiles()
		{
			return 8;
		}

		public void pathFinderVisited(int x, int y)
		{
		}

		public boolean blocked(PathFindingContext context, int x, int y)
		{
			return false;
		}

		public float getCost(PathFindingContext context, int x, int y)
		{
			// A failed assertion here aborts findPath, so the search may only price steps one tile
			// from the context's source.
			assertEquals(1, Math.abs(x - context.getSourceX()) + Math.abs(y - context.getSourceY()));
			return 1f;
		}
	}

	@Test
	public void searchGoesNoDeeperThanItsMaximumDistance()
	{
		// (0,0) to (5,0) takes 5 steps, so a limit of 4 gives null and a limit of 5 finds a path
		// whose 6 entries include both ends.
		assertNull(new AStarPathFinder(new OpenMap(), 4, false).findPath(null, 0, 0, 5, 0));

		Path path = new AStarPathFinder(new OpenMap(), 5, false).findPath(null, 0, 0, 5, 0);
		assertNotNull(path);
		assertEquals(6, path.getLength());
	}
}
