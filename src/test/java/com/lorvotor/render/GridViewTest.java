/*
 * Checks that BikeRenderer returns the direction it was given, and that GridView with auto
 * rotation on turns the grid renderer from 90 degrees toward the focused bike's heading along the
 * shorter arc.
 */
package com.lorvotor.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.lorvotor.GameTestSupport;
import com.lorvotor.logic.Bike;
import com.lorvotor.logic.Grid;

import org.junit.Test;

public class GridViewTest
{
	@Test
	public void bikeRendererGivesBackTheDirectionItWasSet()
	{
		// A null bike and a null grid renderer are enough for setting and reading the direction.
		BikeRenderer renderer = new BikeRenderer(null, null, 10, 10);
		renderer.setDirection(new Vector2(1, 0));

		assertEquals(1f, renderer.getDirection().x, 0.001f);
		assertEquals(0f, renderer.getDirection().y, 0.001f);
	}

	@Test
	public void autoRotationTurnsTheGridTheShortWayRound()
	{
		Grid grid = GameTestSupport.createGrid();
		// Bike 1 heads down the grid; the grid was last turned for a bike heading along +x.
		Bike bike = grid.getBikes().get(1);
		GridRenderer gridRenderer = new GridRenderer(20, 200, 200, Color.WHITE);
		GridView view = new GridView(grid, gridRenderer, new BikeRenderer(grid.getBikes().get(0), gridRenderer, 10, 10),
				new BikeRenderer(bike, gridRenderer, 10, 10));
		view.setFocusBike(bike);
		view.setAutoGridRotation(true);
		// From 90 degrees, the short way toward the bike's heading moves into the 90 to 180 range,
		// and the long way would drop below 90.
		gridRenderer.setRotation(90f);

		view.update(0.1f);

		assertTrue(gridRenderer.getRotation() > 90f);
		assertTrue(gridRenderer.getRotation() < 180f);
	}
}
