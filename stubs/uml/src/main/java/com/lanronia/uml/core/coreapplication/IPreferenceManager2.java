/*
 * Stand-in of the UML engine core, which can't be had here: the product's preferences.
 */
package com.lanronia.uml.core.coreapplication;

public interface IPreferenceManager2
{
	public String getPreferenceValue(String path, String name);
}
