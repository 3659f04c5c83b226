package com.lorvotor.postprocessing;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.lorvotor.postprocessing.filters.Copy;

/**
 * Captures the scene into a buffer of the screen's size and runs the enabled effects over it in
 * the order they were added, the last one drawing to the screen.
 */
public class PostProcessor implements Disposable
{
	/**
	 * When true, GL_BLEND is put back after render() as capture() found it.
	 */
	public static boolean EnableQueryStates = false;

	private final boolean _useDepth;
	private final Format _format;
	private final FrameBuffer[] _buffers = new FrameBuffer[2];
	private final Array<PostProcessorEffect> _effects = new Array<PostProcessorEffect>();
	private final Array<PostProcessorEffect> _enabledEffects = new Array<PostProcessorEffect>();
	private final Copy _copy = new Copy();
	private final PipelineState _pipelineState = new PipelineState();
	private PostProcessorListener _listener = null;
	private boolean _enabled = true;
	private boolean _capturing = false;
	private boolean _blendWasEnabled = false;
	private int _current = 0;

	/**
	 * Desktop buffers keep 8 bits a channel; elsewhere 16-bit formats save memory.
	 */
	public PostProcessor(boolean useDepth, boolean useAlphaChannel, boolean use32Bits)
	{
		_useDepth = useDepth;
		if (useAlphaChannel)
			_format = use32Bits ? Format.RGBA8888 : Format.RGBA4444;
		else
			_format = use32Bits ? Format.RGB888 : Format.RGB565;
		createBuffers();
	}

	private void createBuffers()
	{
		for (int i = 0; i < _buffers.length; i++)
		{
			_buffers[i] = new FrameBuffer(_format, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), _useDepth);
			_buffers[i].getColorBufferTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
	}

	private void disposeBuffers()
	{
		for (FrameBuffer buffer : _buffers)
			buffer.dispose();
	}

	public void setListener(PostProcessorListener listener)
	{
		_listener = listener;
	}

	public void addEffect(PostProcessorEffect effect)
	{
		_effects.add(effect);
	}

	public boolean isEnabled()
	{
		return _enabled;
	}

	public void setEnabled(boolean enabled)
	{
		_enabled = enabled;
	}

	/**
	 * Ready to draw: enabled, with at least one enabled effect.
	 */
	public boolean isReady()
	{
		if (!_enabled)
			return false;
		for (PostProcessorEffect effect : _effects)
		{
			if (effect.isEnabled())
				return true;
		}
		return false;
	}

	/**
	 * Starts drawing the scene into the buffer. Returns false, leaving the scene to go straight
	 * to the screen, while disabled or already capturing.
	 */
	public boolean capture()
	{
		if (!_enabled || _capturing)
			return false;

		if (EnableQueryStates)
			_blendWasEnabled = _pipelineState.isEnabled(GL20.GL_BLEND);

		_capturing = true;
		_current = 0;
		_buffers[_current].begin();
		Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | (_useDepth ? GL20.GL_DEPTH_BUFFER_BIT : 0));
		return true;
	}

	/**
	 * Stops capturing and draws the captured frame through the enabled effects; with none
	 * enabled, the frame is drawn as it is.
	 */
	public void render()
	{
		if (!_capturing)
			return;
		_capturing = false;
		_buffers[_current].end();

		_enabledEffects.clear();
		for (PostProcessorEffect effect : _effects)
		{
			if (effect.isEnabled())
				_enabledEffects.add(effect);
		}

		Gdx.gl.glDisable(GL20.GL_BLEND);
		Texture source = _buffers[_current].getColorBufferTexture();
		for (int i = 0; i < _enabledEffects.size - 1; i++)
		{
			_enabledEffects.get(i).render(source, _buffers[1 - _current]);
			_current = 1 - _current;
			source = _buffers[_current].getColorBufferTexture();
		}

		if (_listener != null)
			_listener.beforeRenderToScreen();
		if (_enabledEffects.size == 0)
			_copy.render(source, null);
		else
			_enabledEffects.peek().render(source, null);

		if (EnableQueryStates)
		{
			if (_blendWasEnabled)
				Gdx.gl.glEnable(GL20.GL_BLEND);
			else
				Gdx.gl.glDisable(GL20.GL_BLEND);
		}
	}

	/**
	 * Builds the buffers anew at the screen's current size, as after a lost GL context.
	 */
	public void rebind()
	{
		disposeBuffers();
		createBuffers();
	}

	@Override
	public void dispose()
	{
		for (PostProcessorEffect effect : _effects)
			effect.dispose();
		_effects.clear();
		disposeBuffers();
		_copy.dispose();
		_pipelineState.dispose();
	}
}
