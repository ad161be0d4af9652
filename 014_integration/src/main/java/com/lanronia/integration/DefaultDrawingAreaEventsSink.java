package com.lanronia.integration;

import com.lanronia.uml.core.metamodel.core.foundation.IPresentationElement;
import com.lanronia.uml.core.metamodel.diagrams.IDiagram;
import com.lanronia.uml.core.metamodel.diagrams.IProxyDiagram;
import com.lanronia.uml.core.support.umlsupport.IResultCell;
import com.lanronia.uml.ui.support.viewfactorysupport.IToolTipData;
import com.lanronia.uml.ui.swing.drawingarea.IDrawingAreaControl;
import com.lanronia.uml.ui.swing.drawingarea.IDrawingAreaDropContext;
import com.lanronia.uml.ui.swing.drawingarea.IDrawingAreaEventsSink;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.Vector;

/**
 * This contains default implementations of handling the response to various events regarding 
 * diagram life cycle.
 */
public class DefaultDrawingAreaEventsSink implements IDrawingAreaEventsSink {
	
	/**
	 * Turns zoom and read-only changes into PropertyChangeEvents for every registered listener.
	 * Other property kinds are ignored.
	 */
	public void onDrawingAreaPostPropertyChange(IProxyDiagram pDrawingArea, int nPropertyKind, IResultCell cell)
	{
		IDiagram diag = pDrawingArea.getDiagram();
		// A proxy whose diagram is not loaded produces no event.
		if ( null == diag ) return;
		
		if ( nPropertyKind == DAPK_ZOOM )
		{
			// The old zoom is not known here, so listeners receive null as the old value.
			firePropertyChanged ( diag, "zoom", null, new Double(diag.getCurrentZoom()) );
		}
		else if ( nPropertyKind == DAPK_READONLY )
		{
			// Read-only state is taken from the writability of the file on disk. A null filename
			// makes the File constructor throw NullPointerException.
			File f = new File ( pDrawingArea.getFilename() );
			boolean rw = f.canWrite();
			// For a writable file, this reports readOnly going from true to false. For an
			// unwritable file, it reports false to true.
			firePropertyChanged ( diag, "readOnly", new Boolean(rw), new Boolean(!rw) );
		}
	}

	public void onDrawingAreaOpened(IDiagram dgm, IResultCell cell)
	{
		
	}

	public void onDrawingAreaClosed(IDiagram dgm, boolean isDirty, IResultCell cell)
	{
		
	}

	public void onDrawingAreaPreSave(IProxyDiagram proxDiag, IResultCell cell)
	{
		
	}

	public void onDrawingAreaPostSave(IProxyDiagram proxDiag, IResultCell cell)
	{
		
	}

	public void onDrawingAreaKeyDown(IDiagram dgm, int nKey, boolean rAlt, boolean rCtrl, boolean rShift, IResultCell cell)
	{
		
	}

	public void onDrawingAreaPrePropertyChange(IProxyDiagram proxDiag, int nPropertyKind, IResultCell cell)
	{
		
	}

	public void onDrawingAreaTooltipPreDisplay(IDiagram dgm, IPresentationElement elem, IToolTipData toolTip, IResultCell cell)
	{
		
	}
	
	public void onDrawingAreaActivated(IDiagram dgm, IResultCell cell)
	{
		
	}
	
	public void onDrawingAreaPreCreated(IDrawingAreaControl control, IResultCell cell)
	{
		
	}
	
	public void onDrawingAreaPostCreated(IDrawingAreaControl control, IResultCell cell)
	{
		
	}
	
	/**
	 * Queues one runnable per listener, so listeners are notified later on the event queue, not
	 * during this call. Each listener is captured when queued, so one removed afterwards still
	 * receives events already queued.
	 */
	protected void firePropertyChanged ( IDiagram disp, String property, Object oldVal, Object newVal )
	{
		// All listeners share this single event object.
		final PropertyChangeEvent e = new PropertyChangeEvent ( disp, property, oldVal, newVal );
		for ( int i = listeners.size()-1; i >= 0; --i )
		{
			final PropertyChangeListener list = (PropertyChangeListener) listeners.elementAt(i);
			Runnable r = new Runnable()
			{
				public void run()
				{
					list.propertyChange(e);
				}
			};
			// Notify the listener on the event queue
			GDProSupport.getGDProSupport().getEventQueue().queueRunnable(r);
		}
	}

	/* (non-Javadoc)
	 * @see com.lanronia.uml.ui.swing.drawingarea.IDrawingAreaEventsSink#onDrawingAreaPostDrop(com.lanronia.uml.core.metamodel.diagrams.IDiagram, com.lanronia.uml.ui.swing.drawingarea.IDrawingAreaDropContext, com.lanronia.uml.core.support.umlsupport.IResultCell)
	 */
	public void onDrawingAreaPostDrop(IDiagram dgm, IDrawingAreaDropContext context, IResultCell rc) 
	{
	}

	/* (non-Javadoc)
	 * @see com.lanronia.uml.ui.swing.drawingarea.IDrawingAreaEventsSink#onDrawingAreaPreDrop(com.lanronia.uml.core.metamodel.diagrams.IDiagram, com.lanronia.uml.ui.swing.drawingarea.IDrawingAreaDropContext, com.lanronia.uml.core.support.umlsupport.IResultCell)
	 */
	public void onDrawingAreaPreDrop(IDiagram dgm, IDrawingAreaDropContext context, IResultCell rc) 
	{
	}

    /**
     * This function is called after a file has been deleted.
     */
    public void onDrawingAreaFileRemoved(String strFilename, IResultCell pRet)
    {

    }

    /**
     *
     * This function is called when a file is about to be deleted.
     */
    public void onDrawingAreaPreFileRemoved(String strFilename, IResultCell pRet)
    {

    }

    /**
     *     Called pre and post various actions taken on the presentation element from
     *     the drawing area full frame.
     */
    public void onDrawingAreaPresentationElementAction(IDiagram pDiagram, IPresentationElement pPresentationElement,
            int nKind, IResultCell pRetVal)
    {

    }

    /**
     *     Called pre and post various actions taken on the presentation element from
     *     the drawing area full frame.
     */
    public void onDrawingAreaPresentationElementPreAction(IDiagram pDiagram,
            IPresentationElement pPresentationElement, int nKind, IResultCell pRetVal)
    {

    }
        
	/**
	 * Add property change listener. Filters out duplicates.
	 * @param list the listener to add
	 */
	public static void addPropertyChangeListener ( PropertyChangeListener list )
	{
		// Duplicates are detected with equals(). Because the list is static, a listener hears
		// events from every instance of this sink.
		if ( !listeners.contains(list) )
			listeners.add ( list );
	}
	
	/**
	 * Remove property change listener. 
	 * @param list the listener to remove
	 */
	public static void removePropertyChangeListener ( PropertyChangeListener list )
	{
		// Removing a listener that is not registered does nothing.
		listeners.remove ( list );
	}
	
	/**
	 * Shared by all instances.
	 */
	private static Vector listeners = new Vector();
	
	public static final String PROP_ZOOM = "zoom";
	public static final String PROP_READ_ONLY = "readOnly";
	public static final String PROP_ALIASES = "aliases";

	// Drawing area property kinds
	public static final int DAPK_NAMESPACE =0;
	public static final int DAPK_NAME =1;
	public static final int DAPK_DOCUMENTATION =2;
	public static final int DAPK_LAYOUT =3;
	public static final int DAPK_DIRTYSTATE =4;
	/**
	 * Only ZOOM and READONLY produce events in onDrawingAreaPostPropertyChange.
	 */
	public static final int DAPK_ZOOM =5;
	public static final int DAPK_READONLY =6;
	public static final int DAPK_ALIASCHANGE =7;
}
