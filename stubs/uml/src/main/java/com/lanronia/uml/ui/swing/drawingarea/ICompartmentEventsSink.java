/*
 * Stand-in of the UML engine core, which can't be had here: the receiver of compartment events.
 */
package com.lanronia.uml.ui.swing.drawingarea;

import com.lanronia.uml.core.support.umlsupport.IResultCell;
import com.lanronia.uml.ui.support.viewfactorysupport.ICompartment;

public interface ICompartmentEventsSink
{
	public void onCompartmentSelected(ICompartment compartment, boolean selected, IResultCell cell);

	public void onCompartmentCollapsed(ICompartment compartment, boolean collapsed, IResultCell cell);
}
