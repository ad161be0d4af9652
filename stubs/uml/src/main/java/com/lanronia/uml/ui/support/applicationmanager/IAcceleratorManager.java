/*
 * Stand-in of the UML engine core, which can't be had here: the manager of keyboard accelerators.
 */
package com.lanronia.uml.ui.support.applicationmanager;

public interface IAcceleratorManager
{
}
