/*
 * Plays a whole round between two AI-driven bikes on the shared test grid, supplying fuel the way
 * the game loop does. It checks that a bike catches fuel, that its trail grows, and that the round
 * ends in a crash. The listener records catchers and crashes and pauses the grid on the first
 * crash, and that crash ends the stepping loop.
 */
package com.lorvotor.controller;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.lorvotor.GameTestSupport;
import com.lorvotor.logic.Bike;
import com.lorvotor.logic.Fuel;
import com.lorvotor.logic.Grid;
import com.lorvotor.logic.GridCell;
import com.lorvotor.logic.IGridListener;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class AIBikeControllerTest
{
	/**
	 * The count of cells marked with the given bike is taken as the length of its trail on the
	 * grid.
	 */
	private static int trailCells(Grid grid, Bike bike)
	{
		int count = 0;
		for (int i = 0; i < grid.getSize(); i++)
		{
			if (grid.getGridCell(i).isBike(bike))
				count++;
		}
		return count;
	}

	@Test
	public void computerBikesCollectFuelUntilOneCrashes()
	{
		// A fixed seed makes the fuel positions drawn below repeat from run to run.
		MathUtils.random.setSeed(3);
		final Grid grid = GameTestSupport.createGrid();
		final List<Bike> catchers = new ArrayList<Bike>();
		final List<Bike> crashed = new ArrayList<Bike>();
		grid.addGridListener(new IGridListener()
		{
			public void onCatched(Bike bike, Fuel fuel)
			{
				// Level lengthens the trail of the bike that caught the fuel.
				bike.addTrail();
				catchers.add(bike);
			}

			public void onCrash(Bike bike, Bike bike2)
			{
				crashed.add(bike);
				grid.pause();
			}

			public void onCrashBike(Bike bike, Bike bike2)
			{
			}

			public void onCrashWall(Bike bike, Bike bike2)
			{
			}
		});
		for (Bike bike : grid.getBikes())
			bike.setBikeController(new AIBikeController(bike));
		grid.play();

		int longestTrail = 0;
		// At 0.02 s per update, 30000 steps cap the round at 600 s of game time, so a round that
		// never crashes still ends the test.
		for (int step = 0; step < 30000 && crashed.isEmpty(); step++)
		{
			// Level tops the grid up to one fuel on a random inner cell.
			if (grid.getFuels().isEmpty())
			{
				Fuel fuel = new Fuel();
				fuel.setColor(Color.MAGENTA);
				grid.addFuel(fuel);
				// MathUtils.random bounds are inclusive, so 1 to rows-2 and 1 to columns-2 keep
				// the fuel off the outer ring of cells.
				fuel.setI(MathUtils.random(1, grid.getRows() - 2));
				fuel.setJ(MathUtils.random(1, grid.getColumns() - 2));
			}
			grid.update(0.02f);
			if (!catchers.isEmpty())
				longestTrail = Math.max(longestTrail, trailCells(grid, catchers.get(0)));
		}

		assertFalse("no bike reached a fuel", catchers.isEmpty());
		assertTrue("the catcher's trail stayed at " + longestTrail, longestTrail > 5);
		assertFalse("the round never ended", crashed.isEmpty());
		assertTrue(crashed.get(0).isBroken());
	}
}
