package com.lorvotor.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Disposable;

/**
 * Actor drawn with its own ShapeRenderer. The value, from 0 to 1, fills that fraction of the
 * width.
 */
public class ProgressBar extends Actor implements Disposable
{
	private ShapeRenderer _shapeRenderer = null;
	private Color _bgColor = null;
	private Color _fgColor = null;
	private Color _outlineColor = null;
	private float _value = 0.0f;

	public ProgressBar(int width, int height, Color fgColor, Color bgColor, Color outlineColor)
	{
		_fgColor = fgColor;
		_bgColor = bgColor;
		_outlineColor = outlineColor;
		_shapeRenderer = new ShapeRenderer();
		this.setWidth(width);
		this.setHeight(height);
	}

	public ProgressBar(Color foreGroundColor, Color backGroundColor)
	{
		this(0, 0, foreGroundColor, backGroundColor, null);
	}

	public ProgressBar(int width, int height, Color foreGroundColor, Color backGroundColor)
	{
		this(width, height, foreGroundColor, backGroundColor, null);
	}

	public ProgressBar(int width, int height)
	{
		// Defaults to a black foreground on a yellow background, with no outline.
		this(width, height, new Color(0, 0, 0, 1), new Color(1, 1, 0, 1));
	}

	/**
	 * Redefine la taille de la barre de progression
	 * @param width largeur
	 * @param height hauteur
	 */
	public void SetDimension(int width, int height)
	{
		this.setWidth(width);
		this.setHeight(height);
	}

	/**
	 *definition de la valeur de la progressBar
	 * @param value 0 a 1
	 */
	public void SetValue(float value)
	{
		if (value < 0.0f)
			value = 0.0f;
		this._value = value > 1.0f ? 1.0f : value;
	}

	/**
	 * @return valeur actuelle de la barre de progression
	 */
	public float GetValue()
	{
		return this._value;
	}

	/**
	 *definition de la valeur de la progressBar normaliser par rapport a un intervalle
	 * @param value min a max
	 */
	public void SetValue(float value, float min, float max)
	{
		if (value < min)
			value = min;
		value = value > max ? max : value;
		// Maps min..max onto 0..1, e.g. 15 in 10..20 gives 0.5. min must differ from max.
		this.SetValue((1.0f / (max - min)) * (value - min));
	}

	// dessiner la progressBar
	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		super.draw(batch, parentAlpha);
		this.drawNormal(batch, parentAlpha);
	}

	public void drawNormal(Batch batch, float parentAlpha)
	{
		// The batch is ended before the ShapeRenderer draws and restarted afterwards, because the
		// caller expects it open.
		batch.end();
		// creation de la matrice de transformation
		Matrix4 mat = new Matrix4(batch.getTransformMatrix());
		// modification de la matrice de transformation selon les propieté de la classe
		Matrix4 mat1 = new Matrix4().translate(-this.getX(), -this.getY(), 0);
		Matrix4 mat2 = new Matrix4().scale(this.getScaleX(), this.getScaleY(), 1);
		Matrix4 mat3 = new Matrix4().translate(this.getX(), this.getY(), 0);
		// Moves to the bar's position, scales, and moves back, so scaling is about (x, y). The
		// batch transform is applied last. Rotation is not applied.
		mat = mat.mul(mat3).mul(mat2).mul(mat1);
		// application de la matrice de transformation
		_shapeRenderer.setTransformMatrix(mat);

		// Position de la barre de progression
		float x = this.getX();
		float y = this.getY();

		// dessiner le background
		_shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		if (_bgColor != null)
		{
			_shapeRenderer.setColor(_bgColor);
			_shapeRenderer.rect(x, y, getWidth(), getHeight());
		}

		// dessiner un contour
		if (_outlineColor != null)
		{
			// The filled pass is flushed before switching to line mode, and filled mode resumes
			// for the foreground.
			_shapeRenderer.end();
			Gdx.gl20.glLineWidth(2.0f);
			_shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
			_shapeRenderer.setColor(_outlineColor);
			_shapeRenderer.rect(x, y, getWidth(), getHeight());
			_shapeRenderer.end();
			_shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		}
		// dessiner le foreGround
		_shapeRenderer.setColor(_fgColor);
		// The foreground is drawn last, over the outline. Example: width 200 and value 0.25 give
		// 50.
		_shapeRenderer.rect(x, y, this.getWidth() * _value, this.getHeight());
		_shapeRenderer.end();

		batch.begin();
	}

	@Override
	public void dispose()
	{
		_shapeRenderer.dispose();
	}
}
