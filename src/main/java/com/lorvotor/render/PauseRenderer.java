/*
 * Draws a pause symbol of two dark grey bars centred in a rectangle, only while it is switched on
 * with show(true).
 */
package com.lorvotor.render;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class PauseRenderer implements Graphics.ICommand
{
	private boolean _show = false;
	float _x, _y, _width, _height;

	/**
	 * Конструктор класса.
	 * @param x
	 * @param y
	 */
	public PauseRenderer(float x, float y, float width, float height)
	{
		_x = x;
		_y = y;
		_width = width;
		_height = height;
	}

	@Override
	public void execute(ShapeRenderer shapeRenderer)
	{
		if (!_show)
			return;

		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		lines(shapeRenderer);

		shapeRenderer.end();
	}

	/**
	 * Draws the two bars of the pause symbol.
	 */
	public void lines(ShapeRenderer shapeRenderer) {
		shapeRenderer.setColor(Color.DARK_GRAY);
		float length_percentage = 0.4f;
		// Each bar is 40% of the height and centred vertically. For a height of 100, the bars
		// start 30 above _y and are 40 tall.
		float local_y = ((_height - _height * length_percentage) / 2.0f);
		float strip_width = _height * 0.1f;
		// Each bar is 10% of the height wide. It sits 2.5% of the width away from the horizontal
		// centre, so a width of 200 leaves a gap of 10 between the bars.
		float page_width = 0.05f * _width/2;

		// Right
		shapeRenderer.rect(_x + _width/2 + page_width, _y + local_y, strip_width, _height * length_percentage);

		// Left
		shapeRenderer.rect(_x + _width/2 - strip_width - page_width, _y + local_y, strip_width, _height * length_percentage);
	}

	/**
	 * @param show
	 */
	public void show(boolean show)
	{
		_show = show;
	}
}
