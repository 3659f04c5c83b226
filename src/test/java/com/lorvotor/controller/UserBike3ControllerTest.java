/*
 * Drives one bike on the shared test grid through UserBike3Controller key events and checks the
 * direction and speed that result. Keys go straight to the controller's keyDown and keyUp. Where a
 * turn takes effect only when the bike changes cell, the grid is stepped until that happens. Each
 * test builds a fresh grid and puts it in play before sending keys.
 */
package com.lorvotor.controller;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Input.Keys;
import com.lorvotor.GameTestSupport;
import com.lorvotor.logic.Bike;
import com.lorvotor.logic.Grid;

import org.junit.Test;

public class UserBike3ControllerTest
{
	/**
	 * Down followed at once by up, so no key is still held at the next update.
	 */
	private static void press(UserBike3Controller controller, int key)
	{
		controller.keyDown(key);
		controller.keyUp(key);
	}

	/**
	 * Steps the grid in 0.02 s updates until the bike's cell index has changed the given number of
	 * times. The grid must be playing and the bike moving, or the inner loop never ends.
	 */
	private static void driveCells(Grid grid, Bike bike, int cells)
	{
		for (int k = 0; k < cells; k++)
		{
			int index = bike.getIndex();
			while (bike.getIndex() == index)
				grid.update(0.02f);
		}
	}

	@Test
	public void keysSteerTheBikeAsTheScreenShowsIt()
	{
		Grid grid = GameTestSupport.createGrid();
		Bike bike = grid.getBikes().get(0);
		// Set up as Level.enableUserController0 does.
		UserBike3Controller controller = new UserBike3Controller(bike);
		controller.setControlType(UserBike3Controller.ControlType.ABSOLUTE);
		controller.setAsFlip(false);
		controller.UP_KEY = Keys.W;
		controller.DOWN_KEY = Keys.S;
		controller.LEFT_KEY = Keys.A;
		controller.RIGHT_KEY = Keys.D;
		bike.setBikeController(controller);
		grid.play();
		// One update after play and before any key, so the checks below start from the bike's
		// starting heading.
		grid.update(0.02f);

		// Bike 0 starts up the screen (row index rising), bike 1 beside it on the left.
		assertEquals(1, bike.getDirI());
		// In ABSOLUTE mode D points the bike along +j, a quarter turn from its +i heading, and the
		// turn happens at once.
		press(controller, Keys.D);
		assertEquals(0, bike.getDirI());
		assertEquals(1, bike.getDirJ());
		driveCells(grid, bike, 2);
		press(controller, Keys.W);
		assertEquals(1, bike.getDirI());
		assertEquals(0, bike.getDirJ());
		press(controller, Keys.W);
		assertEquals(1, bike.getDirI());
		driveCells(grid, bike, 2);

		// The opposite key turns it back in two steps, one on each of the next cell changes.
		press(controller, Keys.S);
		assertEquals(1, bike.getDirI());
		// The heading goes from +i to -j after one cell change, then to -i after the next.
		driveCells(grid, bike, 1);
		assertEquals(0, bike.getDirI());
		assertEquals(-1, bike.getDirJ());
		driveCells(grid, bike, 1);
		assertEquals(-1, bike.getDirI());
		assertEquals(0, bike.getDirJ());
	}

	@Test
	public void speedKeysSetTheSpeedAndTheLaterHeldKeyWins()
	{
		Grid grid = GameTestSupport.createGrid();
		Bike bike = grid.getBikes().get(0);
		UserBike3Controller controller = new UserBike3Controller(bike);
		bike.setBikeController(controller);
		grid.play();
		// Past the slow-down that follows the start's change of direction.
		for (int frame = 0; frame < 12; frame++)
			grid.update(0.05f);

		controller.keyDown(controller.SPEED_UP_KEY);
		grid.update(0.05f);
		assertEquals(4.6f, bike.getCurrentSpeed(), 0.01f);
		// With both speed keys held, the later one, speed-down, sets the speed: 2.0 instead of
		// speed-up's 4.6.
		controller.keyDown(controller.SPEED_DOWN_KEY);
		grid.update(0.05f);
		assertEquals(2.0f, bike.getCurrentSpeed(), 0.01f);
		controller.keyUp(controller.SPEED_DOWN_KEY);
		controller.keyUp(controller.SPEED_UP_KEY);
		grid.update(0.05f);
		// Once both keys are released the bike settles at 3.5, the speed expected with no speed
		// key held.
		assertEquals(3.5f, bike.getCurrentSpeed(), 0.01f);
	}

	@Test
	public void aHeldTurnKeyTurnsOnceWhateverKeyGoesDownAfterIt()
	{
		Grid grid = GameTestSupport.createGrid();
		Bike bike = grid.getBikes().get(0);
		UserBike3Controller controller = new UserBike3Controller(bike);
		controller.setControlType(UserBike3Controller.ControlType.RELATIVE);
		bike.setBikeController(controller);
		grid.play();

		// Left goes down first and turns the bike, and the heading is read right after it.
		controller.keyDown(controller.LEFT_KEY);
		int dirI = bike.getDirI(), dirJ = bike.getDirJ();
		// A second key going down while left is still held must not turn the bike again.
		controller.keyDown(controller.SPEED_UP_KEY);

		assertEquals(dirI, bike.getDirI());
		assertEquals(dirJ, bike.getDirJ());
	}
}
