/*
 * Groups listeners under a string identifier and creates each group's list the first time that
 * identifier is registered; nothing here reads or notifies them.
 */
package com.lorvotor.mapservice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MapHandler
{
	HashMap<String, List<IMapChangeListener>> _mapChangeListeners = null;
	
	public MapHandler()
	{
		_mapChangeListeners = new HashMap<String, List<IMapChangeListener>>();
	}
	
	public void AddMapChangeListener(String identifier, IMapChangeListener listener)
	{
		if (!_mapChangeListeners.containsKey(identifier))
		{
			ArrayList<IMapChangeListener> listeners = new ArrayList<IMapChangeListener>();
			_mapChangeListeners.put(identifier, listeners);
		}
		// The same listener is not filtered, so adding it twice stores it twice.
		_mapChangeListeners.get(identifier).add(listener);
	}
}
