/*
 * Callbacks marking the start and end of a rewind.
 */
package com.lorvotor.physic;

public interface IPhysicListener 
{
	public void OnRewindBegin();
	public void OnRewindEnd();
}
