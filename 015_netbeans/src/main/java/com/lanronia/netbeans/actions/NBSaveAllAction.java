/*
 * Wraps the platform's standard save-all action: an instance is created by reflection from a
 * shared static class, and the name, icon, help, enabled state and execution are delegated to it.
 * When a project is connected, running the action also saves the current workspace. The enabled
 * state is event-driven. Registry changes, modeling element events and some drawing area events
 * turn it on, and performAction turns it off. isEnabled recomputes it from the wrapped action, the
 * modified DataObjects and any dirty workspace projects. Every delegating call writes the wrapped
 * instance's class back into the static field.
 */
package com.lanronia.netbeans.actions;

import com.lanronia.integration.GDProSupport;
import com.lanronia.integration.Log;
import com.lanronia.netbeans.ProjectController;
import com.lanronia.uml.core.metamodel.core.foundation.ElementLifeTimeEventsAdapter;
import com.lanronia.uml.core.metamodel.core.foundation.IElementModifiedEventsSink;
import com.lanronia.uml.core.metamodel.core.foundation.IVersionableElement;
import com.lanronia.uml.core.metamodel.diagrams.IProxyDiagram;
import com.lanronia.uml.core.support.umlsupport.IResultCell;
import com.lanronia.uml.core.support.umlutils.ETList;
import com.lanronia.uml.core.workspacemanagement.IWSProject;
import com.lanronia.uml.ui.support.DispatchHelper;
import com.lanronia.uml.ui.swing.drawingarea.DrawingAreaEventsAdapter;
import com.lanronia.uml.ui.swing.drawingarea.IDrawingAreaControl;

import java.util.Iterator;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.loaders.DataObject;
import org.openide.util.HelpCtx;
import org.openide.util.Mutex;
import org.openide.util.actions.CallableSystemAction;

public class NBSaveAllAction extends CallableSystemAction
{
	public static final String ID = "com-lanronia-netbeans-actions-NBSaveAllAction";
    /**
     * This runs during class initialization, before saveAllActionClass below is assigned, so that
     * field is still null here and the standard class is always looked up by name. If the lookup
     * fails, classForName throws NoClassDefFoundError and initialization of this class fails.
     */
    private static Class stdSaveAll = NBSaveAllAction.saveAllActionClass == null ? 
		(NBSaveAllAction.saveAllActionClass = NBSaveAllAction.classForName("org.openide.actions.SaveAllAction")) : 
		NBSaveAllAction.saveAllActionClass ; 

    /**
     * Stays null when stdSaveAll is null or instantiation throws; the delegating methods then log
     * an error and fall back.
     */
    private CallableSystemAction wrapped;

    /**
     * Stores the default action for standard save all action
     *
     * @param std The new DefaultSaveAllAction value
     */
    public static void setDefaultSaveAllAction(Class std) {
        // Affects only instances constructed afterwards; the next delegating call on an existing
        // instance overwrites it with that instance's wrapped class.
        NBSaveAllAction.stdSaveAll = std;
    }
    
    /**
     * Access the Current Default Save All Action set for the NBSaveAllAction
     *
     * @return The DefaultSaveAllAction value
     */
    public static Class getDefaultSaveAllAction() {
        return NBSaveAllAction.stdSaveAll;
    }
    
    public NBSaveAllAction()
	{
        if (NBSaveAllAction.stdSaveAll != null)
		{
            try
			{
				// Needs an accessible no-argument constructor and a CallableSystemAction subtype;
				// any failure here, including the cast, is caught below.
				wrapped = (CallableSystemAction)NBSaveAllAction.stdSaveAll.newInstance();
            }
            catch (Exception e)
			{
				Log.stackTrace(e);
				// Returning here skips all the listener registration below, leaving wrapped null.
				return;
			}
            // NAME is taken from the wrapped action's short description, not from its name.
            putValue(Action.NAME, wrapped.getValue(Action.SHORT_DESCRIPTION));
            putValue(Action.SHORT_DESCRIPTION, wrapped.getValue(Action.SHORT_DESCRIPTION));
            setIcon((Icon)wrapped.getValue("SmallIcon"));
            putValue(Action.LONG_DESCRIPTION, wrapped.getValue(Action.LONG_DESCRIPTION));

            // The listeners registered from here on only ever enable the action; disabling happens
            // in performAction.
            DataObject.getRegistry().addChangeListener(new NBChangeListener());

			// Listen to dirty modeling language elements
			UMLLifecycleListener listener = new UMLLifecycleListener();
			DispatchHelper helper = new DispatchHelper();
			helper.registerForLifeTimeEvents(listener);
			helper.registerForElementModifiedEvents(listener);

            DrawAreaListener drawAreaListener = new DrawAreaListener();
            
            helper.registerDrawingAreaEvents(drawAreaListener);
        }
    }
    
	/*
	 * (non-Java-doc)
     * @see org.openide.util.actions.SystemAction#getHelpCtx()
	 */
    public HelpCtx getHelpCtx() {
        if (wrapped != null) {
            // Records the wrapped class as the static default, so getDefaultSaveAllAction reports
            // the last class that was actually used.
            NBSaveAllAction.stdSaveAll = wrapped.getClass();
            return wrapped.getHelpCtx();
        } else {
            Log.err("No wrapped action to delegate help context to");
            return null;
        }
    }
    
	/*
	 * (Non-Java-doc)
     * @see org.openide.util.actions.CallableSystemAction#performAction()
	 */
    public void performAction()
	{
		Log.out("Delegating save all to wrapped action.");
        if (wrapped != null)
		{
            NBSaveAllAction.stdSaveAll = wrapped.getClass();
            // The standard save runs first; the workspace save below runs even when there is no
            // wrapped action.
            wrapped.performAction();
        }
		else
		{
            Log.err("No wrapped action to delegate performAction()");
		}
		
		if (ProjectController.isConnected())
		{
			try
			{
				// A failure here is logged and not rethrown, so the action still disables itself
				// afterwards.
				GDProSupport.getGDProSupport().saveCurrentWorkspace();
			}
            catch (Exception e)
			{
				Log.stackTrace(e);
			}
		}

		// Disabling is posted through the event-thread mutex; any later registry, element or
		// diagram event enables it again.
		Mutex.EVENT.writeAccess(new Runnable()
		{
			public void run() {
				setEnabled(false);
			}
		});
    }

    /**
     * Returning false makes performAction run synchronously in the calling thread.
     */
    protected boolean asynchronous()
	{
        return false;
    }

    /*
	 * (non-Java-doc)
	 * @see org.openide.util.actions.SystemAction#isEnabled()
	 */
    public boolean isEnabled()
	{
        // The action is enabled if any of three checks holds, tried in order: the wrapped action's
        // state, a modified DataObject in the registry, or a dirty workspace project. Example:
        // wrapped action disabled, no modified objects, projects [clean, dirty] gives true at the
        // second project.
        boolean en = true;
        if (wrapped != null)
		{
            NBSaveAllAction.stdSaveAll = wrapped.getClass();
            en = wrapped.isEnabled();
        }
		
        if (!en)
		{
            DataObject[] objs = DataObject.getRegistry().getModified();
            if (objs != null && objs.length > 0)
			{
				en = true;
			}
        }
		
        if (!en)
		{
			// Try to see if there are any dirty PD projects in the workspace
            ETList<IWSProject> projs = GDProSupport.getGDProSupport().getWSProjects();
			if (projs != null)
			{
                Iterator<IWSProject> iter = projs.iterator();
				while (iter.hasNext())
				{
					IWSProject curProj = iter.next();
                    // Overwriting en on each pass is fine because the loop stops at the first
                    // dirty project.
                    en = curProj.isDirty();

					if (en)
						break;
				}
			}
        }
		
        // The computed value is pushed into the superclass only when it differs, so querying also
        // syncs the stored state.
        if (en != super.isEnabled())
		{
            super.setEnabled(en);
		}
		
        return en;
    }

    public String getName() {
        if (wrapped != null) {
            NBSaveAllAction.stdSaveAll = wrapped.getClass();
            return wrapped.getName();
        } else {
            Log.err("No wrapped action to get name from");
            return "Xyzzy";
        }
    }
    static Class saveAllActionClass;
    
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            // Turns the checked exception into an error with the original as its cause, so the
            // static initializer can call this without a try block.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
    public class NBChangeListener implements ChangeListener
	{
		/*
		 * (Non-Java-doc)
		 * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
		 */
        public void stateChanged(ChangeEvent e)
		{			
			// Enables the action on the event thread for every registry change notification,
			// whatever the change was.
			Mutex.EVENT.writeAccess(new Runnable()
			{
				public void run() {
					setEnabled(true);
				}
			});
        }
    }

	/**
	 * Creating, deleting, duplicating or modifying an element enables the action; the pre-modify
	 * notification is ignored.
	 */
	public class UMLLifecycleListener extends ElementLifeTimeEventsAdapter implements IElementModifiedEventsSink
	{
        public void onElementCreated(IVersionableElement element, IResultCell cell)
		{
             setEnabled(true);
        }
        
        public void onElementDeleted(IVersionableElement element, IResultCell cell)
		{
             setEnabled(true);
        }
        
        public void onElementDuplicated(IVersionableElement element, IResultCell cell)
		{
             setEnabled(true);
        }
        
        public void onElementModified(IVersionableElement element, IResultCell cell)
		{
			setEnabled(true);
        }
        
        public void onElementPreModified(IVersionableElement element, IResultCell cell)
		{
        }
    }

    public class DrawAreaListener extends DrawingAreaEventsAdapter
	{
		/**
		 * A newly created drawing area counts as unsaved work.
		 */
		public void onDrawingAreaPostCreated(IDrawingAreaControl pDiagramControl, IResultCell cell)
		{
			setEnabled(true);
		}
		
		public void onDrawingAreaPostPropertyChange(IProxyDiagram pProxyDiagram, int nPropertyKindChanged, IResultCell cell)
		{
			// Only these property kinds enable the action; any other kind leaves the state
			// untouched.
			if ((nPropertyKindChanged == 8) ||
				(nPropertyKindChanged == 4) ||
				(nPropertyKindChanged == 7) ||
				(nPropertyKindChanged == 3) ||
				(nPropertyKindChanged == 1) ||
				(nPropertyKindChanged == 0))
				setEnabled(true);
		}
	}
}
