/*
 * Stores one character and a drawing position and acts as a drawing command that picks a
 * per-character routine with a switch. Only 'A' has a case, so any other character draws nothing.
 */
package com.lorvotor.render;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class GlyphRenderer implements Graphics.ICommand
{
	private char _glyph;
	private float _x;
	private float _y;
	private float _width;
	private float _height;

	/**
	 * Конструктор класса.
	 * @param width
	 * @param height
	 */
	public GlyphRenderer(int width, int height)
	{
		// The int arguments widen to float here. Width and height are stored but no shown method
		// reads them.
		_width = width;
		_height = height;
	}

	public void setGlyph(char glyph, float x, float y)
	{
		_glyph = glyph;
		_x = x;
		_y = y;
	}

	@Override
	public void execute(ShapeRenderer shapeRenderer)
	{
		switch (_glyph)
		{
			case 'A':
				renderA(shapeRenderer);
				break;
		}
	}

	public void setX(float x)
	{
		_x = x;
	}

	public void setY(float y)
	{
		_y = y;
	}

	private void renderA(ShapeRenderer shapeRenderer)
	{

	}
}
