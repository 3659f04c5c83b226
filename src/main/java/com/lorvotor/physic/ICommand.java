/*
 * Reversible tile-layer operation: execute applies it, and execute_reverse undoes it.
 */
package com.lorvotor.physic;

import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;

public interface ICommand 
{
	public Object execute(TiledMapTileLayer layer);
	public Object execute_reverse(TiledMapTileLayer layer);
}
