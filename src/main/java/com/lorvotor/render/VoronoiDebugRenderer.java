/*
 * Draws the grid's Voronoi diagram as lines, shifted by the grid renderer's position plus its
 * offset. Each region vertex gets a magenta circle of radius 2, then each edge is drawn in cyan.
 */
package com.lorvotor.render;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.lorvotor.logic.Grid;
import com.lorvotor.voronoi.MPolygon;
import com.lorvotor.voronoi.Voronoi;

/**
 * Renders the Voronoi diagram
 */
public class VoronoiDebugRenderer implements Graphics.ICommand {
	public float _x, _y;

	private final Grid _grid;
	private final GridRenderer _gridRenderer;

	public VoronoiDebugRenderer(Grid grid,GridRenderer gridRenderer) {

		_grid = grid;
		_gridRenderer = gridRenderer;
	}

	@Override
	public void execute(ShapeRenderer debugRenderer) {

		// Adding both offsets puts the diagram where the grid renderer draws its content.
		final float offx = _gridRenderer.getX() + _gridRenderer.getOffsetX();
		final float offy = _gridRenderer.getY() + _gridRenderer.getOffsetY();

		debugRenderer.begin(ShapeRenderer.ShapeType.Line);

		// The diagram is fetched on every execute, and all vertex and edge shapes share the single
		// line batch begun above.
		Voronoi voronoi = _grid.getCreateVoronoi();
		MPolygon[] regions = voronoi.getRegions();

		debugRenderer.setColor(Color.MAGENTA);

		for (int ri = 0; ri < regions.length; ri++) {
			MPolygon region = regions[ri];
			float[][] coords = region.getCoords();
			// Only the first count() rows of coords are read; each row is read as x then y.
			for (int i = 0; i < region.count(); i++) {

				float x = coords[i][0];
				float y = coords[i][1];
				debugRenderer.circle(x + offx, y + offy, 2);
			}
		}

		debugRenderer.setColor(Color.CYAN);
		float[][] edges = voronoi.getEdges();
		for (int i = 0; i < edges.length; i++) {
			// Each edge row is read as x1, y1, x2, y2, and the same offset is added to both
			// endpoints.
			debugRenderer.line(edges[i][0] + offx, edges[i][1] + offy, edges[i][2] + offx, edges[i][3] + offy);
		}

		debugRenderer.end();
	}
}
