/*
 * Thread that runs iterative-deepening alpha-beta on a shared Position: run calls begin, searches
 * depth 1, 2 and so on up to maxDepth or until interrupted, then calls end. The root methods
 * initMax and initMin record bestMove and move it to the front of the next iteration's move list.
 * min and max recurse alternately, applying each move with doMove and reverting it with undoMove,
 * so the Position is back at its start after every child.
 */
package com.lorvotor.alphabeta;

import java.util.List;

/**
 * The internal alpha-beta algorithm, searched with iterative deepening.
 */
public class SearchWorker extends Thread
{
	private Position game;
	private Move bestMove;
	private int maxDepth;

	public SearchWorker(Position game)
	{
		this.game = game;
		// Without an explicit limit the search stops after depth 100, or earlier when interrupted.
		this.maxDepth = 100;
	}

	public SearchWorker(Position game, int depth)
	{
		this.game = game;
		this.maxDepth = depth;
	}

	public void run()
	{
		game.begin();
		bestMove = null;
		int depth = 1;
		do
		{
			if (game.currentlyMaximizing())
				initMax(depth++, Integer.MIN_VALUE, Integer.MAX_VALUE);
			else
				initMin(depth++, Integer.MIN_VALUE, Integer.MAX_VALUE);
		}
		while (!this.isInterrupted() && depth <= maxDepth);
		
		game.end();
	}

	public Move getBestMove()
	{
		return bestMove;
	}

	private int initMax(int depth, int alpha, int beta)
	{
		if (depth == 0) return game.evaluate();

		List<Move> moves = game.getMoves();
		if (moves.isEmpty()) return game.evaluate();
		
		// Reorder the branch, so it will search earlier in the tree
		if (bestMove != null && moves.contains(bestMove))
		{
			// Reorder: bestMove as first element
			moves.remove(bestMove);
			moves.add(0, bestMove);
		}

		for (Move move : moves)
		{
			game.doMove(move, 1);
			int value = min(depth - 1, alpha, beta);
			game.undoMove(move, 1);

			if (value > alpha)
			{
				if (value >= beta) return (alpha = value);
				alpha = value;
				bestMove = move;
			}
			
			// An interrupt ends the scan at once, leaving bestMove as the best move recorded so
			// far.
			if (isInterrupted()) return alpha;
		}
		
		return alpha;
	}

	private int initMin(int depth, int alpha, int beta)
	{
		if (depth == 0) return game.evaluate();

		List<Move> moves = game.getMoves();
		if (moves.isEmpty()) return game.evaluate();
		
		// Reorder the branch, so it will search earlier in the tree
		if (bestMove != null && moves.contains(bestMove))
		{
			// Reorder: bestMove as first element
			moves.remove(bestMove);
			moves.add(0, bestMove);
		}
		
		for (Move move : moves)
		{
			game.doMove(move, -1);
			int value = max(depth - 1, alpha, beta);
			game.undoMove(move, -1);

			if (value < beta)
			{
				if (value <= alpha) return (beta = value);
				beta = value;
				bestMove = move;
			}
			
			if (isInterrupted()) return beta;
		}
		return beta;
	}

	private int min(int depth, int alpha, int beta)
	{
		if (depth == 0) return game.evaluate();

		List<Move> moves = game.getMoves();
		if (moves.isEmpty()) return game.evaluate();
		
		for (Move move : moves)
		{
			game.doMove(move, -1);
			int value = max(depth - 1, alpha, beta);
			game.undoMove(move, -1);

			if (value < beta)
			{
				// The maximizer above already has a result at least this good, so the rest of this
				// node's moves cannot change its choice.
				if (value <= alpha) return (beta = value);
				beta = value;
			}
		}
		
		return beta;
	}

	private int max(int depth, int alpha, int beta)
	{
		if (depth == 0) return game.evaluate();

		List<Move> moves = game.getMoves();
		if (moves.isEmpty()) return game.evaluate();
		for (Move move : moves)
		{
			game.doMove(move, 1);
			int value = min(depth - 1, alpha, beta);
			game.undoMove(move, 1);

			if (value > alpha)
			{
				if (value >= beta) return (alpha = value);
				alpha = value;
			}
		}
		return alpha;
	}
}
