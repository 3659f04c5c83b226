package com.lorvotor.postprocessing.filters;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * Keeps what is brighter than the threshold, rescaled to the full range.
 */
public class Threshold extends Filter
{
	private final float _threshold;

	public Threshold(float threshold)
	{
		super("threshold.frag", "");
		_threshold = threshold;
	}

	@Override
	protected void setParams(ShaderProgram program)
	{
		program.setUniformf("u_threshold", _threshold);
	}
}
