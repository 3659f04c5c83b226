package com.lorvotor;

/*
 * Storing all global variables
 */
public class Globals
{
	/*
	 * Disable some code for debugging layout
	 */
	public static final boolean _DEBUG_LAYOUT = false;
	
	/*
	 * Disable some code for debugging flood fill
	 */
	public static final boolean _DEBUG_FLOOD_FILL = false;
	
	/*
	 * Enable some code for debugging voronoi
	 */
	public static final boolean _DEBUG_VORONOI = false;
	
	/*
	 * Enable global debug mode
	 */
	public static final boolean _DEBUG_MODE = false;
	
	/*
	 * Disable collision for debugging
	 */
	public static final boolean NO_CLIP = false;
	
	/*
	 * Disable Game Over for debugging
	 */
	public static final boolean NO_GAMEOVER = false;
	
	/*
	 * Speed Less the computer motorcycle
	 */
	public static final float SLOW_DOWN_P1 = 1.0f;
	/**
	 * Not final, unlike SLOW_DOWN_P1, so other code may change it at run time. It starts at 1, the
	 * same as player one.
	 */
	public static float SLOW_DOWN_P2 = 1;
	
	/*
	 * PER_STEP_P2_MODE - Return the move as soon as possible
	 */
	public static boolean PER_STEP_P2_MODE;
}
