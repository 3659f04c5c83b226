/*
 * Turns keyboard, mouse and touch input into calls on the controlled Bike. Key presses are kept in
 * press order in _keyDowns: turn keys act once, when they go down, while update reads the held up
 * and down keys on every call and also applies the auto speed flags. Mouse buttons act in
 * touchDown only while _useMouse is set. Touch callbacks act only while _useTouch is set and the
 * bike's index in its parent's bike list matches the touched game area. They map the touched
 * quadrant to a turn, using the scheme chosen by setControlType, which the constructor sets to
 * RELATIVE.
 */
package com.lorvotor.controller;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.lorvotor.layout.TouchHandler;
import com.lorvotor.logic.Bike;

import java.util.ArrayList;
import java.util.List;

public class UserBikeController extends IBikeController implements InputProcessor, TouchHandler.ITouchListener {
	public static enum ControlType{
		ABSOLUTE, RELATIVE
	}
	
	public int UP_KEY = Keys.W;
	public int DOWN_KEY = Keys.S;
	public int LEFT_KEY = Keys.A;
	public int RIGHT_KEY = Keys.D;
	public int TURN_LEFT_KEY = Keys.Q;
	public int TURN_RIGHT_KEY = Keys.E;
	
	/**
	 * Holds the currently pressed key codes in the order they went down; update uses this order to
	 * decide between up and down when both are held.
	 */
	public List<Integer> _keyDowns = new ArrayList<Integer>();
	
	public boolean _useMouse = false;
	public boolean _useTouch = false;
	
	private boolean _autoSpeedUp = false;
	private boolean _autoSlowDown = false;
	
	private ControlType _controlType = null;
	
	private boolean _flip = false;

	public UserBikeController(Bike bike) {
		super(bike);
		
		setControlType(ControlType.RELATIVE);
	}
	
	public void setControlType(ControlType type){
		_controlType = type;
	}
	
	@Override
	public boolean keyDown(int keycode) {
		_keyDowns.add(keycode);
		
		// Only the key that just went down turns the bike, so a turn key still held is not applied
		// again when another key goes down.
		if(keycode == LEFT_KEY)
			getBike().turnRelative(1, true);
		if(keycode == RIGHT_KEY)
			getBike().turnRelative(-1, true);
		if(keycode == TURN_LEFT_KEY)
			getBike().autoTurn(1, true);
		if(keycode == TURN_RIGHT_KEY)
			getBike().autoTurn(-1, true);
		
		// Returning false leaves the event unhandled, so other input processors still receive it.
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		// The cast makes this remove(Object), which removes the key code itself; without it,
		// remove(int) would delete the entry at that index.
		_keyDowns.remove((Integer)keycode);
		
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Buttons 0 to 3 are libGDX's left, right, middle and back buttons; left and right turn
		// the bike, middle and back change its speed.
		if(_useMouse){
			//Mouse.
			if(button == 0){
				getBike().turnRelative(1);
			}
			else if(button == 1){
				getBike().turnRelative(-1);
			}
			
			if(button == 2){
				getBike().speedUp();
			}
			if(button == 3){
				getBike().slowDown();
			}
		}
		return false;
	}
	
	@Override
	public void update(float dt){
		// The auto flags run before the keys, so on a single update a held key can add its own
		// speedUp or slowDown on top of them.
		if(_autoSpeedUp) getBike().speedUp();
		if(_autoSlowDown) getBike().slowDown();
		
		// Example: W pressed, then S, gives [W, S], so upIndex 0 is less than downIndex 1 and
		// slowDown is chosen.
		if(_keyDowns.contains(UP_KEY)){
			if(_keyDowns.contains(DOWN_KEY))
			{
				// With both keys held, the key that entered _keyDowns last wins.
				int upIndex = _keyDowns.indexOf(UP_KEY);
				int downIndex = _keyDowns.indexOf(DOWN_KEY);
				
				if(upIndex > downIndex)
					getBike().speedUp();
				else
					getBike().slowDown();
			}
			else
			{
				getBike().speedUp();
			}
		}
		if(_keyDowns.contains(DOWN_KEY)){
			// With both keys held, this block makes the same choice as the block above, so the
			// chosen call is made once in each block.
			if(_keyDowns.contains(UP_KEY))
			{
				int upIndex = _keyDowns.indexOf(UP_KEY);
				int downIndex = _keyDowns.indexOf(DOWN_KEY);
				
				if(upIndex > downIndex)
					getBike().speedUp();
				else
					getBike().slowDown();
			}
			else
			{
				getBike().slowDown();
			}
		}
		
	}

	@Override
	public void onTouchUpGame0(float x, float y, float relX, float relY) {
	}
	
	@Override
	public void onTouchUpGame1(float x, float y, float relX, float relY) {
	}

	@Override
	public void onTouchRadar(float x, float y, float relX, float relY) {
		if(!_useTouch) return;
	}

	@Override
	public void onTouchGame0(float x, float y, float relX, float relY) {		
		if(!_useTouch) return;
		
		Bike bike = getBike();
		// Only the bike at index 0 of its parent's list reacts to touches in game area 0; a bike
		// missing from that list gets index -1 and ignores them.
		if(bike != null && bike.getParent().getBikes().indexOf(getBike()) == 0){
			// A null control type matches neither branch, so the touch is ignored.
			if(_controlType == ControlType.RELATIVE){
				handleControl_relative(relX, relY);
			}
			else if(_controlType == ControlType.ABSOLUTE){
				handleControl_absolute(relX, relY);
			}
		}
	}

	@Override
	public void onTouchGame1(float x, float y, float relX, float relY) {
		if(!_useTouch) return;
			
		Bike bike = getBike();
		// Game area 1 is reserved for the bike at index 1 of the parent's list.
		if(bike != null && bike.getParent().getBikes().indexOf(getBike()) == 1){
			if(_controlType == ControlType.RELATIVE){
				handleControl_relative(relX, relY);
			}
			else if(_controlType == ControlType.ABSOLUTE){
				handleControl_absolute(relX, relY);
			}
		}
	}
	
	/**
	 * The branches are checked in the order y below 0, y above 0, x below 0, x above 0, so a
	 * diagonal direction is handled by its y sign. A zero direction calls nothing. Example: dir.y
	 * below 0 and a touch at (0.2, 0.3) gives quadrant (-1, -1), so turnRelative(-1, true) is
	 * called.
	 */
	private void handleControl_absolute(float relX, float relY){
		Vector2 dir = getBike().getDirection();
		Vector2 quad = getQuadrant(relX, relY);
		
		if(dir.y < 0){
			if(quad.y  < 0){
				if(quad.x < 0)
					getBike().turnRelative(-1, true); // left.
				else
					getBike().turnRelative(1, true);
			}
			else{
				if(quad.x < 0)
					getBike().autoTurn(-1, true); // left.
				else
					getBike().autoTurn(1, true);
			}
		}
		else if(dir.y > 0){
			if(quad.y  < 0){
				if(quad.x < 0)
					getBike().autoTurn(1, true);
				else
					getBike().autoTurn(-1, true); // right.
			}
			else{
				if(quad.x < 0)
					getBike().turnRelative(1, true);
				else
					getBike().turnRelative(-1, true); // right.
			}
		}
		else if(dir.x < 0){
			if(quad.y  < 0){
				if(quad.x < 0)
					getBike().turnRelative(1, true); // left.
				else
					getBike().autoTurn(1, true);
			}
			else{
				if(quad.x < 0)
					getBike().turnRelative(-1, true);
				else
					getBike().autoTurn(-1, true); // right.
			}
		}
		else if(dir.x > 0){
			if(quad.y  < 0){
				if(quad.x < 0)
					getBike().autoTurn(-1, true); // left.
				else
					getBike().turnRelative(-1, true);
			}
			else{
				if(quad.x < 0)
					getBike().autoTurn(1, true);
				else
					getBike().turnRelative(1, true); // right.
			}
		}
	}
	
	/**
	 * Each axis maps to -1 below 0.5 and to 1 otherwise, so exactly 0.5 counts as 1 and neither
	 * component is ever 0.
	 */
	private Vector2 getQuadrant(float relX, float relY){
		Vector2 q = new Vector2(0, 0);
		 if(relX < .5f){
			 q.x = -1;
		 }else{
			 q.x = 1;
		 }
		 
		 if(relY < .5f){
			 q.y = -1;
		 }else {
			 q.y = 1;
		 }
		 return q;
	}
	
	/**
	 * Touches with relY below 0.5 call turnRelative, the others call autoTurn. With _flip set, a
	 * touch at (x, y) acts like an unflipped touch at (1 - x, 1 - y): quadrant (-1, -1) gives
	 * autoTurn(-1), as an unflipped (1, 1) does.
	 */
	private void handleControl_relative(float relX, float relY){
		Vector2 q = getQuadrant(relX, relY);
				
		if(!_flip){
			if(q.y  < 0){
				if(q.x < 0)
					getBike().turnRelative(1, true); // left.
				else
					getBike().turnRelative(-1, true); // right.
			}
			else{
				if(q.x < 0)
					getBike().autoTurn(1, true); // left.
				else
					getBike().autoTurn(-1, true); // right.
			}
		}
		else{
			if(q.y  < 0){
				if(q.x < 0)
					getBike().autoTurn(-1, true);
				else
					getBike().autoTurn(1, true);
			}
			else{
				if(q.x < 0)
					getBike().turnRelative(-1, true);
				else
					getBike().turnRelative(1, true);
			}
		}
	}

	public void setAsFlip(boolean flip) {
		this._flip = flip;
	}

	@Override
	public void postUpdate(float dt) {
	}

	/**
	 * While set, every update calls speedUp whether or not a key is held.
	 */
	public void setAutoSpeedUp(boolean autoSpeedUp) {
		_autoSpeedUp = autoSpeedUp; 
	}
	
	public void setAutoSlowDown(boolean autoSlowDown) { 
		_autoSlowDown = autoSlowDown; 
	}

	/*
	 * Stuff that is not used, here.
	 */
	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}
}
