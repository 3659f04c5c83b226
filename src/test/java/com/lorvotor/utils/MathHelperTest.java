/*
 * Checks MathHelper.getAngleBetween: by default the angle from up to right is 270 and from right
 * to up is 90, and with false the up-to-right angle comes back signed as -90.
 */
package com.lorvotor.utils;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.math.Vector2;

import org.junit.Test;

public class MathHelperTest
{
	@Test
	public void angleBetweenIsPositiveByDefaultAndSignedOtherwise()
	{
		Vector2 up = new Vector2(0, 1);
		Vector2 right = new Vector2(1, 0);

		assertEquals(270f, MathHelper.getAngleBetween(up, right), 0.01f);
		assertEquals(90f, MathHelper.getAngleBetween(right, up), 0.01f);
		assertEquals(-90f, MathHelper.getAngleBetween(up, right, false), 0.01f);
	}
}
