/*
 * Draws the flood-fill labels of a grid as translucent coloured cells over the grid renderer's
 * area. execute turns on alpha blending, reads the label grid from the grid's flood-fill
 * processor, picks a colour per label and fills each visible cell, then turns blending off again.
 * Cells are placed from the grid renderer's position and offset, one space apart, and cells wholly
 * outside its rectangle are skipped.
 */
package com.lorvotor.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.lorvotor.grid2D.Grid2D;
import com.lorvotor.logic.Grid;

/**
 * Debug rendering for the FloodFill grid
 */
public class FloodFillDebugRenderer implements Graphics.ICommand {

    public FloodFillDebugRenderer(Grid grid, GridRenderer gridRenderer) {
        _grid = grid;
        _gridRenderer = gridRenderer;
    }

    @Override
    public void execute(ShapeRenderer renderer) {
        //Alpha blending
        Gdx.gl.glEnable(GL20.GL_BLEND);
        // Blending lets the 0.5 and 0 alphas below show through; it is disabled after end.
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        //Obtain the floodfill grid for the parent grid
        Grid.FloodFillImageProcessor floodfill = _grid.getCreateFloodFill();
        Grid2D<Integer> gridFloodfill = floodfill.getGrid2D_floodFill();
        float space = _grid.getSpace();
        renderer.begin(ShapeRenderer.ShapeType.Filled);
        int columns = gridFloodfill.getColumns();
        int rows = gridFloodfill.getRows();

        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < columns; x++) {
                // Indexed row first, so y is the row and x the column.
                int n = gridFloodfill.Get(y, x);
                if (n == 0) {
                    renderer.setColor(Color.WHITE);
                    // setColor copies into the renderer's own colour, so changing its alpha leaves
                    // the shared colour constants untouched; label 0 is drawn fully transparent.
                    renderer.getColor().a = 0f;
                } else if (n == 1) {
                    renderer.setColor(Color.BLACK);
                    renderer.getColor().a = 0.5f;
                } else if (n == 2) {
                    renderer.setColor(Color.RED);
                    renderer.getColor().a = 0.5f;
                } else if (n == 3) {
                    renderer.setColor(Color.BLUE);
                    renderer.getColor().a = 0.5f;
                } else if (n == 4) {
                    renderer.setColor(Color.GREEN);
                    renderer.getColor().a = 0.5f;
                } else if (n == 5) {
                    renderer.setColor(Color.YELLOW);
                    renderer.getColor().a = 0.5f;
                } else if (n == 6) {
                    renderer.setColor(Color.CYAN);
                    renderer.getColor().a = 0.5f;
                } else if (n == 7) {
                    renderer.setColor(Color.ORANGE);
                    renderer.getColor().a = 0.5f;
                } else if (n == 8) {
                    renderer.setColor(Color.PINK);
                    renderer.getColor().a = 0.5f;
                }
                //Compute position
                float x_pos = x * space;
                // A label outside 0 to 8 sets no colour, so its cell keeps the colour of the
                // previous cell.
                float y_pos = y * space;
                //Add offset and debug grid position
                x_pos = _gridRenderer.getX() + _gridRenderer.getOffsetX() + x_pos;
                // For example, space 10, column 3, renderer x 100 and offset x -20 give 100 - 20 +
                // 30 = 110.
                y_pos = _gridRenderer.getY() + _gridRenderer.getOffsetY() + y_pos;
                //Render if visible
                if (isVisible(x_pos, y_pos, space)) {
                    renderer.rect(x_pos, y_pos, space, space);
                }
            }
        }
        renderer.end();
        Gdx.gl.glDisable(GL20.GL_BLEND);
    }

    private boolean isVisible(float x, float y, float space) {
        // Only cells wholly outside the grid renderer's rectangle are skipped; a cell overlapping
        // an edge still counts as visible.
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

    public float _x;
    public float _y;
    private final Grid _grid;
    private final GridRenderer _gridRenderer;

}
