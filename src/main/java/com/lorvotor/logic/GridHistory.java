/*
 * Records grid commands grouped by integer time position in a deque ordered by insertion. Adding a
 * command first discards trailing entries with a later time position, then appends to the entry
 * for that time or creates one at the end, then drops the oldest entry once the count limit is
 * reached. Callers undo by taking the last entry, reversing its command group and removing it.
 */
package com.lorvotor.logic;

import java.util.Deque;
import java.util.LinkedList;

public class GridHistory
{
	public class GridHistoryEntry
	{
		private GridCommandGroup _commandGroup = null;
		private int _timePos = -1;

		public GridHistoryEntry(final int timePos)
		{
			_timePos = timePos;
			_commandGroup = new GridCommandGroup();
		}

		public int GetTimePos()
		{
			return _timePos;
		}

		@Override
		public String toString()
		{
			return "" + _commandGroup;
		}

		public void addGridCommand(final IGridCommand gridCommand)
		{
			_commandGroup.addCommand(gridCommand);
		}

		public IGridCommand GetCommandGroup()
		{
			return _commandGroup;
		}
	}

	private Deque<GridHistoryEntry> _historyEntries = null;
	private final int _maxHistoryEntryGroups;

	public GridHistory(final int maxHistoryEntryGroups)
	{
		_maxHistoryEntryGroups = maxHistoryEntryGroups;
		_historyEntries = new LinkedList<GridHistoryEntry>();
	}

	/**
	 * With entries at 3, 4 and 5, adding at time 4 removes 5, stops at 4 and appends the command
	 * to entry 4.
	 */
	public void addGridCommand(final int timePos,
							   final IGridCommand gridCommand)
	{
		HandleOvertimeHistoryEntries(timePos);

		final GridHistoryEntry entry = GetCreateHistoryEntry(timePos);
		entry.addGridCommand(gridCommand);

		HandleMaxHistoryEntries();
	}

	private void HandleOvertimeHistoryEntries(final float newHistoryEntryTime)
	{
		if (HasHistoryEntries() == false)
		{
			return;
		}

		final GridHistoryEntry lastEntry = GetLastHistoryEntry();
		int lastEntryTime = lastEntry.GetTimePos();

		while (HasHistoryEntries() && newHistoryEntryTime < lastEntryTime)
		{
			RemoveLastHistoryEntry();

			if (HasHistoryEntries())
				lastEntryTime = GetLastHistoryEntry().GetTimePos();
		}
	}

	private void HandleMaxHistoryEntries()
	{
		// Checked after the new entry is appended; with a limit of 3, adding a third entry removes
		// the first and leaves two.
		if (_historyEntries.size() >= _maxHistoryEntryGroups)
		{
			// remove the first inserted history entry
			_historyEntries.remove();
		}
	}

	private GridHistoryEntry GetCreateHistoryEntry(final int timePos)
	{
		for (final GridHistoryEntry entry : _historyEntries)
		{
			if (entry.GetTimePos() == timePos)
			{
				return entry;
			}
		}

		// create a new history entry if no matching entry was found
		final GridHistoryEntry entry = new GridHistoryEntry(timePos);
		_historyEntries.add(entry);
		return entry;
	}

	/**
	 * Returns null rather than throwing when the history is empty.
	 */
	public GridHistoryEntry GetLastHistoryEntry()
	{
		if (HasHistoryEntries() == false)
		{
			return null;
		}
		return _historyEntries.getLast();
	}

	/**
	 * Requires a non-empty history; removeLast on an empty LinkedList throws
	 * NoSuchElementException.
	 */
	public GridHistoryEntry RemoveLastHistoryEntry()
	{
		return _historyEntries.removeLast();
	}

	public boolean HasHistoryEntries()
	{
		return _historyEntries.size() != 0;
	}

	public GridHistoryEntry GetHistoryEntryByTimePos(final int timePos)
	{
		for (final GridHistoryEntry entry : _historyEntries)
		{
			if (timePos == entry.GetTimePos())
			{
				return entry;
			}
		}
		return null;
	}

	public void clear()
	{
		_historyEntries.clear();
	}

	@Override
	public String toString()
	{
		String result = "";
		for (final GridHistoryEntry entry : _historyEntries)
		{
			result += entry + "\n";
		}
		return result;
	}
}
