/*
 * Shows a title image with a progress bar while the shared Assets instance loads, then tells an
 * ILoadingListener that loading is done. show() builds the stage, fits the title group to the
 * screen and puts the bar at the bottom edge. It also starts a counter action whose finish calls
 * loadAssets(). Each render ticks whichever counter action is current and calls
 * Assets.GetInstance().update() before clearing and drawing, so show() must run before the first
 * render. loadAssets() drives the bar from load callbacks and swaps in a second counter action
 * whose finish notifies the listener; hide() releases everything through dispose().
 */
package com.lorvotor.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.lorvotor.actions.CounterAction;
import com.lorvotor.assets.Assets;
import com.lorvotor.ui.ProgressBar;
import com.lorvotor.utils.Fitter;

public class LoadingScreen implements Screen {
	
	/**
	 * Selects how applyScaleType places the title group against the full screen rectangle; NORMAL
	 * leaves the actor untouched.
	 */
	private enum AutoScaleType{
		NORMAL,
		CENTER,
		FILL,
		FIT,
		FIT_DOWN		
	};
	
	private AutoScaleType _autoScaleType = AutoScaleType.FIT_DOWN;
	
	/**
	 * Places the actor using the current scale type and keeps fractional coordinates.
	 */
	private void applyScaleType(Actor actor){
		applyScaleType(actor, false);
	}
	private void applyScaleType(Actor actor, boolean roundPosition){
		switch(_autoScaleType){
		case CENTER:{
			float W = Gdx.graphics.getWidth();
			float H = Gdx.graphics.getHeight();	
			Rectangle r = new Rectangle(0, 0, W, H);
			Fitter.centerActorToRectangle(actor, r);
			break;
		}
		case FILL:{
			float W = Gdx.graphics.getWidth();
			float H = Gdx.graphics.getHeight();	
			Rectangle r = new Rectangle(0, 0, W, H);
			Fitter.fillActorToRectangle(actor, r, _nativeWidth, _nativeHeight);
			break;
		}
		case FIT:{
			float W = Gdx.graphics.getWidth();
			float H = Gdx.graphics.getHeight();	
			Rectangle r = new Rectangle(0, 0, W, H);
			Fitter.fitActorToRectangle(actor, r);
			break;
		}
		// Fits like FIT and then forces y to 0, so any vertical centering from the fit is
		// discarded.
		case FIT_DOWN:{
			float W = Gdx.graphics.getWidth();
			float H = Gdx.graphics.getHeight();	
			Rectangle r = new Rectangle(0, 0, W, H);
			Fitter.fitActorToRectangle(actor, r);
			// anchor to the bottom of the screen
			actor.setY(0);
			break;
		}
		case NORMAL:
		default:
			break;		
		}
		
		// The int cast truncates toward zero, e.g. x 12.7 becomes 12 and -3.4 becomes -3, which
		// keeps the texture on whole pixels.
		if (roundPosition){
			actor.setX((int)actor.getX());
			actor.setY((int)actor.getY());
		}
	}
	
	/**
	 * Reference size passed to the FILL mode and used for the auto-scale ratio in show().
	 */
	private final float _nativeWidth = 960;
	private final float _nativeHeight = 960;
	
	private SpriteBatch _spriteBatch;
	private Texture _title_t;
	
	public Stage _stage = null;
	private ILoadingListener _loadingListener = null;
	
	/**
	 * Bar fill colour; the bar background is _bgColor darkened to 80%.
	 */
	public Color _fgColor = new Color(255/255f, 247/255f, 40/255f, 255/255f);
	public Color _bgColor = new Color(Color.valueOf("707070"));
	
	private InputMultiplexer _inputMultiplexer = null;
	
	private boolean _autoScale = true;
	private float _scale = 1;
	
	float _frameDuration = 0.3f;
	
	private ProgressBar _progressBar = null;
	
	private Group _mainGroup = null;
	
	private CounterAction _counterAction = null;
	
	public LoadingScreen() {
		
	}
	
	@Override
	public void render(float delta) {
		act(delta);
		
		Gdx.gl.glClearColor(_bgColor.r, _bgColor.g, _bgColor.b, _bgColor.a);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		if (_stage != null) {
			_stage.act(delta);
			_stage.draw();
		}
	}
	
	private void act(float delta){
		_counterAction.act(delta);
		Assets.GetInstance().update();
	}
	
	@Override
	public void resize(int width, int height) {
		
	}
	
	@Override
	public void show() {
		float W = Gdx.graphics.getWidth();
		float H = Gdx.graphics.getHeight();
		
		if (_autoScale) {
			// For a 1920x1080 screen sX is 2 and sY is 1.125, so _scale becomes 2, the larger
			// ratio.
			float sX = W / _nativeWidth;
			float sY = H / _nativeHeight;

			_scale = Math.max(sX, sY);
		}

		_spriteBatch = new SpriteBatch();
		FillViewport vport = new FillViewport(W, H);
		_stage = new Stage(vport, _spriteBatch);

		_inputMultiplexer = new InputMultiplexer();
		// A fresh, empty multiplexer replaces any earlier input processor, so earlier handlers
		// stop receiving input while this screen shows.
		Gdx.input.setInputProcessor(_inputMultiplexer);
		
		_mainGroup = createTitleScreen();
		_stage.addActor(_mainGroup);
		
		applyScaleType(_mainGroup, true);
		
		_progressBar = new ProgressBar(350, 35, _fgColor, _bgColor.cpy().mul(0.8f));
		// Centers the bar horizontally in the group, e.g. a 960-wide group gives x = 480 - 175 =
		// 305.
		_progressBar.setX(_mainGroup.getWidth() / 2 - _progressBar.getWidth() / 2);
		_progressBar.SetValue(0);

		_mainGroup.addActor(_progressBar);
		
		// place the progress bar at the bottom edge of the screen
		Vector2 g = _mainGroup.screenToLocalCoordinates(new Vector2(W / 2, H));
		// Screen y grows downward, so (W/2, H) is the bottom middle. Converting through the group
		// accounts for the position applyScaleType gave it, so this must come after that call.
		_progressBar.setY(g.y);
	
		// short delay before asset loading starts
		_counterAction = new CounterAction(1, 1);
		_counterAction.AddCounterListener(new CounterAction.ICounterListener() {						
			@Override
			public void OnFinished(Action action) {								
				loadAssets();
			}
			@Override
			public void OnCount(Action action, long passCount, long maxCount) {}	
		});		
		_counterAction.start();
	}
	
	/**
	 * Builds a group sized exactly to the title texture so the fit modes have real dimensions to
	 * work from; the texture is kept in _title_t for dispose().
	 */
	private Group createTitleScreen(){
		Group res = new Group();
		
		_title_t = new Texture(Gdx.files.internal("images/title.png"));
		final TextureRegion region_bg = new TextureRegion(_title_t,
				0, 0, _title_t.getWidth(),
				_title_t.getHeight());
		
		Actor actor = new Actor() {
			@Override
			public void draw(Batch batch, float parentAlpha) {
				// Draws the whole texture with the actor's own transform, so bounds set later
				// scale the image.
				batch.draw(region_bg, getX(), getY(),
						getOriginX(), getOriginY(), getWidth(), getHeight(),
						getScaleX(), getScaleY(), getRotation());
			}
		};
		actor.setBounds(0, 0, region_bg.getRegionWidth(), region_bg.getRegionHeight());
				
		res.setWidth(actor.getWidth());
		res.setHeight(actor.getHeight());
		
		res.addActor(actor);
		
		return res;
	}
	
	@Override
	public void hide() {
		dispose();
	}
	
	@Override
	public void pause() {
		
	}
	
	@Override
	public void resume() {
		
	}
	
	@Override
	public void dispose() {
		if (_stage != null) _stage.dispose();
		// Stage does not dispose a batch handed to its constructor, so the batch is released here
		// separately.
		_spriteBatch.dispose();
		_progressBar.dispose();
		_title_t.dispose();
		_stage = null;
	}
	
	protected void loadAssets() {
		Assets.GetInstance().load();		
		Assets.GetInstance().SetLoadListener(new Assets.ILoadListener() {
			@Override
			public void OnBegin() {
				_progressBar.SetValue(0);
			}

			@Override
			public void OnLoading(float progress) {
				_progressBar.SetValue(progress);
			}

			@Override
			public void OnFinished() {
				_progressBar.SetValue(1);
				
				// Replacing the field makes render tick this new delay, and its finish reports
				// completion to the listener.
				_counterAction = new CounterAction(1, 1);
				_counterAction.AddCounterListener(new CounterAction.ICounterListener() {						
					@Override
					public void OnFinished(Action action) {								
						if (_loadingListener != null) _loadingListener.OnFinished();
					}
					@Override
					public void OnCount(Action action, long passCount, long maxCount) {}	
				});			
				_counterAction.start();
			}
			
		});
	}
	
	public void SetILoadingListener(ILoadingListener listener) {
		_loadingListener = listener;
	}

	public interface ILoadingListener {
		public void OnFinished();
	}
}
