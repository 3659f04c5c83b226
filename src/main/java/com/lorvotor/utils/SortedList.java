/*
 * Keeps its elements in natural order by re-sorting the whole backing list after each insertion;
 * the index given to add is ignored.
 */
package com.lorvotor.utils;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;

public class SortedList<T> extends AbstractList<T> {

	private ArrayList<T> internalList;

	public SortedList()
	{
		super();
		internalList = new ArrayList<T>();
	}
	@Override
	public void add(int index, T e)
	{
		internalList.add(e);
		// A null comparator means natural ordering, so elements must be mutually Comparable or the
		// sort throws ClassCastException.
		Collections.sort(internalList, null);
	}

	@Override
	public T get(int index)
	{
		return internalList.get(index);
	}

	@Override
	public int size()
	{
		return internalList.size();
	}
	
	/**
	 * The copy re-adds each element, which sorts it again on every insertion.
	 */
	public SortedList<T> cpy()
	{
		SortedList<T> sorted = new SortedList<T>();
		for (T elem : internalList)
		{
			sorted.add(elem);
		}
		return sorted;
	}

}
