package com.lorvotor.postprocessing.filters;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.Disposable;
import com.lorvotor.utils.ShaderLoader;

/**
 * One shader pass: draws a texture through a fragment shader over the whole target.
 */
public abstract class Filter implements Disposable
{
	private final ShaderProgram _program;
	private final Mesh _quad;

	protected Filter(String fragmentFileName, String defines)
	{
		_program = ShaderLoader.fromFile("screenspace.vert", fragmentFileName, defines);
		_quad = new Mesh(true, 4, 0,
				new VertexAttribute(Usage.Position, 2, ShaderProgram.POSITION_ATTRIBUTE),
				new VertexAttribute(Usage.TextureCoordinates, 2, ShaderProgram.TEXCOORD_ATTRIBUTE + "0"));
		_quad.setVertices(new float[] { -1, -1, 0, 0, 1, -1, 1, 0, 1, 1, 1, 1, -1, 1, 0, 1 });
	}

	/**
	 * Draws the input into the output, or onto the screen when the output is null.
	 */
	public void render(Texture input, FrameBuffer output)
	{
		if (output != null)
			output.begin();
		input.bind(0);
		_program.begin();
		_program.setUniformi("u_texture0", 0);
		setParams(_program);
		_quad.render(_program, GL20.GL_TRIANGLE_FAN);
		_program.end();
		if (output != null)
			output.end();
	}

	/**
	 * Sets the pass's own uniforms while its program is bound.
	 */
	protected void setParams(ShaderProgram program)
	{
	}

	@Override
	public void dispose()
	{
		_program.dispose();
		_quad.dispose();
	}
}
