package com.lorvotor.voronoi;

import java.util.ArrayList;
import java.util.List;

/**
 * The Voronoi diagram of a few sites: each region holds the points nearer its own site than any
 * other, inside a box around the sites, and each edge is the boundary two regions share.
 */
public class Voronoi
{
	/**
	 * How far the box reaches past the sites: further than any grid stretches from a bike on it.
	 */
	private static final float BOX_MARGIN = 10000f;
	private static final float EPSILON = 0.01f;

	private final MPolygon[] _regions;
	private final float[][] _edges;

	public Voronoi(float[][] sites)
	{
		float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE;
		float maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		for (float[] site : sites)
		{
			minX = Math.min(minX, site[0] - BOX_MARGIN);
			minY = Math.min(minY, site[1] - BOX_MARGIN);
			maxX = Math.max(maxX, site[0] + BOX_MARGIN);
			maxY = Math.max(maxY, site[1] + BOX_MARGIN);
		}

		// Each region is the box cut by the half-planes nearer its site than each other site.
		_regions = new MPolygon[sites.length];
		for (int i = 0; i < sites.length; i++)
		{
			List<float[]> corners = new ArrayList<float[]>();
			corners.add(new float[] { minX, minY });
			corners.add(new float[] { maxX, minY });
			corners.add(new float[] { maxX, maxY });
			corners.add(new float[] { minX, maxY });
			for (int j = 0; j < sites.length; j++)
			{
				if (j != i)
					corners = clip(corners, sites[i], sites[j]);
			}
			_regions[i] = new MPolygon(corners.toArray(new float[corners.size()][]));
		}

		// Two regions share the stretch of their bisector that both reach: the ends are the
		// corners of either region lying on it.
		List<float[]> edges = new ArrayList<float[]>();
		for (int i = 0; i < sites.length; i++)
		{
			for (int j = i + 1; j < sites.length; j++)
			{
				float[] first = null, last = null;
				float dx = sites[j][0] - sites[i][0], dy = sites[j][1] - sites[i][1];
				for (float[] corner : _regions[i].getCoords())
				{
					if (Math.abs(side(corner, sites[i], sites[j])) > EPSILON * (Math.abs(dx) + Math.abs(dy)))
						continue;
					// Corners are ordered along the bisector's direction (-dy, dx).
					float along = -dy * corner[0] + dx * corner[1];
					if (first == null || along < -dy * first[0] + dx * first[1])
						first = corner;
					if (last == null || along > -dy * last[0] + dx * last[1])
						last = corner;
				}
				if (first != null && first != last)
					edges.add(new float[] { first[0], first[1], last[0], last[1] });
			}
		}
		_edges = edges.toArray(new float[edges.size()][]);
	}

	/**
	 * Negative where a point is nearer site a than site b, zero on their bisector.
	 */
	private static float side(float[] point, float[] a, float[] b)
	{
		float midX = (a[0] + b[0]) / 2f, midY = (a[1] + b[1]) / 2f;
		return (point[0] - midX) * (b[0] - a[0]) + (point[1] - midY) * (b[1] - a[1]);
	}

	/**
	 * Keeps the part of a convex polygon nearer site a than site b.
	 */
	private static List<float[]> clip(List<float[]> polygon, float[] a, float[] b)
	{
		List<float[]> result = new ArrayList<float[]>();
		for (int k = 0; k < polygon.size(); k++)
		{
			float[] p = polygon.get(k);
			float[] q = polygon.get((k + 1) % polygon.size());
			float sp = side(p, a, b), sq = side(q, a, b);
			if (sp <= 0)
				result.add(p);
			if ((sp < 0 && sq > 0) || (sp > 0 && sq < 0))
			{
				float t = sp / (sp - sq);
				result.add(new float[] { p[0] + t * (q[0] - p[0]), p[1] + t * (q[1] - p[1]) });
			}
		}
		return result;
	}

	public MPolygon[] getRegions()
	{
		return _regions;
	}

	public float[][] getEdges()
	{
		return _edges;
	}
}
