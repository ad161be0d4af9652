/*
 * Stand-in of the UML engine core, which can't be had here: the receiver of element creation, deletion
 * and duplication events.
 */
package com.lanronia.uml.core.metamodel.core.foundation;

import com.lanronia.uml.core.support.umlsupport.IResultCell;

public interface IElementLifeTimeEventsSink
{
	public void onElementPreCreate(String elementType, IResultCell cell);

	public void onElementCreated(IVersionableElement element, IResultCell cell);

	public void onElementPreDelete(IVersionableElement element, IResultCell cell);

	public void onElementDeleted(IVersionableElement element, IResultCell cell);

	public void onElementPreDuplicated(IVersionableElement element, IResultCell cell);

	public void onElementDuplicated(IVersionableElement element, IResultCell cell);
}
