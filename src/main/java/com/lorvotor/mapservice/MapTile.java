/*
 * Abstract base for libGDX TiledMapTile implementations that adds no members of its own.
 */
package com.lorvotor.mapservice;

import com.badlogic.gdx.maps.tiled.TiledMapTile;

public abstract class MapTile implements TiledMapTile
{
}
