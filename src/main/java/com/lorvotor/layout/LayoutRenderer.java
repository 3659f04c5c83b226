/*
 * Draws the yellow outline of every layout rectangle as a graphics command, so the screen split
 * can be seen.
 */
package com.lorvotor.layout;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.lorvotor.render.Graphics;

public class LayoutRenderer implements Graphics.ICommand
{
    private final Layout _layout;

    public LayoutRenderer(Layout layout) {
        _layout = layout;
    }

    @Override
    public void execute(ShapeRenderer shapeRenderer)
    {
        shapeRenderer.setColor(Color.YELLOW);
        // begin and end wrap the whole loop, so all outlines are drawn in a single Line pass.
        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        {
            for (Rectangle rect : _layout.getRectangles()) {
                shapeRenderer.rect(rect.x, rect.y, rect.width, rect.height);
            }
        }
        shapeRenderer.end();
    }
}
