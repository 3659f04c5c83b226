/*
 * Drives grid time through a capture timeline whose frame listener records the current frame
 * position and, when frames run backward, undoes the grid history one entry at a time. Each
 * backward frame optionally jumps the timeline to the last history entry's time position, then
 * reverses and removes that entry if it lies exactly one frame after the current position. update
 * advances a rewind timeline when one exists, counting down a rewind budget that ends the rewind
 * and resumes capture playback when it runs out.
 */
package com.lorvotor.logic;

import com.lorvotor.physic.Timeline;

/**
 * Controls the switch between capture and rewind operation.
 */
public class TimeController
{

	/**
	 * Static, so it holds the last frame position seen by any controller instance.
	 */
	public static int _timePos = -1;
	private Grid _grid = null;
	private int _currentTimePos = -1;
	private int _currentTimeDir = 0;
	private FieldProcessor _fieldProcessor = null;
	private FieldRewindProcessor _fieldRewindProcessor = null;
	private float _rewindFrameRate = 24f;
	private float _rewindTime = 10f * 1000f;
	private Timeline _captureTimeline = null;
	private Timeline _rewindTimeline = null;
	private boolean _rewindToLastHistory = true;
	public boolean _isRewinding = false;

	public TimeController(final Grid grid)
	{
		_grid = grid;
		_fieldProcessor = new FieldProcessor();
		_fieldRewindProcessor = new FieldRewindProcessor();
		_captureTimeline = new Timeline();
		_captureTimeline.SetFrameListener(_fieldProcessor);
		_captureTimeline.enableProgressiveScan(true);
	}

	class FieldRewindProcessor implements Timeline.FrameListener
	{

		@Override
		public void ExecuteFrame(final int timePos, final int timeDir)
		{
			// Each rewind frame steps the capture timeline back one frame while rewind time
			// remains.
			if (_rewindTime > 0)
			{
				_captureTimeline.prevFrame();
			}
		}
	}

	public void reprocessField(final int timeDir)
	{
		if (_rewindToLastHistory)
		{
			rewindToLastHistoryEntry();
		}

		// returns if history is empty
		final GridHistory gridHistory = _grid.getGridHistory();
		if (!gridHistory.HasHistoryEntries())
		{
			return;
		}

		// Only an entry exactly one frame ahead is undone; with the current position at 4, an
		// entry at 5 is reversed and dropped, while one at 7 is left alone.
		final GridHistory.GridHistoryEntry commandEntry = gridHistory
			.GetLastHistoryEntry();

		// checks if the last history entry directly follows the current timePos
		if (commandEntry.GetTimePos() == _currentTimePos + 1)
		{
			// undo
			commandEntry.GetCommandGroup().execute_reverse(_grid);
			gridHistory.RemoveLastHistoryEntry();
		}

	}

	public void processField(final int timeDir)
	{
	}

	class FieldProcessor implements Timeline.FrameListener
	{

		@Override
		public void ExecuteFrame(final int timePos, final int timeDir)
		{
			_currentTimePos = timePos;

			_timePos = timePos;

			_currentTimeDir = timeDir;

			if (timeDir == 1)
			{
				processField(1);
			}
			else
			{
				reprocessField(1);
			}
		}

	}

	public boolean isPlaying()
	{
		return _captureTimeline.isPlaying();
	}

	public void setCaptureFrameRate(final float frameRate)
	{
		_captureTimeline.setFrameRate(frameRate);
	}

	public void setRewindFrameRate(final float frameRate)
	{
		// Stored so a rewind timeline created later can use it, and forwarded at once to an
		// existing one.
		_rewindFrameRate = frameRate;
		if (_rewindTimeline != null)
		{
			_rewindTimeline.setFrameRate(_rewindFrameRate);
		}
	}

	private void onRewindEnd()
	{
		if (!_isRewinding)
		{
			return;
		}

		_isRewinding = false;

		if (!isPlaying())
		{
			_captureTimeline.play();
		}

		if (_rewindTimeline != null)
		{
			_rewindTimeline.SetFrameListener(null);
			_rewindTimeline = null;
		}
	}

	public void update(final float delta)
	{
		if (_rewindTimeline != null)
		{
			_rewindTime -= delta;
			if (_rewindTime < 0f)
			{
				_rewindTime = 0f;

				onRewindEnd();
			}
		}

		// Checked again because onRewindEnd may have just cleared the rewind timeline.
		if (_rewindTimeline != null)
		{
			_rewindTimeline.act(delta);
		}

		if (_captureTimeline != null)
		{
			_captureTimeline.act(delta);
		}
	}

	public Timeline GetCaptureTimeline()
	{
		return _captureTimeline;
	}

	public Timeline GetRewindTimeline()
	{
		return _rewindTimeline;
	}

	public int GetCurrentTimeDir()
	{
		return _currentTimeDir;
	}

	public boolean isRewinding()
	{
		return _isRewinding;
	}

	public void rewindToLastHistoryEntry()
	{
		final GridHistory gridHistory = _grid.getGridHistory();
		if (gridHistory.HasHistoryEntries())
		{
			final GridHistory.GridHistoryEntry historyEntry = gridHistory
				.GetLastHistoryEntry();
			final int timePos = historyEntry.GetTimePos();
			_captureTimeline.gotoAndStop(timePos);
		}
	}
}
