/*
 * A CRT pass whose features are fixed when it is built: the RGB mode and each flag set in the
 * effects mask become preprocessor defines in the shader source, and the size goes to the
 * resolution uniform on every draw.
 */
package com.lorvotor.postprocessing.filters;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * A CRT screen: the effects chosen by their flags, and the RGB mode's colour split.
 */
public class CrtScreen extends Filter
{
	public enum Effect
	{
		/**
		 * The values are distinct bits, so a mask ORs them: Scanlines | Tint is 12 and yields the
		 * SCANLINES and TINT defines.
		 */
		TweakContrast(1), PhosphorVibrance(2), Scanlines(4), Tint(8);

		public final int v;

		Effect(int v)
		{
			this.v = v;
		}
	}

	public enum RgbMode
	{
		ChromaticAberrations
	}

	private final int _width;
	private final int _height;

	public CrtScreen(int width, int height, RgbMode mode, int effectsMask)
	{
		super("crt.frag", defines(mode, effectsMask));
		_width = width;
		_height = height;
	}

	private static String defines(RgbMode mode, int effectsMask)
	{
		String defines = mode == RgbMode.ChromaticAberrations ? "#define CHROMATIC_ABERRATIONS\n" : "";
		for (Effect effect : Effect.values())
		{
			if ((effectsMask & effect.v) != 0)
				defines += "#define " + effect.name().toUpperCase() + "\n";
		}
		return defines;
	}

	@Override
	protected void setParams(ShaderProgram program)
	{
		program.setUniformf("u_resolution", _width, _height);
	}
}
