/*
 * A scene2d actor that renders one string with a BitmapFont. Each setter and every draw call go
 * through applyProperties, which copies the actor's color and scale into the font and resizes the
 * actor to the measured text.
 */
package com.lorvotor.helper;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

public class TextActor extends Actor

{
	private BitmapFont _bitmapFont = null;
	private String _text = "";
	private int _alignment = 0;


	public TextActor(String text, BitmapFont bitmapFont, int alignment)
	{
		// The font is set first because each setter calls applyProperties, which dereferences the
		// font.
		this.setBitmapFont(bitmapFont);
		this.setAlignment(alignment);
		this.setText(text);
	}


	public TextActor(String text, BitmapFont bitmapFont)
	{
		this(text, bitmapFont, Align.left);
	}


	public TextActor(String text)
	{
		this(text, new BitmapFont());
	}


	public TextActor(BitmapFont bitmapFont)
	{
		this("", bitmapFont);
	}


	public TextActor()
	{
		this("");
	}


	public TextActor(BitmapFont bitmapFont, int alignment)
	{
		this("", bitmapFont, alignment);
	}


	public void setBitmapFont(BitmapFont bitmapFont)
	{
		this._bitmapFont = bitmapFont;
		this.applyProperties();
	}


	public void setAlignment(int alignment)
	{
		this._alignment = alignment;
		this.applyProperties();
	}


	public void setText(String text)
	{
		this._text = text;
		this.applyProperties();
	}


	public String getText()
	{
		return this._text;
	}


	public void applyProperties()
	{
		this._bitmapFont.setColor(this.getColor());
		// The smaller scale is applied to both axes, so the text keeps its proportions; for
		// example, scaleX 2 and scaleY 1.5 give 1.5.
		this._bitmapFont.getData().setScale(Math.min(this.getScaleX(), this.getScaleY()));

		GlyphLayout gl = new GlyphLayout(this._bitmapFont, this._text);
		this.setHeight(gl.height - 1);
		this.setWidth(gl.width);
	}


	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		this.applyProperties();
		// BitmapFont draws downward from the given y, so adding the height places the text inside
		// the actor's bounds.
		this._bitmapFont.draw(batch, this._text, this.getX(), this.getY() + this.getHeight(), 0, this._text.length(), 0, this._alignment, false);
	}
}
