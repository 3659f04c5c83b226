/*
 * Grid keeps a rows-by-columns board of GridCell objects, each empty or owned by the Bike that
 * wrote it, plus an integer buffer of the same shape used for flood-fill region labeling. Each
 * frame, update runs a fixed sequence: controller pre-update, bike movement, countdown of freshly
 * written cells, bike collisions, fuel pickups and controller post-update. It then marks the
 * flood-fill and Voronoi caches dirty so the next getter rebuilds them from the new board. Crashes
 * and fuel pickups go first to the bike involved and then to every registered IGridListener. Two
 * inner adapters expose the board to an alpha-beta search over two bikes and to an A* path finder.
 */
package com.lorvotor.logic;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.lorvotor.ai.AlphaBetaMove;
import com.lorvotor.alphabeta.AlphaBeta;
import com.lorvotor.alphabeta.Move;
import com.lorvotor.alphabeta.Position;
import com.lorvotor.controller.IBikeController;
import com.lorvotor.grid2D.Grid2D;
import com.lorvotor.pathfinding.AStarPathFinder;
import com.lorvotor.pathfinding.Path;
import com.lorvotor.pathfinding.PathFindingContext;
import com.lorvotor.pathfinding.TileBasedMap;
import com.lorvotor.regionlabeling.IImageProcessor;
import com.lorvotor.regionlabeling.Labeling;
import com.lorvotor.regionlabeling.Labeling.LabelInfos;
import com.lorvotor.voronoi.Voronoi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Grid
{
	/**
	 * Capacity of the shared history; the field is static, so every Grid instance shares one
	 * GridHistory and any reset clears it for all of them.
	 */
	private static final int _maxHistoryCount = 150;
	/**
	 * Seconds a freshly written cell stays unstable; while the timer runs, the bike that wrote the
	 * cell can stand on it without crashing.
	 */
	public static final float _maxStableTime = 0.4f;	
	
	public static GridHistory _gridHistory = new GridHistory(_maxHistoryCount);
	
	private boolean _pause;
	
	/**
	 * Passed to every AStarPathFinder that createPath builds, as its limit on search length.
	 */
	private int MAX_PATH_LENGTH = 200;
	
	private Voronoi _voronoi = null;
	/**
	 * When true, the next getCreate call rebuilds its cache; update and reset set both flags back
	 * to true.
	 */
	private boolean _dirty_floodFill = true;
	private boolean _dirty_voronoi = true;	
	
	/**
	 * Owner of every border cell; a crash into a cell owned by this bike is reported as a wall
	 * crash, not a bike crash.
	 */
	public Bike BRICKWALL_BIKE = null;
	
	private List<Bike> _bikes = new ArrayList<Bike>();
	public boolean _invertBoundsX = false;
	public boolean _invertBoundsY = false;
	/**
	 * Cells written within the last _maxStableTime seconds; writeToGrid adds each cell at most
	 * once and handleStableStack drops it when its timer runs out.
	 */
	private List<GridCell> _addToNotStableStack = new ArrayList<GridCell>();
	private FloodFillImageProcessor _floodFillImageProcessor = null;	
	
	private List<Fuel> _fuels = new ArrayList<Fuel>();
	private int _numFuelsCollected = 0;
	
	private final boolean _wallSafe;
	/**
	 * Side length of one cell in world units, truncated to int; for example, 4 hidden tiles at
	 * scale 2.5 give 10.
	 */
	private int _space;
	private final Grid2D<GridCell> _grid2D;
	private final List<IGridListener> _listener;
	/**
	 * Before labeling, holds 1 for an open cell and 0 for a blocked one; afterwards its values are
	 * read as region labels that index LabelInfos.size.
	 */
	private Grid2D<Integer> _grid2D_floodFill;
	
	/**
	 * Every cell and buffer entry must exist before reset runs, since reset walks both grids and
	 * writes the border. BRICKWALL_BIKE is created first because reset marks the border with it.
	 * The bike list is still empty here, so repositioning does nothing.
	 */
	public Grid(int rows, int columns, int hiddenTilesOnCornersSize, float scale)
	{
		_wallSafe = true;
		_space = (int)(hiddenTilesOnCornersSize * scale);
		_grid2D = new Grid2D<GridCell>(rows, columns);
		_listener = new ArrayList<IGridListener>();
		BRICKWALL_BIKE = new Bike(2, Color.BLUE, scale);
		BRICKWALL_BIKE.setParent(this);
		
		int n = _grid2D.getSize();
		for(int i=0;i<n;i++)
			_grid2D.Set( new GridCell(this, i), i);
		
		_grid2D_floodFill = new Grid2D<Integer>(rows, columns);
		int m = _grid2D_floodFill.getSize();
		for(int i=0;i<m;i++)
			_grid2D_floodFill.Set( 0, i);
		
		reset();
	}
	
	public void setAsDirty_floodFill(boolean flag)
	{
		_dirty_floodFill = flag;
	}
	
	/**
	 * Linear scan that returns the position of the label in the list, or -1 if absent; on the
	 * sorted list, position 0 is the largest region.
	 */
	public int findIndexOfLabel(int label, List<FloodFillCountResult> floodFillCountList_sorted)
	{
		for(int i=0;i<floodFillCountList_sorted.size();i++)
		{
			if(label == floodFillCountList_sorted.get(i)._label)
				return i;
		}
		return -1;
	}
	
	/**
	 * Needs at least two bikes, since it reads indexes 0 and 1. Marks: 1 and 2 for the bike heads,
	 * x and o for their trails, v for the wall, - for empty. Column numbers are padded to two
	 * characters.
	 */
	public void print()
	{
		int columns = getColumns();
		int rows = getRows();
		List<Bike> bikes = getBikes();
		
		String s = "";
		
		s = "\n";
		s += "Board:\n";
		
		s += "    ";
		for(int j=0;j<columns;j++)
		{
			s += "--";
		}
		s += "-";
		s += "  ROW:\n";

		for(int i=0;i<rows;i++)
		{
			// Rows print from highest to lowest, so row 0 ends up at the bottom of the output.
			int ip = rows - 1 - i;
			
			s += "   |";
			for(int j=0;j<columns;j++)
			{
				s += " ";
				
				GridCell gridCell = getGridCell(ip, j);
								
				Bike bike1 = _bikes.get(0);
				Bike bike2 = _bikes.get(1);
				
				boolean bikeON1 = (ip == bike1.getI() && j == bike1.getJ());
				boolean bikeON2 = (ip == bike2.getI() && j == bike2.getJ());
				
				if(bikeON1)
				{
					s += "1";
				}
				else
				if(bikeON2)
				{
					s += "2";
				}
				else
				if(gridCell._bike == bikes.get(0))
				{
					s += "x";
				}
				else
				if(gridCell._bike == bikes.get(1))
				{
					s += "o";
				}
				else
				if(gridCell._bike == BRICKWALL_BIKE)
				{
					s += "v";
				}
				else
					s += "-";
			}
			s += " | "+ip;
			s += "\n";
		}
				
		s += "    ";
		for(int j=0;j<columns;j++)
		{
			s += "--";
		}
		s += "-";
		s += "\n";
		s += "COL:";
		for(int i=0;i<columns;i++)
		{
			String sc = "" + i;
			
			if(sc.length()<2)
				s=s+" ";
			
			s=s+sc;
		}
		
		s += "\n";
		
		
		System.out.println(s);
	}
	
	/**
	 * Builds one AlphaBetaMove per GridMove, keeping the order and copying position and direction.
	 */
	public List<Move> convertToAlphaBetaMoves(List<GridMove> gridMoves)
	{
		List<Move> moves = new ArrayList<Move>();
		
		for(GridMove moveGrid : gridMoves)
		{
			AlphaBetaMove moveAlphaBeta = new AlphaBetaMove(moveGrid.getI(), moveGrid.getJ(), moveGrid.getDirI(), moveGrid.getDirJ());
			
			moves.add( moveAlphaBeta );
		}
		
		return moves;
	}
	
	/**
	 * A null search result passes through as null, so callers handle "no move" in one place.
	 */
	public GridMove convertToGridMove(AlphaBetaMove alphaBetaMove)
	{
		if(alphaBetaMove==null)
			return null;
		
		return new GridMove( alphaBetaMove.getI(), alphaBetaMove.getJ(), alphaBetaMove.getDirI(), alphaBetaMove.getDirJ() );
	}
	
	/**
	 * Built on first request and cached until update or reset sets the dirty flag again.
	 */
	public Voronoi getCreateVoronoi()
	{
		if(_dirty_voronoi)
		{
			_voronoi = createVoronoi();
			_dirty_voronoi = false;
		}
		
		return _voronoi;
	}
	
	/**
	 * Uses exactly two sites, the world positions of bikes 0 and 1, so two bikes must be attached.
	 */
	private Voronoi createVoronoi()
	{
		int NUM_SITES = 2;
		float [][] siteCoords = new float[NUM_SITES][2];
		
		List<Bike> bikes = getBikes();
		Bike bike1 = bikes.get(0);
		Bike bike2 = bikes.get(1);
		
		siteCoords[0][0] = bike1.getX();
		siteCoords[0][1] = bike1.getY();
		siteCoords[1][0] = bike2.getX();
		siteCoords[1][1] = bike2.getY();
		
	    return new Voronoi(siteCoords);
	}
	
	/**
	 * Relabels the board only when dirty; between frames, repeated queries reuse one labeling.
	 */
	public FloodFillImageProcessor getCreateFloodFill()
	{
		if(_dirty_floodFill)
		{
			_floodFillImageProcessor = createFloodFill(_grid2D_floodFill);
			_dirty_floodFill = false;
		}
		
		return _floodFillImageProcessor;
	}
	
	/**
	 * Zeros the buffer, marks open cells with 1, runs region labeling and stores its LabelInfos on
	 * the processor. The stored LabelInfos is where the getFloodFill queries look up region sizes.
	 */
	private FloodFillImageProcessor createFloodFill(Grid2D<Integer> grid_ff)
	{		
		//clear buffer
		int n = grid_ff.getSize();
		for(int i=0;i<n;i++)
			grid_ff.Set(0, i);
		
		FloodFillImageProcessor imageProcessor = new FloodFillImageProcessor();
		
		boolean onlyFree = true;
		writeContentIntoFloodFillImageProcessor(imageProcessor, onlyFree);
		
		Labeling labeling = new Labeling();
		LabelInfos labelInfos = labeling.run(imageProcessor);
		
		imageProcessor.setLabelInfos( labelInfos );
		
		return imageProcessor;
	}

	/**
	 * Writes straight into _grid2D_floodFill; any cell that does not qualify keeps the 0 left by
	 * clear.
	 */
	private void writeContentIntoFloodFillImageProcessor(FloodFillImageProcessor imageProcessor, boolean onlyFree)
	{
		imageProcessor.clear();
		
		int size = getSize();
	
		List<Bike> bikes = getBikes();
		Bike bike1 = bikes.get(0);
		Bike bike2 = bikes.get(1);
	
		
		//read content from grid
		for(int i=0;i<size;i++)
		{
			GridCell cell = getGridCell(i);
		
			// Bike head indexes let the cells under the bikes count as open, so each bike sits
			// inside the region it can still reach.
			int index1 = bike1.getIndex();
			int index2 = bike2.getIndex();
		
			boolean isBike1 = (cell.getIndex() == index1);
			boolean isBike2 = (cell.getIndex() == index2);
		
			boolean free = (cell.isEmpty() == true);
			
			// free cells, and optionally the cells the bikes stand on, count as open
			if(free || (onlyFree && (isBike1 || isBike2)))
			{
				_grid2D_floodFill.Set(1, i);
			}
		}
	}

	public float getSpace()
	{
		return _space;
	}
	
	/**
	 * Slot 0 goes 10 units right of center heading +y, slot 1 goes 10 units left heading -y, and
	 * other slots are left alone. Example: 40 columns at space 10 give width 400, so bike 0 starts
	 * at x=210 and bike 1 at x=190.
	 */
	public void posBike(int index)
	{
		float mapX = getMapWidth() / 2.0f;
		float mapY = getMapHeight() / 2.0f;
		
		Bike bike = _bikes.get(index);
		if(index == 0)
		{
			bike.setDirection( new Vector2(0, 1) );
			bike.setX( mapX + 10 );
			bike.setY( mapY );
		}
		else
		if(index == 1)
		{
			bike.setDirection( new Vector2(0, -1) );
			bike.setX( mapX - 10 );
			bike.setY( mapY );
		}
	}

	public boolean isBikeBroken(Bike bike)
	{
		return bike.isBroken();
	}
	
	/**
	 * Returns false for an empty bike list.
	 */
	public boolean isSomeBikeBroken()
	{
		for(int i=0;i<_bikes.size();i++)
		{
			Bike bike = _bikes.get(i);
			if(isBikeBroken(bike))
				return true;
		}
		
		return false;
	}
	
	public void reposBikes() 
	{
		int n = _bikes.size();
		
		for(int i=0;i<n;i++)
		{
			posBike(i);		//position bikes
		}
	}
	
	public void addFuel(Fuel fuel)
	{
		fuel.setParent(this);
		_fuels.add(fuel);
	}
	
	public void removeFuel(Fuel fuel)
	{
		fuel.setParent(null);
		_fuels.remove(fuel);
	}
	
	/**
	 * At most two bikes are accepted, and a duplicate is ignored. The new bike's slot is its index
	 * before insertion, so the first bike gets position 0 and the second gets position 1.
	 */
	public void addBike(Bike bike)
	{
		int size = _bikes.size();
		
		if(size == 2)
			return;
		
		if(_bikes.contains(bike)==false)
		{
			bike.setParent(this);
			_bikes.add(bike);
		
			posBike(size);
			
			bike.snapToGrid();
		}
	}
	
	/**
	 * The parent is cleared only when the bike was actually in the list.
	 */
	public void removeBike(Bike bike)
	{
		boolean removed = _bikes.remove(bike);
		
		if(removed)
			bike.setParent(null);
	}
	
	public void removeAllBikes()
	{
		_bikes.clear();
	}
	
	/**
	 * Bikes move before the collision checks, so the checks see each bike's new cell. Stable
	 * timers are also aged first, so a cell that became stable this frame already counts as a
	 * crash.
	 */
	public void update(float deltaTime)
	{
		if(_pause)
			return;
		
		updateControllerPrev(deltaTime);
		updateBikes(deltaTime);
		handleStableStack(deltaTime);
		updateCollision_bikes(deltaTime);
		updateCollision_fuels(deltaTime);
		updateControllerPost(deltaTime);
		
		_dirty_floodFill = true;
		_dirty_voronoi = true;
    }
	
	/**
	 * Runs backward so that removing an entry does not skip the next one. Example: 0.4 s at steps
	 * of 1/60 s takes 24 frames to reach zero.
	 */
	private void handleStableStack(float deltaTime)
	{
		for(int i=_addToNotStableStack.size()-1;i>=0;i--)
		{
			GridCell gridCell = _addToNotStableStack.get(i);
			gridCell._stableTime -= deltaTime;
			
			if(gridCell._stableTime<=0.0f)
			{
				gridCell._stableTime = 0.0f;
				_addToNotStableStack.remove(gridCell);
			}
		}
	}
	
	/**
	 * Marks the outer ring of cells; on a 3x3 grid, only the center cell stays free.
	 */
	public void generateBikeBounds(Bike dummyBike)
	{	
		int rows = _grid2D.getRows();
		int columns = _grid2D.getColumns();
		
		for(int i=0;i<rows;i++)
		{
			for(int j=0;j<columns;j++)
			{
				if(i==0 || j==0  || i==rows-1 || j==columns-1)
				{
					GridCell cell = _grid2D.Get(i,j);
					cell._bike = dummyBike;
				}
			}
		}
	}

	public GridCell writeToGrid(Bike bike)
	{
		return writeToGrid(bike.getX(), bike.getY(), bike);
	}
	
	public GridCell writeToGrid(Vector2 pos, Bike bike)
	{
		return writeToGrid(pos.x, pos.y, bike);
	}
	
	/**
	 * Looks the cell up through the bike's parent grid, so the bike must already be attached. It
	 * claims only a free cell and restarts its stable timer. Returns null when no cell is found or
	 * the cell is already owned.
	 */
	public GridCell writeToGrid(float x, float y, Bike bike)
	{
		GridCell gridCell = bike.getParent().getGridCellByPosition(x, y);
		
		if(gridCell != null && gridCell._bike == null)
		{
			gridCell._bike = bike;
			gridCell._stableTime = _maxStableTime;
			
			if(_addToNotStableStack.contains(gridCell)==false)
				_addToNotStableStack.add(gridCell);
			
			return gridCell;
		}
		
		return null;
	}
	
	/**
	 * Only clears a cell this bike owns; with the timer set to 0, the next handleStableStack pass
	 * drops the cell from the unstable list.
	 */
	public void deleteFromGrid(Bike bike)
	{
		GridCell gridCell = bike.getParent().getGridCellByPosition(bike.getX(), bike.getY());
						
		if(gridCell != null && gridCell._bike != null && gridCell._bike == bike)
		{
			gridCell._bike = null;
			gridCell._stableTime = 0.0f;
		}
	}
	
	/**
	 * Returns the center of the cell that contains the point, e.g. a cell corner at x=30 with
	 * space 10 gives x=35.
	 */
	public Vector2 calculateSnapPos(float x, float y)
	{
		int i = getGridIndexI(y);
		int j = getGridIndexJ(x);
		
		return calculateSnapPosByIndex(i,j);
	}
	
	public float calculateSnapPosYByI(int i)
	{
		float space = getSpace();
		return getGridPositionY(i) + space / 2f;
	}
	
	public float calculateSnapPosXByJ(int j)
	{
		float space = getSpace();
		return getGridPositionX(j) + space / 2f;
	}
	
	public Vector2 calculateSnapPosByIndex(int i, int j)
	{
		float space = getSpace();
		
		float x = getGridPositionX(j) + space / 2f;
		float y = getGridPositionY(i) + space / 2f;
		
		return new Vector2(x, y);
	}
	
	
	
	/**
	 * Fuels are walked backward so remove(i) is safe, and the break lets each fuel be collected
	 * once. If two bikes share its cell, the bike with the higher list index gets it; broken bikes
	 * collect nothing.
	 */
	private void updateCollision_fuels(float deltaTime)
	{
		int j,i;
		
		//check collision between bike and fuels. if one collide then remove fuel
		for(i=_fuels.size()-1;i>=0;i--)
		{
			Fuel fuel = _fuels.get(i);
					
			for(j=_bikes.size()-1;j>=0;j--)
			{
				Bike bike = _bikes.get(j);
			
				if(bike.isBroken())
					continue;
			
				if(bike.getCurrentGridIndex() == fuel.getCurrentGridIndex() )
				{
					Fuel collectedFuel = _fuels.remove(i);
					
					_onFuelCollected(bike, collectedFuel);
					break;
				}
			}
		}
	}

	/**
	 * Increments the grid-wide count and the bike's own count before notifying listeners.
	 */
	private void _onFuelCollected(Bike bike, Fuel fuel)
	{
		_numFuelsCollected += 1;
		bike._numFuelsCollected += 1;
		
		for(IGridListener gridListener : _listener)
		{
			gridListener.onCatched(bike, fuel);
		}
	}
		
	/**
	 * Broken bikes are skipped, so each crash is reported only once. A bike on any owned cell is
	 * broken and snapped, except on its own still-unstable cell. A wall cell fires onCrashWall,
	 * another bike's trail fires onCrashBike, and the bike's own stable trail fires neither.
	 * onCrash fires in every case.
	 */
	private void updateCollision_bikes(float deltaTime)
	{
		int j;
				
		for(j=_bikes.size()-1;j>=0;j--)
		{
			Bike bike = _bikes.get(j);
		
			if(bike.isBroken())
				continue;
		
			int index = bike.getCurrentGridIndex();
			GridCell gridCell = _grid2D.Get(index);
							
			if(gridCell._bike != null)
			{
				// a bike's own freshly written cell is not a crash until it becomes stable
				if(!gridCell.isStable() && gridCell.isBike(bike))
					continue;			
				
				destroyBike(bike);			
				bike.snapToGrid();
				
				if(gridCell.isBike(BRICKWALL_BIKE))
					onCrashWall(bike, gridCell._bike);
				else
				if(gridCell.isBike(bike)==false)
					onCrashBike(bike, gridCell._bike);
				
				onCrash(bike, gridCell._bike);
			}
		}
	}

	/**
	 * Notifies the bike first, then the listeners in the order they registered.
	 */
	private void onCrashWall(Bike bike, Bike lastBike)
	{
		bike.onCrashWall(lastBike);
		
		for(IGridListener gridListener : _listener)
		{
			gridListener.onCrashWall(bike, lastBike);
		}
	}

	private void onCrashBike(Bike bike, Bike lastBike)
	{
		bike.onCrashBike(lastBike);
		
		for(IGridListener gridListener : _listener)
		{
			gridListener.onCrashBike(bike, lastBike);
		}
	}

	private void onCrash(Bike bike, Bike lastBike)
	{
		bike.onCrash(lastBike);
		
		for(IGridListener gridListener : _listener)
		{
			gridListener.onCrash(bike, lastBike);
		}
	}

	/**
	 * Walks backward, so the bike at the higher index moves first.
	 */
	private void updateBikes(float deltaTime)
	{
		for(int i=_bikes.size()-1;i>=0;i--)
		{
			Bike bike = _bikes.get(i);
			bike.update(deltaTime);
		}
	}
	
	/**
	 * Bikes without a controller are skipped; this runs before movement, and updateControllerPost
	 * runs after the collision checks.
	 */
	private void updateControllerPrev(float deltaTime)
	{
		for(int i=_bikes.size()-1;i>=0;i--)
		{
			Bike bike = _bikes.get(i);
			IBikeController controller = bike.getBikeController();
			
			if(controller != null)
				controller.update(deltaTime);
		}
	}
	
	private void updateControllerPost(float deltaTime)
	{
		for(int i=_bikes.size()-1;i>=0;i--)
		{
			Bike bike = _bikes.get(i);
			IBikeController controller = bike.getBikeController();
			
			if(controller != null)
				controller.postUpdate(deltaTime);
		}
	}

	/**
	 * Width is columns times cell size, e.g. 40 columns at space 10 give 400.
	 */
	public float getMapWidth()
	{
		return _grid2D.getColumns() * _space;
	}
	
	public float getMapHeight()
	{
		return _grid2D.getRows() * _space;
	}
	
	public Grid2D<GridCell> getGrid2D()
	{
		return _grid2D;
	}

	public GridCell getGridCellByPosition(Vector2 pos)
	{
		return getGridCellByPosition(pos.x, pos.y);
	}
	
	/**
	 * The row index comes from y and the column index from x.
	 */
	public GridCell getGridCellByPosition(float x, float y)
	{
		int i = _grid2D.GetGridIndexI (y, _space);
		int j = _grid2D.GetGridIndexJ (x, _space);
		
		return _grid2D.Get(i,j);
	}
	
	/**
	 * Returns null for any index outside 0 to size-1 instead of reaching the backing grid.
	 */
	public GridCell getGridCell(int index)
	{
		if(index<0)
			return null;
		
		if(index > _grid2D.getSize() - 1)
			return null;
		
		return _grid2D.Get(index);
	}

	/**
	 * Returns null unless both indexes are inside the board.
	 */
	public GridCell getGridCell(int i, int j)
	{
		if(i<0)
			return null;
		
		if(j<0)
			return null;
		
		if(i>_grid2D.getRows()-1)
			return null;
		
		if(j>_grid2D.getColumns()-1)
			return null;
		
		return _grid2D.Get(i,j);
	}
	
	public int getGridIndexI(float y)
	{
		return _grid2D.GetGridIndexI(y, _space);
	}

	public float getGridPositionX(int j)
	{
		return _grid2D.GetGridPositionX(j, _space);
	}
	
	public float getGridPositionY(int i)
	{
		return _grid2D.GetGridPositionY(i, _space);
	}
	
	public int getGridIndexJ(float x)
	{
		return _grid2D.GetGridIndexJ(x, _space);
	}

	public void setGridCell(int i, int j, GridCell gridCell)
	{
		_grid2D.Set(gridCell, i,j);
	}
	
	public void setGridCell(int index, GridCell gridCell)
	{
		_grid2D.Set(gridCell, index);
	}
	
	/**
	 * Also forgets every pending stable timer, so no stale cell is counted down after a reset.
	 */
	public void cleanGrid()
	{
		//clear grid
		int n = _grid2D.getSize();
		for(int i=0;i<n;i++)
			_grid2D.Get(i).clear();
		
		//clear addToNotStableStack
		_addToNotStableStack.clear();
	}
	
	public void cleanGrid_floodFill()
	{
		//clear buffer
		int n = _grid2D_floodFill.getSize();
		for(int i=0;i<n;i++)
			_grid2D_floodFill.Set(0, i);
	}
	
	public void repairBikes()
	{
		for(int i=_bikes.size()-1;i>=0;i--)
		{
			Bike bike = _bikes.get(i);
			
			repairBike(bike);
		}		
	}
	
	public void repairBike(Bike bike)
	{
		if(bike.isBroken())
			bike.setAsBroken(false);
	}
	
	public void destroyBike(Bike bike)
	{
		if(bike.isBroken()==false)
			bike.setAsBroken(true);
	}

	public void play()
	{
		pause(false);
	}
	
	public void pause()
	{
		pause(true);
	}
	
	/**
	 * Cells are cleared before the border is written, so the wall survives. Bikes are
	 * repositioned, repaired and reset, and the grid ends paused until play is called.
	 */
	public void reset()
	{
		cleanGrid();
		cleanGrid_floodFill();
		cleanVoronoi();
		
		reposBikes();
		repairBikes();
		cleanBikes();
		generateBikeBounds(BRICKWALL_BIKE);		//fill borders with bike
		_gridHistory.clear();
		
		_dirty_floodFill = true;
		_dirty_voronoi = true;
		
		_fuels.clear();
		_numFuelsCollected = 0;
		
		pause();
	}

	private void cleanVoronoi()
	{
		_voronoi = null;
	}

	private void cleanBikes()
	{
		for(int i=_bikes.size()-1;i>=0;i--)
		{
			Bike bike = _bikes.get(i);
			bike.reset();
		}
	}

	public boolean isPause()
	{
		return _pause;
	}
	
	public void pause(boolean flag)
	{
		this._pause = flag;
	}
	
	public GridHistory getGridHistory()
	{
		return _gridHistory;
	}
	
	public List<Bike> getBikes()
	{
		return _bikes;
	}

	public int getColumns()
	{
		return _grid2D.getColumns();
	}

	public int getRows()
	{
		return _grid2D.getRows();
	}
	
	public int getSize()
	{
		return _grid2D.getSize();
	}

	public int getDoubleIndexI(int index)
	{
		return _grid2D.__toDoubleIndexI(index);
	}
	
	public int getDoubleIndexJ(int index)
	{
		return _grid2D.__toDoubleIndexJ(index);
	}
	
	public int getSingleIndex(int i, int j)
	{
		return _grid2D.__toSingleIndex(i, j);
	}
	
	public void addGridListener(IGridListener gridListener)
	{
		_listener.add(gridListener);
	}
	
	public void removeGridListener(IGridListener gridListener)
	{
		_listener.remove(gridListener);
	}
	
	public Path createPathByPosition(Bike bike, Vector2 sourcePos, Vector2 targetPos)
	{
		return createPathByPosition(bike, sourcePos, targetPos, true);
	}
	
	public Path createPathByPosition(Bike bike, Vector2 sourcePos, Vector2 targetPos, boolean allowDiagMovement)
	{
		return createPathByPosition(bike, sourcePos.x, sourcePos.y, targetPos.x, targetPos.y, allowDiagMovement);
	}
	
	public Path createPathByPosition(Bike bike, float sourcePosX, float sourcePosY, float targetPosX, float targetPosY)
	{
		return createPathByPosition(bike, sourcePosX, sourcePosY, targetPosX, targetPosY, true);
	}
	
	/**
	 * Converts both world positions to cell indexes and then searches by index.
	 */
	public Path createPathByPosition(Bike bike, float sourcePosX, float sourcePosY, float targetPosX, float targetPosY, boolean allowDiagMovement)
	{
		int targetIndexI,targetIndexJ;
		targetIndexI = getGridIndexI(targetPosY);
		targetIndexJ = getGridIndexJ(targetPosX);
		
		int sourceIndexI,sourceIndexJ;
		sourceIndexI = getGridIndexI(sourcePosY);
		sourceIndexJ = getGridIndexJ(sourcePosX);
		
		// Rows are passed as x and columns as y, as Bike.createPath does. Position-based paths
		// default to diagonal moves, while index-based ones default to none.
		return createPath(bike, sourceIndexI, sourceIndexJ, targetIndexI, targetIndexJ, allowDiagMovement);
	}
	
	/**
	 * The index-based overload defaults to no diagonal moves.
	 */
	public Path createPath(Bike bike, int sourceX, int sourceY, int targetX, int targetY)
	{
		return createPath(bike, sourceX, sourceY, targetX, targetY, false);
	}
	
	/**
	 * A new map adapter and finder are built on each call, so the cost function uses the bike's
	 * current direction. findPath gets null as its mover.
	 */
	public Path createPath(Bike bike, int sourceX, int sourceY, int targetX, int targetY, boolean allowDiagMovement)
	{
		PathFindingBuilder mapBuilder = new PathFindingBuilder(bike);
		AStarPathFinder pathFinder = new AStarPathFinder(mapBuilder, MAX_PATH_LENGTH, allowDiagMovement);

		return pathFinder.findPath(null, sourceX, sourceY, targetX, targetY);
	}

	/**
	 * The search plays moves on this real grid through commands and undoes them. The result is
	 * null when analyzeDepth finds no move.
	 */
	public GridMove createAlphaBeta(Bike bike, Bike opponentBike, int depth)
	{				
		AlphaBeta alphaBeta;
		alphaBeta = new AlphaBeta( new AlphaBetaBuilder(bike, opponentBike) );
		
		AlphaBetaMove move = (AlphaBetaMove)alphaBeta.analyzeDepth(depth);
		
		if(move != null)
			return convertToGridMove(move);
		else
			return null;
	}
		
	private boolean isGridWall(GridCell gridCell)
	{
		return false;
	}
	
	/**
	 * Offset of the point within its cell; with space 10 and x=37 in column 3, the x offset is 7.
	 */
	public Vector2 getGridCellPos(float x, float y)
	{	
		Vector2 cellPos = new Vector2();
		float space = getSpace();
		
		int i = getGridIndexI(y);
		int j = getGridIndexJ(x);
		
		cellPos.x = x - j * space;
		cellPos.y = y - i * space;
		
		return cellPos;
	}
	
	/**
	 * Scales the in-cell offset to cell units, so an offset of 7 at space 10 becomes 0.7.
	 */
	public Vector2 getNormedGridCellPos(float x, float y)
	{
		float space = getSpace();
		
		Vector2 cellPos = getGridCellPos(x,y);
		
		float invers = 1f / space;
		cellPos.x = invers * cellPos.x;
		cellPos.y = invers * cellPos.y;
		
		return cellPos;
	}
	
	/**
	 * Returns the first bike that is not the same object, or null when there is none.
	 */
	public Bike getOpponent(Bike friendBike)
	{
		for(Bike other : _bikes)
		{
			if(other!=friendBike)
				return other;
		}
		
		return null;
	}
	
	public GridMove createGridMove(GridCell source, int didI, int didJ)
	{
		return createGridMove(source, didI, didJ, true);
	}
	
	/**
	 * Returns null for a null source, an offset out of bounds, a missing target, or, when isEmpty
	 * is true, an occupied target. The move's direction comes from the target's distance to the
	 * source.
	 */
	public GridMove createGridMove(GridCell source, int didI, int didJ, boolean isEmpty)
	{
		if(source==null)
			return null;
		
		if(source.isOutOfBounds(didI, didJ))
			return null;
		
		GridCell target = source.getRelativeGridCell(didI, didJ);
		if(target==null)
			return null;
		
		if(isEmpty)
		{
			if(!target.isEmpty())
				return null;
		}
		
		int dirI = target.distanceI(source);
		int dirJ = target.distanceJ(source);
		return new GridMove(source.getI(), source.getJ(), dirI, dirJ);
	}
	
	/**
	 * Size of the region holding the cell, found by using the cell's label as an index into
	 * LabelInfos.size.
	 */
	public int getGridTotalCellSpace(int i, int j)
	{
		int fillRegionValue = getFloodFillValueByIndex(i, j);
		FloodFillImageProcessor floodFillImageProcessor = getCreateFloodFill();
		
		LabelInfos labelInfos = floodFillImageProcessor.getLabelInfos();
		
		return labelInfos.size[fillRegionValue];
	}
	
	/**
	 * Region size as a fraction of the whole board; for example, 50 of 400 cells gives 0.125.
	 */
	public float getGridTotalCellSpace_normed(int i, int j)
	{
		int size = getGridTotalCellSpace(i, j);
		float total = getSize();
		
		return (1f/total) * size;
	}
	
	public int getFloodFillValueByIndex(int i, int j)
	{
		return getCreateFloodFill().getPixel(i, j);
	}
	
	public int getFloodFillCountByIndex(int i, int j)
	{
		FloodFillImageProcessor floodFillImageProcessor = getCreateFloodFill();
		
		int fillRegionValue = floodFillImageProcessor.getPixel(i, j);
		LabelInfos labelInfos = floodFillImageProcessor.getLabelInfos();
		
		return labelInfos.size[fillRegionValue];
	}
	
	/**
	 * One entry per label from 2 through maxLabel inclusive; the list is empty when maxLabel is
	 * below 2.
	 */
	public List<FloodFillCountResult> getFloodFillCountList()
	{
		List<FloodFillCountResult> floodFillCountList = new ArrayList<FloodFillCountResult>();
		
		LabelInfos labelInfos = getCreateFloodFill().getLabelInfos();
		int max = labelInfos.maxLabel;
		
		for(int i=2;i<max+1;i++)	//labels 0 and 1 are skipped
		{
			FloodFillCountResult fillCountResult = new FloodFillCountResult();
			
			fillCountResult._label = i;
			fillCountResult._count = labelInfos.size[i];
			
			floodFillCountList.add(fillCountResult);
		}
		
		return floodFillCountList;
	}
	
	public List<FloodFillCountResult> getFloodFillCountList_sorted()
	{	
		List<FloodFillCountResult> floodFillCountList = getFloodFillCountList();
		
		// Collections.sort is stable, so regions with equal counts keep ascending label order.
		Collections.sort(floodFillCountList, new Comparator<FloodFillCountResult>() {
			  @Override
			  public int compare(FloodFillCountResult p1, FloodFillCountResult p2) {
			    return p2._count - p1._count; // Descending
			  }

			});
		
		return floodFillCountList;
	}
	
	public List<Fuel> getFuels()
	{
		return _fuels;
	}

	public int getNumFuelsCollected()
	{
		return _numFuelsCollected;
	}
	
	/**
	 * Exposes the flood-fill buffer to Labeling; getPixel passes its first argument as the row
	 * index, as getFloodFillValueByIndex does.
	 */
	public class FloodFillImageProcessor implements IImageProcessor
	{
		private LabelInfos _labelInfos = null;
		
		@Override
		public int getWidth()
		{
			return _grid2D_floodFill.getColumns();
		}

		@Override
		public int getHeight()
		{
			return _grid2D_floodFill.getRows();
		}

		@Override
		public int getPixel(int x, int y)
		{
			return _grid2D_floodFill.Get(x,y);
		}
		
		@Override
		public void setPixel(int x, int y,int newValue)
		{
			_grid2D_floodFill.Set(newValue, x, y);
		}

		public void clear()
		{
			int n = _grid2D_floodFill.getSize();
			
			for(int i=0;i<n;i++)
				_grid2D_floodFill.Set(0, i);
		}
		
		
		/**
		 * Uses the same layout as Grid.print, but shows the raw buffer value of each cell.
		 */
		@Override
	    public String toString()
	    {
	    	String s = "\n";
			s += "Board:\n";
			
			s += "    ";
			int columns = getWidth();
			int rows = getHeight();
			
			for(int j=0;j<columns;j++)
			{
				s += "--";
			}
			s += "-";
			s += "  ROW:\n";
	
			for(int i=0;i<rows;i++)
			{
				int ip = rows - 1 - i;
				
				s += "   |";
				for(int j=0;j<columns;j++)
				{
					s += " ";
										
					s += getPixel(ip, j);
				}
				s += " | "+ip;
				s += "\n";
			}
			
			s += "    ";
			for(int j=0;j<columns;j++)
			{
				s += "--";
			}
			s += "-";
			s += "\n";
			s += "COL:";
			for(int i=0;i<columns;i++)
			{
				String sc = "" + i;
				
				if(sc.length()<2)
					s=s+" ";
				
				s=s+sc;
			}
			
			s += "\n";
			
			return s;
	    }
		
		public void setLabelInfos(LabelInfos labelInfos)
		{
			this._labelInfos = labelInfos;
		}
		
		public LabelInfos getLabelInfos()
		{
			return this._labelInfos;
		}

		public Grid2D<Integer> getGrid2D_floodFill()
		{
			return _grid2D_floodFill;
		}

		public void print()
		{
			System.out.println( toString() );
		}
	}

	/**
	 * Presents the board as a two-player position for AlphaBeta. _currentBike starts as the
	 * searching bike and switches after every move or undo. Moves are applied to the real grid as
	 * commands and kept on a stack, so every doMove has to be undone before the search returns.
	 */
	private class AlphaBetaBuilder implements Position
	{
		private static final int WIN_SCORE = 1000;
		private final Bike _bike;
		private final Bike _opponentBike;
		private Bike _currentBike = null;
		private List<IGridCommand> _movesHistory;

		public AlphaBetaBuilder(Bike bike, Bike opponentBike)
		{
			_bike = bike;
			_opponentBike = opponentBike;
			_currentBike = _bike;
            _movesHistory = new ArrayList<IGridCommand>();
		}

		@Override
		public void begin()
		{
		}

		@Override
		public void end()
		{
		}

		@Override
		public List<Move> getMoves()
		{
			List<Move> moves = new ArrayList<Move>();
			
			List<GridMove> possibleMoves = _currentBike.getPossibleMoves();
			
			{
				List<Move> moves1 = convertToAlphaBetaMoves(possibleMoves);
				
				moves.addAll(moves1);
			}
			
			return moves;
		}

		@Override
		public void doMove(Move move, int moveNumber)
		{
			AlphaBetaMove alphaBetaMove = (AlphaBetaMove)move;
			
			GridCommands gridCommands = new GridCommands();
			GridCommands.PlaceBikeAndWriteToGridCommand gridCommand = gridCommands.new PlaceBikeAndWriteToGridCommand(_currentBike, alphaBetaMove);
			
			gridCommand.execute(Grid.this);
			_movesHistory.add(gridCommand);
			
			toggleCurrentBike();
		}
		
		@Override
		public void undoMove(Move move, int moveNumber)
		{
			// Undo is last in, first out, so the search must undo moves in the reverse order of
			// doMove.
			IGridCommand gridCommandLast = _movesHistory.remove( _movesHistory.size()-1 );
			gridCommandLast.execute_reverse(Grid.this);
			
			toggleCurrentBike();
		}

		/**
		 * Example: only the opponent has collided gives 1000, both have collided gives 0, and only
		 * the searching bike has collided gives -1000.
		 */
		@Override
		public int evaluate()
		{
			//score if other bike collide
			//score if collide
			int score = 
				(_bike.hasCollide() ? -WIN_SCORE : 0)+
				(_opponentBike.hasCollide() ? WIN_SCORE : 0);
			
			return score;
		}

		@Override
		public boolean currentlyMaximizing()
		{
			return (_currentBike == _bike);
		}
		
		private void toggleCurrentBike()
		{		
			_currentBike = getOppositeBike(_currentBike);
		}
		
		private Bike getOppositeBike(Bike bike)
		{
			if(bike == _bike)
				return _opponentBike;
			else
				return _bike;
		}
	}

	/**
	 * Width is the row count and height is the column count, so the path finder's x is a row index
	 * and its y is a column index.
	 */
	private class PathFindingBuilder implements TileBasedMap
	{
		/**
		 * One scratch cell is reused for every blocked query and loaded from the looked-up cell
		 * through set.
		 */
		private GridCell _gridCell = new GridCell();
		private final Bike _bike;
		
		public PathFindingBuilder(Bike bike)
		{
			this._bike = bike;
		}
		
		@Override
		public int getWidthInTiles()
		{
			return Grid.this.getRows();
		}

		@Override
		public int getHeightInTiles()
		{
			return Grid.this.getColumns();
		}

		@Override
		public boolean blocked(PathFindingContext context, int x, int y)
		{
			GridCell gridCell = Grid.this.getGridCell(x, y);
			
			_gridCell.set(gridCell);
			
			if(_gridCell.isFull())
				return true;	
			
			return false;
		}

		/**
		 * Example: a bike heading (0,1) stepping by (1,1) matches in y, so the step costs 0. A
		 * step of (1,0) differs in both axes and costs 1.
		 */
		@Override
		public float getCost(PathFindingContext context, int x, int y)
		{
			int sourceX = context.getSourceX();
			int sourceY = context.getSourceY();
			
			int diffX = (x - sourceX);
			int diffY = (y - sourceY);
			
			int bikeDirX = _bike.getDirI();
			int bikeDirY = _bike.getDirJ();
			
			// a step that differs from the bike's direction in both axes costs 1
			boolean movedAway = (bikeDirX != diffX && bikeDirY != diffY);
			
			return movedAway ? 1f : 0f;
		}

		@Override
		public void pathFinderVisited(int x, int y)
		{	
		}
	}
}
