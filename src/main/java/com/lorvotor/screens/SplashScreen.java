/*
 * Shows a logo centered on a solid background colour for a timed interval, then calls the
 * ISplashScreenListener. show() builds a stage with a 400x400 group, scaled to cover the screen
 * and centered, holding the logo. It then starts a CounterAction(0.5f, 7) whose finish fires the
 * listener. Each render ticks that action and Assets.GetInstance().update() before drawing, so
 * show() must precede render. hide() disposes, and dispose() null-checks and clears each field so
 * later calls skip released objects.
 */
package com.lorvotor.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.lorvotor.actions.CounterAction;
import com.lorvotor.assets.Assets;

public class SplashScreen implements Screen {	
		
	private SpriteBatch _spriteBatch;
	private Stage _stage;
	
	private boolean _autoScale = true;
	private float _scale = 1;
	private CounterAction _counterAction = null;	
	public Color _bgColor = null;
	
	private Texture _logo = null;
	
	/**
	 * The colour is stored as given, and render reads its components every frame, so it must be
	 * non-null.
	 */
	public SplashScreen(Color bgColor){
		_bgColor = bgColor;
	}
	
	@Override
	public void render(float delta) {
		act(delta);	
		if (_stage != null){
			Gdx.gl.glClearColor(_bgColor.r, _bgColor.g, _bgColor.b, _bgColor.a);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			_stage.act(Gdx.graphics.getDeltaTime());
			_stage.draw();			
		}
	}
	
	private void act(float delta){
		_counterAction.act(delta);	
		Assets.GetInstance().update();
	}
	
	@Override
	public void show() {
		float W = Gdx.graphics.getWidth();
		float H = Gdx.graphics.getHeight();
		
		if (_autoScale){
			float sX = W / 400;
			float sY = H / 400;
			
			// Taking the larger ratio covers the screen: at 1280x720 sX is 3.2 and sY is 1.8, so
			// the scale is 3.2.
			_scale = Math.max(sX, sY);
		}
		
		_spriteBatch = new SpriteBatch();		
		FillViewport vport = new FillViewport(W, H);
		_stage = new Stage(vport, _spriteBatch);

		
		Group group = new Group();
		group.setWidth(400);
		group.setHeight(400);
		group.setScale(_scale);
		// The group is centered using its scaled size; at 1280x720 with scale 3.2 this gives x =
		// 640 - 640 = 0 and y = 360 - 640 = -280, so it overflows top and bottom.
		group.setX((W / 2) - ((group.getWidth() * group.getScaleX()) / 2));
		group.setY((H / 2) - ((group.getHeight() * group.getScaleY()) / 2));
		
		_stage.addActor(group);

		// logo centered in the group
		_logo = new Texture(Gdx.files.internal("images/Logo.png"));
		final TextureRegion logo_t_region = new TextureRegion(_logo, 0, 0, _logo.getWidth(), _logo.getHeight());
		
		Actor actor = new Actor() {
			@Override
			public void draw(Batch batch, float parentAlpha) {
				batch.draw(logo_t_region, getX(), getY(),
						getOriginX(), getOriginY(), getWidth(), getHeight(),
						getScaleX(), getScaleY(), getRotation());
			}
		};
		actor.setBounds(0, 0, _logo.getWidth(), _logo.getHeight());

		actor.setScale(1);

		// Centers the logo in the group's unscaled 400x400 space and raises it by 20, e.g. a
		// 200x100 logo lands at (100, 170).
		actor.setX((group.getWidth() / 2) - ((actor.getWidth() * actor.getScaleX()) / 2));
		actor.setY((group.getHeight() / 2) - ((actor.getHeight() * actor.getScaleY()) / 2) + 20);

		group.addActor(actor);
		
		_counterAction = new CounterAction(0.5f, 7);
		_counterAction.AddCounterListener(new CounterAction.ICounterListener() {						
			@Override
			public void OnFinished(Action action) {								
				// The listener is read when the counter finishes, so setting it any time before
				// then is enough.
				if (_splashScreenListener != null) _splashScreenListener.OnStart();			
			}
			@Override
			public void OnCount(Action action, long passCount, long maxCount) {}	
		});		
		_counterAction.start();
	}
	
	@Override
	public void resize(int width, int height) {}
	
	@Override
	public void hide() {
		dispose();
	}
	
	@Override
	public void pause() {}
	
	@Override
	public void resume() {}
	
	@Override
	public void dispose() {		
		if (_logo != null) _logo.dispose();
		if (_stage != null) _stage.dispose();
		if (_spriteBatch != null) _spriteBatch.dispose();
		// Clearing the fields lets a second dispose(), from hide() and again directly, skip the
		// already released objects.
		_logo = null;
		_stage = null;
		_spriteBatch = null;
	}
	
	private ISplashScreenListener _splashScreenListener = null;
	
	public void SetSplashScreenListener(ISplashScreenListener listener) {
		_splashScreenListener = listener;
	}
	
	public interface ISplashScreenListener {
		public void OnStart();		
	}
}
