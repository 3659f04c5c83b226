/*
 * Post-processing group whose shader program is fetched by a key that joins the desaturate vertex
 * and pixel shader names with "+". Only _value reaches the shader, as the "_value" uniform; play
 * sets it to 1 and stop sets it to 0. While playing, act advances a time and a zoom value, which
 * can end the effect on its own when auto-reset is on, and then lets the base group act.
 */
package com.lorvotor.render;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;
import com.lorvotor.assets.Assets;

/**
 * Desaturate post processing effect
 */
public class DesaturateGroup extends ShaderGroup {

    public DesaturateGroup() {
        this(false);
    }

    public DesaturateGroup(boolean enabled) {
        super(enabled);
        // setCenter writes into this vector, so it must exist before any call.
        _center = new Vector2(0.5f, 0.5f);
    }

    @Override
    public ShaderProgram getShaderProgram() {
        return Assets.GetInstance().getShaderProgram(Assets.desaturate_vs_shader + "+" + Assets.desaturate_ps_shader);
    }

    @Override
    public void applyAttributes(ShaderProgram program) {
        program.setUniformf("_value", _value);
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

    public void setCenter(float x, float y) {
        // Clamped to the unit square, e.g. (1.3, -0.2) becomes (1, 0).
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

    public void reset() {
        _time = 0;
        _value = 0;
        _timeValue = 0;
        _zoomValue = 0;
    }

    public void play() {
        _play = true;
        _value = 1;
    }

    public void stop() {
        _play = false;
        _value = 0;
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
            float endZoom = 0.8f;
            //Find equivalent percent
            _zoomValue = _time * endZoom;
            _zoomValue = _zoomValue * -1;
            if (_zoomValue <= -1) {
                _zoomValue = -1;
            }
            if (_autoReset && _zoomValue == -1) {
                // Calling reset then stop leaves time, zoom and value at 0 and turns play off.
                reset();
                stop();
            }
        }
        super.act(delta);
    }

    public boolean isMaxZoom() {
        return _zoomValue <= -1;
    }

    public void setSpeed(float speed) {
        _speed = speed;
    }

    private float _value = 1;
    private float _time = 0;
    private float _speed = 1;
    private float _timeValue = 0;
    private float _zoomValue = 0;
    private Vector2 _center = null;
    private boolean _play = false;
    private boolean _autoReset = false;

}
