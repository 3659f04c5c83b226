/*
 * Draws a filled player marker at the position given to setX and setY, in one color.
 */
package com.lorvotor.render;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class PlayerSymbolRenderer implements Graphics.ICommand {
	private float _x, _y;

	private Color _color = null;
	private float _width;
	private float _height;

	public PlayerSymbolRenderer(int width, int height, Color color) {
		_width = width;
		_height = height;
		_color = color;
	}

	@Override
	public void execute(ShapeRenderer shapeRenderer) {
		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);

		float s1x = 0 + _x;
		float s1y = 0 + _y;

		shapeRenderer.setColor(_color);
		// The triangle spans the full width at the base, and its apex sits 5 units below the given
		// height. A radius-10 circle is centred on that apex.
		shapeRenderer.triangle(s1x, s1y, s1x + _width, s1y, s1x + _width / 2, s1y + (_height - 5));
		shapeRenderer.circle(s1x + _width / 2, s1y + (_height - 5), 10);
		shapeRenderer.end();
	}

	public void setX(float x) {
		_x = x;
	}

	public void setY(float y) {
		_y = y;
	}
}
