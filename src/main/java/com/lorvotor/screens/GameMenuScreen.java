/*
 * Shows a title screen: one background image from images/bg.png, scaled from a 400x240 design size
 * to cover the window and drawn by a scene2d Stage over a solid color. The constructor can record
 * a level as "lastlevel" in the shared SaveGame, and startGame records the chosen level again and
 * tells each registered listener through OnStart. show() builds the batch, stage, input chain and
 * image group and hide() disposes them, so show() must run before hide(). BACK or ESCAPE starts a
 * 2 second countdown that render() lowers each frame.
 */
package com.lorvotor.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.lorvotor.savegame.SaveGame;

import java.util.ArrayList;
import java.util.List;

public class GameMenuScreen implements Screen, InputProcessor {

    private SpriteBatch _spriteBatch;
    /**
     * Design size the title group is laid out in; show() scales from it to the window.
     */
    float _nativeWidth = 400;
    float _nativeHeight = 240;
    private Texture _title_t;
    public Stage _stage = null;
    private SaveGame _saveGame = null;
    public Color _fgColor = null;
    /**
     * Clear color painted every frame behind the stage.
     */
    public Color _bgColor = new Color(0.22f, 0.64f, 0.83f, 1.0f);
    private InputMultiplexer _inputMultiplexer = null;
    private boolean _autoScale = true;
    private float _scale = 1.0f;
    float _frameDuration = 0.3f;

    private List<GameMenuScreen.IMainMenuListener> _mainMenuListeners = new ArrayList<GameMenuScreen.IMainMenuListener>();

    private Group _mainGroup = null;
    /**
     * Countdown length in seconds started by the back key; _resetTimer holds what is left and
     * handleReset lowers it.
     */
    private float _maxResetTimerTime = 2.0f;
    private float _resetTimer = _maxResetTimerTime;
    private boolean _backKey_pressed = false;

    public GameMenuScreen(int levelNr, SaveGame saveGame) {
        _saveGame = saveGame;

        // A levelNr of -1 skips the save, so the menu can open without changing "lastlevel".
        if (levelNr != -1)
            _saveGame.SaveIntegerValue("lastlevel", levelNr);


    }

    @Override
    public void render(float delta) {

        Gdx.gl.glClearColor(_bgColor.r, _bgColor.g, _bgColor.b, _bgColor.a);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        handleReset(delta);

        // _stage is null before show() and after dispose(), so rendering then only clears the
        // screen.
        if (_stage != null) {
            _stage.act(delta);
            _stage.draw();
        }
    }

    private void handleReset(float delta) {

        if (_backKey_pressed) {
            // Counts down only after the back key set the flag and stops at 0; from 2 s at 0.016 s
            // per frame that takes about 125 frames.
            if (_resetTimer > 0) {
                _resetTimer -= delta;

                if (_resetTimer < 0)
                    _resetTimer = 0;
            }
        }
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void show() {
        final float width = Gdx.graphics.getWidth();
        final float height = Gdx.graphics.getHeight();

        if (_autoScale) {
            // Taking the larger ratio makes the group cover the window, cropping on one axis.
            // Example: an 800x600 window gives max(2.0, 2.5) = 2.5.
            _scale = Math.max(width / _nativeWidth, height / _nativeHeight);
        }

        _spriteBatch = new SpriteBatch();

        FillViewport viewport = new FillViewport(width, height);
        _stage = new Stage(viewport, _spriteBatch);

        _inputMultiplexer = new InputMultiplexer();
        Gdx.input.setInputProcessor(_inputMultiplexer);
        // This screen is added before the stage, so keyDown sees keys first; it returns false, so
        // the stage still receives them.
        _inputMultiplexer.addProcessor(this);
        _inputMultiplexer.addProcessor(_stage);

        _mainGroup = createTitleScreen();
        _mainGroup.setScale(_scale);
        // Centering uses the group's unscaled size, which is the background image size at this
        // point, times the scale; width and height are set to the design size only afterwards. For
        // a 400x240 image in 800x600 at scale 2.5, x = 400 - 500 = -100 and y = 300 - 300 = 0.
        _mainGroup.setX(width / 2.0f - _mainGroup.getWidth() * _mainGroup.getScaleX() / 2.0f);
        _mainGroup.setY(height / 2.0f - _mainGroup.getHeight() * _mainGroup.getScaleY() / 2.0f);
        _mainGroup.setWidth(_nativeWidth);
        _mainGroup.setHeight(_nativeHeight);

        _stage.addActor(_mainGroup);

        // The results are discarded; with SaveGame's default settings these reads load both values
        // into its integer cache.
        _saveGame.GetSavedIntegerValue("progress");
        _saveGame.GetSavedIntegerValue("lastlevel");
    }

    private Group createTitleScreen() {
        Group group = new Group();

        _title_t = new Texture(Gdx.files.internal("images/bg.png"));

        final TextureRegion region_bg = new TextureRegion(_title_t, 0, 0, _title_t.getWidth(), _title_t.getHeight());

        Actor image = new Actor() {

            @Override
            public void draw(Batch batch, float parentAlpha) {
                batch.draw(region_bg, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(),
                        getScaleY(), getRotation());
            }
        };
        // The actor takes the full texture size, and the group is sized to match so show() can
        // center it.
        image.setBounds(0, 0, region_bg.getRegionWidth(), region_bg.getRegionHeight());

        group.setWidth(image.getWidth());
        group.setHeight(image.getHeight());

        group.addActor(image);

        return group;
    }

    protected boolean startGame(int level) {
        // Any level but -1 is saved as "lastlevel" before listeners get OnStart; true is returned
        // in both cases.
        if (level != -1) {
            _saveGame.SaveIntegerValue("lastlevel", level);

            for (GameMenuScreen.IMainMenuListener listener : _mainMenuListeners)
                listener.OnStart(level);
        }

        return true;
    }

    public void AddMainMenuListener(GameMenuScreen.IMainMenuListener l)
    {
        _mainMenuListeners.add(l);
    }

    public void RemoveMainMenuListener(GameMenuScreen.IMainMenuListener l)
    {
        _mainMenuListeners.remove(l);
    }

    @Override
    public void hide() {
        // Everything is released on hide; showing this screen again goes back through show(),
        // which rebuilds the batch, stage, texture and input chain.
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
        if (_stage != null)
            _stage.dispose();

        // Requires show() to have run, since the batch and texture are created there. The stage
        // does not dispose a batch it was given.
        _spriteBatch.dispose();
        _title_t.dispose();
        _stage = null;
    }

    @Override
    public boolean keyDown(int keycode) {

        // Only the first BACK or ESCAPE press starts the countdown; later presses leave the
        // running timer alone while the flag is set. Returning false passes the key on to the
        // stage.
        if ((keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) && !_backKey_pressed) {

            _backKey_pressed = true;
            _resetTimer = _maxResetTimerTime;
        }


        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {

        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        return false;
    }

    /**
     * Of these callbacks, only OnStart is invoked in this class, from startGame.
     */
    public interface IMainMenuListener {
        void OnStart(int level);
        void OnReset();
        void OnExit();
        void OnHomeLink();
    }
}
