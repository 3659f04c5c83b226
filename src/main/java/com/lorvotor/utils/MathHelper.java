/*
 * Static numeric helpers for angles between vectors, base-10 logarithms, a wrapping modulus,
 * averages, clamping, and the min or max of several doubles.
 */
package com.lorvotor.utils;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class MathHelper {

	// Fonction pour récupérer l'angle entre deux vecteurs
	public static float getAngleBetween(Vector2 v1, Vector2 v2)
	{
		return getAngleBetween(v1, v2, true);
	}

	public static float getAngleBetween(Vector2 v1, Vector2 v2, boolean positiveAngle)
	{
		// The radian difference becomes degrees in (-360, 360).
		float angle = ((float) Math.atan2(v2.y, v2.x) - (float) Math.atan2(v1.y, v1.x)) * MathUtils.radiansToDegrees;
		// Negative results are shifted into [0, 360). For v1 = (0, 1) at 90° and v2 = (1, 0) at
		// 0°, -90 becomes 270.
		angle = positiveAngle ? (angle < 0 ? (angle + 360) : angle) : angle;
		return angle;
	}

	// log 10 using the natural log base (e)
	private static final double LOG_10 = Math.log(10);
	public static double log10(double value) {
		double result = Math.log(value);
		// Zero gives -Infinity and negative input gives NaN, and both are returned unscaled.
		if (Double.isInfinite(result) || Double.isNaN(result))
		{
			// NOTE: Math.log(Infinity) = Infinity, Math.log(NaN) = NaN
			return result;
		}
		return result/LOG_10;
	}

	/**
	 * Modulus operator, which is better than % for negative numbers.
	 */
	public static int wrap(int value, int mod) {
		// wrap(-1, 5) gives 5 - 1 = 4. The outer % maps wrap(-5, 5) from 5 to 0. A mod of 0 throws
		// ArithmeticException.
		return  value < 0 ? (mod - ((-value)%mod)) % mod : value % mod;
	}

	public static double average(double a, double b) {
		return (a+b)*0.5;
	}
	public static double clamp(double value, double min, double max) {
		return value < min ?  min :  value > max ? max : value;
	}
	public static int clamp(int value, int min, int max) {
		return value < min ?  min : value > max ? max : value;
	}

	public static double max(double a, double b, double c) {
		a = b > a ? b : a;
		a = c > a ? c : a;
		return a;
	}
	public static double max(double a, double b, double c, double d) {
		a = b > a ? b : a;
		a = c > a ? c : a;
		a = d > a ? d : a;
		return a;
	}

	public static double min(double a, double b, double c, double d) {
		a = b < a ? b : a;
		a = c < a ? c : a;
		a = d < a ? d : a;
		return a;
	}
}
