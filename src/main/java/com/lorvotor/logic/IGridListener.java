/*
 * Receives crash notifications between two bikes and pickups of fuel by a bike.
 */
package com.lorvotor.logic;

public interface IGridListener
{
	void onCrashWall(Bike sender, Bike receiver);

	void onCrashBike(Bike sender, Bike receiver);

	void onCrash(Bike sender, Bike receiver);

	void onCatched(Bike bike, Fuel fuel);
}
