/*
 * Draws a centred menu panel with a selection box and two player symbols. Nothing is drawn unless
 * the menu is visible. setIndex clamps the selected entry, and the box is redrawn at a height set
 * by that index each frame. The panel draws first, then the selection outline, then the symbols on
 * top.
 */
package com.lorvotor.render;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;

public class MenuRenderer implements Graphics.ICommand
{
	private boolean _visible = false;
	private Rectangle _selectRectangle = null;
	private int _selectIndex = 0;
	/**
	 * With two selections, valid indices are 0 and 1.
	 */
	private final int _maxSelections = 2;
	private float _selectStep = 75f;
	private PlayerSymbolRenderer _playerSymbolRenderer1 = null;
	private PlayerSymbolRenderer _playerSymbolRenderer2 = null;

	/**
	 * _x and _y are the menu's centre, because the background is drawn around them.
	 */
	float _x, _y, _width, _height;

	public MenuRenderer(float x, float y, float width, float height)
	{
		_x = x;
		_y = y;
		_width = width;
		_height = height;

		// The box is 230 by 70. Only its size is kept; its position is overwritten on every draw.
		_selectRectangle = new Rectangle(0, 0, 230, 70);

		_playerSymbolRenderer1 = new PlayerSymbolRenderer(40, 40, Color.LIGHT_GRAY);
		// The symbol positions are fixed screen values and do not follow _x and _y.
		_playerSymbolRenderer1.setX(320);
		_playerSymbolRenderer1.setY(250);

		_playerSymbolRenderer2 = new PlayerSymbolRenderer(40, 40, Color.LIGHT_GRAY);
		_playerSymbolRenderer2.setX(430);
		_playerSymbolRenderer2.setY(250);
	}

	@Override
	public void execute(ShapeRenderer shapeRenderer)
	{
		if (_visible)
		{
			renderBackground(shapeRenderer);
			renderSelection(shapeRenderer);
			_playerSymbolRenderer1.execute(shapeRenderer);
			_playerSymbolRenderer2.execute(shapeRenderer);
		}
	}

	public void setIndex(int index)
	{
		// Out-of-range input is clamped, not rejected: -3 becomes 0 and 5 becomes 1.
		if (index < 0)
			index = 0;

		if (index >= _maxSelections)
			index = _maxSelections - 1;

		_selectIndex = index;
	}

	public int getIndex()
	{
		return _selectIndex;
	}

	private void renderSelection(ShapeRenderer shapeRenderer)
	{
		shapeRenderer.setColor(Color.LIGHT_GRAY);
		shapeRenderer.begin(ShapeRenderer.ShapeType.Line);

		Rectangle rect = _selectRectangle;

		// This changes the shared rectangle in place, so its x and y are only meaningful during
		// this call.
		rect.x = 0;
		rect.y = _selectIndex * _selectStep;

		// The box is centred horizontally on _x. Its bottom sits 75 units above _y for each index
		// step, so index 1 starts at _y + 75.
		shapeRenderer.rect(_x + rect.x - _selectRectangle.width / 2, _y + rect.y, _selectRectangle.width, _selectRectangle.height);
		shapeRenderer.end();
	}

	private void renderBackground(ShapeRenderer shapeRenderer)
	{
		// Half the size is subtracted so the panel is centred on (_x, _y).
		float x = -_width / 2.0f; // Centered.
		float y = -_height / 2.0f;

		shapeRenderer.setColor(Color.DARK_GRAY);
		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		shapeRenderer.rect(_x + x, _y + y, _width, _height);
		shapeRenderer.end();

		shapeRenderer.setColor(Color.LIGHT_GRAY);
		shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
		shapeRenderer.rect(_x + x, _y + y, _width, _height);
		shapeRenderer.end();
	}

	public boolean isVisible()
	{
		return _visible;
	}

	public void show()
	{
		_visible = true;
	}

	public void hide()
	{
		_visible = false;
	}
}
