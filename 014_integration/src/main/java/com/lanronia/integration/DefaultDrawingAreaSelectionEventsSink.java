/*
 * Turns drawing-area selection changes into navigation and into refreshes of registered
 * selection-sensitive Swing actions. onSelect navigates to the selected compartment's element if
 * there is one. Otherwise it navigates to the first subject of the first selected presentation
 * element and schedules an action refresh. onUnselect only schedules the refresh, based on the
 * diagram's current selection. The action list is static and shared by every instance, and
 * register and unregister synchronize on the class.
 */
package com.lanronia.integration;

import com.lanronia.uml.core.metamodel.core.foundation.IElement;
import com.lanronia.uml.core.metamodel.core.foundation.IPresentationElement;
import com.lanronia.uml.core.metamodel.diagrams.IDiagram;
import com.lanronia.uml.core.support.umlsupport.IResultCell;
import com.lanronia.uml.core.support.umlutils.ETList;
import com.lanronia.uml.ui.support.viewfactorysupport.ICompartment;
import com.lanronia.uml.ui.swing.drawingarea.IDrawingAreaSelectionEventsSink;

import java.util.ArrayList;

import javax.swing.Action;

/**
 * This contains default implementations of handling the response to notification events regarding 
 * elements of diagrams selected on the Drawing Area.
 */
public class DefaultDrawingAreaSelectionEventsSink extends SourceNavigable implements IDrawingAreaSelectionEventsSink {

	/* (non-Javadoc)
	 * @see com.lanronia.uml.ui.swing.drawingarea.IDrawingAreaSelectionEventsSink#onUnselect(com.lanronia.uml.core.metamodel.diagrams.IDiagram, com.lanronia.uml.core.metamodel.core.foundation.IPresentationElement[], com.lanronia.uml.core.support.umlsupport.IResultCell)
	 */
	public void onUnselect(IDiagram pParentDiagram, IPresentationElement[] unselectedItems, IResultCell cell) 
	{
		
	}
	/**
	 * Duplicates are filtered using the action's equals, so registering the same action twice
	 * keeps one entry.
	 */
	static synchronized public void registerSelectionSensitiveAction ( Action act )
	{
		if ( !selectionSensitiveActions.contains(act) )
			selectionSensitiveActions.add ( act );
	}
	
	/**
	 * Removing an action that was never registered leaves the list unchanged.
	 */
	static synchronized public void unregisterSelectionSensitiveAction ( Action act )
	{
		selectionSensitiveActions.remove ( act );
	}

	/**
	 * Only the first element is used, and a null list, an empty list or a null first item does
	 * nothing. This call resolves to the IElement overload inherited from the superclass.
	 */
	protected void fireNavigateEvent ( ETList<IPresentationElement> elems )
	{
		if ( elems == null ) return;
		if ( elems.size() > 0 )
		{
			IPresentationElement ele = elems.item(0);
			if ( ele != null )
			{
				IElement sub = ele.getFirstSubject();
				fireNavigateEvent ( sub );
			}
		}
	}

	// ---- IDrawingAreaSelectionEventsSink interface ----
	public void onSelect(IDiagram diag, ETList<IPresentationElement> elems, ICompartment comp, IResultCell cell)
	{
		if ( comp != null ) 
		{
			
			IElement e = comp.getModelElement();
			if ( e != null )
			{
			   e.getElementType();
			   fireNavigateEvent ( e );
			}
		}
		else
		{
			fireNavigateEvent ( elems );
			// The buttons are refreshed only for shape selections. A compartment selection leaves
			// the actions as they are.
			enableButtons ( diag, elems );
		}
	}

	// ---- IDrawingAreaSelectionEventsSink interface ----
	public void onUnselect(IDiagram diag, ETList<IPresentationElement> elems, IResultCell cell)
	{
		// The unselected elements are ignored, and the diagram's remaining selection is used
		// instead, so diag must be non-null.
		enableButtons ( diag, diag.getSelected() );
	}

	/**
	 * Both parameters are ignored. Each registered action gets setEnabled(isEnabled()), which
	 * re-applies whatever isEnabled reports when the task runs.
	 */
	protected void enableButtons ( IDiagram disp, ETList<IPresentationElement> list )
	{
		Runnable r = new Runnable()
		{
			public void run()
			{
				// The loop walks from the end, so an action that unregisters itself inside
				// setEnabled does not shift the index of any action still to be visited.
				for ( int i = selectionSensitiveActions.size()-1; i >= 0; --i )
				{
					Action act = (Action) selectionSensitiveActions.get(i);
					act.setEnabled ( act.isEnabled() );
				}
			}
		};
		// The refresh is deferred through the IDE manager's invokeLater and does not run on the
		// thread that delivered the event.
		GDProSupport.getGDProSupport().getIDEManager().invokeLater(r);
	}

	private static ArrayList selectionSensitiveActions = new ArrayList();
}
