package com.lorvotor.voronoi;

/**
 * The corners of one Voronoi region, in order around it.
 */
public class MPolygon
{
	private final float[][] _coords;

	public MPolygon(float[][] coords)
	{
		_coords = coords;
	}

	public float[][] getCoords()
	{
		return _coords;
	}

	public int count()
	{
		return _coords.length;
	}
}
