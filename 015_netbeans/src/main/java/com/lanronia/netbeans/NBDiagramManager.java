package com.lanronia.netbeans;

import com.lanronia.integration.DefaultDrawingAreaEventsSink;
import com.lanronia.integration.DefaultSCMEventsSink;
import com.lanronia.integration.DefaultSinkManager;
import com.lanronia.integration.GDDiagramPane;
import com.lanronia.integration.GDProSupport;
import com.lanronia.integration.Log;
import com.lanronia.integration.ProjectTreeContextMenuEventsSink;
import com.lanronia.integration.dialogs.ExceptionDialog;
import com.lanronia.netbeans.actions.DiagramViewAction;
import com.lanronia.uml.common.Util;
import com.lanronia.uml.core.metamodel.core.foundation.INamespace;
import com.lanronia.uml.core.metamodel.diagrams.IDiagram;
import com.lanronia.uml.core.metamodel.diagrams.IProxyDiagram;
import com.lanronia.uml.core.support.umlutils.ETArrayList;
import com.lanronia.uml.core.support.umlutils.ETList;
import com.lanronia.uml.core.workspacemanagement.IWorkspace;
import com.lanronia.uml.ui.controls.newdialog.INewDialog;
import com.lanronia.uml.ui.controls.newdialog.INewDialogDiagramDetails;
import com.lanronia.uml.ui.controls.newdialog.INewDialogTabDetails;
import com.lanronia.uml.ui.controls.newdialog.NewDialogDiagramDetails;
import com.lanronia.uml.ui.support.applicationmanager.IDiagramCallback;
import com.lanronia.uml.ui.support.applicationmanager.IProductDiagramManager;
import com.lanronia.uml.ui.support.diagramsupport.IProxyDiagramManager;
import com.lanronia.uml.ui.support.diagramsupport.ProxyDiagramManager;
import com.lanronia.uml.ui.swing.drawingarea.ADDrawingAreaControl;
import com.lanronia.uml.ui.swing.drawingarea.IDrawingAreaControl;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.SwingUtilities;

import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * This class handles diagram management duties on behalf of the
 * NetBeans product.
 */
public class NBDiagramManager implements IProductDiagramManager, PropertyChangeListener {
      
   /**
    * Stores toolbars.
    */
   transient Hashtable mToolbars = new Hashtable ();
   /**
    * Handle to the currently active view. 
    */
   transient ADDrawingAreaControl mCurView = null;   
   /**
    * Location of the current diagram.
    */
   transient String mCurViewLoc = null;
   
   /**
    * The open diagrams in the current project.
    */
   private transient ETList<IProxyDiagram> diagrams = null;
   
   /**
    * Constructor.
    */
   public NBDiagramManager ()
   {
       // Registering here means every event from DefaultDrawingAreaEventsSink reaches
       // propertyChange, for the lifetime of this manager.
       DefaultDrawingAreaEventsSink.addPropertyChangeListener(this);
   }

   ///////////////////////////////////////////////////
   // *********************************************************************
   // IProductDiagramManager implementation
   // *********************************************************************
   
   /**
    * This method causes a diagram to open.
    * 
    * @param  view location of the diagram in the hierarchy
    * @param  maximized whether the diagram should be maximized
    * @param  cb this is the callback to be notified of the diagram being opened
    */   
   public IDiagram openDiagram(String view, boolean maximized, IDiagramCallback cb) {
      Log.out ("NBDiagramManager.openDiagram with call back");
      // Gives null when the view is already being opened, is already present, is null, or fails to
      // open.
      IDiagram retDia = doOpenDiagram(view);
      // Don't pass a null to the callback if no diagram was opened.
      if((retDia != null) && (cb != null)) {
         cb.returnedDiagram(retDia);        
      }
      
      // A full collection is forced after every open, even when nothing was opened.
      garbageCollect();
      
      return retDia;
   }   

   /**
    * Causes the diagram app to open the given diagram
    *
    * @param  view Location of the diagram to open
    */
   public IDiagram doOpenDiagram(String view)
   {
      Log.out ("The name of the new diagram: " + view);
      IDrawingAreaControl retDia = null;
      Log.out ("openDiagram called in diagram manager!");

      // If the diagram is already being opened, dont do it twice.
      if(isBeingOpened(view))
         return null;

      GDDiagramTopComponent tcDiagram = GDDiagramTopComponent.getInstance();
      
      if (view != null)
      {
         try
         {
            if (!isPresent(view))
            {
	               Log.out("Opening view " + view);
                // The view stays marked until endOpen is called with the same name. Until then,
                // every further open of it returns null here.
                startOpen(view);  	               
                // make sure the top component is showing
                if (tcDiagram != null && !tcDiagram.isOpened())
                {
                    // The force-show flag is set only around the action call that shows the top
                    // component, and it is cleared again right after.
                    GDProSupport.setForceShowViews(true);   //Call into Diagram Top Component
                    DiagramViewAction.getInstance().actionPerformed(null);
                    GDProSupport.setForceShowViews(false); 
                }
                //Finally ask to open it.
	             Log.out ("Calling open diagram pane for " + view);
                // A kind of 0 with no namespace and no name opens an existing diagram.
                // doCreateDiagram passes real values to make a new one.
                retDia = tcDiagram.openDiagramPane(view, 0, null, null);
            }
            else
            {
               // An already open view is only raised, so the method still returns null for it.
               moveToFront(view, false);
            }
         }
         catch (Exception E)
         {
            // Failures are logged and shown to the user, and the method returns null instead of
            // throwing.
            Log.stackTrace(E);
            String msg = "Error occured while trying to display a Describe diagram.";
            ExceptionDialog.showExceptionError(msg, E);
         }
      }
      
      return retDia != null ? retDia.getDiagram(): null;
   }    
   
   // Refreshes the diagram.
   public void refresh(IProxyDiagram proxy) {
      GDDiagramTopComponent tc = getDiagramComponent();
      if (tc != null && proxy != null) {
         GDDiagramTopComponent tcDiagram = GDDiagramTopComponent.getInstance();
         
         if (proxy != null) tcDiagram.reloadDiagram(proxy);
         else {
            String filename = proxy.getFilename();
            doOpenDiagram(filename);
         }
      }
   }
   
   /**
    * Without a diagram top component, no view counts as present.
    */
   public boolean isPresent(String view)
   {
      GDDiagramTopComponent tc = getDiagramComponent();
      
      if (tc == null)
         return false;
         
      return tc.isOpen(view);
   }
   
    public void moveToFront( String view, boolean showToolbar)
    {
        Log.out ("moveToFront called in diagram manager!");
        if (view != null)
        {
            WindowManager.getDefault();
            
            try
            {
                GDDiagramTopComponent tcDiagram = getDiagramComponent();
                if (tcDiagram != null)
                {
                    tcDiagram.moveToFront(view);  
                    // The name is checked again after the switch because the front diagram has
                    // changed.
                    tcDiagram.checkName();
                }
            }
            catch (Exception E)
            {
                String msg = "Error occured while moving a Describe diagram to the front.";
                ExceptionDialog.showExceptionError(msg, E);
            }
        }
    }
    
    public static GDDiagramTopComponent getDiagramComponent()
   {
      return GDDiagramTopComponent.getInstance();
   }
   
    /**
    * Closes all open diagrams
    */
    public void closeAllDiagrams()
    {
        Log.entry("Entering function NBDiagramManager::closeAllDiagrams");
        Log.out ("closeAllDiagrams called in diagram manager!");
        
        final GDDiagramTopComponent tcDiagram = GDDiagramTopComponent.getInstance();
        
        closeView(tcDiagram);
        
        // The close is deferred to the Swing event thread. The collection below therefore runs
        // before the window is actually closed.
        if (tcDiagram.isOpened())
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    tcDiagram.close();
                }
            });            
        }
        
        garbageCollect();
    }

   /**
    * This method causes a diagram to close.
    * 
    * @param  proxyDiagram IProxyDiagram to close
    * @param  view location of the diagram to close
    * 
    * @return Long close diagram status
    */
   private long closeDiagram(IProxyDiagram proxyDiagram, final String view)
   {
      final GDDiagramTopComponent tcDiagram;
      Log.out ("closeDiagram called in diagram manager!");
      // The dirty pane is saved first only while an SCM feature is executing. Otherwise unsaved
      // changes are not written here.
      boolean scmSave = false;
      DefaultSinkManager mgr = GDProSupport.getGDProSupport().getSinkManager();
      if(mgr != null) {
         DefaultSCMEventsSink sink = mgr.getSCMEventsSink();
         if(sink != null) {
            scmSave = sink.isFeatureExecuting();
         }
      }
      
      Log.out("Before saving, scmSave is " + scmSave);
      if(scmSave == true) {
         tcDiagram = GDDiagramTopComponent.getInstance();
         final GDDiagramTopComponent diagTC = tcDiagram;
         Runnable r = new Runnable() {
            public void run() {                     
               try {
                  GDDiagramPane pane = diagTC.getDiagram(view);
                  if(pane != null && pane.getIsDirty()) {
                     pane.save();
                  }
               } catch (Exception e) {
                  Log.stackTrace(e);
               }
            }
         };
         // This save is queued ahead of the close runnable below, so it is submitted first.
         GDProSupport.getGDProSupport().getEventQueue().queueRunnable(r);
      }
      
      // The close always runs later on the GDPro event queue, and always gets a null proxy. The
      // proxyDiagram argument is therefore never used, and doCloseDiagram looks the proxy up by
      // view.
      Runnable r = new Runnable() {
         public void run() {
            doCloseDiagram(null, view);
         }
      };
      GDProSupport.getGDProSupport().getEventQueue().queueRunnable(r);
      // 0 is returned at once, before the queued close has run.
      return 0;
   }
   
   public long closeDiagram(String view) {
      return closeDiagram(null, view);
   }   
   
   public long doCloseDiagram(IProxyDiagram proxyDiagram, String view)
   {
       
       
       try {
           final GDDiagramTopComponent tcDiagram;       
           // A missing proxy is resolved through ProxyDiagramManager from the view location.
           if ( proxyDiagram == null)
           {
               Log.out( "doCloseDiagram: Creating new IProxyDiagram");
               
               final IProxyDiagramManager diagMan = ProxyDiagramManager.instance();
               Log.out( "doCloseDiagram: IProxyDiagramManager - " + diagMan);
   
               // Look up the proxy diagram for the view.
               proxyDiagram = diagMan.getDiagram(view);
               
               Log.out( "doCloseDiagram(): new IProxyDiagram - " + proxyDiagram);
           }
           tcDiagram = GDDiagramTopComponent.getInstance();
      if (tcDiagram  != null)
      {
         try
         {
            NBDiagramPane pane = tcDiagram.getDiagram(view);
            
            Log.out( "doCloseDiagram(): NBDiagramPane - " + pane);
            
            // Views that are not open are left alone, so a repeated close has no effect.
            if (tcDiagram.isOpen(view))
            {
               Log.out( "doCloseDiagram(): GDDiagramTopComponent is open, closing it");
               
               tcDiagram.closeDiagram(pane);
               pane = null;
               
               Log.out( "doCloseDiagram(): GDDiagramTopComponent has been closed");
            }
         }
         catch (Exception e)
         {
            // An inner failure is only logged, and the collection below still runs.
            Log.stackTrace( e );
         }
      }
      else
      {
         Log.out("No diagram component");   
      }
      Log.out( "doCloseDiagram(): Attempting to call closedDiagram() on IProxyDiagramCallback");
      Log.out( "doCloseDiagram(): ProxyDiagram - " + proxyDiagram);
       
         garbageCollect();
       } catch (Exception e) {
           Log.stackTrace(e);
       }
      // Always 0, whether or not anything was closed.
      return 0;
   } 
   
   /**
    * Causes the diagram specified by the file location
    * as the active diagram for the XMI project.
    *
    * @param  location Location of the diagram in the project hierarchy
    */
   public void setActiveDiagram(String location)
   {
      Log.entry("Entering function NBDiagramManager::setActiveDiagram");
      Log.out ("setActiveDiagram called in diagram manager!");
      
      if (location != null) 
      {
         boolean sameView = false;
         
         try
         {
            if (location != mCurViewLoc)
            {     
            }
         }
         catch (Exception E)
         {
         }
         
         // A null location leaves the previous current location unchanged.
         mCurViewLoc = location;
      }
   }
   
   public GDDiagramPane getActiveDiagram()
   {
      GDDiagramTopComponent comp = GDDiagramTopComponent.getActiveDiagram();
      return comp != null ? comp.getCurrentDiagram() : null;
   }
   
   /**
    * Not implemented; only logs the call.
    */
   public void gainedFocus(String view)
   {
        Log.entry("Entering function NBDiagramManager::gainedFocus");
        Log.out ("gainedFocus called in diagram manager!");
   }

   public void lostFocus(Object view)
   {
       Log.entry("Entering function NBDiagramManager::lostFocus");
       Log.out ("lostFocus called in diagram manager!");
   }
   
   protected void moveToFront(TopComponent view)
   {
      Log.entry("Entering function NBDiagramManager::moveToFront");
      if (view  != null)
      {
         view.open();
         view.requestActive();
      }
   }
   
   protected GDDiagramTopComponent getDiagramFromLookup(String view)
   {
      Log.entry("Entering function NBDiagramManager::getDiagramFromLookup");
      return GDDiagramTopComponent.getInstance();
   }
   
   protected GDDiagramTopComponent findDiagram(Mode mode, String view)
   {
      Log.out("Entering function NBDiagramManager::findDiagram");
      GDDiagramTopComponent retVal = null;
      
      TopComponent[] windows = mode.getTopComponents();
      // The search stops at the first top component that has the view open. A null view never
      // matches, so the result is null.
      for (int i = 0; i < windows.length && retVal == null; i++)
      {
         if (windows[i] instanceof GDDiagramTopComponent)
         {
            GDDiagramTopComponent diagram = (GDDiagramTopComponent)windows[i];
            if ((view != null) && diagram.isOpen(view))
            {
               retVal = diagram;
               break;
            }
         }
      }
      
      return retVal;
   }
   
   protected void closeView(GDDiagramTopComponent tcDiagram)
   {
      Log.out("Entering function NBDiagramManager::closeView");
   }
   
   /**
    * This method causes a diagram to close.
    * 
    * @param  diag  reference to the diagram 
    * 
    * @return long close diagram status
    */    
   public long closeDiagram2( IDiagram diag)
   {
      Log.out("closeDiagram2 called in diagram manager!");
      // Passes no proxy; the proxy is resolved by the diagram's filename when the close runs.
      closeDiagram( null, diag.getFilename());
      return 0;
   }
   
   /**
    * This method causes a diagram to close.
    * 
    * @param  diagramProxy reference to the diagram proxy 
    * 
    * @return long close diagram status
    */    
   public long closeDiagram3( IProxyDiagram diagramProxy )
   {
      Log.out("NBDiaMan: closeDiagram3(" + diagramProxy.getFilename()); 
      closeDiagram( diagramProxy, diagramProxy.getFilename() );
      return 0;
   }
   
   /**
    * This method displays the New Diagram dialog.
    * 
    * @param pNamespace the Namespace diagram is added to
    * @return IDiagram    
    */
   public IDiagram newDiagramDialog( INamespace pNamespace, int defaultKind, int selectableKinds, IDiagramCallback cb )
   {
      // Without a namespace the dialog is not shown at all.
      if(pNamespace == null) {
         return null;
      }
      
      Log.out("run called in diagram manager!");
      IDiagram dia = doNewDiagramDialog(pNamespace, defaultKind, selectableKinds);
      if(dia != null && cb != null) {
         cb.returnedDiagram(dia);
      }        
      return dia;
   }   

   /**
    * Displays the New Diagram dialog and creates the chosen diagram.
    */
   public IDiagram doNewDiagramDialog( INamespace pNamespace, int defaultKind, int selectableKinds )
   {
      IDiagram retDia = null;
      Log.entry("Entering function NBDiagramManager::doNewDiagramDialog");
      Log.out("doNewDiagramDialog called in diagram manager!");
      Log.out("Got the newDiagramDialog!");

      INewDialog diag = GDProSupport.getNewDialog();
      if(diag != null) {
         diag.addTab(4);

         INewDialogDiagramDetails details = new NewDialogDiagramDetails();
         details.setNamespace(pNamespace);
         details.setDiagramKind(defaultKind);
         details.setAvailableDiagramKinds(selectableKinds);

         diag.specifyDefaults( details );
         INewDialogTabDetails res = diag.display(NBUtils.getMainFrame());  // the dialog needs a parent frame
         // Any result that is not diagram details, including null, makes the method return null.
         if(res != null && res instanceof INewDialogDiagramDetails) {
            INewDialogDiagramDetails det = (INewDialogDiagramDetails)res;
            
            try {
               det.getName();
               det.getNamespace();
               det.getDiagramKind();
               boolean found = false;
               if(!found) {
                  // No callback is passed here. newDiagramDialog notifies its own callback with
                  // the result instead.
                  retDia = this.createDiagram(det.getDiagramKind(), det.getNamespace(), det.getName(), null);
               }
            
            } catch ( Exception e) {
               Log.stackTrace(e);
            }
         }   
      }
      return retDia;
   }
   
   public long raiseWindow( IDiagram diag )
   {
      Log.out ("raiseWindow");
      doRaiseWindow( diag.getFilename());
      return 0;
   }

   protected void doRaiseWindow( String filename )
   {
      GDDiagramTopComponent tc = getDiagramFromLookup(filename);
      if(tc != null) {
         tc.moveToFront(filename);
      }
   }
   
   /** 
     * Retrieves the currently active diagram.
     * 
     * @return the active diagram, or null
     */   
   public IDiagram getCurrentDiagram()
   {
      GDDiagramTopComponent comp = GDDiagramTopComponent.getActiveDiagram();
      
      if (comp != null && comp.getCurrentDiagram() != null)
         return comp.getCurrentDiagram().getDiagram();
         
      return null;
   }
   
   /** 
     * This method retrieves an open diagram if currently opened.  If this method returns null
     * either the diagram wasn't open or the chaining of references went out of our control.
     * 
     * @param  diagramLocation - A string describing a diagram name or unique location for use by the app
     * 
     * @return Diagram the diagram found or null
     */
   public IDiagram getOpenDiagram(String diagramLocation)
   {
      GDDiagramTopComponent comp = GDDiagramTopComponent.getActiveDiagram();
      
      if (comp != null)
      {         
         NBDiagramPane diagram = comp.getDiagram(diagramLocation);
         return diagram != null ? diagram.getDiagram() : null;
      }
      
      return null;
   }   

   /**
    * Creates a new diagram of the requested kind with the given name in the
    * given namespace.
    * 
    * @param diagramKind  the requested diagram type
    * @param ns           the Namespace diagram is added to
    * @param name         name of requested diagram
    * @param cb           the callback to notify of the created diagram
    */   
   public IDiagram createDiagram( int diagramKind, INamespace ns, String name, IDiagramCallback cb)
   {
      int kind = diagramKind;
      // The from-selection flag is consumed by one creation only, because it is cleared right
      // after. For example, kind 2 with the flag set becomes 0x10002.
      if( ProjectTreeContextMenuEventsSink.isCreateDiagramFromSelected() ) {
         // flag: create the diagram from the current selection
         kind |= 0x10000;
      }
      ProjectTreeContextMenuEventsSink.setCreateDiagramFromSelected( false );
      
      IDiagram retDia  = doCreateDiagram(kind, ns, name);
      if(retDia != null && cb != null) {
         cb.returnedDiagram(retDia);
      }
      garbageCollect();
      return retDia;
   }
   
   public IDiagram doCreateDiagram( int diagramKind, INamespace ns, String name)
   {
      Log.out ("doCreateDiagram called in diagram manager!");
      WindowManager.getDefault();
      
      IWorkspace wk = GDProSupport.getCurrentWorkspace();
      String wks = wk.getLocation();
      Log.out ("Location of " + wk.getName() + " is " + wks);
      
      // The diagram file goes into the parent directory of the workspace location and is named
      // after the diagram. For example, location "/a/b/w" and name "D" give "/a/b/D.etlp".
      File diagPath = new File(new File(wks).getParentFile(), name + ".etlp");

      // make sure the top component is showing
      GDDiagramTopComponent topC = GDDiagramTopComponent.getInstance();      
      // The view action is what opens the top component. The force-show flag is raised only for
      // that call.
      if (topC != null && !topC.isOpened())
      {
         Log.out ("ensure diagram top component is open");
         GDProSupport.setForceShowViews(true);   //Call into Diagram Top Component
         DiagramViewAction.getInstance().actionPerformed(null);
         GDProSupport.setForceShowViews(false); 
      }
      topC.setKillEmpty(false);

      Log.out("doCreateDiagram"+diagPath);
      IDrawingAreaControl control = topC.openDiagramPane(diagPath.toString(), diagramKind, ns, name);
      
      return control != null ? control.getDiagram() : null;
   }

   public long displayInsertDiagramDialog( ) 
   {
      Log.out("displayInsertDiagramDialog");
      Log.out ("displayInsertDiagramDialog called in diagram manager!");
      return 0;
   }
   
   /**
    * This method causes a diagram to open.
    * 
    * @param  proxyDiagram - IProxyDiagram item to open
    * @param  max - whether the diagram should be maximized
    * @param  cb - the callback (not passed on)
    * 
    * @return IDiagram opened from the IProxyDiagram
    */   
   public IDiagram openDiagram2(IProxyDiagram proxyDiagram, boolean max, IDiagramCallback cb) {
      Log.out("openDiagram2");
      // The callback is deliberately dropped, so callers of this variant are never notified.
      return openDiagram( proxyDiagram.getFilename(), max, null );
   }   

   /**
    * Notification that a diagram will be minimized at the app level.  This 
    * does not preempt a closing operation.
    * 
    * @param  parm1  Diagram being minimized
    * @param  parm2  are we minimizing under another diagram
    *
    * @return long minimize status
    */
   public long minimizeDiagram( String parm1, boolean parm2 )
   {      
       return 0;
   }

   /**
    * Notification that a diagram will be minimized at the app level.  This 
    * does not preempt a closing operation
    *
    * @param  parm1 - IDiagram being minimized
    * @param  parm2 - are we minimizing under another diagram   
    *
    * @return long minimize status
    */    
   public long minimizeDiagram2( IDiagram parm1, boolean parm2 )
   {
       return 0;
   }   
   

   /**
    * Notification that a diagram will be minimized at the app level.  This 
    * does not preempt a closing operation
    *
    * @param  parm1 IProxyDiagram being minimized
    * @param  parm2 - are we minimizing under another diagram  
    *
    * @return long minimize status
    */    
   public long minimizeDiagram3( IProxyDiagram parm1, boolean parm2 )
   {
       return 0;
   }

   /**
    * Creates the list of open IProxyDiagrams in the current project.
    */
   public synchronized void rebuildOpenDiagramList()
   {
      // When no project is connected the cached list is left as it was, which may still be null.
      if(ProjectController.isProjectConnected() == false) {
         return;
      }
      
      Log.out("!--------------- Rebuilding list of open diagrams");
      // A new list replaces the old one, so copies already handed out by getOpenDiagrams keep
      // their contents.
      diagrams = (ETList)new ETArrayList();
      GDDiagramTopComponent tc = GDDiagramTopComponent.getInstance();
      NBDiagramPane[] panes = tc.getOpenDiagrams();
      for(int i = 0; i < panes.length; i++)
      {
          // Panes whose proxy lookup throws are left out of the list.
          try {
           diagrams.add( panes[i].getProxyDiagram() );
          } catch (Exception e){}
      }
      // Wakes any thread waiting on this manager's monitor for the list.
      notifyAll();      
   }

   /**
    * Returns the list of IProxyDiagrams opened in the current project.
    */
   public synchronized ETList<IProxyDiagram> getOpenDiagrams()
   {
      Log.out("!------- getOpenDiagrams");
      // The list is rebuilt lazily on first use or after releaseCOMObjects. It stays null while no
      // project is connected, and the method then returns null.
      if (diagrams == null)
      {
         rebuildOpenDiagramList();
      }
      
      ETList retVal = null;
      if (diagrams != null && diagrams.size() >= 0)
      {
         // Callers get a copy, so changing it never alters the cached list.
         retVal = (ETList)new ETArrayList();
         Iterator iter = diagrams.iterator();
         while (iter.hasNext())
         {
            retVal.add(iter.next());
         }
      }
      notifyAll();
      return retVal;
   }
	
   public void propertyChange(PropertyChangeEvent e)
    {
        GDDiagramTopComponent c = GDDiagramTopComponent.getActiveDiagram();
        // Events that arrive with no active diagram are only logged and otherwise dropped.
        if (c == null)
        {
            Log.err("No diagram is open in propertyChange()?");
            return;
        }
        
        String property = e.getPropertyName();
                
        // Only "zoom" and "aliases" are acted on; all other properties are ignored.
        if (property == "zoom")
        {
            c.resetZoom();
        }
        else if (property == "aliases")
        {
            c.checkAliasing();
        }
    }	

    /**
     * Add the view that is currently being opened to the list.
     */
    protected void startOpen( String view)
    {
        // Names are stored lower-cased, so the same view in different case counts once. A null
        // view is not accepted here.
        viewsBeingOpened.add(view.toLowerCase());
    }    
   
   /**
    * Remove from being currently opened list.
    */
   public void endOpen( String view ) { viewsBeingOpened.remove(view.toLowerCase()); }

   /**
    * Returns true if the diagram is already being opened at this time. This is sequencial
    * in nature.
    */
   protected boolean isBeingOpened(String view)
   {      
      if(view == null) {
         return false;
      }
      // A null view is never reported as being opened.
      return(viewsBeingOpened.contains(view.toLowerCase()));
   }

   /**
    * Clears the list of diagrams being opened. Use with caution.
    */
   public void clearOpenStatus()
   {
      viewsBeingOpened.clear();
   }
   
   public void releaseCOMObjects() {
      // The next getOpenDiagrams call rebuilds the list.
      diagrams = null;
   }

   private void garbageCollect() {
      Util.forceGC();
   }
   
   /**
    * Returns indicator of whether or not there is a diagram being opened.
    * @return boolean
    */
   public boolean isOpening() {
      // True while at least one view is between startOpen and endOpen.
      return !viewsBeingOpened.isEmpty();
   }

   /**
    * Keeps track of opening diagrams sequencially rather than letting multiple openings happen.
    */
   protected HashSet viewsBeingOpened = new HashSet();

}
