/*
 * Scene2d action that moves a fractional playhead by frame rate times delta while playing, and
 * reports whole-frame changes to a listener with a direction of 1 or -1. Every mover (act, the
 * goto methods, nextFrame, prevFrame) changes _timePos and then calls update, which compares it
 * with _prevTimePos. With progressive scan on, each frame crossed during a forward move is
 * reported. Otherwise only the frame the playhead lands on is reported.
 */
package com.lorvotor.physic;

import com.badlogic.gdx.scenes.scene2d.Action;

public class Timeline extends Action implements IPlayback
{
	public static interface FrameListener
	{
		void ExecuteFrame(int frameNumber, int direction);
	};
	
	
	protected float    _frameRate          = 24.0f;
	protected boolean  _isPlaying          = false;
    
    /**
     * Holds the last whole frame reported to the listener, while _timePos is the fractional
     * playhead.
     */
    private int        _timePos_int        = 0;
    private float      _timePos            = 0.0f;
    private boolean    _progressiveScan    = false;
    private float      _prevTimePos        = 0.0f;
    
    private FrameListener _frameListener = null;
    
    
    public int getCurrentFrame()
    {
    	return (int)_timePos;
    }
    
    private boolean SetTimePos(int newTimePos)
    {
    	if(newTimePos != _timePos_int)
    	{
    		_timePos_int = newTimePos;
    		
    		return true;
    	}
    	
    	return false;
    }
    
    public void update()
    {    	
    	int direction = 1;
    	if(_progressiveScan)
    	{
    		// Forward example: a playhead moving from 2.7 to 5.2 gives fn 2 to 4, reporting frames
    		// 3, 4 and 5.
    		int beginFrame = (int)_prevTimePos;
    		int endFrame = (int)_timePos;
    		
    		if(_timePos<_prevTimePos)
    		{
    			direction = -1;    			
    			endFrame = beginFrame + 1;
    		}
    		
    		for(int fn = beginFrame; fn < endFrame; ++fn)
    		{
    			// SetTimePos suppresses a frame equal to the last one reported, so the same frame
    			// is never reported twice in a row.
    			if(SetTimePos(fn + direction))
    			{
    				if(_frameListener != null)
    					_frameListener.ExecuteFrame(fn + direction, direction);
    			}
    		}
    	}
    	else
    	{
    		if(_timePos<_prevTimePos)
    		{
    			direction = -1;    			
    		}
    		
			if(SetTimePos((int)_timePos))
			{
				if(_frameListener != null)
					_frameListener.ExecuteFrame(_timePos_int, direction);
			}
    	}
		
		// Saved so the next update can tell the direction and the range of frames crossed.
		_prevTimePos = _timePos;
    }
    

    @Override
    public void reset()
    {
    	_isPlaying         = false;
    	_timePos_int       = 0;
    	_timePos           = 0.0f;
    	_prevTimePos       = 0.0f;
    }

    public void gotoAndStop(int frame)
    {
    	_timePos = frame;
    	_isPlaying = false;

    	update();
    }

    public void gotoAndPlay(int frame)
    {
    	_timePos = frame;
    	_isPlaying = true;
    	
    	update();
    }

    @Override
	public void nextFrame()
    {
    	_timePos += 1.0f;

    	update();
    }

    @Override
	public void prevFrame()
    {
    	_timePos -= 1.0f;
    	// Clamps at frame 0, while nextFrame has no upper bound.
    	if(_timePos<0)
    		_timePos = 0.0f;
    	
    	update();
    }

    @Override
	public void play()
    {
    	_isPlaying = true;
    }

    @Override
	public void stop()
    {
    	_isPlaying = false;
    }

    public void setFrameRate(float frameRate)
    {
    	_frameRate = frameRate;
    }
    
    public void enableProgressiveScan(boolean enabled)
    {
    	_progressiveScan = enabled;
    }
    
    public void SetFrameListener(FrameListener frameListener)
    {
    	this._frameListener = frameListener;
    }

    public boolean isPlaying()
    {
    	return _isPlaying;
    }
    
    public float GetNormed()
    {
    	// Fractional progress into the current frame, for example 3.25 gives 0.25.
    	return _timePos - (int)_timePos;
    }
	
    @Override
    public boolean act(float delta) 
    {
		if(_isPlaying)
		{
			float offsetTimePos = _frameRate * delta;
			_timePos += offsetTimePos;
		    
			update();
		}
    	
		// Returning false keeps this action attached to its actor indefinitely.
		return false;
    }
}
