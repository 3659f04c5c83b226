/*
 * Animates a zoom effect on a shader group. While playing, act advances a clock and derives a time
 * uniform capped at 1.4 and a zoom uniform that falls to -1. applyAttributes sends these, with
 * _value and a center, to the pixelate-zoom shader pair on each draw. play and stop toggle the
 * clock and set _value to 1 or 0. With auto-reset on, reaching full zoom clears the counters and
 * stops.
 */
package com.lorvotor.render;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;
import com.lorvotor.assets.Assets;

public class PixelateZoomGroup extends ShaderGroup {

	private float _value = 1f;
	private float _time = 0;
	private float _speed = 1f;
	private float _timeValue = 0;
	private float _zoomValue = 0;
	/**
	 * Created in the constructor, so setCenter can update it in place; each axis is kept within
	 * 0..1.
	 */
	private Vector2 _center = null;
	private boolean _play = false;
	private boolean _autoReset = false;

	public PixelateZoomGroup(boolean caching) {
		super(caching);
		_center = new Vector2(0.5f, 0.5f);
	}

	public PixelateZoomGroup() {
		this(false);
	}

	@Override
	public ShaderProgram getShaderProgram() {
		// This runs from the ShaderGroup constructor, before this class's field initializers, so
		// it uses only static shader names joined with "+".
		return Assets.GetInstance().getShaderProgram(Assets.pixelatezoom_vs_shader + "+" + Assets.pixelatezoom_ps_shader);
	}

	@Override
	public void applyAttributes(ShaderProgram shaderProgram) {
		shaderProgram.setUniformf("_value", _value);
		shaderProgram.setUniformf("_time", _timeValue);
		shaderProgram.setUniformf("_zoom", _zoomValue);
		shaderProgram.setUniformf("_center", _center);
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
	 * Clamps each axis separately, e.g. (1.3, -0.2) becomes (1, 0).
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
	 * Leaves _play untouched, so a playing group restarts from zero on the next act.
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

			// Zoom falls 0.8 per unit of time, e.g. _time 0.5 gives -0.4, and from _time 1.25 on
			// it is clamped to -1 while the time uniform keeps rising to its 1.4 cap.
			_zoomValue = _time * 0.8f * -1f;
			if (_zoomValue <= -1) {
				_zoomValue = -1f;
			}

			// The exact comparison holds because the clamp above assigns -1f itself; stop after
			// reset leaves _value at 0.
			if (_autoReset && _zoomValue == -1) {
				reset();
				stop();
			}
		}
		super.act(delta);
	}

	public boolean isMaxZoom() {
		return _zoomValue <= -1f;
	}

	public void setSpeed(float speed) {
		_speed = speed;
	}
}
