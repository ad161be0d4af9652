/*
 * Stand-in of the UML engine core, which can't be had here: the file of a model element under source
 * control.
 */
package com.lanronia.uml.ui.support.scmintegration;

import com.lanronia.uml.core.metamodel.core.foundation.IElement;

public interface ISCMElementItem extends ISCMItem
{
	public IElement getElement();
}
