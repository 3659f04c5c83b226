/*
 * Builds a CRT look by chaining passes through two ping-pong buffers: the CRT screen pass always
 * writes into the first, the optional blur and barrel passes each read the latest buffer and write
 * the other, and the combine pass mixes the original source with whichever buffer was written last
 * into the destination. A pass that was not requested is null.
 */
package com.lorvotor.postprocessing.effects;

import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.lorvotor.postprocessing.PostProcessorEffect;
import com.lorvotor.postprocessing.filters.Barrel;
import com.lorvotor.postprocessing.filters.Blur;
import com.lorvotor.postprocessing.filters.Combine;
import com.lorvotor.postprocessing.filters.CrtScreen;

/**
 * A CRT look: the CRT screen pass, optionally blurred and bent, then combined with the original
 * input by the combine pass's intensities.
 */
public class CrtMonitor extends PostProcessorEffect
{
	private final FrameBuffer[] _buffers = new FrameBuffer[2];
	private final CrtScreen _crt;
	private final Blur _blur;
	private final Barrel _barrel;
	private final Combine _combine = new Combine();

	public CrtMonitor(int fboWidth, int fboHeight, boolean barrelDistortion, boolean performBlur,
			CrtScreen.RgbMode mode, int effectsMask)
	{
		for (int i = 0; i < _buffers.length; i++)
		{
			_buffers[i] = new FrameBuffer(Format.RGBA8888, fboWidth, fboHeight, false);
			_buffers[i].getColorBufferTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
		_crt = new CrtScreen(fboWidth, fboHeight, mode, effectsMask);
		// Null marks a pass that was not requested; render and dispose test for it.
		_blur = performBlur ? new Blur(fboWidth, fboHeight) : null;
		_barrel = barrelDistortion ? new Barrel() : null;
	}

	/**
	 * Lets callers set the weights of the original input (source 1) and the CRT result (source 2).
	 */
	public Combine getCombinePass()
	{
		return _combine;
	}

	@Override
	public void render(Texture source, FrameBuffer destination)
	{
		// current names the buffer holding the latest result and each optional pass flips it: with
		// blur and barrel both on it goes 0, 1, 0, so the combine reads buffer 0.
		int current = 0;
		_crt.render(source, _buffers[current]);
		if (_blur != null)
		{
			_blur.render(_buffers[current].getColorBufferTexture(), _buffers[1 - current]);
			current = 1 - current;
		}
		if (_barrel != null)
		{
			_barrel.render(_buffers[current].getColorBufferTexture(), _buffers[1 - current]);
			current = 1 - current;
		}
		_combine.render(source, _buffers[current].getColorBufferTexture(), destination);
	}

	@Override
	public void dispose()
	{
		for (FrameBuffer buffer : _buffers)
			buffer.dispose();
		_crt.dispose();
		if (_blur != null)
			_blur.dispose();
		if (_barrel != null)
			_barrel.dispose();
		_combine.dispose();
	}
}
