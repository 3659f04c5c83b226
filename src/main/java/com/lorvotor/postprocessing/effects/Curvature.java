/*
 * Bends the whole picture like a curved screen with a single barrel pass from the source straight
 * into the destination; setZoom forwards to that pass.
 */
package com.lorvotor.postprocessing.effects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.lorvotor.postprocessing.PostProcessorEffect;
import com.lorvotor.postprocessing.filters.Barrel;

/**
 * Bends the picture like a curved screen.
 */
public class Curvature extends PostProcessorEffect
{
	private final Barrel _barrel = new Barrel();

	public void setZoom(float zoom)
	{
		_barrel.setZoom(zoom);
	}

	@Override
	public void render(Texture source, FrameBuffer destination)
	{
		_barrel.render(source, destination);
	}

	@Override
	public void dispose()
	{
		_barrel.dispose();
	}
}
