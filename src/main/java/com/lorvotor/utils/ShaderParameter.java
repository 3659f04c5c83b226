package com.lorvotor.utils;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * Parameter type for ShaderProgramLoader. It adds no options beyond the base class.
 */
public class ShaderParameter extends AssetLoaderParameters<ShaderProgram> {
}
