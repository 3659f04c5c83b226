/*
 * Glow post-processing group whose shader is looked up by a key that joins the glow vertex and
 * pixel shader names with "+". Only _value is sent, as the "_value" uniform; play sets it to 1,
 * while stop and reset set it to 0. act only lets the base group act.
 */
package com.lorvotor.render;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;
import com.lorvotor.assets.Assets;

public class GlowGroup extends ShaderGroup {

    public GlowGroup() {
        this(false);
    }

    public GlowGroup(boolean enabled) {
        super(enabled);
        // setCenter writes into this vector, so it must exist before any call.
        _center = new Vector2(0.5f, 0.5f);
    }

    @Override
    public ShaderProgram getShaderProgram() {
        return Assets.GetInstance().getShaderProgram(Assets.glow_vs_shader + "+" + Assets.glow_ps_shader);
    }

    @Override
    public void applyAttributes(ShaderProgram program) {
        program.setUniformf("_value", _value);
    }

    public void setValue(float value) {
        _value = value;
    }

    public void setCenter(Vector2 center) {
        setCenter(center.x, center.y);
    }

    public void setCenter(float x, float y) {
        // Clamped to the unit square, e.g. (-0.5, 2) becomes (0, 1).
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
        _value = 0;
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
        super.act(delta);
    }

    private float _value = 1;
    private Vector2 _center = null;
    private boolean _play = false;
    private boolean _autoReset = false;

}
