/*
 * Stand-in of the UML engine core, which can't be had here: the receiver of element modification
 * events.
 */
package com.lanronia.uml.core.metamodel.core.foundation;

import com.lanronia.uml.core.support.umlsupport.IResultCell;

public interface IElementModifiedEventsSink
{
	public void onElementPreModified(IVersionableElement element, IResultCell cell);

	public void onElementModified(IVersionableElement element, IResultCell cell);
}
