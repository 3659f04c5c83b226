package com.lorvotor.pathfinding;

/**
 * The description of a class providing insight into the path finders
 * search space. This may be a simple tile map with fixed blockages and
 * terrain cost or a dynamic RTS style universe where topography and blockages
 * are changing dynamically.
 */
public interface TileBasedMap
{
	/**
	 * Get the width in tiles of the currently active map
	 *
	 * @return The width in tiles of the map
	 */
	int getWidthInTiles();

	/**
	 * Get the height in tiles of the currently active map
	 *
	 * @return The height in tiles of the map
	 */
	int getHeightInTiles();

	/**
	 * Notification that a given tile has been visited as part of a search.
	 *
	 * @param x The x coordinate of the tile that has been visited
	 * @param y The y coordinate of the tile that has been visited
	 */
	void pathFinderVisited(int x, int y);

	/**
	 * Check if a given location is blocked, i.e. blocks movement of the
	 * supplied mover. This puts the logic of mover vs terrain into the hands 
	 * of the game.
	 *
	 * @param pathFindingContext The context describing the pathfinding currently going on.
	 * This provides the source mover, source location and search extents 
	 * @param x The x coordinate of the tile to check for blocking
	 * @param y The y coordinate of the tile to check for blocking
	 * @return True if the tile is blocked
	 */
	boolean blocked(PathFindingContext pathFindingContext, int x, int y);

	/**
	 * Get the cost at a given tile, i.e the cost for a given mover to move
	 * through a given tile. This can be used to make certain areas more desirable.
	 * This could be adjusted to take into account the unit doing the moving or
	 * the tile the unit has just come from.
	 *
	 * @param context The context describing the pathfinding currently going on.
	 * This provides the source mover, source location and search extents 
	 * @param tx The x coordinate of the tile whose cost is being determined
	 * @param ty The y coordinate of the tile whose cost is being determined
	 * @return The cost of movement through the given tile
	 */
	float getCost(PathFindingContext context, int tx, int ty);
}
