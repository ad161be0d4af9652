/*
 * Stand-in of the UML engine core, which can't be had here: the engine's list.
 */
package com.lanronia.uml.core.support.umlutils;

import java.util.List;

public interface ETList<T> extends List<T>
{
	T item(int index);

	int getCount();
}
