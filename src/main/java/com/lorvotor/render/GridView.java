/*
 * Moves and rotates the grid display to follow a chosen bike. Each update can turn the grid to
 * match the bike's heading, advances both bike renderers, then recomputes the camera. The camera
 * clamps the target scroll to the map edges and eases the grid renderer's offset toward it. The
 * grid renderer's offset and rotation are the state it shares with the drawing code.
 */
package com.lorvotor.render;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.lorvotor.logic.Bike;
import com.lorvotor.logic.Grid;
import com.lorvotor.utils.Interpolator;

public class GridView
{
	/**
	 * Holds the smoothed grid offset from frame to frame. It starts at (0,0), so the first frames
	 * glide from there to the bike.
	 */
	private Vector2 _currentCenter = new Vector2();
	private float _lerpSpeed = 6.0f;
	private Bike _focusBike = null;
	private Grid _grid;
	private GridRenderer _gridRenderer;
	private BikeRenderer _bikeRenderer1 = null;
	private BikeRenderer _bikeRenderer2 = null;

	private FloodFillDebugRenderer _floodFillDebugRenderer = null;
	private VoronoiDebugRenderer _voronoiDebugRenderer = null;

	private boolean _autoGridRotation = false;

	public GridView(Grid grid, GridRenderer gridRenderer, BikeRenderer bikeRenderer1, BikeRenderer bikeRenderer2)
	{
		_grid = grid;
		_gridRenderer = gridRenderer;
		_bikeRenderer1 = bikeRenderer1;
		_bikeRenderer2 = bikeRenderer2;

		_floodFillDebugRenderer = new FloodFillDebugRenderer(_grid, gridRenderer);
		// Both debug renderers are built against the same grid renderer so they can share its
		// offset and rotation.
		_voronoiDebugRenderer = new VoronoiDebugRenderer(_grid, gridRenderer);
	}

	public void setFocusBike(Bike bike)
	{
		_focusBike = bike;
	}

	public Bike getFocusBike()
	{
		return _focusBike;
	}

	public void updateCamera(float deltaTime)
	{
		if (_focusBike != null)
		{
			float currX = _focusBike.getX();
			float currY = _focusBike.getY();

			// Here we calculate the position of bike, which to follow.
			// Basically we move grid in the opposite way till reach the necessary position with begginning from the center of the screen.
			float gridX = -currX + _gridRenderer.getWidth() / 2.0f;
			float gridY = -currY + _gridRenderer.getHeight() / 2.0f;

			// Handle bounds.
			gridX = handleBoundsX(-gridX);
			// The value is negated on the way in and again on the way out. Clamping is done on the
			// positive scroll distance and the result returns as an offset.
			gridY = handleBoundsY(-gridY);

			// Smoothly move towards the target offset.
			Vector2 currentOffset = new Vector2(gridX, gridY);
			// The blend factor is 6 * deltaTime. At 60 frames per second, each frame closes about
			// 10% of the remaining gap, so the motion slows as it nears the target. A deltaTime
			// above 1/6 second makes the factor exceed 1.
			_currentCenter.lerp(currentOffset, _lerpSpeed * deltaTime);

			_gridRenderer.setOffsetX(_currentCenter.x);
			_gridRenderer.setOffsetY(_currentCenter.y);
		}
	}

	private float handleBoundsX(float gridX)
	{
		Rectangle bounds = _gridRenderer.getLocalBounds();

		float mapWidth = _grid.getMapWidth();
		// The upper limit is applied before the lower one. If the map is narrower than the view,
		// mapWidth - width is negative and the next line clamps it to 0.
		if (bounds.width + gridX > mapWidth)
		{
			gridX = mapWidth - bounds.width;
		}

		gridX = gridX < 0 ? 0 : gridX;

		return -gridX;
	}

	private float handleBoundsY(float gridY)
	{
		Rectangle bounds = _gridRenderer.getLocalBounds();

		float mapHeight = _grid.getMapHeight();
		if (bounds.height + gridY > mapHeight)
		{
			gridY = mapHeight - bounds.height;
		}

		gridY = gridY < 0 ? 0 : gridY;

		return -gridY;
	}

	public void update(float deltaTime)
	{
		if (_autoGridRotation)
		{
			// _focusBike must be set before auto rotation is switched on, because it is read here
			// without a null check.
			Vector2 direction = _focusBike.getDirection();
			float currentAngle = direction.angle();
			float gridAngle = _gridRenderer.getRotation();

			gridAngle = gridAngle % 360.0f;
			// Vector2.angle gives degrees counter-clockwise from the x axis. This turns it so a
			// bike heading right (0°) gives 90 and one heading up (90°) gives 0.
			currentAngle = (-currentAngle + 90.0f) % 360.0f;
			// The target is taken on the shorter way round, within 180 degrees of the grid angle.
			currentAngle = gridAngle + ((currentAngle - gridAngle) % 360.0f + 540.0f) % 360.0f - 180.0f;

			// Eases toward the target at a rate of 2 * deltaTime. The target was chosen within
			// 180° of the grid angle, so the grid never spins the long way round.
			gridAngle = Interpolator.lerp(gridAngle, currentAngle, deltaTime * 2.0f);
			_gridRenderer.setRotation(gridAngle);
		}

		_bikeRenderer1.update(deltaTime);
		_bikeRenderer2.update(deltaTime);

		// The camera runs after the bike renderers have updated, so it follows this frame's bike
		// position.
		updateCamera(deltaTime);
	}

	public GridRenderer getGridRenderer()
	{
		return _gridRenderer;
	}

	public void setAutoGridRotation(boolean value)
	{
		_autoGridRotation = value;
	}

	public void Debug(ShapeRenderer renderer)
	{
		_bikeRenderer1.Debug(renderer);
		_bikeRenderer2.Debug(renderer);
	}
}
