/*
 * Wraps a radial blur pass, converting an origin given in viewport pixels to the 0-to-1 texture
 * coordinates the pass expects.
 */
package com.lorvotor.postprocessing.effects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.lorvotor.postprocessing.PostProcessorEffect;
import com.lorvotor.postprocessing.filters.RadialBlur;

/**
 * A radial blur around an origin given in pixels of the viewport.
 */
public class Zoomer extends PostProcessorEffect
{
	private final RadialBlur _radialBlur;
	private final int _viewportWidth;
	private final int _viewportHeight;

	public Zoomer(int viewportWidth, int viewportHeight, RadialBlur.Quality quality)
	{
		_viewportWidth = viewportWidth;
		_viewportHeight = viewportHeight;
		_radialBlur = new RadialBlur(quality);
	}

	public void setOrigin(float x, float y)
	{
		// Dividing by the viewport size gives texture coordinates: with a 480 by 800 viewport,
		// (240, 400) becomes (0.5, 0.5), the centre.
		_radialBlur.setOrigin(x / _viewportWidth, y / _viewportHeight);
	}

	public void setBlurStrength(float strength)
	{
		_radialBlur.setStrength(strength);
	}

	@Override
	public void render(Texture source, FrameBuffer destination)
	{
		_radialBlur.render(source, destination);
	}

	@Override
	public void dispose()
	{
		_radialBlur.dispose();
	}
}
