/*
 * Draws a scrolling, rotatable line grid clipped to a fixed rectangle, plus a border. The offset
 * moves the lines and the rotation spins the whole drawing about the rectangle's centre. execute
 * applies a transform matrix with rotateBegin, draws inside one line batch, then resets the matrix
 * with rotateEnd. show and hide toggle whether execute draws anything.
 */
package com.lorvotor.render;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class GridRenderer implements Graphics.ICommand
{
	private float _x = 0;
	private float _y = 0;
	private float _width = 0;
	private float _height = 0;
	private float _lineDistance = 20;
	private float _offsetX = 0;
	private float _offsetY = 0;
	private float _rotation = 0;

	/**
	 * Color.set copies the components, so later changes to the caller's colour do not reach the
	 * border.
	 */
	private Color _outlineColor = new Color();

	private boolean _visible;

	public GridRenderer(int lineDistance, float x, float y, float width, float height, Color color)
	{
		_visible = true;
		_lineDistance = lineDistance;
		_outlineColor.set(color);
		_x = x;
		_y = y;
		_width = width;
		_height = height;
	}

	public GridRenderer(int lineDistance, float width, float height, Color color)
	{
		this(lineDistance, 0, 0, width, height, color);
	}

	@Override
	public void execute(ShapeRenderer shapeRenderer)
	{
		if (!_visible)
			return;

		rotateBegin(shapeRenderer);

		shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
		shapeRenderer.setColor(Color.BLUE);

		// Java's % keeps the sign of the left operand, so only the part of the offset smaller than
		// one spacing matters. With a spacing of 20, an offset of 45 gives 5 and an offset of -45
		// gives -5.
		float modOffsetX = _offsetX % _lineDistance;
		float modOffsetY = _offsetY % _lineDistance;

		float x = _x + modOffsetX;
		float y = _y + modOffsetY;
		float endX = x + _width - modOffsetX;
		// The offset cancels here, so endX is always _x + _width and endY is always _y + _height.
		// Lines never pass the right or top edge.
		float endY = y + _height - modOffsetY;

		// A negative remainder would place the first line left of or below the rectangle, so one
		// spacing is added. For a remainder of -5 and a spacing of 20, the first line sits at _x +
		// 15.
		float offsetXf = modOffsetX < 0 ? _lineDistance : 0;
		float offsetYf = modOffsetY < 0 ? _lineDistance : 0;

		// Vertical lines.
		for (float lineX = x + offsetXf; lineX <= endX; lineX += _lineDistance)
		{
			// y - modOffsetY equals _y, so each vertical line spans the full height of the
			// rectangle.
			shapeRenderer.line(lineX, y - modOffsetY, lineX, endY);
		}

		// Horizontal lines.
		for (float lineY = y + offsetYf; lineY <= endY; lineY += _lineDistance)
		{
			shapeRenderer.line(x - modOffsetX, lineY, endX, lineY);
		}

		// Border.
		shapeRenderer.setColor(_outlineColor);
		// The border uses the unshifted rectangle, so it stays put while the lines scroll.
		shapeRenderer.rect(_x, _y, _width, _height);

		shapeRenderer.end();

		rotateEnd(shapeRenderer);
	}

	public void rotateBegin(ShapeRenderer shapeRenderer)
	{
		Matrix4 transformMatrix = new Matrix4();
		// Translate to the centre, rotate about the z axis by _rotation degrees, then translate
		// back. The grid therefore turns about its own middle, not the origin.
		transformMatrix.translate(_x + _width / 2, _y + _height / 2, 0);
		transformMatrix.rotate(0, 0, 1, _rotation);
		transformMatrix.translate(-(_x + _width / 2), -(_y + _height / 2), 0);
		shapeRenderer.setTransformMatrix(transformMatrix);
	}

	public void rotateEnd(ShapeRenderer shapeRenderer)
	{
		// Restores an identity matrix so later commands on the same ShapeRenderer are not rotated.
		shapeRenderer.setTransformMatrix(new Matrix4());
	}

	public Vector2 getOffsetPos()
	{
		float moved_x = getX() + getOffsetX();
		float moved_y = getY() + getOffsetY();

		return new Vector2(moved_x, moved_y);
	}

	public void setOffsetX(float offsetX)
	{
		_offsetX = offsetX;
	}

	public void setOffsetY(float offsetY)
	{
		_offsetY = offsetY;
	}

	public float getOffsetX()
	{
		return _offsetX;
	}

	public float getOffsetY()
	{
		return _offsetY;
	}

	public void setX(float x)
	{
		_x = x;
	}

	public void setY(float y)
	{
		_y = y;
	}

	public float getX()
	{
		return _x;
	}

	public float getY()
	{
		return _y;
	}

	public float getWidth()
	{
		return _width;
	}

	public float getHeight()
	{
		return _height;
	}

	public void setRotation(float rotation)
	{
		_rotation = rotation;
	}

	public float getRotation()
	{
		return _rotation;
	}

	public Rectangle getLocalBounds()
	{
		// The rectangle's origin is the negated offset, so its x and y give how far the view has
		// scrolled into the map.
		return new Rectangle(-_offsetX, -_offsetY, _width, _height);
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
