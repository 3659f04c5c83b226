package com.lorvotor.logic;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.lorvotor.Globals;
import com.lorvotor.assets.Assets;
import com.lorvotor.controller.IBikeController;
import com.lorvotor.grid2D.Grid2D;
import com.lorvotor.pathfinding.Path;
import com.lorvotor.sound.SoundObject;
import com.lorvotor.utils.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * One rider on a Grid: it moves in world units along _localDir, writes the cells it enters into
 * the parent grid, and keeps a trail of at most _currentTrailLength cells.
 */
public class Bike implements IBikeControl
{
	
	private IGridCellChangeListener 	_changeListener;
	private Grid						_parent = null;
	private float 						_x = 0.0f; 
	private float 						_y = 0.0f;
	private IBikeController				_bikeController = null;
	private float 						_current_speed = 0.0f;
	private float 						_to_speed = 0.0f;
	private final boolean 				_enableFullSpeed = true;
	private float 						_lerpSpeed = 20.0f;
	private Vector2						_localDir = new Vector2(0, 1);
	private Color						_color;
	private boolean						_isBroken = false;
	/**
	 * Time in seconds near max speed before the speed force turns on. The timer counts down from
	 * this.
	 */
	private float						_maxTimeForSpeedForce = 5.0f,
										_speedForceTimer = _maxTimeForSpeedForce;
	private boolean 					_speedForceActive = false;
	private Vector2 					_prevLocalDir = new Vector2();
	/**
	 * The constructor always registers one listener, so this cell is tracked on every update.
	 */
	private GridCell 					_last_gridCell = null; // only used when there are listener to
	private float 						_slowDownTimer = 0.0f;
	private final float 				_turnStuckSpeed = 2.0f;
	private final float 				_turnStuckMulti = 0.75f;
	private List<IGridCellChangeListener> _gridCellChangeListener = null;
	private boolean 					_isTurning = false;
	private int							_turnDir = 0;
	private int 						_turnCounter = 0;
	private boolean 					_turnSafe = false;
	private boolean						_turnSafeSide = false;
	private List<GridMove>				_moves = new ArrayList<GridMove>();
	public float 						_speedMultipler = 1.0f;
	
	// current used gridcells by trail
	private List<GridCell>				_gridCell_stack = null;
	/**
	 * The trail starts at 5 cells and each addTrail adds 5.
	 */
	private final int 					_startTrailLength = 5,
										_trailMultiplier = 5;
	private int							_currentTrailLength = _startTrailLength;
	// number of powerups collected
	public int 							_numFuelsCollected = 0;
	public int 							_wins = 0;
	private SoundObject 				_soundObject_turn = new SoundObject();
	private SoundObject					_soundObject_explosion = null;
	
	/**
	 * bike class for moving one cell
	 */
	public Bike(int soundIndex, Color color, float speedScale)
	{
		_color = color;
		// init vars
		_min_speed = 2.0f * speedScale;
		_default_speed = 3.5f * speedScale;
		_max_speed = 4.6f * speedScale;
		_speedForce_speed = 11f * speedScale;
		defaultSpeed();
		// init lists
		_gridCellChangeListener = new ArrayList<IGridCellChangeListener>();
		_gridCell_stack = new ArrayList<GridCell>();
		// init after creation listener
		applyGridCellChangeListener();
		// load sound for turn
		Sound sound = null;
		// Only indices 0 and 1 load a turn sound; other bikes keep a silent sound object.
		if( soundIndex == 0 )
		{
			sound = Assets.GetInstance().get("sounds/turn0.wav");
		}
		else if( soundIndex == 1 )
		{
			sound = Assets.GetInstance().get("sounds/turn1.wav");
		}
		if( sound != null )
		{
			_soundObject_turn = new SoundObject(sound);
			_soundObject_turn.setIgnorePlaying( true );
			_soundObject_turn.useSoundClamp(true);
			_soundObject_turn.setMaxSoundPlayTime( 0.1f );
			_soundObject_turn.setVolume( 0.5f );
		}
		// load explosion sound
		sound = Assets.GetInstance().get("sounds/explosion0.wav");
		_soundObject_explosion = new SoundObject(sound);
		_soundObject_explosion.setIgnorePlaying( true );
		_soundObject_explosion.useSoundClamp(true);
		_soundObject_explosion.setMaxSoundPlayTime( 0.1f );
	}
	
	/**
	 * set grid cell listener
	 */
	public void applyGridCellChangeListener()
	{
		// The guard keeps the internal listener from being added twice if this is called again.
		if( _changeListener == null )
		{
			_changeListener = new IGridCellChangeListener() 
			{
				@Override
				public void onGridCellChanged(GridCell oldCell, GridCell newCell)
				{
					Bike.this.onGridCellChanged( oldCell, newCell );
				}
			};
			// add listener to this class
			this.addGridCellChangeListener( _changeListener );
		}
	}
	
	/**
	 * continues to next move
	 */
	public void nextMove()
	{
		if( hasMoves() )
		{
			GridMove move = _moves.remove( 0 );
			setDirectionByIndex( move.getDirI(), move.getDirJ() );
			// slow down p2
			if( Globals.PER_STEP_P2_MODE )
			{
				// Reset to 0 every time a queued move is used while PER_STEP_P2_MODE is on.
				Globals.SLOW_DOWN_P2 = 0.0f;
			}
		}
	}

	/**
	 * checks listeners and invokes
	 * @param oldCell
	 * @param newCell
	 */
	protected void onGridCellChanged(GridCell oldCell, GridCell newCell)
	{
		// next move from list
		nextMove();
		// checks if after leaving different gridcell if we have turn sequence
		if( _isTurning )
		{
			// turn and check for turn
			boolean wasTurnSuccessful = turnRelative( _turnDir, _turnSafe );
			// when safe side is on and turn dir is unsafe, turn other side
			if( _turnSafeSide && wasTurnSuccessful == false )
			{
				// change turn direction
				_turnDir *= -1;
				// turn again
				wasTurnSuccessful = turnRelative( _turnDir, _turnSafe );
			}
			// update turn sequence
			_turnCounter--;
			// A turn that fails ends the whole sequence, even if turns are left on the counter.
			if( _turnCounter <= 0 || wasTurnSuccessful == false )
			{
				_isTurning = false;
				_turnSafe = false;
			}
		}
	}

	public void setParent( Grid grid )
	{
		_parent = grid;
	}
	public Grid getParent()
	{
		return _parent;
	}
	public Color getColor()
	{
		return _color;
	}
	public void setColor( Color color )
	{
		// Copies into the Color object passed to the constructor, so every holder of that object
		// sees the change.
		_color.set( color );
	}
	public void setBikeController( IBikeController bikeControl )
	{
		_bikeController = bikeControl;
	}
	public void removeBikeController()
	{
		if( _bikeController != null )
		{
			_bikeController = null;
		}
	}
	public IBikeController getBikeController()
	{
		return _bikeController;
	}
	public void setDirection( Vector2 localDir )
	{
		_localDir.set( localDir );
	}
	public boolean setDirectionByIndex( int dirI, int dirJ )
	{
		_localDir.y = dirI;
		_localDir.x = dirJ;
		return false;
	}
	public void setDirI( int dirI )
	{
		_localDir.y = dirI;
	}
	public void setDirJ( int dirJ )
	{
		_localDir.x = dirJ;
	}
	
	public void update(float deltaTime)
	{
		if( _isBroken == false )
		{
			// handling
			handleMovement( deltaTime );
			// write into gridmap
			GridCell temp = writeToGrid();
			if( temp != null )
			{
				applyCellToGridCellStack( temp );
			}
		}
		else
		{
			// lerp down to zero
			_current_speed = lerp(_current_speed, 0f, _lerpSpeed * deltaTime );
		}
		// handle grid cell change listeners
		handleGridCellChangeListener();
		_soundObject_turn.act( deltaTime );
		_soundObject_explosion.act( deltaTime );
	}
	
	/**
	 * handles trail cell
	 * @param temp
	 */
	private void applyCellToGridCellStack( GridCell temp )
	{
		// only continue when trail mode is on
		if( _currentTrailLength < 0 )
		{
			// trail mode off
			return;
		}
		// add new grid cell
		_gridCell_stack.add( temp );
		// remove trail
		if( _gridCell_stack.size() > _currentTrailLength )
		{
			temp = _gridCell_stack.remove( 0 );
			temp._bike = null;
			temp._stableTime = 0.0f;
		}
	}

	public GridCell writeToGrid()
	{
		return _parent.writeToGrid( this );
	}
	public void deleteFromGrid()
	{
		_parent.deleteFromGrid( this );
	}
	
	private void handleGridCellChangeListener()
	{
		if( _gridCellChangeListener.size() != 0 )
		{
			GridCell currentGridCell = getCurrentGridCell();
			// The first change after construction reports oldCell as null.
			if( _last_gridCell != currentGridCell )
			{
				// notify listeners
				_onGridCellChanged( _last_gridCell, currentGridCell );
				// set new last grid cell
				_last_gridCell = currentGridCell;
			}
		}
	}
	
	private void _onGridCellChanged( GridCell oldCell, GridCell newCell )
	{
		for( IGridCellChangeListener listener : _gridCellChangeListener )
		{
			listener.onGridCellChanged( oldCell, newCell );
		}
	}

	private void handleMovement( float deltaTime )
	{
		// handling directed speed
		float targetSpeed = _to_speed * ( handleTurnSlowDown( deltaTime ) * _speedMultipler );
		// lerp speed
		_current_speed = lerp(_current_speed, targetSpeed, _lerpSpeed * deltaTime );
		// speed force
		handleSpeedForce( deltaTime );
		// move position
		Vector2 moveDir = new Vector2( getDirection() );
		// The step is _current_speed world units per update and is not scaled by deltaTime, so
		// distance per second depends on the frame rate.
		moveDir.nor();
		moveDir.scl( _current_speed );
		float x = getX() + moveDir.x;
		float y = getY() + moveDir.y;
		setX( x );
		setY( y );
		// Every frame overwrites _to_speed with the default, so slowDown, speedUp and speedForce
		// only last until the next update.
		defaultSpeed();
		// hanlde turn sound
		handleSound();
		// Must run after handleSound and handleTurnSlowDown have compared it, or a turn would not
		// be seen on the next frame.
		_prevLocalDir.set( _localDir );
	}

	private void handleSound()
	{
		if( _prevLocalDir.x != _localDir.x || _prevLocalDir.y != _localDir.y )
		{
			_soundObject_turn.play();
		}
	}
	
	/**
	 * slow down when turning
	 * @param deltaTime
	 * @return
	 */
	private float handleTurnSlowDown( float deltaTime )
	{
		// check if moved to different dir
		if( _prevLocalDir.x != _localDir.x || _prevLocalDir.y != _localDir.y )
		{
			// A direction change restarts the slow-down. The timer falls at 2 per second, so the
			// effect lasts 0.5 s.
			_slowDownTimer = 1.0f;
		}
		// time handling
		_slowDownTimer -= deltaTime * 2.0f;
		if( _slowDownTimer <= 0.0f )
			_slowDownTimer = 0.0f;
		// Maps the timer 1..0 onto a factor 0.75..1, so the bike is slowest right after the turn.
		return Interpolator.Interpolate( 0, 1, 1, _turnStuckMulti, _slowDownTimer );
	}
	
	/**
	 * hand speed force mode
	 * @param deltaTime
	 */
	private void handleSpeedForce( float deltaTime )
	{
		// decrease or change of timer
		if( _speedForceActive == false && _current_speed >= _max_speed - 0.1f )
		{
			_speedForceTimer -= deltaTime;
			if( _speedForceTimer <= 0.0f )
			{
				_speedForceTimer = 0.0f;
				_speedForceActive = true;
				// event
				_onSpeedForceActive();
			}
		}
		// reset when not max_speed anymore
		if( _speedForceActive && _current_speed < _max_speed - 0.1f )
		{
			_speedForceActive = false;
			_speedForceTimer = _maxTimeForSpeedForce;
			// event
			_onSpeedForceDeactive();
		}
	}
	
	private void _onSpeedForceActive()
	{
	}
	private void _onSpeedForceDeactive()
	{
	}
	
	public void setX( float x )
	{
		_x = x;
	}
	public void setY( float y )
	{
		_y = y;
	}
	/**
	 * set x,y position
	 * @param x
	 * @param y
	 */
	public void setPosition( float x, float y )
	{
		_x = x;	_y = y;
	}
	public void setPosition( Vector2 pos )
	{
		setPosition( pos.x, pos.y );
	}
	public float getX()
	{
		return _x;
	}
	public float getY()
	{
		return _y;
	}
	public Vector2 getPosition()
	{
		return new Vector2( _x, _y );
	}
	/**
	 * set position with snap relative grid index from current index position
	 * @param I - row
	 * @param J - col
	 */
	public void setPositionByIndexOffset( int I, int J )
	{
		setPositionByIndexOffset( I, J, false );
	}
	/**
	 * set position with snap relative grid index from current index position
	 * @param I - row
	 * @param J - col
	 */
	public void setPositionByIndexOffset( int I, int J, boolean snap )
	{
		Grid parent = getParent();
		setX( getX() + J * parent.getSpace() );
		setY( getY() + I * parent.getSpace() );
		// send to snap grid
		if( snap )
		{
			Vector2 snapPos = calculateCurrentSnapPos();
			setX( snapPos.x );
			setY( snapPos.y );
		}
	}
	/**
	 * set position with snap on specific grid index
	 * @param I - row
	 * @param J - col
	 */
	public void setPositionByIndex( int I, int J )
	{
		setPositionByIndex( I, J, true );
	}
	/**
	 * set position with snap on specific grid index
	 * @param I - row
	 * @param J - col
	 */
	public void setPositionByIndex( int I, int J, boolean snap )
	{
		Grid parent = getParent();
		if( snap )
		{
			Vector2 pos = parent.calculateSnapPosByIndex( I, J );
			setX( pos.x );
			setY( pos.y );
		}
		else
		{
			float space = parent.getSpace();
			float prev_x = getJ() * space, 
					prev_y = getI() * space;
			float x = J * space,
				  y = I * space;
			// Without snap, the offset inside the cell is kept. With space 10, going from x 23 (J
			// 2) to J 5 gives x 53.
			setX( _x + ( x - prev_x ) );
			setY( _y + ( y - prev_y ) );
		}
	}
	public void setPositionByRelativeIndex( int I, int J, boolean snap )
	{
		setPositionByIndex( getI() + I, getJ() + J, snap );
	}
	public void setPositionByRelativeIndex( int I, int J )
	{
		setPositionByRelativeIndex( I, J, true );
	}
	public float getCurrentSpeed()
	{
		return _current_speed;
	}
	public void setCurrentSpeed( float speed )
	{
		_current_speed = speed;
	}
	public float getToSpeed()
	{
		return _to_speed;
	}
	public void setToSpeed( float toSpeed )
	{
		_to_speed = toSpeed;
	}
	/**
	 * + = right turn
	 * - = left turn
	 * @param dir
	 */
	public boolean turnRelative( int dir )
	{
		return turnRelative( dir, false );
	}

	/**
	 * get front gridcell vector
	 * @return
	 */
	public Vector2 getFrontVector()
	{
		return new Vector2( _localDir.x, _localDir.y );
	}
	/**
	 * get left grid cell vector
	 * @return
	 */
	public Vector2 getLeftVector()
	{
		// With the start direction (0, 1), left is (1, 0) and right is (-1, 0).
		return new Vector2( _localDir.y, -_localDir.x );
	}
	/**
	 * get right grid cell vector
	 * @return
	 */
	public Vector2 getRightVector()
	{
		return new Vector2( -_localDir.y, _localDir.x );
	}
	/**
	 * get back grid cell vector
	 * @return
	 */
	public Vector2 getBackVector()
	{
		return new Vector2( _localDir.x, _localDir.y ).scl( -1 );
	}
	/**
	 * get side gridcell when side is safe
	 * @param dir (-1 = left, 1 = right)
	 * @return true or false
	 */
	public boolean isSideSafe( int dir )
	{
		Vector2 sideVector = null;
		if( dir < 0 )
			sideVector = getLeftVector();
		else
			sideVector = getRightVector();
		int I = (int) sideVector.y;
		int J = (int) sideVector.x;
		GridCell currentGridCell = getCurrentGridCell();
		// A missing current cell or an off-grid neighbour counts as safe. Only a full neighbour is
		// unsafe.
		if( currentGridCell != null  )
		{
			GridCell relativeGridCell = currentGridCell.getRelativeGridCell(
					I, J );
			if( relativeGridCell != null && relativeGridCell.isFull() == true )
			{
				return false;
			}
		}
		return true;
	}
	/**
	 * get front gridcell
	 * @return GridCell or null
	 */
	public GridCell getFrontGridCell()
	{
		GridCell cell = getCurrentGridCell();
		// valid
		if( cell != null )
		{
			Vector2 vector = getFrontVector();
			return cell.getRelativeGridCell( (int) vector.y, (int) vector.x );
		}
		return null;
	}
	/**
	 * get front grid cell is full or not
	 * @return
	 */
	public boolean isFrontSafe()
	{
		GridCell gridCell = getFrontGridCell();
		if( gridCell != null && gridCell.isFull() == true )
			return false;
		return true;
	}
	/**
	 * turn addcording to velocity direction, dont use current dir
	 * @param velX
	 * @param velY
	 * @param checkSafe
	 * @return
	 */
	public boolean turnAbsoluteByVel( float velX, float velY, boolean checkSafe )
	{
		// Velocity maps to grid axes as I = sign(velY) and J = sign(velX), keeping only the
		// dominant axis. For example, (3, -1) gives I 0, J 1. Equal magnitudes or zero velocity
		// give 0, 0, so there is no turn.
		int dirI = sign( velY );
		int dirJ = sign( velX );
		if( Math.abs( velY ) >= Math.abs( velX ) )
			dirJ = 0;
		if( Math.abs( velX ) >= Math.abs( velY ) )
			dirI = 0;
		return turnAbsolute( dirI, dirJ, checkSafe );
	}
	/**
	 * auto turn according to velocity direction
	 * @param velX
	 * @param velY
	 * @param autoTurnDir
	 * @param autoTurnSafe
	 */
	public void autoTurnAbsoluteByVel( float velX, float velY, int autoTurnDir, boolean autoTurnSafe )
	{
		autoTurnAbsoluteByVel( velX, velY, autoTurnDir, autoTurnSafe, false );
	}
	/**
	 * auto turn according to velocity direction
	 * @param velX
	 * @param velY
	 * @param autoTurnDir
	 * @param autoTurnSafe
	 */
	public void autoTurnAbsoluteByVel( float velX, float velY, int autoTurnDir, boolean autoTurnSafe, boolean safeTurnSide )
	{
		int dirI = sign( velY );
		int dirJ = sign( velX );
		if( Math.abs( velY ) >= Math.abs( velX ) )
			dirJ = 0;
		if( Math.abs( velX ) >= Math.abs( velY ) )
			dirI = 0;
		autoTurnAbsolute( dirI, dirJ, autoTurnDir, autoTurnSafe, safeTurnSide );
	}
	/**
	 * turn according to global I-0, J-1 grid
	 * @param I
	 * @param J
	 * @param checkSafe
	 * @return
	 */
	public boolean turnAbsolute( int I, int J, boolean checkSafe )
	{
		// calculate turnDir
		int dot1 = getDirI() * -1;
		int dot2 = getDirJ();
		int dirX = dot2 * I;
		int dirY = dot1 * J;
		// Only perpendicular targets turn the bike. A target equal or opposite to the current
		// heading gives dirX = dirY = 0 and returns false.
		if( dirY != 0 )
		{
			int dotSign = sign( Vector2.dot( -dot1, 0, J, 0 ) );
			int turnDir = dotSign * -1;
			return turnRelative( turnDir, checkSafe );
		}
		else if( dirX != 0 )
		{
			int dotSign = sign( Vector2.dot( 0, -dot2, 0, I ) );
			return turnRelative( dotSign, checkSafe );
		}
		return false;
	}
	public boolean turnRelative( int dir, boolean checkSafe )
	{
		// empty turn no need to handle
		if( dir == 0 )
			return false;
		// update turning vector
		if( _isBroken == false && _parent.isPause() == false )
		{
			boolean isSideSafeTurning = true;
			if( checkSafe )
				isSideSafeTurning = isSideSafe( dir );
			if( isSideSafeTurning )
			{
    			// Rotates by exactly 90 degrees whatever the magnitude of dir. Only its sign
    			// matters.
    			_localDir.rotate90( dir );
    			return true;
			}
		}
		return false;
	}
	/**
	 * autoTurn only when relative direction is 90 degree away from global energy grid
	 * @param I
	 * @param J
	 * @param autoTurnDir
	 * @param safeTurn
	 * @param safeTurnSide
	 */
	public void autoTurnAbsolute( int I, int J, int autoTurnDir, boolean safeTurn, boolean safeTurnSide )
	{
		// calculate turnDir
		int dot1 = getDirI() * -1;
		int dot2 = getDirJ();
		int dirX = dot2 * J;
		int dirY = dot1 * I;
		// Both checks may fire, but the second autoTurn call does nothing because the first one
		// has already started the sequence.
		if( dirY < 0 )
		{
			autoTurn( autoTurnDir, safeTurn, safeTurnSide );
		}
		if( dirX < 0 )
		{
			autoTurn( autoTurnDir, safeTurn, safeTurnSide );
		}
	}
	public void autoTurn( int turnDir )
	{
		autoTurn( turnDir, false );
	}
	public void autoTurn( int turnDir, boolean checkSafe )
	{
		autoTurn( turnDir, checkSafe, false );
	}
	public void autoTurn( int turnDir, boolean checkSafe, boolean safeTurnSide )
	{
		if( _isBroken == false && _parent.isPause() == false )
		{
			// A request made while a sequence is running is ignored. It is not queued.
			if( _isTurning == false )
			{
				_isTurning = true; 
				_turnDir = turnDir;
				// A sequence makes up to two turns, one on each of the next two cell changes.
				_turnCounter = 2;
				_turnSafe = checkSafe;
				_turnSafeSide = safeTurnSide;
			}
		}
	}
	
	public boolean hasMoves()
	{
		return _moves.size() != 0;
	}
	public void clearMoves()
	{
		_moves.clear();
	}
	public void doMoves( List<GridMove> moves )
	{
		_moves.addAll( moves );
	}
	public void doMove( GridMove move )
	{
		_moves.add( move );
	}
	/**
	 * follows path and/or execute path moves
	 * @param path
	 */
	public void doPath( Path path )
	{
		if( path == null )
		{
			return;
		}
		List<GridMove> moves = convertToMoves( path );
		if( moves.size() != 0 )
		{
			// set current direction at beginning of path moves
			GridMove move = moves.get( 0 );
			// The first move's direction is applied at once. It stays queued, so it is applied
			// again on the first cell change.
			setDirI( move.getDirI() );
			setDirJ( move.getDirJ() );
		}
		// append moves
		doMoves( moves );
	}
	
	/**
	 * converts path to list of moves
	 * @param path
	 * @return
	 */
	private List<GridMove> convertToMoves( Path path )
	{
		List<GridMove> moves = new ArrayList<GridMove>();
		// A path with fewer than two points gives no moves. Each pair of neighbouring points
		// becomes one move holding the start point and the step.
		for( int i = 1; i < path.getLength(); i++ )
		{
			int prevX = path.getX( i - 1 );
			int prevY = path.getY( i - 1 );
			int x = path.getX( i );
			int y = path.getY( i );
			moves.add(new GridMove( prevX, prevY,
					x - prevX,
					y - prevY ));
		}
		return moves;
	}
	
	public void slowDown()
	{
		_to_speed = _min_speed;
	}
	public void speedUp()
	{
		_to_speed = _max_speed;
	}
	public void defaultSpeed()
	{
		_to_speed = _default_speed;
	}
	public void speedForce()
	{
		_to_speed = _speedForce_speed;
	}
	/**
	 * These finals are assigned in the constructor. They must be set before any speed method runs.
	 */
	private final float _min_speed, _default_speed, _max_speed, _speedForce_speed;

	public Vector2 calculateCurrentSnapPos()
	{
		Grid parent = getParent();
		return parent.calculateSnapPos( getX(), getY() );
	}

	public void snapToGrid()
	{
		Vector2 vec = calculateCurrentSnapPos();
		setX( vec.x );
		setY( vec.y );
	}
	
	/**
	 * get index of Grid2D of grid
	 * @return
	 */
	public int getCurrentGridIndex()
	{
		Grid parent = getParent();
		Grid2D<GridCell> grid2D = parent.getGrid2D();
		float space = parent.getSpace();
		return grid2D.GetGridSingleIndex(getX(), getY(), space );
	}
	
	/**
	 * set position to row index
	 * @param I
	 */
	public void setI( int I )
	{
		Grid parent = getParent();
		float space = parent.getSpace();
		// Places the bike at the cell centre. With space 10, I 3 gives y 35.
		_y = I * space + space / 2f;
	}
	public void setJ( int J )
	{
		Grid parent = getParent();
		float space = parent.getSpace();
		_x = J * space + space / 2f;
	}
	public int getI()
	{
		Grid parent = getParent();
		return parent.getGridIndexI( getY() );
	}
	public int getJ()
	{
		Grid parent = getParent();
		return parent.getGridIndexJ( getX() );
	}
	public int getIndex()
	{
		Grid parent = getParent();
		return parent.getSingleIndex( getI(), getJ() );
	}
	public GridCell getCurrentGridCell()
	{
		return getParent().getGridCellByPosition( getX(), getY() );
	}
	public void setAsBroken( boolean broken )
	{
		_isBroken = broken;
	}
	public boolean isBroken()
	{
		return _isBroken;
	}
	public Vector2 getDirection()	{return _localDir;}
	public int getDirI()			{return (int)_localDir.y;}
	public int getDirJ()			{return (int)_localDir.x;}
	
	@Override
	public String toString()
	{
		return "index: " + getI() + ":" + getJ() + ", dir: " + getDirI() + ":" + getDirJ() + ", color:" + _color.toString();
	}
	/**
	 * This does not reset the broken flag, _turnSafeSide, the slow-down timer, _wins, listeners or
	 * _speedMultipler. Trail cells are dropped from the list without clearing their owner.
	 */
	public void reset()
	{
		_current_speed = 0.0f;
		_speedForceTimer = _maxTimeForSpeedForce;
		_speedForceActive = false;
		_isTurning = false;
		_turnDir = 0;
		_turnCounter = 0;
		_turnSafe = false;
		_moves.clear();
		_gridCell_stack.clear();
		_currentTrailLength = _startTrailLength;
		_numFuelsCollected = 0;
	}
	
	public float getCurrentNormedSpeed()
	{
		float multiplier = _speedMultipler;
		// Maps min..max speed onto 0..1. With speedScale 1 and multiplier 1, a speed of 3.3 gives
		// 0.5.
		return Interpolator.Interpolate(_min_speed * multiplier, 
				_max_speed * multiplier,
				0, 1, _current_speed);
	}

	public float getEnergyValue()
	{
		return getCurrentNormedSpeed();
	}
	
	/**
	 * creates list of possible moves
	 * @return
	 */
	public List<GridMove> getPossibleMoves()
	{
		List<GridMove> moves = new ArrayList<GridMove>();
		// add front move
		GridMove forwardGridMove = getForwardGridMove();
		// valid move
		if( forwardGridMove != null )
			moves.add( forwardGridMove );
		// append left and right moves
		moves.addAll(getPossibleSideMoves());
		return moves;
	}
	
	public GridMove getForwardGridMove()
	{
		GridCell cell = getCurrentGridCell();
		// valid
		if( cell != null )
		{
			Vector2 vector = getFrontVector();
			return _parent.createGridMove( cell, (int) vector.y, (int) vector.x );
		}
		return null;
	}
	
	public GridMove getRightGridMove()
	{
		GridCell cell = getCurrentGridCell();
		// valid
		if( cell != null )
		{
			Vector2 vector = getRightVector();
			return _parent.createGridMove( cell, (int) vector.y, (int) vector.x );
		}
		return null;
	}
	
	public GridMove getLeftGridMove()
	{
		GridCell cell = getCurrentGridCell();
		// valid
		if( cell != null )
		{
			Vector2 vector = getLeftVector();
			return _parent.createGridMove( cell, (int) vector.y, (int) vector.x );
		}
		return null;
	}
	
	/**
	 * creates possible left and right moves
	 * @return
	 */
	public List<GridMove> getPossibleSideMoves()
	{
		List<GridMove> moves = new ArrayList<GridMove>();
		// add left move
		GridMove gridMove = getLeftGridMove();
		if( gridMove != null )
			moves.add( gridMove );
		// add right move
		gridMove = getRightGridMove();
		if( gridMove != null )
			moves.add( gridMove );
		// return list of moves
		return moves;
	}
	/**
	 * create alpha beta move
	 * @param maxDepth
	 * @return GridMove or null
	 */
	public GridMove createAlphaBeta( int maxDepth )
	{
		Grid parent = getParent();
		Bike enemy = parent.getOpponent( this );
		if( enemy != null )
			return parent.createAlphaBeta( this, enemy, maxDepth );
		return null;
	}
	
	/**
	 * adds gridCellChangeListener to bike
	 * @param listener
	 */
	public void addGridCellChangeListener( IGridCellChangeListener listener )
	{
		_gridCellChangeListener.add( listener );
	}
	
	/**
	 * remove gridCellChangeListener from bike
	 * @param listener
	 */
	public void removeGridCellChangeListener( IGridCellChangeListener listener )
	{
		_gridCellChangeListener.remove( listener );
	}
	
	/**
	 * create path from current index to target index
	 * @param targetI
	 * @param targetJ
	 * @return
	 */
	public Path createPath( int targetI, int targetJ )
	{
		// calcualte path
		return getParent().createPath( this, getI(), getJ(), targetI, targetJ, false );
	}
	
	/**
	 * called when the bike crashes
	 * @param opponent
	 */
	public void onCrash( Bike opponent )
	{
		
	}
	
	/**
	 * onCrash of bike
	 * @param myOpponent
	 */
	public void onCrashBike( Bike myOpponent )
	{
	}
	
	/**
	 * onCrash with wall or full gridcell
	 * @param myOpponent
	 */
	public void onCrashWall( Bike myOpponent )
	{
	}
	
	public Vector2 getGridCellPos()
	{
		return getParent().getGridCellPos( getX(), getY() );
	}
	
	public Vector2 getNormedGridCellPos()
	{
		return getParent().getNormedGridCellPos( getX(), getY() );
	}

	public List<GridMove> getMoves()
	{
		return _moves;
	}
	
	public boolean isSurroundedSide()
	{
		boolean leftSafe = isSideSafe( -1 );
		boolean rightSafe = isSideSafe( 1 );
		return !leftSafe && !rightSafe;
	}
	
	public boolean isSurroundedSideFront()
	{
		boolean surroundedSide = isSurroundedSide();
		boolean frontSafe = isFrontSafe();
		// True only when both sides and the front are all full.
		return surroundedSide && !frontSafe;
	}
	
	public boolean hasCollide()
	{
		GridCell currentGridCell = getCurrentGridCell();
		// A collision needs the cell to be both full and stable.
		return currentGridCell != null && currentGridCell.isFull() && currentGridCell.isStable();
	}
	
	/**
	 * int value from current grid cell position using floodfill
	 * @return
	 */
	public int getFloodFillValue()
	{
		return getParent().getFloodFillValueByIndex( getI(), getJ() );
	}
	
	/**
	 * gets count of visited or not visited grid cell from flood fill grid map
	 * @return
	 */
	public int getFloodFillCountByIndex()
	{
		return getParent().getFloodFillCountByIndex( getI(), getJ() );
	}
	
	/**
	 * free space of grid cell
	 * @return int
	 */
	public int getGridTotalCellSpace()
	{
		return getParent().getGridTotalCellSpace( getI(), getJ() );
	}
	
	/**
	 * free space of grid cell normed
	 * @return float
	 */
	public float getGridTotalCellSpace_normed()
	{
		return getParent().getGridTotalCellSpace_normed( getI(), getJ() );
	}
	
	/**
	 * extends the trail length by the trail multiplier
	 */
	public void addTrail(){
		_currentTrailLength += _trailMultiplier;
	}
	
	/**
	 * gets number of powerups collected
	 * @return int
	 */
	public int getNumFuelsCollected()
	{
		return _numFuelsCollected;
	}
	
	/**
	 * utility function, returns -1,0,1
	 * @param data
	 * @return
	 */
	private int sign( float data )
	{
		// NaN gives 0.
		return data < 0 ? -1 : ( data > 0 ? 1 : 0 );
	}
	
	public float lerp( float v0, float v1, float t )
	{
		// t 0 gives v0 and t 1 gives v1. Values outside 0..1 extrapolate.
		return (1 - t) * v0 + t * v1;
	}
	
}
