/*
 * Stand-in of the UML engine core, which can't be had here: a model element that holds others.
 */
package com.lanronia.uml.core.metamodel.core.foundation;

public interface INamespace extends IElement
{
}
