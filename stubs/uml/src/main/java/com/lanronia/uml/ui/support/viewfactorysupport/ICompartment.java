/*
 * Stand-in of the UML engine core, which can't be had here: a compartment of a drawn element.
 */
package com.lanronia.uml.ui.support.viewfactorysupport;

import com.lanronia.uml.core.metamodel.core.foundation.IElement;

public interface ICompartment
{
	public IElement getModelElement();
}
