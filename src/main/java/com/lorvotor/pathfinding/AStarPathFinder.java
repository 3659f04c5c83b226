/*
 * Finds a shortest path between two tiles with A* over flat arrays sized to the map, one search
 * per findPath call. The finder is also the context passed to the map's blocked and getCost calls,
 * so before each expansion it stores the tile being left and its depth in the fields those getters
 * return. A popped entry with a stale cost is skipped, and the path is rebuilt from parent links
 * once the target is popped.
 */
package com.lorvotor.pathfinding;

import java.util.Arrays;
import java.util.PriorityQueue;

/**
 * A* search over a TileBasedMap. The finder is also the context the map is asked with: its source
 * is the tile being left and its search distance the depth of that tile.
 */
public class AStarPathFinder implements PathFinder, PathFindingContext
{
	private final TileBasedMap _map;
	private final int _maxSearchDistance;
	private final boolean _allowDiagMovement;
	private final AStarHeuristic _heuristic;

	/**
	 * Set by findPath and read back through the context getters while the map is asked; they keep
	 * the last search's values afterwards.
	 */
	private Mover _mover = null;
	private int _sourceX = 0;
	private int _sourceY = 0;
	private int _searchDistance = 0;

	public AStarPathFinder(TileBasedMap map, int maxSearchDistance, boolean allowDiagMovement)
	{
		_map = map;
		_maxSearchDistance = maxSearchDistance;
		_allowDiagMovement = allowDiagMovement;
		// The fewest steps left to the target: orthogonal steps, or diagonal ones where allowed.
		_heuristic = new AStarHeuristic()
		{
			@Override
			public float getCost(TileBasedMap map, Mover mover, int x, int y, int tx, int ty)
			{
				int dx = Math.abs(tx - x);
				int dy = Math.abs(ty - y);
				// With diagonals one step covers a unit on both axes, so the longer axis counts:
				// from (0,0) to (3,1) gives 3 instead of 4.
				return _allowDiagMovement ? Math.max(dx, dy) : dx + dy;
			}
		};
	}

	@Override
	public Path findPath(Mover mover, int sx, int sy, int tx, int ty)
	{
		int width = _map.getWidthInTiles();
		int height = _map.getHeightInTiles();

		_mover = mover;
		_sourceX = sx;
		_sourceY = sy;
		_searchDistance = 0;

		// A target outside the map or blocked fails at once, while the context still describes the
		// start tile.
		if (!isInside(tx, ty, width, height) || _map.blocked(this, tx, ty))
			return null;

		// Tiles are indexed y * width + x; every cost starts at Float.MAX_VALUE so any first reach
		// lowers it, and the start's parent of -1 ends the walk in buildPath.
		int size = width * height;
		float[] cost = new float[size];
		int[] depth = new int[size];
		int[] parent = new int[size];
		Arrays.fill(cost, Float.MAX_VALUE);

		PriorityQueue<Entry> open = new PriorityQueue<Entry>();
		int start = sy * width + sx;
		int target = ty * width + tx;
		cost[start] = 0;
		parent[start] = -1;
		open.add(new Entry(start, 0, _heuristic.getCost(_map, mover, sx, sy, tx, ty)));

		while (!open.isEmpty())
		{
			Entry current = open.poll();
			int index = current._index;

			// A cheaper way to this tile was queued after this entry.
			if (current._cost > cost[index])
				continue;

			if (index == target)
				return buildPath(parent, index, width);

			// A tile at the depth limit is not expanded, so a target can be reached in at most
			// that many steps.
			if (depth[index] >= _maxSearchDistance)
				continue;

			// These must be set before the neighbour loop, because blocked and getCost read the
			// source tile and depth through this context.
			_sourceX = index % width;
			_sourceY = index / width;
			_searchDistance = depth[index];

			for (int dx = -1; dx <= 1; dx++)
			{
				for (int dy = -1; dy <= 1; dy++)
				{
					if (dx == 0 && dy == 0)
						continue;
					if (dx != 0 && dy != 0 && !_allowDiagMovement)
						continue;

					int x = _sourceX + dx;
					int y = _sourceY + dy;
					if (!isInside(x, y, width, height))
						continue;

					_map.pathFinderVisited(x, y);
					if (_map.blocked(this, x, y))
						continue;

					int next = y * width + x;
					float nextCost = cost[index] + _map.getCost(this, x, y);
					// Only a strictly cheaper cost requeues the tile; its older entry stays queued
					// and is dropped when popped.
					if (nextCost < cost[next])
					{
						cost[next] = nextCost;
						depth[next] = depth[index] + 1;
						parent[next] = index;
						open.add(new Entry(next, nextCost, _heuristic.getCost(_map, mover, x, y, tx, ty)));
					}
				}
			}
		}

		// The queue ran empty without popping the target, so it is unreachable within the depth
		// limit.
		return null;
	}

	private static boolean isInside(int x, int y, int width, int height)
	{
		return x >= 0 && y >= 0 && x < width && y < height;
	}

	private static Path buildPath(int[] parent, int index, int width)
	{
		Path path = new Path();
		// Walks parent links from the target back to the start's -1, prepending so step 0 ends up
		// as the start tile.
		for (int i = index; i != -1; i = parent[i])
			path.prependStep(i % width, i / width);
		return path;
	}

	@Override
	public Mover getMover()
	{
		return _mover;
	}

	@Override
	public int getSourceX()
	{
		return _sourceX;
	}

	@Override
	public int getSourceY()
	{
		return _sourceY;
	}

	@Override
	public int getSearchDistance()
	{
		return _searchDistance;
	}

	/**
	 * A queued tile, ordered by its cost so far plus the estimate to the target.
	 */
	private static class Entry implements Comparable<Entry>
	{
		private final int _index;
		private final float _cost;
		private final float _estimate;

		Entry(int index, float cost, float heuristic)
		{
			_index = index;
			_cost = cost;
			// The queue orders by cost plus estimate, while _cost keeps only the cost so far for
			// the stale-entry check in findPath.
			_estimate = cost + heuristic;
		}

		@Override
		public int compareTo(Entry other)
		{
			return Float.compare(_estimate, other._estimate);
		}
	}
}
