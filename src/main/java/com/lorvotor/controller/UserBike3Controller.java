/*
 * Keyboard and touch controller for a player bike. keyDown records each key in _keyDowns and turns
 * at once: a relative turn from the key just pressed, or an absolute turn from every held
 * direction key, chosen by _controlType. keyUp drops the key again. update applies speed changes
 * from the speed keys each frame and, in frame-movement mode, steers toward _dir only when its
 * sign pattern changes, after turning away from a brick wall ahead. A touch reaches _onDown only
 * when the bike's index in its parent's list matches the touched game area, 0 or 1.
 */
package com.lorvotor.controller;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.lorvotor.layout.TouchHandler;
import com.lorvotor.logic.Bike;
import com.lorvotor.logic.GridCell;

import java.util.ArrayList;
import java.util.List;

public class UserBike3Controller extends IBikeController
    implements InputProcessor, TouchHandler.ITouchListener  {

    public enum ControlType {
        ABSOLUTE,
        RELATIVE
    }

    public int UP_KEY = Input.Keys.W;
    public int DOWN_KEY = Input.Keys.S;
    public int LEFT_KEY = Input.Keys.A;
    public int RIGHT_KEY = Input.Keys.D;
    public int TURN_LEFT_KEY = Input.Keys.Q;
    public int TURN_RIGHT_KEY = Input.Keys.E;
    /**
     * The speed keys are read only in update, where the later-pressed one wins while both are
     * held.
     */
    public int SPEED_UP_KEY = Input.Keys.SPACE;
    public int SPEED_DOWN_KEY = Input.Keys.CONTROL_LEFT;

    public List<Integer> _keyDowns = new ArrayList<Integer>();

    public boolean _useMouse = false;
    public boolean _useTouch = false;

    private boolean _autoSpeedUp = false;
    private boolean _autoSlowDown = false;

    private ControlType _controlType = null;
    private boolean _flip = false;

    public UserBike3Controller (Bike bike)
    {
        super (bike);
        // Starts in ABSOLUTE, so keyDown steers by held direction keys unless setControlType
        // changes it.
        setControlType(ControlType.ABSOLUTE);
    }

    public void setControlType (ControlType controlType)
    {
        _controlType = controlType;
    }

    /**
     * Returns -1 when there is no bike; indexOf also gives -1 if the bike is not in its parent's
     * list, so neither touch area matches.
     */
    private int getBikeIndex ()
    {
        Bike bike = getBike();
        if (bike != null)
            return bike.getParent().getBikes().indexOf(getBike());
        else
            return -1;
    }

    @Override
    public boolean keyDown (int keycode) {
        // The key is added before the checks, so the key just pressed counts. Relative turns come
        // from that key alone; every direction key still held is applied again on each new press.
        _keyDowns.add(keycode);
        // LEFT and RIGHT call turnRelative with +1 and -1; TURN_LEFT and TURN_RIGHT call autoTurn
        // with the same signs.
        if (_controlType == ControlType.RELATIVE) {
            if (keycode == LEFT_KEY) {
                getBike().turnRelative(1, true);
            }
            if (keycode == RIGHT_KEY) {
                getBike().turnRelative(-1, true);
            }
            if (keycode == TURN_LEFT_KEY) {
                getBike().autoTurn(1, true);
            }
            if (keycode == TURN_RIGHT_KEY) {
                getBike().autoTurn(-1, true);
            }
        }
        else if (_controlType == ControlType.ABSOLUTE) {

            // Held keys are applied in the order up, down, left, right. For example, with W held
            // and D just pressed, move(0,-1) runs and then move(1,0), so the last call decides the
            // final heading.
            if (_keyDowns.contains(UP_KEY)) {
                move (0, -1);
            }
            if (_keyDowns.contains(DOWN_KEY)) {
                move (0, 1);
            }
            if (_keyDowns.contains(LEFT_KEY)) {
                move (-1, 0);
            }
            if (_keyDowns.contains(RIGHT_KEY)) {
                move (1, 0);
            }
        }
        return false;
    }

    @Override
    public boolean keyUp (int keycode) {
        // The cast selects remove(Object) rather than remove(int index). Only the first matching
        // entry is removed, so a key repeated by keyDown without a matching keyUp stays listed.
        _keyDowns.remove((Integer)keycode);
        return false;
    }

    @Override
    public boolean keyTyped (char character) {
        return false;
    }

    private void move (float x, float y)
    {
        Bike bike = getBike();
        bike.turnAbsoluteByVel(x, y, true);
        // Uses the five-argument autoTurnAbsoluteByVel, passing 1 and two true flags.
        bike.autoTurnAbsoluteByVel(x, y, 1, true, true);
    }

    //when you can not move forward
    private boolean handleAvoidBrickWall ()
    {
        boolean result = false;

        Bike bike = getBike();
        // A null front cell counts as no wall. A wall gives turnRelative(1) and returns true, so
        // update skips its own move for that frame.
        GridCell cell = bike.getFrontGridCell();
        if (cell != null) {
            if (cell.isBike(bike.getParent().BRICKWALL_BIKE)) {
                result = true;
                bike.turnRelative(1, true);
            }
        }

        return result;
    }

    @Override
    public void update (float dt) {
        if (_autoSpeedUp) {
            getBike().speedUp();
        }

        if (_autoSlowDown) {
            getBike().slowDown();
        }

        if (_keyDowns.contains(SPEED_UP_KEY)) {
            if (_keyDowns.contains(SPEED_DOWN_KEY)) {
                // _keyDowns lists keys in press order, so comparing indexes finds the key that
                // went down last, and that key wins.
                if (_keyDowns.indexOf(SPEED_UP_KEY) > _keyDowns.indexOf(SPEED_DOWN_KEY)) {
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
        if (_keyDowns.contains(SPEED_DOWN_KEY)) {
            if (_keyDowns.contains(SPEED_UP_KEY)) {
                if (_keyDowns.indexOf(SPEED_UP_KEY) > _keyDowns.indexOf(SPEED_DOWN_KEY)) {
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

        // The y component is negated before move, matching handleControl_absolute. For example,
        // _dir (0.3, -0.2) has signs (1, -1), giving move(0.3, 0.2).
        if (_useFrameMovement) {
            int cx = sign(_dir.x);
            int cy = sign(_dir.y);
            if (!handleAvoidBrickWall()) {
                // The bike is steered only when the sign pattern of _dir changes, so holding the
                // same direction does not re-issue the turn every frame.
                if (__prevI != cy || __prevJ != cx) {
                    __prevI = cy;
                    __prevJ = cx;
                    move(_dir.x, -_dir.y);
                }
            }
        }
    }

    /**
     * The last sign pair that was applied, as (y, x). Both start at 0, so the first nonzero
     * direction always triggers a move.
     */
    int __prevI = 0;
    int __prevJ = 0;

    private boolean _useFrameMovement = false;

    /**
     * In frame-movement mode, holds the latest touch direction with y already negated; it starts
     * at (0, 1).
     */
    private final Vector2 _dir = new Vector2(0, 1);

    @Override
    public void postUpdate (float dt)
    {

    }

    /**
     * Reused scratch vectors that avoid allocating on every touch.
     */
    private Vector2 _tmpVec0 = new Vector2();
    private Vector2 _tmpVec1 = new Vector2();

    private void handleControl_absolute (float touchX, float touchY)
    {
        Vector2 finalPos = _tmpVec0.set(touchX, touchY);
        Vector2 centerPos = _tmpVec1.set(0.5f, 0.5f);
        // libGDX Vector2.sub changes _tmpVec0 in place, so finalPos and newDir are the same
        // object. For example, a touch at (0.8, 0.2) gives (0.3, -0.3), and that leads to
        // move(0.3, 0.3).
        final Vector2 newDir = finalPos.sub(centerPos);
        // Without frame movement the bike turns at once; otherwise the direction is stored and
        // applied by update.
        if (!_useFrameMovement)
            move(newDir.x, -newDir.y);
        else {
            _dir.set(newDir.x, -newDir.y);
        }
    }

    /**
     * Same quadrant mapping as the relative mode of UserBike2Controller: top calls turnRelative,
     * bottom calls autoTurn, and left gives +1 unless flipped.
     */
    private void handleControl_relative (float x, float y)
    {
        Vector2 quadrant = getQuadrant(x, y);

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

    /**
     * Returns -1 or 1 per axis around 0.5; a value of exactly 0.5 counts as 1.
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

    public void setAsFlip (boolean flip)
    {
        _flip = flip;
    }

    public void setAutoSpeedUp (boolean autoSpeedUp)
    {
        this._autoSpeedUp = autoSpeedUp;
    }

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
    public void onTouchRadar (float x, float y, float touchX, float touchY)
    {
        if (!_useTouch)
            return;
    }

    private void _onDown (float touchX, float touchY)
    {
        if (_controlType == ControlType.RELATIVE) {
            handleControl_relative(touchX, touchY);
        }
        else if (_controlType == ControlType.ABSOLUTE){
            handleControl_absolute(touchX, touchY);
        }
    }

    private void _onUp ()
    {

    }

    @Override
    public void onTouchGame0 (float x, float y, float touchX, float touchY)
    {
        if (!_useTouch)
            return;
        // Game area 0 steers only the first bike in the parent's list, and area 1 below steers
        // only the second.
        if (getBikeIndex() == 0) {
            _onDown(touchX, touchY);
        }
    }

    @Override
    public void onTouchUpGame0 (float x, float y, float touchX, float touchY)
    {
        // Release events are not gated by _useTouch, unlike the press events.
        if (getBikeIndex() == 0) {
            _onUp();
        }
    }

    @Override
    public void onTouchGame1 (float x, float y, float touchX, float touchY)
    {
        if (!_useTouch)
            return;
        if (getBikeIndex() == 1) {
            _onDown(touchX, touchY);
        }
    }

    @Override
    public void onTouchUpGame1 (float x, float y, float touchX, float touchY)
    {
        if (getBikeIndex() == 1) {
            _onUp();
        }
    }

    public void setAutoSlowDown (boolean autoSlowDown)
    {
        this._autoSlowDown = autoSlowDown;
    }

    /**
     * The raw InputProcessor touch events return false and leave touch handling to the
     * ITouchListener callbacks above.
     */
    @Override
    public boolean touchDown (int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp (int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged (int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved (int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled (int amount) {
        return false;
    }
}
