package com.lorvotor.postprocessing.filters;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * Darkens the corners by the intensity; with saturation control it also drains their colour.
 */
public class Vignetting extends Filter
{
	private float _intensity = 1f;

	public Vignetting(boolean controlSaturation)
	{
		super("vignetting.frag", controlSaturation ? "#define CONTROL_SATURATION\n" : "");
	}

	public void setIntensity(float intensity)
	{
		_intensity = intensity;
	}

	@Override
	protected void setParams(ShaderProgram program)
	{
		program.setUniformf("u_intensity", _intensity);
	}
}
