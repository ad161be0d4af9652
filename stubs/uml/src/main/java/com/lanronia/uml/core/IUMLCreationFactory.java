/*
 * Stand-in of the UML engine core, which can't be had here: the factory of model elements.
 */
package com.lanronia.uml.core;

public interface IUMLCreationFactory
{
}
