/*
 * Checks that a progressive-scan Timeline, reset after three frames, reports only frame 1 on the
 * next nextFrame call and does not replay earlier frames.
 */
package com.lorvotor.physic;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TimelineTest
{
	@Test
	public void afterResetPlayingForwardReportsOnlyTheNextFrame()
	{
		final List<Integer> frames = new ArrayList<Integer>();
		Timeline timeline = new Timeline();
		// Set up as TimeController sets up its capture timeline.
		timeline.SetFrameListener(new Timeline.FrameListener()
		{
			public void ExecuteFrame(int frameNumber, int direction)
			{
				// The frame number is multiplied by the direction, so a frame played backwards
				// shows up negative in the list.
				frames.add(frameNumber * direction);
			}
		});
		timeline.enableProgressiveScan(true);
		for (int k = 0; k < 3; k++)
			timeline.nextFrame();
		assertEquals(Arrays.asList(1, 2, 3), frames);

		timeline.reset();
		frames.clear();
		timeline.nextFrame();

		assertEquals(Arrays.asList(1), frames);
	}
}
