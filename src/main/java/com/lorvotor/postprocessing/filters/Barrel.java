package com.lorvotor.postprocessing.filters;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * Barrel distortion: bends the picture like a curved screen, the edges' midpoints kept in place
 * and the corners cut off; a zoom above 1 enlarges it.
 */
public class Barrel extends Filter
{
	private float _zoom = 1f;

	public Barrel()
	{
		super("barrel.frag", "");
	}

	public void setZoom(float zoom)
	{
		_zoom = zoom;
	}

	@Override
	protected void setParams(ShaderProgram program)
	{
		program.setUniformf("u_zoom", _zoom);
	}
}
