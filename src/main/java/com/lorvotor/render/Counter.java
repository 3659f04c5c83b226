/*
 * Runs a count of whole ticks from 0 up to _maxNum, driven by update deltas scaled by _speed. Each
 * new whole value goes to the CounterRenderer and then to every registered listener, reversed when
 * revert is on. Reaching _maxNum fires onFinished on all listeners and stops the run. The counter
 * begins stopped, so update does nothing until start or resume is called.
 */
package com.lorvotor.render;

import com.lorvotor.logic.INumberCounterListener;

import java.util.ArrayList;
import java.util.List;

public class Counter {

    public Counter(CounterRenderer counterRenderer) {
        _counterRenderer = counterRenderer;
        _listener = new ArrayList<INumberCounterListener>();
    }

    public void start() {
        // reset clears _run, so _run is set after it.
        reset();
        _run = true;
    }

    public void pause() {
        _run = false;
    }

    public void resume() {
        // Continues from the kept timer, unlike start, which restarts at tick 0.
        _run = true;
    }

    public void stop() {
        reset();
        _run = false;
    }

    public void update(float delta) {
        if (_run) {
            // _lastTime starts at -1, so tick 0 fires on the first update. Only the current whole
            // value is reported, and any value skipped by a large delta is not; a delta past
            // _maxNum reports _maxNum.
            _timer += delta * _speed;
            //Check the number of remaining ticks
            int timeNow = Math.min((int) _timer, _maxNum);
            if (timeNow != _lastTime) {
                _lastTime = timeNow;
                _onTick(timeNow);
                if (timeNow == _maxNum) {
                    _onStart();
                    _run = false;
                }
            }
        }
    }

    private void _onStart() {
        for (INumberCounterListener listener : _listener) {
            listener.onFinished();
        }
    }

    private void _onTick(int n) {
        if (_revert) {
            // With revert on, ticks 0 to 4 are reported as 4 down to 0.
            n = _maxNum - n;
        }
        _counterRenderer.setNumber(n);
        for (INumberCounterListener listener : _listener) {
            listener.onTick(n);
        }
    }

    public void reset() {
        _timer = 0;
        _lastTime = -1;
        _run = false;
    }

    public void revert(boolean b) {
        _revert = b;
    }

    public void addNumberCounterListener(INumberCounterListener ncl) {
        _listener.add(ncl);
    }

    public void removeNumberCounterListener(INumberCounterListener ncl) {
        _listener.remove(ncl);
    }

    private float _timer = 0;
    private int _lastTime = -1;
    private float _speed = 1.0f;
    private boolean _revert = false;
    private final int _maxNum = 4;
    private boolean _run = false;
    private final CounterRenderer _counterRenderer;
    private List<INumberCounterListener> _listener;

}
