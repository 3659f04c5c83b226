/*
 * Blurs in two one-dimensional passes of the same shader: horizontal into a private buffer of the
 * given size, then vertical from that buffer into the output.
 */
package com.lorvotor.postprocessing.filters;

import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * A Gaussian blur at the given size: a horizontal pass into its own buffer, then a vertical one.
 */
public class Blur extends Filter
{
	private final FrameBuffer _pass;
	private final int _width;
	private final int _height;
	private float _stepX = 0f;
	private float _stepY = 0f;

	public Blur(int width, int height)
	{
		super("blur.frag", "");
		_width = width;
		_height = height;
		_pass = new FrameBuffer(Format.RGBA8888, width, height, false);
		_pass.getColorBufferTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
	}

	@Override
	public void render(Texture input, FrameBuffer output)
	{
		// Each pass steps one texel along a single axis: at width 480 the first pass moves 1/480
		// in x and 0 in y, and the second moves 1/height in y only.
		_stepX = 1f / _width;
		_stepY = 0f;
		super.render(input, _pass);
		_stepX = 0f;
		_stepY = 1f / _height;
		super.render(_pass.getColorBufferTexture(), output);
	}

	@Override
	protected void setParams(ShaderProgram program)
	{
		program.setUniformf("u_step", _stepX, _stepY);
	}

	@Override
	public void dispose()
	{
		super.dispose();
		_pass.dispose();
	}
}
