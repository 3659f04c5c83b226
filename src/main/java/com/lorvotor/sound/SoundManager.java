/*
 * Keeps one lazily created, shared list of SoundObject instances so callers can stop them as a
 * group. remove stops an object only if it was in the list, and clear stops every listed object
 * before emptying the list.
 */
package com.lorvotor.sound;

import java.util.ArrayList;
import java.util.List;

public class SoundManager
{
	static private SoundManager INSTANCE = null;
	private List<SoundObject> _soundObjects = new ArrayList<SoundObject>();

	static public SoundManager GetInstance()
	{
		if (INSTANCE == null)
			INSTANCE = new SoundManager();
		return INSTANCE;
	}

	public void add(SoundObject container)
	{
		_soundObjects.add(container);
	}

	public void remove(SoundObject container)
	{
		boolean removed = _soundObjects.remove(container);
		if (removed) {
			container.stop();
		}
	}

	public void clear()
	{
		for (SoundObject container : _soundObjects)
			container.stop();
		_soundObjects.clear();
	}
}
