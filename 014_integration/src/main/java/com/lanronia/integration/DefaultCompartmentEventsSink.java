/*
 * Handles compartment events from the drawing area. When a compartment is selected, its model
 * element is passed to the inherited fireNavigateEvent. When a compartment is collapsed, the event
 * is only logged. No state is kept between calls, so the two handlers work in any order.
 */
package com.lanronia.integration;

import com.lanronia.uml.core.metamodel.core.foundation.IElement;
import com.lanronia.uml.core.support.umlsupport.IResultCell;
import com.lanronia.uml.ui.support.viewfactorysupport.ICompartment;
import com.lanronia.uml.ui.swing.drawingarea.ICompartmentEventsSink;

/**
 * This contains default implementations of handling the response to notification events regarding 
 * compartment elements on the Drawing Area.
 */
public class DefaultCompartmentEventsSink extends SourceNavigable implements ICompartmentEventsSink {
	/* (non-Javadoc)
	 * @see com.lanronia.uml.ui.swing.drawingarea.ICompartmentEventsSink#onCompartmentSelected(com.lanronia.uml.ui.support.viewfactorysupport.ICompartment, boolean, com.lanronia.uml.core.support.umlsupport.IResultCell)
	 */
	public void onCompartmentSelected(ICompartment pCompartment, boolean bSelected, IResultCell cell)
	{
		Log.out("Got the onCompartmentSelected");		
		// getModelElement may return null, and the check below then skips navigation.
		IElement e = pCompartment.getModelElement();
		
		// Navigation happens only when the element is present and the compartment is being
		// selected. A deselection, or a compartment with no element, stops after the log line
		// above.
		if ( e != null && bSelected )
		{
		   String elementType = e.getElementType();
		   Log.out("Compartment element " + elementType + " is "+ ((bSelected) ? "selected" : "deselected"));
		   fireNavigateEvent(e);
		}
	}

	/* (non-Javadoc)
	 * @see com.lanronia.uml.ui.swing.drawingarea.ICompartmentEventsSink#onCompartmentCollapsed(com.lanronia.uml.ui.support.viewfactorysupport.ICompartment, boolean, com.lanronia.uml.core.support.umlsupport.IResultCell)
	 */
	public void onCompartmentCollapsed(ICompartment pCompartment, boolean bCollapsed, IResultCell cell) 
	{
		// A collapse or expand only writes a log entry. bCollapsed and cell are not read.
		Log.out("Got the onCompartmentCollapsed");
	}
	
}
