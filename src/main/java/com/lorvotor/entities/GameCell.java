/*
 * Tile map cell that also carries a direction, a speed and a time position, starting at the zero
 * vector, 1 and -1.
 */
package com.lorvotor.entities;

import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector2;

public class GameCell extends TiledMapTileLayer.Cell {
	public Vector2 _direction;
	public float _speed;
	public int _timePos;
	
	public GameCell(){
		super();
		
		_direction = new Vector2(0,0);
		_speed = 1;
		_timePos = -1; 
	}
	
}
