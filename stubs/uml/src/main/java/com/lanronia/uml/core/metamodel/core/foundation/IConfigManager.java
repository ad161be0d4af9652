/*
 * Stand-in of the UML engine core, which can't be had here: the manager of the configuration folders.
 */
package com.lanronia.uml.core.metamodel.core.foundation;

public interface IConfigManager
{
	public String getDefaultConfigLocation();
}
