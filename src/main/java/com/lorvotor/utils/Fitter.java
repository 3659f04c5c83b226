package com.lorvotor.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Fitter {

	/** Adjust given actor to fit to given rectangle and still have proportions */
	public static void fitActorToRectangle(Actor actor, Rectangle r) {
		fitActorToRectangle(actor, r, false);
	}

	/**
	 * Uniform scale so the actor fits inside r, then centered within it.
	 */
	public static void fitActorToRectangle(Actor actor, Rectangle r, boolean paysageMode) {
		float bw = r.width;
		float bh = r.height;
		float scaleX = bw / actor.getWidth();
		float scaleY = bh / actor.getHeight();
		int coef = 1;
		float offset = 0;
		if (paysageMode) {
			coef = -1;
			offset = -15;
		}
		// Example: r 800x600 and actor 400x400 give scaleX 2, scaleY 1.5, scale 1.5, offsetX 100
		// and offsetY 0.
		float finalScale = Math.min(scaleX, coef * scaleY);
		float offsetX = Math.abs(bw - finalScale * actor.getWidth()) / 2.f;
		float offsetY = Math.abs(bh - finalScale * actor.getHeight()) / 2.f;
		actor.setScale(finalScale);
		actor.setPosition(r.x + offsetX, r.y + offsetY + offset);
	}
	public static void fitActorToScreen(Actor actor, boolean paysageMode) {
	fitActorToRectangle(actor, new Rectangle(0, 0, Gdx.app.getGraphics().getWidth(), Gdx.app.getGraphics().getHeight()), paysageMode);
	}
	public static void fitActorToScreen(Actor actor) {
		fitActorToScreen(actor, false);
	}

	/**
	 * @param rect
	 *            rectangle where the actor has to be filled
	 * @param width
	 *            width of the actor, in the case where its actor.setScale is set to one, otherwise insert width *
	 *            actor.setScale
	 * @param height
	 *            height of the actor, in the case where its actor.setScale is set to one, otherwise insert height *
	 *            actor.setScale
	 */
	public static void fillActorToRectangle(Actor actor, Rectangle rect, float width, float height)
	{
		// The larger ratio is used so the actor covers rect, with any overflow split evenly on
		// both sides.
		float scale = Math.max(rect.width / width, rect.height / height);
		actor.setScale(scale);
		// Centered relative to (0, 0). rect.x and rect.y are not used.
		actor.setX(rect.width / 2 - (actor.getWidth() * actor.getScaleX()) / 2);
		actor.setY(rect.height / 2 - (actor.getHeight() * actor.getScaleY()) / 2);
	}

	/**
	 * 
	 * @param actor
	 *            actor which is transfered to the center of given rectangle
	 * @param rect
	 *            rectangle which should be used as base for transfering the actor to its center
	 */
	public static void centerActorToRectangle(Actor actor, Rectangle rect)
	{
		actor.setX(rect.width / 2 - (actor.getWidth() * actor.getScaleX()) / 2);
		actor.setY(rect.height / 2 - (actor.getHeight() * actor.getScaleY()) / 2);
	}

} // end of class
