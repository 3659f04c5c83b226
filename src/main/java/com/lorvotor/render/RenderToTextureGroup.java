/*
 * Runs the same play, stop and clock logic as the pixelate-zoom group, with the center clamped to
 * 0..1, but binds the default shader pair. The only value it sends to the shader is _value. play
 * and stop set it to 1 or 0, and auto-reset stops the group once the derived zoom reaches -1.
 */
package com.lorvotor.render;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;
import com.lorvotor.assets.Assets;

public class RenderToTextureGroup extends ShaderGroup {
	private float _value = 1f;
	private float _time = 0;
	private float _speed = 1f;
	private float _timeValue = 0;
	private float _zoomValue = 0;
	private Vector2 _center = null;
	private boolean _play = false;
	private boolean _autoReset = false;

	public RenderToTextureGroup(boolean caching) {
		super(caching);
		_center = new Vector2(0.5f, 0.5f);
	}

	public RenderToTextureGroup() {
		this(false);
	}

	@Override
	public ShaderProgram getShaderProgram() {
		// Called during the ShaderGroup constructor, before this class's fields are set, so only
		// static names may be used here.
		return Assets.GetInstance().getShaderProgram(Assets.default_vs_shader + "+" + Assets.default_ps_shader);
	}

	@Override
	public void applyAttributes(ShaderProgram shaderProgram) {
		// play and stop therefore change the shader's input only by switching _value between 1 and
		// 0.
		shaderProgram.setUniformf("_value", _value);
	}

	public void setValue(float value) {
		_value = value;
	}

	public void setTime(float time) {
		_time = time;
	}

	public void setCenter(Vector2 center) {
		setCenter(center.x, center.y);
	}

	/**
	 * Out-of-range input is pinned to the nearest edge, e.g. (-1, 0.7) becomes (0, 0.7).
	 */
	public void setCenter(float x, float y) {
		if (x < 0) {
			x = 0;
		}
		if (x > 1) {
			x = 1;
		}
		if (y < 0) {
			y = 0;
		}
		if (y > 1) {
			y = 1;
		}
		_center.set(x, y);
	}

	/**
	 * The clock and derived values go back to zero, but playback state is kept.
	 */
	public void reset() {

		_time = 0;
		_value = 0;
		_timeValue = 0;
		_zoomValue = 0;
	}

	public void play() {
		_play = true;
		_value = 1f;
	}

	public void stop() {
		_play = false;
		_value = 0f;
	}

	public boolean isPlaying() {
		return _play;
	}

	public void enableAutoReset(boolean enabled) {
		_autoReset = enabled;
	}

	@Override
	public void act(float delta) {
		if (_play) {
			_time += _speed * delta;

			_timeValue = _time;
			if (_timeValue >= 1.4f) {
				_timeValue = 1.4f;
			}

			// At the default speed of 1, zoom is -0.8 after one time unit and reaches its -1 floor
			// at 1.25.
			_zoomValue = _time * 0.8f * -1f;
			if (_zoomValue <= -1) {
				_zoomValue = -1f;
			}

			if (_autoReset && _zoomValue == -1) {
				reset();
				stop();
			}
		}
		super.act(delta);
	}

	/**
	 * Becomes true once act has clamped zoom to -1, and stays true until reset.
	 */
	public boolean isMaxZoom() {
		return _zoomValue <= -1f;
	}

	public void setSpeed(float speed) {
		_speed = speed;
	}
}
