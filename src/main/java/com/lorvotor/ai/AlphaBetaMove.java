/*
 * Grid move for the alpha-beta search, holding a target cell (i, j), a direction, and a flood-fill
 * score.
 */
package com.lorvotor.ai;

import com.lorvotor.alphabeta.Move;

public class AlphaBetaMove implements Move
{
	private int _i;
	private int _j;
	private int _dirI;
	private int _dirJ;
	
	// Flood Fill Result
	public float _floodFill;
	
	public AlphaBetaMove(int iI, int iJ, int iDirI, int iDirJ)
	{
		_i = iI;
		_j = iJ;
		_dirI = iDirI;
		_dirJ = iDirJ;
	}
	
	public int getI()	{return _i;}
	public int getJ()	{return _j;}
	public int getDirI()	{return _dirI;}
	public int getDirJ()	{return _dirJ;}
	
	public boolean equals(Object obj)
	{
		if (!(obj instanceof AlphaBetaMove))
			return false;
		
		AlphaBetaMove other = (AlphaBetaMove)obj;
		// Moves to the same cell with different directions are equal, so list lookups such as
		// contains and remove match on the cell alone.
		return _i == other._i && _j == other._j;
	}
	
	public String toString()
	{
		return "i: " + _i + " - j: " + _j + " - dirI: " + _dirI + " - dirJ: " + _dirJ; 
	}
}
