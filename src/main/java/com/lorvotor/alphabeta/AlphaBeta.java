package com.lorvotor.alphabeta;

public class AlphaBeta
{
	private Position game;
	
	/**
	 * Constructor
	 * 
	 * @param game
	 */
	public AlphaBeta(Position game)
	{
		this.game = game;
	}
	
	/**
	 * Analyze with a quiet iterative deepening strategy. Stop the analysis
	 * when the max depth has been reached.
	 * 
	 * @param maxdepth
	 * @return best move found
	 */
	public Move analyzeDepth(int maxdepth)
	{
		// Blocks the caller until the worker has searched every depth up to maxdepth.
		SearchWorker worker = new SearchWorker(game, maxdepth);
		worker.start();
		try
		{
			worker.join();
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		
		return worker.getBestMove();
	}
	
	/**
	 * Analyze with a quiet iterative deepening strategy. Stop the analysis
	 * after a certain amount of time.
	 * 
	 * @param millis
	 * @return best move found
	 */
	public Move analyze(int millis)
	{
		SearchWorker worker = new SearchWorker(game);
		worker.start();
		try
		{
			// Sleeps the full time even if the search ends sooner. The result is null if no move
			// was ever recorded.
			Thread.sleep(millis);
			worker.interrupt();
			worker.join();
		} catch (InterruptedException e)
		{

		}
		
		return worker.getBestMove();
	}
}
