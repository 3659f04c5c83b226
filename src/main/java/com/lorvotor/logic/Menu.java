package com.lorvotor.logic;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.lorvotor.render.MenuRenderer;

/**
 * Keyboard input for the menu. While the menu is shown, the up and down keys move its selection and
 * are consumed; every other event, and every event while it is hidden, passes on.
 */
public class Menu extends InputAdapter
{
	private final MenuRenderer _menuRenderer;

	public Menu(MenuRenderer menuRenderer)
	{
		_menuRenderer = menuRenderer;
	}

	@Override
	public boolean keyDown(int keycode)
	{
		if (!_menuRenderer.isVisible())
			return false;

		// The renderer stacks its entries upward, so up selects the next index.
		if (keycode == Keys.UP)
		{
			_menuRenderer.setIndex(_menuRenderer.getIndex() + 1);
			return true;
		}
		if (keycode == Keys.DOWN)
		{
			_menuRenderer.setIndex(_menuRenderer.getIndex() - 1);
			return true;
		}
		return false;
	}
}
