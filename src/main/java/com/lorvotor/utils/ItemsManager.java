package com.lorvotor.utils;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

import java.util.Iterator;

/**
 * 
 * Stocke et gère une liste de ressources.
 * 
 */
public class ItemsManager<T extends Disposable> implements Iterable<T>, Disposable {

	/**
	 * items and owned are parallel arrays, and index i in both refers to the same resource.
	 */
	private final static int ItemNotFound = -1;
	private final Array<T> items = new Array<T>();	// Liste de ressources
	protected final Array<Boolean> owned = new Array<Boolean>();

	/**
	 * 
	 * Libère les ressources.
	 * 
	 */
	@Override
	public void dispose()
	{
		// Only owned items are disposed. The others belong to whoever added them.
		for (int i = 0; i < items.size; i++)
		{
			if (owned.get(i))
				items.get(i).dispose();
		}
		items.clear();
		owned.clear();
	}

	/**
	 * 
	 * Ajoute une ressource à la liste.
	 * 
	 */
	public void add(T item, boolean owned) 
	{
		// Null is ignored so both arrays keep the same length.
		if (item == null)
			return;
		items.add(item);
		this.owned.add(owned);
	}

	/**
	 * 
	 * Ajoute une ressource à la liste.
	 * 
	 */
	public void add(T item)
	{
		add(item, true);
	}

	/**
	 * 
	 * Récupère une ressource via son index.
	 *
	 */
	public T get(int index)
	{
		return items.get(index);
	}

	/**
	 * 
	 * Renvoi le nombre de ressources.
	 * 
	 */
	public int count()
	{
		return items.size;
	}

	@Override
	public Iterator<T> iterator()
	{
		return items.iterator();
	}

	/**
	 * 
	 * Supprime une ressource de la liste.
	 * 
	 */
	public void remove(T item)
	{
		// Matches by identity, so an equal but distinct object is not removed.
		int removeIndex = items.indexOf(item, true);

		if (removeIndex == ItemNotFound)
			return;
		if (owned.get(removeIndex))
			items.get(removeIndex).dispose();
		items.removeIndex(removeIndex);
		owned.removeIndex(removeIndex);
		items.removeValue(item, true);
	}

}
