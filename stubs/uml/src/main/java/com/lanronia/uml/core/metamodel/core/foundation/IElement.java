/*
 * Stand-in of the UML engine core, which can't be had here: a model element.
 */
package com.lanronia.uml.core.metamodel.core.foundation;

public interface IElement extends IVersionableElement
{
	public String getElementType();
}
