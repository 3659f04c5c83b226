package com.lorvotor.utils;

import com.badlogic.gdx.math.Vector2;

/**
 * 
 * Fonctions d'interpolation entre deux valeurs.
 * 
 */
public class Interpolator {

	/**
	 * 
	 * Methode permettant, à partir d'un vecteur d'origine, d'un vecteur de destination et d'une
	 * distance donnée, de calculer le vecteur final, stocké dans le vecteur d'origine. Le vecteur
	 * de repère sert à déterminer la direction vers la destination visée.
	 * 
	 */
	public static void DelayedFollow(Vector2 origin, Vector2 dest, Vector2 delayedDest, float dist)
	{
		float difX = (dest.x - delayedDest.x);
		float difY = (dest.y - delayedDest.y);
		float norme = (float)Math.sqrt((difX * difX) + (difY * difY));

		float fX = (origin.x + (dist * difX / norme));
		float fY = (origin.y + (dist * difY / norme));
		float finalNorme = (float)Math.sqrt((fX * fX) + (fY * fY));
		// The result is normalized to unit length. dest must differ from delayedDest, or norme is
		// zero.
		origin.set(fX / finalNorme, fY / finalNorme).nor();
	}

	/**
	 * 
	 * Processus d'interpolation.
	 * 
	 */
	public static float Interpolate(float aMin, float aMax, float bMin, float bMax, float aCurrent)
	{
		// Example: a in 0..10 and b in 100..200 with aCurrent 5 gives 150. Outside the a range it
		// clamps to bMin or bMax. aMin must differ from aMax.
		float pr = (1 / (aMax - aMin)) * (aCurrent - aMin);
		pr = pr < 0 ? 0 : pr;
		return bMin + (bMax - bMin) * (pr > 1 ? 1 : pr);
	}
	
	/** Clamp the value between the min and max values.
	 */
	public static float clamp(float value, float min, float max)
	{
		return value < min ? min : value > max ? max : value;
	}

	/**
	 * 
	 * Renvoi une interpolation linéaire.
	 * 
	 */
	public static float lerp(float v0, float v1, float t) {
		// t is not clamped, so t = 2 extrapolates past v1.
		return (1 - t) * v0 + t * v1;
	}

}
