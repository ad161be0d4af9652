/*
 * Stand-in of the UML engine core, which can't be had here: a model element.
 */
package com.lanronia.uml.core.metamodel.core.foundation;

public interface IElement extends IVersionableElement
{
	public String getElementType();

	/**
	 * The value of the element's tagged value of this name, or null.
	 */
	public String getTaggedValue(String name);

	public void setTaggedValue(String name, String value);
}
