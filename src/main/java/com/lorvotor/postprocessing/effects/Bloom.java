/*
 * Produces a glow in three passes: a threshold keeps the bright parts of the source in one buffer,
 * a blur spreads them into a second, and a combine adds the blurred result to the unchanged source
 * in the destination. Blending is forced off for the inner passes and is turned on around the
 * final draw only when enableBlending has set factors.
 */
package com.lorvotor.postprocessing.effects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.lorvotor.postprocessing.PostProcessorEffect;
import com.lorvotor.postprocessing.filters.Blur;
import com.lorvotor.postprocessing.filters.Combine;
import com.lorvotor.postprocessing.filters.Threshold;

/**
 * Glow: the bright parts, blurred at the buffer size, added back onto the original image.
 */
public class Bloom extends PostProcessorEffect
{
	private final FrameBuffer _bright;
	private final FrameBuffer _blurred;
	/**
	 * Fixed at 0.3; pixels not brighter than it drop out of the glow.
	 */
	private final Threshold _threshold = new Threshold(0.3f);
	private final Blur _blur;
	private final Combine _combine = new Combine();
	private boolean _blending = false;
	private int _sfactor;
	private int _dfactor;

	public Bloom(int fboWidth, int fboHeight)
	{
		_bright = new FrameBuffer(Format.RGBA8888, fboWidth, fboHeight, false);
		_blurred = new FrameBuffer(Format.RGBA8888, fboWidth, fboHeight, false);
		_bright.getColorBufferTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		_blurred.getColorBufferTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		_blur = new Blur(fboWidth, fboHeight);
	}

	/**
	 * Scales the original image in the sum.
	 */
	public void setBaseIntesity(float intensity)
	{
		// Source 1 of the combine is the original image; the blurred glow is source 2 and keeps
		// its default weight of 1.
		_combine.setSource1Intensity(intensity);
	}

	/**
	 * The final draw blends with these GL factors.
	 */
	public void enableBlending(int sfactor, int dfactor)
	{
		_blending = true;
		_sfactor = sfactor;
		_dfactor = dfactor;
	}

	public void disableBlending()
	{
		_blending = false;
	}

	@Override
	public void render(Texture source, FrameBuffer destination)
	{
		// The threshold and blur passes draw over their buffers, so blending left on by a caller
		// would mix in what the buffers held before.
		Gdx.gl.glDisable(GL20.GL_BLEND);
		_threshold.render(source, _bright);
		_blur.render(_bright.getColorBufferTexture(), _blurred);

		if (_blending)
		{
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(_sfactor, _dfactor);
		}
		_combine.render(source, _blurred.getColorBufferTexture(), destination);
		// Turning blending off again leaves GL blending off, as it was during the inner passes.
		if (_blending)
			Gdx.gl.glDisable(GL20.GL_BLEND);
	}

	@Override
	public void dispose()
	{
		_bright.dispose();
		_blurred.dispose();
		_threshold.dispose();
		_blur.dispose();
		_combine.dispose();
	}
}
