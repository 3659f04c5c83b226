/*
 * Bundles several commands into one composite command that runs its children on a tile layer in
 * insertion order and undoes them in reverse order.
 */
package com.lorvotor.physic;

import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;

import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedList;

public class CommandGroup implements ICommand 
{
	private Deque<ICommand> _commands = null;
	
	public CommandGroup()
	{
		_commands = new LinkedList<ICommand>();
	}
	
	public void AddCommand(ICommand command)
	{
		_commands.add(command);
	}

	@Override
	public Object execute(TiledMapTileLayer layer) 
	{
		for(ICommand command : _commands)
		{
			command.execute(layer);
		}
		
		// Child results are discarded, so the group always returns null.
		return null;
	}

	@Override
	public Object execute_reverse(TiledMapTileLayer layer) 
	{
		// Undo walks newest-first so each command reverses on the layer state its later siblings
		// left behind.
		Iterator<ICommand> reverseIter = _commands.descendingIterator();
		
		while(reverseIter.hasNext())
		{
			reverseIter.next().execute_reverse(layer);
		}
		
		return null;
	}
	
	@Override
	public String toString()
	{
		Iterator<ICommand> iter = _commands.iterator();
		
		String result = "";
		
		while(iter.hasNext())
		{
			result += iter.next() + "\n";
		}
		
		return result;
	}
}
