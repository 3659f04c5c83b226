/*
 * Draws a bike as a rotated filled rectangle with a circle at its front, plus an energy bar,
 * placed from the Bike's grid state. update calls updatePos, which copies the bike position and
 * heading, adds the grid renderer's offset, then culls. execute reads that stored state, so update
 * must run first for a frame to be current. Drawing happens between the grid renderer's
 * rotateBegin and rotateEnd and is skipped entirely when culling fails. Debug separately fills the
 * cells of the bike's queued moves.
 */
package com.lorvotor.render;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.lorvotor.logic.Bike;
import com.lorvotor.logic.Grid;
import com.lorvotor.logic.GridMove;

import java.util.List;

/**
 * Used to render the Bike
 */
public class BikeRenderer implements Graphics.ICommand {

    /**
     * Counts down by delta in update and wraps to 1 once below zero, e.g. 0.1 minus a delta of 0.3
     * gives 1.
     */
    private float _forceValue;

    /**
     * x and y are the centre of the shape, not its corner, since getBounds centres the rectangle
     * on them.
     */
    public BikeRenderer(Bike bike, GridRenderer gridRenderer, float x, float y, float width, float height) {
        _bike = bike;
        _gridRenderer = gridRenderer;
        _x = x;
        _y = y;
        _width = width;
        _height = height;
    }

    public BikeRenderer(Bike bike, GridRenderer gridRenderer, float width, float height) {
        this(bike, gridRenderer, 0, 0, width, height);
    }

    public void setDirection(Vector2 dir) {
        // Stored as degrees from Vector2.angle, so (0, 1) gives 90; only the heading is kept, not
        // the length.
        _rotation = dir.angle();
    }

    public Vector2 getDirection() {
        // Rebuilds a unit vector from the stored angle, so 90 degrees returns roughly (0, 1)
        // whatever length was passed to setDirection.
        Vector2 dir = new Vector2(1, 0);
        return dir.rotate(_rotation);
    }

    public Rectangle getBounds() {
        // Axis-aligned and unrotated, e.g. width 20 and height 10 at (50, 50) gives (40, 45, 20,
        // 10); the rotation is applied later by the rect calls.
        return new Rectangle(_x - _width / 2, _y - _height / 2, _width, _height);
    }

    @Override
    public void execute(ShapeRenderer renderer) {
        //We rotate the viewport to match with the direction of the bike
        //Do this for all my geometry that rotate
        _gridRenderer.rotateBegin(renderer);
        // _draw is set by cull during updatePos, so a bike whose rotated box leaves the local
        // bounds is not drawn at all.
        if (_draw) {
            drawVehicle(renderer);
            drawSpeedFX(renderer);
        }
        _gridRenderer.rotateEnd(renderer);
    }

    private void drawSpeedFX(ShapeRenderer renderer) {
        //Draw energy bar
        Rectangle bounds = getBounds();
        float height = bounds.height * 0.5f;
        renderer.begin(ShapeRenderer.ShapeType.Filled);
        renderer.setColor(Color.DARK_GRAY);
        // The origin is given relative to the rect corner, so (width/2, height/2) pivots the bar
        // about the bike's centre by the same degrees as the body.
        renderer.rect(bounds.x,
                bounds.y + bounds.height / 2f - height / 2f,
                bounds.width / 2f,
                height / 2f,
                bounds.width,
                height,
                1.0f, 1.0f, _rotation);
        // A fraction of the full width, e.g. energy 0.25 on a width of 20 gives 5; it is drawn
        // after the grey bar so it overlays it from the left.
        float energyBarWidth = bounds.width * _bike.getEnergyValue();
        renderer.setColor(Color.CYAN);
        renderer.rect(bounds.x,
                bounds.y + bounds.height / 2f - height / 2f,
                bounds.width / 2f,
                height / 2f,
                energyBarWidth,
                height,
                1.0f, 1.0f, _rotation);
        renderer.end();
    }

    private void drawVehicle(ShapeRenderer renderer) {
        float width = _width / 2;
        // A point half a length ahead of the centre along the local x axis, the front of the bike
        // before rotation.
        Vector2 pos = new Vector2(width, 0);
        Transform t = new Transform();
        // The Transform is given radians while _rotation is in degrees.
        t.setRotation((float) Math.toRadians(_rotation));
        pos = t.mul(pos).add(_x, _y);
        //Draw the vehicle
        renderer.setColor(_bike.getColor());
        Rectangle bounds = getBounds();

        renderer.begin(ShapeRenderer.ShapeType.Filled);
        renderer.rect(bounds.x, bounds.y, _width / 2, _height / 2, bounds.width, bounds.height, 1f, 1f, _rotation);
        // A radius of half the height makes the circle as wide as the body at its front.
        renderer.circle(pos.x, pos.y, _height / 2);
        renderer.end();
    }

    public void setX(float x) {
        _x = x;
    }

    public void setY(float y) {
        _y = y;
    }

    public float getX() {
        return _x;
    }

    public float getY() {
        return _y;
    }

    private float _x = 0;
    private float _y = 0;
    private float _width = 0;
    private float _height = 0;
    /**
     * Degrees, as both ShapeRenderer.rect and Vector2.rotate expect.
     */
    private float _rotation = 0;
    private Bike _bike = null;
    private GridRenderer _gridRenderer = null;
    private boolean _draw = true;
    private boolean _enableVisualSnap = true;

    /**
     * Perform viewport culling on this mesh
     */
    private void cull() {
        //Compute rotated aabb of the bike
        Rectangle localBounds = _gridRenderer.getLocalBounds();

        //Compute transformed AABB
        float x1 = -_width / 2;
        // Corners are taken relative to the centre because the rotation pivots there.
        float y1 = -_height / 2;

        float x2 = _width / 2;
        float y2 = _height / 2;

        Transform transform = new Transform();
        transform.setRotation((float) Math.toRadians(_rotation));

        Vector2 p1 = new Vector2(x1, y1);
        Vector2 p2 = new Vector2(x1, y2);
        Vector2 p3 = new Vector2(x2, y2);
        Vector2 p4 = new Vector2(x2, y1);

        p1 = transform.mul(p1);
        p2 = transform.mul(p2);
        p3 = transform.mul(p3);
        p4 = transform.mul(p4);

        // Extents of the rotated box, e.g. width 20 and height 10 at 90 degrees give x in [-5, 5]
        // and y in [-10, 10].
        float x_min = Math.min(Math.min(p1.x, p2.x), Math.min(p3.x, p4.x));
        float x_max = Math.max(Math.max(p1.x, p2.x), Math.max(p3.x, p4.x));
        float y_min = Math.min(Math.min(p1.y, p2.y), Math.min(p3.y, p4.y));
        float y_max = Math.max(Math.max(p1.y, p2.y), Math.max(p3.y, p4.y));

        // Starts visible, and any one edge outside the local bounds hides it, so a partly visible
        // bike is not drawn.
        this._draw = true;
        Vector2 offset = _gridRenderer.getOffsetPos();

        // Subtracting the offset undoes the one added in updatePos, so the test runs in the grid's
        // local space.
        if (((-offset.x + _x) + x_min) < localBounds.x) {
            _draw = false;
        }
        if (((-offset.x + _x) + x_max) > (localBounds.x + localBounds.width)) {
            _draw = false;
        }
        if (((-offset.y + _y) + y_min) < localBounds.y) {
            _draw = false;
        }
        if (((-offset.y + _y) + y_max) > (localBounds.y + localBounds.height)) {
            _draw = false;
        }
    }

    /**
     * Update the position of the Mesh
     * according to the parent grid
     */
    public void updatePos() {
        Vector2 offset = _gridRenderer.getOffsetPos();
        Vector2 snapPos = _bike.calculateCurrentSnapPos();
        //For smooth movement, take the direct position
        //and not the snap position
        Vector2 dir = _bike.getDirection();
        // Raw position for smooth motion; one coordinate may be overwritten by the snap position
        // below.
        float x = _bike.getX();
        float y = _bike.getY();
        //Snap the axis the bike is moving on
        if (_enableVisualSnap) {
            int dir_i = _bike.getDirI();
            int dir_j = _bike.getDirJ();
            // A non-zero dir_i snaps x, otherwise a non-zero dir_j snaps y, and with both zero
            // neither is snapped.
            if (dir_i != 0) {
                x = snapPos.x;
            } else if (dir_j != 0) {
                y = snapPos.y;
            }
        }
        //Add offset
        x += offset.x;
        y += offset.y;
        setX(x);
        setY(y);
        // Position and direction are stored before cull because cull reads _x, _y and _rotation.
        setDirection(dir);
        //Perform culling
        cull();
    }

    public void update(float delta) {
        updatePos();
        _forceValue -= delta;
        if (_forceValue < 0) {
            _forceValue = 1;
        }
    }

    /**
     * Debug the bike
     */
    public void Debug(ShapeRenderer renderer) {
        //Get the move
        Bike bike = _bike;
        Grid grid = bike.getParent();
        List<GridMove> moves = bike.getMoves();
        int size = moves.size();
        // Returns before begin, so no batch is opened when the bike has no queued moves.
        if (size == 0) {
            return;
        }
        int i = bike.getI();
        int j = bike.getJ();
        float space = grid.getSpace();
        renderer.setColor(Color.MAGENTA);
        renderer.begin(ShapeRenderer.ShapeType.Filled);
        // A running sum of move directions, so each cell is relative to the previous move: from
        // cell (i 2, j 3), two moves with dirJ 1 fill j 4 then j 5.
        int di = 0;
        int dj = 0;
        for (GridMove move : moves) {
            di += move.getDirI();
            dj += move.getDirJ();
            float x = _gridRenderer.getX() + _gridRenderer.getOffsetX() + (j + dj) * space;
            float y = _gridRenderer.getY() + _gridRenderer.getOffsetY() + (i + di) * space;
            //Perform culling
            if (isVisible(x, y, space)) {
                renderer.rect(x, y, space, space);
            }
        }
        renderer.end();
    }

    private boolean isVisible(float x, float y, float size) {
        // Only cells wholly outside the grid renderer's rectangle are culled; a cell overlapping
        // an edge is still drawn.
        if (x + size < _gridRenderer.getX()) {
            return false;
        }
        if (y + size < _gridRenderer.getY()) {
            return false;
        }
        if (x > (_gridRenderer.getX() + _gridRenderer.getWidth())) {
            return false;
        }
        if (y > (_gridRenderer.getY() + _gridRenderer.getHeight())) {
            return false;
        }
        return true;
    }

}
