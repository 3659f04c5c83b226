/*
 * Shows one texture region as a scene2d actor. It is drawn with the actor's position, origin,
 * size, scale, rotation and tint. Setting a region also resizes the actor to that region's pixel
 * size. An actor with no region draws nothing.
 */
package com.lorvotor.render;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ImageActor extends Actor
{
	private TextureRegion _textureRegion;

	/**
	 * <br>
	 * A constructor.
	 * <br>
	 * </p>
	 */
	public ImageActor() {
	}

	/**
	 * <br>
	 * A constructor.
	 * <br>
	 * </p>
	 */
	public ImageActor(String imageName, TextureAtlas atlas)
	{
		// TextureAtlas.findRegion returns null for an unknown name. setTextureRegion accepts that,
		// and the actor then stays invisible.
		setImage(imageName, atlas);
	}

	/**
	 * <br>
	 * A constructor.
	 * <br>
	 * </p>
	 */
	public ImageActor(TextureRegion textureRegion) {
		setTextureRegion(textureRegion);
	}

	/**
	 * <br>
	 * A constructor.
	 * <br>
	 * </p>
	 */
	public ImageActor(Texture texture) {
		setTextureRegion(new TextureRegion(texture));
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		if(_textureRegion != null)
		{
			// The batch's colour is copied before it is tinted. It is restored afterwards so later
			// draws in the same batch are not tinted by this actor.
			Color prevColor = batch.getColor().cpy();
			batch.setColor(this.getColor());
			batch.draw(_textureRegion,
					getX(), getY(),
					getOriginX(), getOriginY(),
					getWidth(), getHeight(),
					getScaleX(), getScaleY(),
					getRotation());
			batch.setColor(prevColor);
		}
	}

	/**
	 * <br>
	 * Set image.
	 * <br>
	 * </p>
	 */
	public void setTextureRegion(TextureRegion textureRegion)
	{
		_textureRegion = textureRegion;
		// A null region clears the image but keeps the previous width and height.
		if (_textureRegion != null)
		{
			this.setWidth(_textureRegion.getRegionWidth());
			this.setHeight(_textureRegion.getRegionHeight());
		}
	}

	/**
	 * <br>
	 * Set image.
	 * <br>
	 * </p>
	 */
	public void setImage(String imageName, TextureAtlas atlas)
	{
		setTextureRegion(atlas.findRegion(imageName));
	}
}
