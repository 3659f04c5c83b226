/*
 * Bike controller fed by libGDX gestures and a list of held keys. update applies any automatic
 * speed change, then lets the later-pressed of UP_KEY and DOWN_KEY choose between speedUp and
 * slowDown. A fling turns the bike toward the fling velocity through move. The other gesture
 * callbacks return false, and the touch-listener callbacks return early or do nothing. Private
 * helpers map a touch point to a quadrant and the quadrant to turnRelative or autoTurn calls. That
 * mapping is either measured against the bike's current direction or fixed, with an optional flip.
 */
package com.lorvotor.controller;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.lorvotor.layout.TouchHandler;
import com.lorvotor.logic.Bike;

import java.util.ArrayList;
import java.util.List;

public class UserBike2Controller extends IBikeController
    implements GestureDetector.GestureListener, TouchHandler.ITouchListener {

    public enum ControlType {
        ABSOLUTE,
        RELATIVE
    }

    /**
     * The key bindings are public fields, so callers can rebind them per player.
     */
    public int UP_KEY = Input.Keys.W;
    public int DOWN_KEY = Input.Keys.S;
    public int LEFT_KEY = Input.Keys.A;
    public int RIGHT_KEY = Input.Keys.D;
    public int TURN_LEFT_KEY = Input.Keys.Q;
    public int TURN_RIGHT_KEY = Input.Keys.E;

    /**
     * update treats a higher index as the later press of two held keys.
     */
    public List<Integer> _keyDowns = new ArrayList<Integer>();

    public boolean _useMouse = false;
    public boolean _useTouch = false;

    private boolean _autoSpeedUp = false;
    private boolean _autoSlowDown = false;

    /**
     * Set to RELATIVE by the constructor.
     */
    private ControlType _controlType = null;
    /**
     * Mirrors the relative touch mapping: halves and turn signs swap.
     */
    private boolean _flip = false;

    public UserBike2Controller (Bike bike)
    {
        super (bike);
        setControlType(ControlType.RELATIVE);
    }

    public void setControlType (ControlType controlType)
    {
        _controlType = controlType;
    }

    /**
     * Turns the bike toward the vector (x, y), then calls autoTurnAbsoluteByVel with the same
     * vector and an extra argument of 1.
     */
    private void move (float x, float y)
    {
        Bike bike = getBike();
        bike.turnAbsoluteByVel(x, y, true);
        bike.autoTurnAbsoluteByVel(x, y, 1, true);
    }

    @Override
    public boolean fling (float velocityX, float velocityY, int button)
    {
        // fling passes the raw gesture velocity as the direction, and returning true marks the
        // gesture as handled.
        move(velocityX, velocityY);
        return true;
    }

    @Override
    public boolean pan (float x, float y, float deltaX, float deltaY)
    {
        return false;
    }

    @Override
    public boolean zoom (float initialDistance, float distance)
    {
        return false;
    }

    @Override
    public boolean pinch (Vector2 initialFirstPointer, Vector2 initialSecondPointer, Vector2 firstPointer, Vector2 secondPointer)
    {
        return false;
    }

    @Override
    public boolean touchDown (float x, float y, int pointer, int button)
    {
        return false;
    }

    @Override
    public boolean tap (float x, float y, int count, int button)
    {
        return false;
    }

    @Override
    public boolean longPress (float x, float y) {
        return false;
    }

    @Override
    public boolean panStop (float x, float y, int pointer, int button)
    {
        return false;
    }

    @Override
    public void pinchStop (){

    }

    @Override
    public void update (float dt)
    {
        if (_autoSpeedUp) {
            getBike().speedUp();
        }

        if (_autoSlowDown) {
            getBike().slowDown();
        }

        // With both keys held, the key with the higher list index wins: for a list of [S, W], W
        // has index 1, so speedUp runs.
        if (_keyDowns.contains(UP_KEY)) {
            if (_keyDowns.contains(DOWN_KEY)) {
                if (_keyDowns.indexOf(UP_KEY) > _keyDowns.indexOf(DOWN_KEY)) {
                    getBike().speedUp();
                }
                else {
                    getBike().slowDown();
                }
            }
            else {
                getBike().speedUp();
            }
        }
        // This block makes the same later-key choice as the block above when both keys are held.
        if (_keyDowns.contains(DOWN_KEY)) {
            if (_keyDowns.contains(UP_KEY)) {
                if (_keyDowns.indexOf(UP_KEY) > _keyDowns.indexOf(DOWN_KEY)) {
                    getBike().speedUp();
                }
                else {
                    getBike().slowDown();
                }
            }
            else {
                getBike().slowDown();
            }
        }
    }

    @Override
    public void postUpdate (float dt)
    {

    }

    @Override
    public void onTouchRadar (float x, float y, float touchX, float touchY)
    {
        // Touch input is ignored unless _useTouch is set.
        if (!_useTouch)
            return;
    }

    @Override
    public void onTouchGame0 (float x, float y, float touchX, float touchY)
    {
        if (!_useTouch)
            return;
    }

    /**
     * Touches on the half of the screen ahead of the bike call turnRelative, and touches on the
     * half behind it call autoTurn. The other axis picks the sign; for example, facing up, a
     * top-left touch gives turnRelative(-1) and a bottom-right touch gives autoTurn(1).
     */
    private void handleControl_absolute (float touchX, float touchY)
    {
        Bike bike = getBike();
        Vector2 dir = bike.getDirection();
        Vector2 quadrant = getQuadrant(touchX, touchY);
        // The y component is tested before x, so a diagonal direction is handled as up or down. A
        // zero direction changes nothing.
        if (dir.y < 0) {
            //up
            if (quadrant.y < 0) {
                if (quadrant.x < 0) {
                    getBike().turnRelative(-1, true);
                }
                else {
                    getBike().turnRelative(1, true);
                }
            }
            else {
                if (quadrant.x < 0) {
                    getBike().autoTurn(-1, true);
                }
                else {
                    getBike().autoTurn(1, true);
                }
            }
        }
        else if (dir.y > 0) {
            //down
            if (quadrant.y < 0) {
                if (quadrant.x < 0) {
                    getBike().autoTurn(1, true);
                }
                else {
                    getBike().autoTurn(-1, true);
                }
            }
            else {
                if (quadrant.x < 0) {
                    getBike().turnRelative(1, true);
                }
                else {
                    getBike().turnRelative(-1, true);
                }
            }
        }
        else if (dir.x < 0) {
            //left
            if (quadrant.y < 0) {
                if (quadrant.x < 0) {
                    getBike().turnRelative(1, true);
                }
                else {
                    getBike().autoTurn(1, true);
                }
            }
            else {
                if (quadrant.x < 0) {
                    getBike().turnRelative(-1, true);
                }
                else {
                    getBike().autoTurn(-1, true);
                }
            }
        }
        else if (dir.x > 0) {
            //right
            if (quadrant.y < 0) {
                if (quadrant.x < 0) {
                    getBike().autoTurn(-1, true);
                }
                else {
                    getBike().turnRelative(-1, true);
                }
            }
            else {
                if (quadrant.x < 0) {
                    getBike().autoTurn(1, true);
                }
                else {
                    getBike().turnRelative(1, true);
                }
            }
        }
    }

    /**
     * Treats 0.5 as the midpoint of each axis and returns -1 or 1 per axis; for example, (0.3,
     * 0.7) gives (-1, 1). A value of exactly 0.5 counts as 1.
     */
    private Vector2 getQuadrant (float x, float y)
    {
        Vector2 q = new Vector2(0,0);

        if (x < 0.5f) {
            q.x = -1;
        }
        else {
            q.x = 1;
        }
        if (y < 0.5f) {
            q.y = -1;
        }
        else {
            q.y = 1;
        }
        return q;
    }

    /**
     * Unflipped: the top half calls turnRelative and the bottom half calls autoTurn, with the left
     * side giving +1 and the right side -1. Flipped: top and bottom swap roles and every sign is
     * negated.
     */
    private void handleControl_relative (float touchX, float touchY)
    {
        Vector2 quadrant = getQuadrant(touchX, touchY);

        if (!_flip) {
            if (quadrant.y < 0) {
                if (quadrant.x < 0) {
                    getBike().turnRelative(1, true);
                }
                else {
                    getBike().turnRelative(-1, true);
                }
            }
            else {
                if (quadrant.x < 0) {
                    getBike().autoTurn(1, true);
                }
                else {
                    getBike().autoTurn(-1, true);
                }
            }
        }
        else {
            if (quadrant.y < 0) {
                if (quadrant.x < 0) {
                    getBike().autoTurn(-1, true);
                }
                else {
                    getBike().autoTurn(1, true);
                }
            }
            else {
                if (quadrant.x < 0) {
                    getBike().turnRelative(-1, true);
                }
                else {
                    getBike().turnRelative(1, true);
                }
            }
        }
    }

    public void setAsFlip (boolean flip)
    {
        _flip = flip;
    }

    public void setAutoSpeedUp (boolean autoSpeedUp)
    {
        this._autoSpeedUp = autoSpeedUp;
    }

    /**
     * Returns -1, 0 or 1; zero maps to 0.
     */
    private int sign (float x)
    {
        if (x < 0){
            return -1;
        }
        else if (x > 0){
            return 1;
        }
        else {
            return 0;
        }
    }

    @Override
    public void onTouchUpGame0 (float x, float y, float touchX, float touchY)
    {

    }

    @Override
    public void onTouchGame1 (float x, float y, float touchX, float touchY)
    {
        if (!_useTouch)
            return;
    }

    @Override
    public void onTouchUpGame1 (float x, float y, float touchX, float touchY)
    {

    }

    public void setAutoSlowDown (boolean autoSlowDown)
    {
        this._autoSlowDown = autoSlowDown;
    }
}
