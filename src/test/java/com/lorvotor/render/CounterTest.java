package com.lorvotor.render;

import static org.junit.Assert.assertEquals;

import com.lorvotor.logic.INumberCounterListener;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CounterTest
{
	@Test
	public void countdownReportsFourToZeroThenFinishesOnce()
	{
		final List<Integer> shown = new ArrayList<Integer>();
		final List<Integer> ticks = new ArrayList<Integer>();
		final int[] finished = { 0 };
		Counter counter = new Counter(new CounterRenderer(0, 0, 100, 100)
		{
			@Override
			public void setNumber(int n)
			{
				shown.add(n);
				super.setNumber(n);
			}
		});
		counter.addNumberCounterListener(new INumberCounterListener()
		{
			public void onTick(int tick)
			{
				ticks.add(tick);
			}

			public void onFinished()
			{
				finished[0]++;
			}
		});

		// As Level starts the round's countdown.
		counter.start();
		counter.revert(true);
		for (int frame = 0; frame < 500; frame++)
			counter.update(0.02f);

		assertEquals(Arrays.asList(4, 3, 2, 1, 0), ticks);
		assertEquals(ticks, shown);
		assertEquals(1, finished[0]);
	}
}
