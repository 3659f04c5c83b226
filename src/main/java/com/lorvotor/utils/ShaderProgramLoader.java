/*
 * Loads a vertex and fragment shader pair for AssetManager from one asset name of the form
 * "vertexPath+fragmentPath", with both paths read as internal files. loadAsync reads the two
 * sources into fields, and loadSync compiles them, so each load depends on the pair of calls
 * sharing that state.
 */
package com.lorvotor.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.Array;

/**
 * *
 * Charge les shaders
 * 
 **/
public class ShaderProgramLoader extends AsynchronousAssetLoader<ShaderProgram, ShaderParameter> {

	private String vertProgram;
	private String fragProgram;

	public ShaderProgramLoader(FileHandleResolver resolver)
	{
		super(resolver);
	}

	@Override
	public void loadAsync(AssetManager manager, String fileName, FileHandle file, ShaderParameter parameter)
	{
		// If the name has no '+', indexOf returns -1 and substring throws
		// StringIndexOutOfBoundsException.
		String vertFile = fileName.substring(0, fileName.indexOf("+"));
		String fragFile = fileName.substring(fileName.indexOf("+") + 1, fileName.length());
		FileHandle vert = Gdx.files.internal(vertFile);
		FileHandle frag = Gdx.files.internal(fragFile);

		// If either file is missing, the source fields are left as they were.
		if (vert.exists() && frag.exists()) {
			this.vertProgram = vert.readString();
			this.fragProgram = frag.readString();
		}
	}

	@Override
	public ShaderProgram loadSync(AssetManager manager, String fileName, FileHandle file, ShaderParameter parameter)
	{
		// This static flag applies to every ShaderProgram. With it off, setting a uniform the
		// shader lacks does not throw.
		ShaderProgram.pedantic = false;
		ShaderProgram program = new ShaderProgram(vertProgram, fragProgram);
		if (!program.isCompiled()) {
			throw new IllegalStateException(program.getLog());
		}
		return program;
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, ShaderParameter parameter)
	{
		// Returning null tells AssetManager that this asset has no dependencies.
		return null;
	}
}
