/*
 * Receives each counter tick value and a final notification when counting ends.
 */
package com.lorvotor.logic;

public interface INumberCounterListener
{
	void onTick(int counter);

	void onFinished();
}
