/*
 * Holds a reversible command that moves a bike by the direction offset of a search move and writes
 * it into the cell it lands on. Executing records the bike's position, direction and the target
 * cell's prior contents so the reverse step can restore them exactly.
 */
package com.lorvotor.logic;

import com.badlogic.gdx.math.Vector2;
import com.lorvotor.ai.AlphaBetaMove;

public class GridCommands
{

	/**
	 * As a non-static inner class it needs an enclosing GridCommands instance to be created.
	 */
	public class PlaceBikeAndWriteToGridCommand implements IGridCommand
	{

		private Bike _tmpBike;
		private float _tmpStableTime;
		private Vector2 _tmpPosition = new Vector2();
		private Vector2 _tmpDirection = new Vector2();
		private final Bike _bike;
		private final AlphaBetaMove _alphaBetaMove;

		public PlaceBikeAndWriteToGridCommand(final Bike bike,
											  final AlphaBetaMove alphaBetaMove)
		{
			_bike = bike;
			_alphaBetaMove = alphaBetaMove;
		}

		@Override
		public Object execute(final Grid grid)
		{
			// remember the old position
			_tmpPosition.set(_bike.getPosition());
			_tmpDirection.set(_bike.getDirection());

			// set the new position of the bike
			final int di = _alphaBetaMove.getDirI();
			final int dj = _alphaBetaMove.getDirJ();
			_bike.setPositionByIndexOffset(di, dj);
			_bike.setDirectionByIndex(di, dj);

			// write into grid!
			final GridCell gridCell = _bike.getCurrentGridCell();
			_tmpBike = gridCell.getBike();
			_tmpStableTime = gridCell.getStableTime();

			gridCell.setBike(_bike);
			gridCell.setStableTime(0.f);
			return null;
		}

		@Override
		public Object execute_reverse(final Grid grid)
		{
			// The cell is looked up and restored before the bike is moved back, because the lookup
			// uses the bike's current, post-move position.
			final GridCell gridCell = _bike.getCurrentGridCell();
			gridCell.setBike(_tmpBike);
			gridCell.setStableTime(_tmpStableTime);
			_bike.setPosition(_tmpPosition);
			_bike.setDirection(_tmpDirection);
			return null;
		}
	}
}
