/*
 * Scene2d action that counts whole periods of elapsed time and notifies listeners. Each act adds
 * delta to a timer, divides by the frame duration to get a frame index, reports any change through
 * OnCount and fires OnFinished once the index reaches the maximum. Nothing happens until start,
 * and act always returns false, so the action never reports itself as done.
 */
package com.lorvotor.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

import java.util.ArrayList;
import java.util.List;

public class CounterAction extends Action
{
	private boolean _start = false;
	private float _stateTime = 0;
	private float _frameDuration = 1;// Seconds per count
	/**
	 * -1 means no frame reported yet, so the first tick at frame 0 still triggers OnCount.
	 */
	private long _frameNumber = -1;
	private long _maxCount = -1;
	private boolean _loop = false;

	private List<ICounterListener> _listeners = null;
	
	// Revert the count if necessary
	public boolean invert = false;

	public CounterAction(float frameDuration, long maxCount)
	{
		_frameDuration = frameDuration;
		_maxCount = maxCount;
		
		_listeners = new ArrayList<ICounterListener>();
	}
	
	public CounterAction(int maxCount)	{this(1, maxCount);}

	@Override
	public boolean act(float delta)
	{
		if (_start)
		{
			_stateTime += delta;
			
			long prev_frame_number = _frameNumber;
			// The cast truncates: frameDuration 0.5 and stateTime 1.2 give frame 2. A large delta
			// can skip frames, and the third OnCount argument (new minus previous frame) reports
			// how many.
			_frameNumber = (int)(_stateTime / _frameDuration);
			
			// Update state
			if (_frameNumber != prev_frame_number)
			{
				for (ICounterListener listener: _listeners)
					listener.OnCount(this, invert?(_maxCount - _frameNumber):_frameNumber, _frameNumber - prev_frame_number);
			}
			
			// Hand back
			if ((_frameNumber >= _maxCount))
			{
				// A negative maxCount never stops the counter, and since every frame index is at
				// least 0, OnFinished then fires on every act.
				if (_maxCount >= 0)
					_start = false;
				
				for (ICounterListener listener: _listeners)
					listener.OnFinished(this);
				
				if (_loop)
				{
					// reset clears the start flag, so looping must set it again; timing restarts
					// from zero and time past the last frame is dropped.
					reset();
					_start = true;
				}
			}
		}
		
		return false;
	}
	
	public long GetCurrentFrame()
	{
		return _frameNumber;
	}
	
	public void start()
	{
		if (!_start)
			_start = true;
	}

	public void stop()
	{
		if (_start)
			_start = false;
	}
	
	public boolean IsRunning()	{return _start;}
	
	@Override
	public void reset()
	{
		_start = false;
		_stateTime = 0;
		_frameNumber = -1;
	}
	
	public void SetMaxCount(int iCount)	{_maxCount = iCount;}
	public void SetLoop(boolean bLoop)	{this._loop = bLoop;}

	
	/**
	 * CounterAction Listener
	 */
	public void AddCounterListener(ICounterListener listener)	{_listeners.add(listener);};
	public void RemoveCounterListener(ICounterListener listener)	{_listeners.remove(listener);};
	public interface ICounterListener
	{	
		public void OnCount(Action action, long frameNumber, long delta);
		public void OnFinished(Action action);
	}
}
