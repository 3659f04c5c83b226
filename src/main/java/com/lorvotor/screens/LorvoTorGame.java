/*
 * Abstract base for a level screen; a subclass supplies the map path through GetLevelUrl and a
 * star rating for a time. show() builds a Level from that path and routes input to this screen and
 * then the level, render() steps it with a fixed delta and draws it, and hide() disposes it. A
 * timer runs from _onGameBegin until _onGameOver, which saves the unlocked level count and this
 * level's best time into SaveGame and then flushes it. _onBack passes back events to registered
 * listeners.
 */
package com.lorvotor.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.lorvotor.mapservice.Level;
import com.lorvotor.mapservice.MapHistory;
import com.lorvotor.savegame.SaveGame;

import java.util.ArrayList;
import java.util.List;

public abstract class LorvoTorGame implements Screen, InputProcessor {

    public interface IPlanetListener {
        void OnBack(boolean fromGame);
        void OnRestart(MapHistory mapHistory);
    }

    private Level _level = null;
    /**
     * Fixed step in seconds that replaces the frame delta; 0 lets the real frame time through.
     */
    private float _constantDelta = 0.02f;
    private boolean _stopCapturingOnVehicleEntered = false;
    private List<IPlanetListener> _listeners = new ArrayList<IPlanetListener>();
    private int _levelNr;
    private SaveGame _saveGame = null;
    private boolean _gameOver = false;
    private boolean _startTimer = false;
    private float _time = 0;
    private boolean _pause = false;
    private InputMultiplexer _inputMultiplexer;

    public LorvoTorGame(int levelNr, SaveGame saveGame) {
        _levelNr = levelNr;
        _saveGame = saveGame;
        _inputMultiplexer = new InputMultiplexer();
    }


    @Override
    public void render(float delta) {
        // Example: at 0.02 s per frame, 60 frames add 1.2 s to the level timer whatever the real
        // frame rate.
        if (_constantDelta != 0)
            delta = _constantDelta;

        // Pausing stops updates and the timer, but the level is still drawn.
        if (!_pause)
            act(delta);

        // _level is created in show(), so render, resize and hide need show() to have run first.
        _level.draw(delta);
    }

    public void act(float delta) {

        if (_startTimer)
            _time += delta;

        _level.update(delta);
        updateRewinding(delta);
    }


    private void _onBack(boolean insideGame) {
        for(IPlanetListener l : _listeners)
            l.OnBack(insideGame);
    }


    private void _onRestart() {
        for(IPlanetListener l : _listeners) {
        }
    }

    private void _onGameOver() {
        // "progress" holds the highest level number unlocked. Example: finishing level 3 with
        // progress 2 stores 4; with progress 5 it stays 5.
        int bestLevelNr = _saveGame.GetSavedIntegerValue("progress");
        int nextLevelNr = _levelNr + 1;

        if (nextLevelNr > bestLevelNr)
            _saveGame.SaveIntegerValue("progress", nextLevelNr);

        _startTimer = false;

        boolean mustUpdateTimes = false;

        // Logic for updating level times.
        float[] levelTimes = _saveGame.GetSavedFloatArrayValue("times");

        // Times are indexed by level number and a 0 slot counts as unset. Example: slot 1 holding
        // 0 or 30.0 with _time 25.0 becomes 25.0. No array is created here, so a missing or too
        // short "times" entry records nothing.
        if (levelTimes != null && levelTimes.length != 0 && _levelNr < levelTimes.length) {
            if (levelTimes[_levelNr] == 0 || _time < levelTimes[_levelNr])
            {
                levelTimes[_levelNr] = _time;
                mustUpdateTimes = true;
            }
        }

        if (levelTimes != null && mustUpdateTimes) {
            _saveGame.SaveFloatArrayValue("times", levelTimes);
        }

        // The flush commits progress and times and, with SaveGame's cache on and no immediate
        // flush, empties its caches.
        _saveGame.Flush();
    }

    @Override
    public void resize(int width, int height) {
        _level.resize(width, height);
    }

    public Level getLevel(final String mapPath) {
        // Each call builds a new Level that shares this screen's input multiplexer.
        Level level = new Level(mapPath, _inputMultiplexer);
        level._reenableRewind = false;

        return level;
    }

    @Override
    public void show() {

        _level = getLevel(GetLevelUrl());

        Gdx.gl.glLineWidth(3);

        Gdx.input.setInputProcessor(_inputMultiplexer);
        // This screen is added before the level, so its input handlers, which all return false,
        // run first and let every event through.
        _inputMultiplexer.addProcessor(this);
        _inputMultiplexer.addProcessor(_level);
    }

    @Override
    public void hide() {
        // The level is released here, since dispose() itself frees nothing.
        _level.dispose();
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

    }

    @Override
    public boolean keyDown(int keycode) {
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

    private void _onGameBegin()
    {
        _startTimer = true;
    }

    public void AddPlanetListener(IPlanetListener listener)
    {
        _listeners.add(listener);
    }

    public void RemovePlanetListener(IPlanetListener listener)
    {
        _listeners.remove(listener);
    }


    private boolean _onDead()
    {
        return true;
    }

    public abstract int GetLevelStarsByTime(float time);

    public abstract String GetLevelUrl();

    protected void startRewinding()
    {
    }

    private void updateRewinding(float delta)
    {
    }

    protected void endRewinding()
    {
    }
}
