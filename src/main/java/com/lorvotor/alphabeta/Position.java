package com.lorvotor.alphabeta;

import java.util.List;

/**
 * Every computer game has a game tree or just a game graph. A move takes a
 * game state to another game state.
 * 
 * A Position represents such a game state. It can be manipulated by moves. More
 * specific, here this is a zero-sum two-player game.
 * 
 * Note, that calling doMove() n times needs a call to undoMove() n times
 * afterwards. The resulting game state must be the same as in the beginning.
 */
public interface Position
{
	/**
	 * Gives a list of all moves currently possible.
	 */
	public List<Move> getMoves();
	
	/**
	 * Applies a move to change the position. Note: n times doMove() needs n
	 * times undoMove() afterwards in order to return to the initial state.
	 * 
	 * @param move the move to apply
	 * @param player 1 if the maximizing player is running the move, -1 for the
	 * minimizing player
	 */
	public void doMove(Move move, int player);

	/**
	 * Reverts a move. It will be called alway in reverse order after
	 * doMove(). This method doesnt check, if the move was the correct move to
	 * revert the current state. It stands in contrast to LinkedList.removeLast()
	 * 
	 * @param move the move to apply
	 * @param player 1 if the maximizing player is running the move, -1 for the
	 * minimizing player
	 */
	public void undoMove(Move move, int player);

	/**
	 * Evaluates the current position. This method has to be implemented in a
	 * speedy way.
	 * 
	 * @return Higher values mean better for the first player (the maximizing),
	 * lower values mean better for the second player (the minimizing)..
	 */
	public int evaluate();
	
	/**
	 * @return true if the current player is the maximizing player
	 */
	public boolean currentlyMaximizing();

	/**
	 * Call this method, when the AI will start or before he will receive the
	 * first non-book move.
	 */
	public void begin();

	/**
	 * This method will be invoked, when a search is finished. Here it is
	 * possible to implement a clean up mechanism.
	 */
	public void end();
}
