/*
 * Adds two textures, each scaled by its own intensity, in one shader pass; the three-argument
 * render stores the second texture so setParams can bind it to unit 1.
 */
package com.lorvotor.postprocessing.filters;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * Adds two images, each weighed by its intensity.
 */
public class Combine extends Filter
{
	private float _source1Intensity = 1f;
	private float _source2Intensity = 1f;
	private Texture _source2 = null;

	public Combine()
	{
		super("combine.frag", "");
	}

	public void setSource1Intensity(float intensity)
	{
		_source1Intensity = intensity;
	}

	public void setSource2Intensity(float intensity)
	{
		_source2Intensity = intensity;
	}

	public void render(Texture source1, Texture source2, FrameBuffer output)
	{
		_source2 = source2;
		render(source1, output);
	}

	@Override
	protected void setParams(ShaderProgram program)
	{
		// bind(1) leaves unit 1 active, so unit 0 is made active again and later binds that give
		// no unit do not replace the second texture.
		_source2.bind(1);
		Gdx.gl.glActiveTexture(GL20.GL_TEXTURE0);
		program.setUniformi("u_texture1", 1);
		program.setUniformf("u_source1Intensity", _source1Intensity);
		program.setUniformf("u_source2Intensity", _source2Intensity);
	}
}
