/*
 * Draws a string as glyph outlines inside one line-shape batch. A single 40x40 glyph renderer is
 * moved along for each character and reused.
 */
package com.lorvotor.render;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class WordRenderer implements Graphics.ICommand {
	private float _x, _y;
	private GlyphRenderer _glyphRenderer = null;
	private final String _word;

	public WordRenderer(String word) {
		_word = word;

		_glyphRenderer = new GlyphRenderer(40, 40);
	}

	@Override
	public void execute(ShapeRenderer shapeRenderer) {
		shapeRenderer.begin(ShapeRenderer.ShapeType.Line);

		float y = _y;
		for (int i = 0; i < _word.length(); i++) {
			char glyph = _word.charAt(i);

			// Characters advance 40 units each from _x, e.g. the third one starts at _x + 80; y
			// stays fixed.
			float x = _x + i * 40;
			_glyphRenderer.setGlyph(glyph, x, y);
			_glyphRenderer.execute(shapeRenderer);
		}

		shapeRenderer.end();
	}

	public void setX(float x) {
		_x = x;
	}

	public void setY(float y) {
		_y = y;
	}
}
