/*
 * Stand-in of the UML engine core, which can't be had here: a model element that is kept in a file of
 * its own.
 */
package com.lanronia.uml.core.metamodel.core.foundation;

public interface IVersionableElement
{
}
