/*
 * Stand-in of the UML engine core, which can't be had here: the drawing of a model element on a
 * diagram.
 */
package com.lanronia.uml.core.metamodel.core.foundation;

public interface IPresentationElement extends IElement
{
	public IElement getFirstSubject();
}
