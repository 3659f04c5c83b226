/*
 * Holds a label and a tally that starts at zero, both publicly writable.
 */
package com.lorvotor.logic;

public class FloodFillCountResult
{
	public int _label;
	public int _count = 0;
}
