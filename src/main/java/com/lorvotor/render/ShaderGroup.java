/*
 * Draws a scene2d group's children through a shader that a subclass supplies. In draw, the batch's
 * shader is swapped in, the subclass sets its uniforms, the content is drawn and the old shader is
 * restored. When _disable is set, the group draws normally instead. With caching on, act first
 * renders the children into an off-screen frame buffer of the group's size, and a private actor
 * draws that texture under the shader. Call initialize after the size is set and before act, since
 * it builds the buffer, batch and cache actor.
 */
package com.lorvotor.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public abstract class ShaderGroup extends Group {
	private ShaderProgram _shaderProgram = null;
	private boolean _groupCaching = false;
	private FrameBuffer _fbo = null;
	private SpriteBatch _fbo_batch = null;
	private Actor _cacheActor = null;
	private Texture _texture = null;
	protected boolean _disable = false;

	public ShaderGroup(boolean caching) {
		_groupCaching = caching;
		// The subclass override runs before the subclass's own fields are initialized, so it must
		// not read instance state.
		_shaderProgram = getShaderProgram();
	}

	public ShaderGroup() {
		this(false);
	}

	public void initialize() {
		if (_groupCaching) {
			// The final true flips the texture vertically, because frame buffer color textures
			// come out upside down relative to batch coordinates.
			_cacheActor = new Actor() {
				@Override
				public void draw(Batch batch, float parentAlpha) {
					if (_texture != null) {
						batch.draw(_texture, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(),
						        getScaleY(), getRotation(), 0, 0, _texture.getWidth(), _texture.getHeight(), false, true);
					}
				}
			};
		}
		// Width and height are read once here, so later resizing of the group does not resize the
		// buffer or its projection.
		if (_fbo == null) {
			_fbo = createFrameBuffer();
		}
		if (_fbo_batch == null) {
			_fbo_batch = createBatch();
		}
	}

	private Texture renderCacheTexture() {
		Texture texture = renderToTexture();
		// Nearest filtering keeps cached pixels sharp when the actor is scaled or rotated.
		texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

		_cacheActor.setWidth(texture.getWidth());
		_cacheActor.setHeight(texture.getHeight());

		return texture;
	}

	@Override
	public void act(float delta) {
		if (!_disable) {
			if (_groupCaching) {
				// Each act re-renders into the same frame buffer, so _texture always refers to
				// that buffer's color texture.
				_texture = renderCacheTexture();
			}
		}
		super.act(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (!_disable) {
			renderScene(batch, parentAlpha);
		} else {
			super.draw(batch, parentAlpha);
		}
	}

	private void renderScene(Batch batch, float parentAlpha) {
		// begin rendering; the batch's own shader is put back after the group
		ShaderProgram batchShader = batch.getShader();
		batch.setShader(_shaderProgram);
		applyAttributes(_shaderProgram);

		// Render
		if (_cacheActor != null) {
			// The cache actor exists only if caching was on at initialize; otherwise the children
			// draw directly under the swapped shader.
			_cacheActor.draw(batch, parentAlpha);
		} else {
			super.draw(batch, parentAlpha);
		}
		batch.setShader(batchShader);
	}

	private Texture renderToTexture() {
		// The buffer is cleared to opaque black, then children draw at full alpha with the
		// dedicated batch; RGB888 keeps no alpha channel.
		_fbo.begin();

		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		_fbo_batch.begin();
		super.drawChildren(_fbo_batch, 1.0f);
		_fbo_batch.end();

		_fbo.end();
		return _fbo.getColorBufferTexture();
	}

	private SpriteBatch createBatch() {
		float w = getWidth();
		float h = getHeight();
		Matrix4 matrix = new Matrix4();
		// The projection maps the group's size onto the buffer, e.g. a 320x240 group gives one
		// unit per pixel.
		matrix.setToOrtho2D(0, 0, w, h);

		SpriteBatch batch = new SpriteBatch();
		batch.setProjectionMatrix(matrix);
		return batch;
	}

	private FrameBuffer createFrameBuffer() {
		// The casts truncate, e.g. a width of 100.7 gives a 100-pixel-wide buffer.
		int w = (int) getWidth();
		int h = (int) getHeight();

		return new FrameBuffer(Pixmap.Format.RGB888, w, h, false);
	}

	public boolean isGroupCaching() {
		return _groupCaching;
	}

	public abstract void applyAttributes(ShaderProgram shaderProgram);

	public abstract ShaderProgram getShaderProgram();

	public boolean isDisabled() {
		return _disable;
	}
}
