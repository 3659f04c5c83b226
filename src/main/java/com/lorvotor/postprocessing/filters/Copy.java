package com.lorvotor.postprocessing.filters;

/**
 * Draws the input as it is.
 */
public class Copy extends Filter
{
	public Copy()
	{
		super("copy.frag", "");
	}
}
