package com.lorvotor.pathfinding;

/**
 * The context in which the pathfinding is occurring. This provides details of
 * the mover which is being path found for, the source location that the mover
 * is currently at etc.
 */
public interface PathFindingContext
{
	/**
	 * Get the mover which is being path found for
	 *
	 * @return The mover which is being path found for
	 */
	Mover getMover();

	/**
	 * Get the x coordinate of the tile that we're moving from
	 *
	 * @return The x coordinate of the tile we're moving from
	 */
	int getSourceX();

	/**
	 * Get the y coordinate of the tile that we're moving from
	 *
	 * @return The y coordinate of the tile we're moving from
	 */
	int getSourceY();

	/**
	 * Get the maximum distance that we'll allow a path to search before giving up
	 *
	 * @return The maximum number of steps to search
	 */
	int getSearchDistance();
}
