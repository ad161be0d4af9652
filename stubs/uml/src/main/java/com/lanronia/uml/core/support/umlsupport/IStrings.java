/*
 * Stand-in of the UML engine core, which can't be had here: a list of strings.
 */
package com.lanronia.uml.core.support.umlsupport;

public interface IStrings
{
	public boolean add(String value);
}
