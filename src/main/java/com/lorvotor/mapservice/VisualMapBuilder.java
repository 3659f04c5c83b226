/*
 * A scene2d Action holding the camera, tiled map and orthogonal renderer passed at construction.
 * Its act uses none of them and returns false, which scene2d reads as not finished, so the action
 * stays on its actor.
 */
package com.lorvotor.mapservice;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.scenes.scene2d.Action;

public class VisualMapBuilder extends Action
{
	private OrthographicCamera _camera = null;
	private TiledMap _map = null;
	private OrthogonalTiledMapRenderer _tiledMapRenderer = null;

	public VisualMapBuilder(OrthographicCamera camera, TiledMap map, OrthogonalTiledMapRenderer tiledMapRenderer)
	{
		_camera = camera;
		_map = map;
		_tiledMapRenderer = tiledMapRenderer;
	}

	@Override
	public boolean act(float time)
	{
		return false;
	}
}
