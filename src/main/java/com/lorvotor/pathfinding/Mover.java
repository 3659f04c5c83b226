package com.lorvotor.pathfinding;

/**
 * An abstract description of something that may move. This could be a player
 * or a monster. Searches for paths must be done with reference to a particular
 * mover since that mover may have different characteristics that affect the
 * path finding.
 */
public interface Mover {}
