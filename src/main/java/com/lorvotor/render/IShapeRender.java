/*
 * Contract for anything that can draw a given Shape.
 */
package com.lorvotor.render;

public interface IShapeRender
{
	public void draw(Shape shape);
}
