/*
 * Records commands grouped by an integer time position, with one CommandGroup per distinct time,
 * in a deque kept in insertion order. AddCommand first drops trailing entries whose time lies
 * after the incoming time. It then files the command under that time's entry and finally trims the
 * oldest entry once the count reaches the limit.
 */
package com.lorvotor.mapservice;

import com.lorvotor.physic.CommandGroup;
import com.lorvotor.physic.ICommand;

import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedList;

public class MapHistory
{
	private int _maxHistoryEntryGroups = 50;
	private Deque<HistoryEntry> _historyEntries = null;

	public MapHistory(int maxHistoryEntryGroups)
	{
		_maxHistoryEntryGroups = maxHistoryEntryGroups;
		_historyEntries = new LinkedList<HistoryEntry>();
	}

	public void AddCommand(int time, ICommand command)
	{
		HandleOvertimeHistoryEntries(time);
		GetCreateHistoryEntry(time).AddCommand(command);
		HandleMaxHistoryEntries();
	}

	private void HandleOvertimeHistoryEntries(int time)
	{
		if (!HasHistoryEntries())
			return;
		HistoryEntry lastHistoryEntry = GetLastHistoryEntry();
		int lastTimePos = lastHistoryEntry.GetTimePos();
		// Pops from the tail while the newest entry is later than time, and an entry at exactly
		// that time survives to receive the command. Example: times 3, 5, 7 and time 4 leave only
		// 3.
		while (HasHistoryEntries() && time < lastTimePos)
		{
			// TODO: undo history entry if time is overdue
			RemoveLastHistoryEntry();
			lastHistoryEntry = GetLastHistoryEntry();
			if (lastHistoryEntry != null)
				lastTimePos = lastHistoryEntry.GetTimePos();
		}
	}

	private void HandleMaxHistoryEntries()
	{
		// This runs after the add, so with a limit of 50 the deque holds at most 49 entries
		// afterwards; remove() drops the head, which is the oldest entry.
		if (_historyEntries.size() >= _maxHistoryEntryGroups)
			_historyEntries.remove();
	}

	/**
	 * Linear search that reuses an entry with the same time, or else appends a new one at the
	 * tail.
	 */
	private HistoryEntry GetCreateHistoryEntry(int timePos)
	{
		for (HistoryEntry entry : _historyEntries)
		{
			if (entry.GetTimePos() == timePos)
				return entry;
		}
		HistoryEntry entry = new HistoryEntry(timePos);
		_historyEntries.add(entry);
		return entry;
	}

	public String toString()
	{
		Iterator<HistoryEntry> it = _historyEntries.iterator();
		String result = "";
		while (it.hasNext())
		{
			result += it.next() + "\n";
		}
		return result;
	}

	public HistoryEntry GetLastHistoryEntry()
	{
		if (!HasHistoryEntries())
			return null;
		return _historyEntries.getLast();
	}
	
	public HistoryEntry RemoveLastHistoryEntry()
	{
		return _historyEntries.removeLast();
	}

	public boolean HasHistoryEntries()
	{
		return _historyEntries.size() != 0;
	}
	
	public HistoryEntry GetHistoryEntryByTimePos(int timePos)
	{
		for (HistoryEntry entry : _historyEntries)
		{
			if (timePos == entry.GetTimePos())
				return entry;
		}
		return null;
	}

	public class HistoryEntry
	{
		private CommandGroup _commandGroup = null;
		private int _timePos = 0;

		public HistoryEntry(int timePos)
		{
			_timePos = timePos;
			_commandGroup = new CommandGroup();
		}

		public int GetTimePos()
		{
			return _timePos;
		}

		public String toString()
		{
			return ""+ _commandGroup;
		}

		public void AddCommand(ICommand command)
		{
			_commandGroup.AddCommand(command);
		}
		
		public ICommand GetCommandGroup()
		{
			return _commandGroup;
		}
	}
}
