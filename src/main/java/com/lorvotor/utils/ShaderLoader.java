package com.lorvotor.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * Builds shader programs from a vertex and a fragment file under BasePath.
 */
public class ShaderLoader
{
	public static String BasePath = "";

	/**
	 * The defines are put in front of both sources. A program that does not compile is raised with
	 * the GL log as the message.
	 */
	public static ShaderProgram fromFile(String vertexFileName, String fragmentFileName, String defines)
	{
		String vertex = Gdx.files.internal(BasePath + vertexFileName).readString();
		String fragment = Gdx.files.internal(BasePath + fragmentFileName).readString();

		// A uniform that a define compiled out may still be set.
		ShaderProgram.pedantic = false;
		ShaderProgram program = new ShaderProgram(defines + vertex, defines + fragment);
		if (!program.isCompiled())
			throw new IllegalStateException(fragmentFileName + ": " + program.getLog());
		return program;
	}
}
