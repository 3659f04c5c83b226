/*
 * Checks four things: that Grid moves nothing and refuses turns while paused, a crash into the
 * outer wall and the reset after it, a bike numbered past the turn sounds GameTestSupport loads,
 * and how GridHistory drops entries when a command arrives at an earlier time. Grids come from
 * GameTestSupport, which starts libGDX and loads the sounds bikes use.
 */
package com.lorvotor.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.lorvotor.GameTestSupport;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class GridTest
{
	@Test
	public void pausedGridMovesNoBikeAndRefusesTurns()
	{
		Grid grid = GameTestSupport.createGrid();
		Bike bike = grid.getBikes().get(0);
		float y = bike.getY();

		// A grid fresh from createGrid is paused, so this update leaves the bike where it was.
		grid.update(0.02f);
		assertEquals(y, bike.getY(), 0f);
		assertFalse(bike.turnRelative(1));
		// autoTurn returns nothing, so the unchanged dirI of 1 is the only sign that it too was
		// refused.
		bike.autoTurn(1);
		assertEquals(1, bike.getDirI());

		grid.play();
		grid.update(0.02f);
		assertTrue(bike.getY() > y);
		assertTrue(bike.turnRelative(1));
	}

	@Test
	public void bikeDrivenAtTheWallCrashesAndResetRepairsIt()
	{
		Grid grid = GameTestSupport.createGrid();
		Bike bike = grid.getBikes().get(0);
		Bike other = grid.getBikes().get(1);
		int startI = bike.getI(), startJ = bike.getJ(), otherJ = other.getJ();
		final List<Bike> crashes = new ArrayList<Bike>();
		final List<Bike> wallCrashes = new ArrayList<Bike>();
		grid.addGridListener(new IGridListener()
		{
			public void onCrash(Bike bike, Bike bike2)
			{
				crashes.add(bike);
			}

			public void onCatched(Bike bike, Fuel fuel)
			{
			}

			public void onCrashBike(Bike bike, Bike bike2)
			{
			}

			public void onCrashWall(Bike bike, Bike bike2)
			{
				wallCrashes.add(bike);
			}
		});
		grid.play();

		// At 0.02 s a step, 1000 steps give 20 s to reach the wall. Bike 0 heads +i, so it breaks
		// on the last row, rows-1.
		for (int step = 0; step < 1000 && !bike.isBroken(); step++)
			grid.update(0.02f);

		assertTrue(bike.isBroken());
		assertEquals(grid.getRows() - 1, bike.getI());
		assertTrue(wallCrashes.contains(bike));
		assertTrue(crashes.contains(bike));

		// reset puts both bikes back on their starting cells, repairs the broken one and leaves
		// the grid paused.
		grid.reset();
		assertFalse(bike.isBroken());
		assertEquals(startI, bike.getI());
		assertEquals(startJ, bike.getJ());
		assertEquals(startI, other.getI());
		assertEquals(otherJ, other.getJ());
		assertTrue(grid.isPause());
	}

	@Test
	public void aBikeWithoutATurnSoundStillDrivesAndTurns()
	{
		GameTestSupport.start();
		Grid grid = new Grid(32, 32, 20, 1f);
		grid.addBike(new Bike(0, Color.RED.cpy(), 1f));
		// Index 2 is past turn0 and turn1, the only turn sounds loaded, so this bike turns with no
		// loaded turn sound of its own.
		Bike bike = new Bike(2, Color.BLUE.cpy(), 1f);
		grid.addBike(bike);
		grid.play();

		assertTrue(bike.turnRelative(1));
		grid.update(0.02f);
		// Two updates carry the turned bike forward, and the test passes if neither throws.
		grid.update(0.02f);
	}

	@Test
	public void anEarlierCommandDropsOnlyTheNewerHistoryEntries()
	{
		GridHistory history = new GridHistory(10);
		for (int time = 1; time <= 4; time++)
			history.addGridCommand(time, new GridCommandGroup());

		// Adding at time 2 after times 1 to 4 drops the entries at 3 and 4, while 1 stays and the
		// last entry is at time 2.
		history.addGridCommand(2, new GridCommandGroup());

		assertNotNull(history.GetHistoryEntryByTimePos(1));
		assertNull(history.GetHistoryEntryByTimePos(3));
		assertEquals(2, history.GetLastHistoryEntry().GetTimePos());
	}
}
