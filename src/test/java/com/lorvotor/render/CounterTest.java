/*
 * Runs the round's countdown Counter through frame updates and checks three things: the ticks it
 * reports to its listener, the numbers it hands its renderer, and that onFinished fires once. The
 * fields collect the ticks and count the finishes of the counter built by startCountdown. JUnit
 * makes a fresh instance for each test, so each test starts with them empty.
 */
package com.lorvotor.render;

import static org.junit.Assert.assertEquals;

import com.lorvotor.logic.INumberCounterListener;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CounterTest
{
	private final List<Integer> ticks = new ArrayList<Integer>();
	private int finished = 0;

	/**
	 * A counter started reversed, as Level starts the round's countdown, that records its ticks
	 * and finishes.
	 */
	private Counter startCountdown(CounterRenderer renderer)
	{
		Counter counter = new Counter(renderer);
		counter.addNumberCounterListener(new INumberCounterListener()
		{
			public void onTick(int tick)
			{
				ticks.add(tick);
			}

			public void onFinished()
			{
				finished++;
			}
		});
		counter.start();
		counter.revert(true);
		return counter;
	}

	@Test
	public void countdownReportsFourToZeroThenFinishesOnce()
	{
		final List<Integer> shown = new ArrayList<Integer>();
		Counter counter = startCountdown(new CounterRenderer(0, 0, 100, 100)
		{
			@Override
			public void setNumber(int n)
			{
				shown.add(n);
				super.setNumber(n);
			}
		});

		// 500 frames of 0.02 s make 10 s, longer than the five ticks from 4 to 0, so the updates
		// after the end must not finish it a second time.
		for (int frame = 0; frame < 500; frame++)
			counter.update(0.02f);

		assertEquals(Arrays.asList(4, 3, 2, 1, 0), ticks);
		assertEquals(ticks, shown);
		assertEquals(1, finished);
	}

	@Test
	public void aFrameStallPastTheEndStillShowsZeroAndFinishes()
	{
		Counter counter = startCountdown(new CounterRenderer(0, 0, 100, 100));

		// Updates of 2.5, 3 and 1 s jump over ticks: only 2 and then 0 are reported, and the
		// finish still fires once.
		counter.update(2.5f);
		counter.update(3f);
		counter.update(1f);

		assertEquals(Arrays.asList(2, 0), ticks);
		assertEquals(1, finished);
	}
}
