package com.lorvotor.render;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A scene2d actor that draws its Graphics. The stage's batch is paused while the commands run with
 * a ShapeRenderer in the batch's projection and transform, and is begun again afterwards.
 */
public class Shape extends Actor
{
	private final Graphics _graphics = new Graphics();
	private final ShapeRenderer _shapeRenderer = new ShapeRenderer();

	public Graphics graphics()
	{
		return _graphics;
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		batch.end();
		_shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
		_shapeRenderer.setTransformMatrix(batch.getTransformMatrix());
		_graphics.execute(_shapeRenderer);
		batch.begin();
	}
}
