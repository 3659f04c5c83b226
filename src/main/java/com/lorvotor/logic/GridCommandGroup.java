/*
 * Composes grid commands into one command that runs them in insertion order and undoes them in the
 * opposite order, so each command is reverted against the state its successors left behind. Both
 * directions return null.
 */
package com.lorvotor.logic;

import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedList;

public class GridCommandGroup implements IGridCommand
{
	private Deque<IGridCommand> _commands = null;

	public GridCommandGroup()
	{
		_commands = new LinkedList<IGridCommand>();
	}

	/**
	 * Duplicates are allowed; the same command added twice runs twice.
	 */
	public void addCommand(final IGridCommand gridCommand)
	{
		_commands.add(gridCommand);
	}

	@Override
	public Object execute(final Grid grid)
	{
		for (final IGridCommand gridCommand : _commands)
		{
			gridCommand.execute(grid);
		}

		return null;
	}

	@Override
	public Object execute_reverse(final Grid grid)
	{
		// invert the command order while reverting!
		final Iterator<IGridCommand> commandIter = _commands
			.descendingIterator();
		while (commandIter.hasNext())
		{
			final IGridCommand gridCommand = commandIter.next();
			gridCommand.execute_reverse(grid);
		}

		return null;
	}

	@Override
	public String toString()
	{
		String result = "";
		for (final IGridCommand gridCommand : _commands)
		{
			result += gridCommand + "\n";
		}
		return result;
	}
}
