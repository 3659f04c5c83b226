package com.lorvotor.postprocessing.effects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.lorvotor.postprocessing.PostProcessorEffect;
import com.lorvotor.postprocessing.filters.Vignetting;

/**
 * Darkens the corners of the picture.
 */
public class Vignette extends PostProcessorEffect
{
	private final Vignetting _vignetting;

	/**
	 * The pass covers the whole target, so the size is not needed.
	 */
	public Vignette(int viewportWidth, int viewportHeight, boolean controlSaturation)
	{
		_vignetting = new Vignetting(controlSaturation);
	}

	public void setIntensity(float intensity)
	{
		_vignetting.setIntensity(intensity);
	}

	@Override
	public void render(Texture source, FrameBuffer destination)
	{
		_vignetting.render(source, destination);
	}

	@Override
	public void dispose()
	{
		_vignetting.dispose();
	}
}
