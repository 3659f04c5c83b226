package com.lorvotor.postprocessing;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.Disposable;

/**
 * One step of the PostProcessor's chain. A disabled effect is skipped.
 */
public abstract class PostProcessorEffect implements Disposable
{
	private boolean _enabled = true;

	public boolean isEnabled()
	{
		return _enabled;
	}

	public void setEnabled(boolean enabled)
	{
		_enabled = enabled;
	}

	/**
	 * Draws the source through this effect into the destination, or onto the screen when the
	 * destination is null.
	 */
	public abstract void render(Texture source, FrameBuffer destination);
}
