/*
 * Draws each fuel in the list as a filled circle of its own colour, one cell wide and centred on
 * its grid cell, all within a single batch opened by execute. Positions come from the fuel's grid
 * plus the grid renderer's offset, and fuels whose centres lie too far outside the renderer's
 * rectangle are culled.
 */
package com.lorvotor.render;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.lorvotor.logic.Fuel;
import com.lorvotor.logic.Grid;

import java.util.List;

public class FuelsRenderer implements Graphics.ICommand {

    public FuelsRenderer(List<Fuel> fuels, GridRenderer gridRenderer) {
        _fuels = fuels;
        _gridRenderer = gridRenderer;
    }

    @Override
    public void execute(ShapeRenderer renderer) {
        renderer.begin(ShapeRenderer.ShapeType.Filled);
        for (Fuel fuel : _fuels) {
            renderFuel(renderer, fuel);
        }
        renderer.end();
    }

    private void renderFuel(ShapeRenderer renderer, Fuel fuel) {
        renderer.setColor(fuel.getColor());
        Grid grid = fuel.getParent();
        float space = grid.getSpace();
        float x = grid.getGridPositionX(fuel.getJ());
        float y = grid.getGridPositionY(fuel.getI());

        //Add renderer position offset
        Vector2 offset = _gridRenderer.getOffsetPos();
        x += offset.x;
        y += offset.y;

        // Shifts from the cell corner to its centre, so with space 20 a cell at (40, 60) after the
        // offset is drawn at (50, 70) with radius 10.
        x += space / 2f;
        y += space / 2f;
        //Perform culling
        if (isVisible(x, y, space)) {
            renderer.circle(x, y, space / 2f);
        }
    }

    /**
     * Set the X position
     */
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
    private List<Fuel> _fuels = null;
    private GridRenderer _gridRenderer = null;

    /**
     * Perform camera culling for this tile
     */
    private boolean isVisible(float x, float y, float space) {
        // The centre is treated as a box one space wide, so an edge circle may be drawn partly off
        // the rectangle.
        if (x + space < _gridRenderer.getX()) {
            return false;
        }
        if (y + space < _gridRenderer.getY()) {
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
