package com.lorvotor.postprocessing.filters;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * Blurs along the rays from an origin; the quality sets how many samples each pixel takes.
 */
public class RadialBlur extends Filter
{
	public enum Quality
	{
		Low(4), VeryHigh(16);

		public final int samples;

		Quality(int samples)
		{
			this.samples = samples;
		}
	}

	private float _originX = 0.5f;
	private float _originY = 0.5f;
	private float _strength = 0f;

	public RadialBlur(Quality quality)
	{
		super("radialblur.frag", "#define SAMPLES " + quality.samples + "\n");
	}

	/**
	 * The origin in texture coordinates, 0 to 1.
	 */
	public void setOrigin(float x, float y)
	{
		_originX = x;
		_originY = y;
	}

	public void setStrength(float strength)
	{
		_strength = strength;
	}

	@Override
	protected void setParams(ShaderProgram program)
	{
		program.setUniformf("u_origin", _originX, _originY);
		program.setUniformf("u_strength", _strength);
	}
}
