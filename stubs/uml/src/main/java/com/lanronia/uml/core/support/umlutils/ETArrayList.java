/*
 * Stand-in of the UML engine core, which can't be had here: the engine's list, over an ArrayList.
 */
package com.lanronia.uml.core.support.umlutils;

import java.util.ArrayList;

public class ETArrayList<T> extends ArrayList<T> implements ETList<T>
{
	public T item(int index)
	{
		return get(index);
	}

	public int getCount()
	{
		return size();
	}
}
