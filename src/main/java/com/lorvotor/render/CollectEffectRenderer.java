/*
 * Draws every collect effect in the list as a filled circle centred on its grid cell, all within
 * one ShapeRenderer batch opened by execute. Each circle shrinks as the effect's time grows, and
 * circles whose centres lie too far outside the grid renderer's rectangle are skipped.
 */
package com.lorvotor.render;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.lorvotor.logic.CollectEffect;
import com.lorvotor.logic.Grid;

import java.util.List;

public class CollectEffectRenderer implements Graphics.ICommand {

    public CollectEffectRenderer(List<CollectEffect> effects, GridRenderer gridRenderer) {
        _effects = effects;
        _gridRenderer = gridRenderer;
    }

    @Override
    public void execute(ShapeRenderer renderer) {
        renderer.begin(ShapeRenderer.ShapeType.Filled);
        for (CollectEffect effect : _effects) {
            renderEffect(renderer, effect);
        }
        renderer.end();
    }

    private void renderEffect(ShapeRenderer renderer, CollectEffect effect) {
        // At time 0 the radius is 1.5 cells and at time 1 it is half a cell, e.g. space 20 and
        // time 0.25 give 10 + 20 × 0.75 = 25.
        float scale = 1.0f - effect.getTime();
        renderer.setColor(effect.getColor());
        Grid grid = effect.getParent();
        float space = grid.getSpace();
        float x = grid.getGridPositionX(effect.getJ());
        float y = grid.getGridPositionY(effect.getI());
        //Add renderer position offset
        Vector2 offset = _gridRenderer.getOffsetPos();
        x += offset.x;
        y += offset.y;
        // Moves from the cell corner to its centre so the circle sits in the middle of the cell.
        x += space / 2f;
        y += space / 2f;
        //Perform culling
        if (isVisible(x, y, space)) {
            renderer.circle(x, y, (space / 2f) + space * scale);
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
    private List<CollectEffect> _effects = null;
    private GridRenderer _gridRenderer = null;

    /**
     * Perform camera culling for this tile
     */
    private boolean isVisible(float x, float y, float space) {
        // The centre point is tested as a box one space wide, so a circle whose centre is slightly
        // off the rectangle can still be drawn.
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
