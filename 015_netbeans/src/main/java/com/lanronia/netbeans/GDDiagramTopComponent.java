/*
 * Hosts the open UML diagrams as tabs of one window component, with a shared toolbar above them
 * whose diagram-specific buttons follow the kind of the selected tab. Opening goes through
 * openDiagramPane, which either brings an already open file to the front or adds a new pane tab
 * and then creates its diagram from a namespace or loads it from a file. The tab pane and paneMap
 * (lower-cased filename to pane) must stay in step, and currentDiagram tracks the filename of the
 * last selected diagram. The close paths run each pane through closeDiagram, which asks to save,
 * stops when the user cancels via bCancelSaveDialog, and closes the whole component once no mapped
 * pane remains. The tab order and current filename are written and read through externalization,
 * and a static activeComponent holds the instance handed out by getDefault and getInstance.
 */
package com.lanronia.netbeans;

import com.lanronia.integration.GDDiagramPane;
import com.lanronia.integration.Log;
import com.lanronia.integration.actions.FitToWindowAction;
import com.lanronia.integration.actions.GDAbstractionAction;
import com.lanronia.integration.actions.GDActivityEdgeAction;
import com.lanronia.integration.actions.GDActivityFinalNodeAction;
import com.lanronia.integration.actions.GDAliasedTypeAction;
import com.lanronia.integration.actions.GDArtifactAction;
import com.lanronia.integration.actions.GDAssemblyConnectorInitialEdgeAction;
import com.lanronia.integration.actions.GDCollaborationAction;
import com.lanronia.integration.actions.GDCollaborationLifelineAction;
import com.lanronia.integration.actions.GDCombinedFragmentAction;
import com.lanronia.integration.actions.GDComplexActivityGroupAction;
import com.lanronia.integration.actions.GDCompositeStateAction;
import com.lanronia.integration.actions.GDConnectorAction;
import com.lanronia.integration.actions.GDCrossAction;
import com.lanronia.integration.actions.GDDataTypeAction;
import com.lanronia.integration.actions.GDDatastoreNodeAction;
import com.lanronia.integration.actions.GDDecisionNodeAction;
import com.lanronia.integration.actions.GDDelegateAction;
import com.lanronia.integration.actions.GDDeploymentSpecAction;
import com.lanronia.integration.actions.GDDerivationClassifierAction;
import com.lanronia.integration.actions.GDDerivationEdgeAction;
import com.lanronia.integration.actions.GDDestroyLifelineAction;
import com.lanronia.integration.actions.GDDiamondAction;
import com.lanronia.integration.actions.GDEllipseAction;
import com.lanronia.integration.actions.GDEnumerationAction;
import com.lanronia.integration.actions.GDExtendAction;
import com.lanronia.integration.actions.GDFinalStateAbortedAction;
import com.lanronia.integration.actions.GDFinalStateAction;
import com.lanronia.integration.actions.GDFlowFinalNodeAction;
import com.lanronia.integration.actions.GDForkNodeAction;
import com.lanronia.integration.actions.GDHexagon1Action;
import com.lanronia.integration.actions.GDHexagon2Action;
import com.lanronia.integration.actions.GDHorizontalForkNodeAction;
import com.lanronia.integration.actions.GDImplementationAction;
import com.lanronia.integration.actions.GDIncludeAction;
import com.lanronia.integration.actions.GDInitialNodeAction;
import com.lanronia.integration.actions.GDInvocationNodeAction;
import com.lanronia.integration.actions.GDNavigableAggregationAction;
import com.lanronia.integration.actions.GDNavigableCompositionAction;
import com.lanronia.integration.actions.GDNestedLinkAction;
import com.lanronia.integration.actions.GDNewActorAction;
import com.lanronia.integration.actions.GDNewAggregationAction;
import com.lanronia.integration.actions.GDNewAssocClassAction;
import com.lanronia.integration.actions.GDNewAssociationAction;
import com.lanronia.integration.actions.GDNewAsynchronousMessageAction;
import com.lanronia.integration.actions.GDNewBoundryClassAction;
import com.lanronia.integration.actions.GDNewClassAction;
import com.lanronia.integration.actions.GDNewComponentAction;
import com.lanronia.integration.actions.GDNewCompositionAction;
import com.lanronia.integration.actions.GDNewControlClassAction;
import com.lanronia.integration.actions.GDNewDependencyAction;
import com.lanronia.integration.actions.GDNewDirectionAssocAction;
import com.lanronia.integration.actions.GDNewEntityClassAction;
import com.lanronia.integration.actions.GDNewGeneralizationAction;
import com.lanronia.integration.actions.GDNewInterfaceAction;
import com.lanronia.integration.actions.GDNewMessageAction;
import com.lanronia.integration.actions.GDNewNodeAction;
import com.lanronia.integration.actions.GDNewNoteAction;
import com.lanronia.integration.actions.GDNewNoteLinkAction;
import com.lanronia.integration.actions.GDNewObjectAction;
import com.lanronia.integration.actions.GDNewPackageAction;
import com.lanronia.integration.actions.GDNewSelfMessageAction;
import com.lanronia.integration.actions.GDNewSeqActorAction;
import com.lanronia.integration.actions.GDNewSynchronousMessageAction;
import com.lanronia.integration.actions.GDNewUseCaseAction;
import com.lanronia.integration.actions.GDNewUtilityClassAction;
import com.lanronia.integration.actions.GDOctagonAction;
import com.lanronia.integration.actions.GDOverviewAction;
import com.lanronia.integration.actions.GDParallelogramAction;
import com.lanronia.integration.actions.GDParameterUsageNodeAction;
import com.lanronia.integration.actions.GDPartFacadeAction;
import com.lanronia.integration.actions.GDPartFacadeActorAction;
import com.lanronia.integration.actions.GDPartFacadeClassAction;
import com.lanronia.integration.actions.GDPartFacadeInterfaceAction;
import com.lanronia.integration.actions.GDPartFacadeLinkAction;
import com.lanronia.integration.actions.GDPartFacadeUseCaseAction;
import com.lanronia.integration.actions.GDPartitionAction;
import com.lanronia.integration.actions.GDPentagonAction;
import com.lanronia.integration.actions.GDPermissionAction;
import com.lanronia.integration.actions.GDPseudostateChoiceAction;
import com.lanronia.integration.actions.GDPseudostateDeepHistoryAction;
import com.lanronia.integration.actions.GDPseudostateEntryPointAction;
import com.lanronia.integration.actions.GDPseudostateInitialAction;
import com.lanronia.integration.actions.GDPseudostateJoinAction;
import com.lanronia.integration.actions.GDPseudostateJoinHorizontalAction;
import com.lanronia.integration.actions.GDPseudostateJunctionAction;
import com.lanronia.integration.actions.GDPseudostateShallowHistoryAction;
import com.lanronia.integration.actions.GDRealizeAction;
import com.lanronia.integration.actions.GDRectangleAction;
import com.lanronia.integration.actions.GDRoundedRectangleAction;
import com.lanronia.integration.actions.GDSignalNodeAction;
import com.lanronia.integration.actions.GDSimpleStateAction;
import com.lanronia.integration.actions.GDStarAction;
import com.lanronia.integration.actions.GDStateTransitionAction;
import com.lanronia.integration.actions.GDSubmachineStateAction;
import com.lanronia.integration.actions.GDTemplateClassAction;
import com.lanronia.integration.actions.GDTriangleAction;
import com.lanronia.integration.actions.GDTriangleDownAction;
import com.lanronia.integration.actions.GDTriangleLeftAction;
import com.lanronia.integration.actions.GDTriangleRightAction;
import com.lanronia.integration.actions.GDUsageAction;
import com.lanronia.integration.actions.GlobalLayoutAction;
import com.lanronia.integration.actions.HierarchicalLayoutAction;
import com.lanronia.integration.actions.IncrementalLayoutAction;
import com.lanronia.integration.actions.InteractiveZoomAction;
import com.lanronia.integration.actions.MoveBackwardAction;
import com.lanronia.integration.actions.MoveForwardAction;
import com.lanronia.integration.actions.MoveToBackAction;
import com.lanronia.integration.actions.MoveToFrontAction;
import com.lanronia.integration.actions.NavigateLinkAction;
import com.lanronia.integration.actions.OrthogonalLayoutAction;
import com.lanronia.integration.actions.PrintDiagramPreviewAction;
import com.lanronia.integration.actions.PrintDiagramToolBarAction;
import com.lanronia.integration.actions.ReconnectLinksAction;
import com.lanronia.integration.actions.RelationshipDiscoveryAction;
import com.lanronia.integration.actions.ScrollViewAction;
import com.lanronia.integration.actions.SelectionToolAction;
import com.lanronia.integration.actions.SequenceLayoutAction;
import com.lanronia.integration.actions.ShowFriendlyNamesAction;
import com.lanronia.integration.actions.SymmetricLayoutAction;
import com.lanronia.integration.actions.SyncDiagramAction;
import com.lanronia.integration.actions.TreeLayoutAction;
import com.lanronia.integration.actions.ZoomInAction;
import com.lanronia.integration.actions.ZoomMarqueeAction;
import com.lanronia.integration.actions.ZoomOutAction;
import com.lanronia.netbeans.actions.ActionGroup;
import com.lanronia.netbeans.actions.NbToolbar;
import com.lanronia.netbeans.actions.SaveAllDialog;
import com.lanronia.netbeans.options.DescribeSettings;
import com.lanronia.uml.common.ETSystem;
import com.lanronia.uml.core.metamodel.core.foundation.INamespace;
import com.lanronia.uml.core.metamodel.diagrams.IDiagram;
import com.lanronia.uml.core.metamodel.diagrams.IProxyDiagram;
import com.lanronia.uml.ui.support.SwingPreferenceQuestionDialog;
import com.lanronia.uml.ui.support.applicationmanager.IAcceleratorListener;
import com.lanronia.uml.ui.support.commondialogs.IPreferenceQuestionDialog;
import com.lanronia.uml.ui.support.helpers.ETSmartWaitCursor;
import com.lanronia.uml.ui.swing.drawingarea.IDiagramEngine;
import com.lanronia.uml.ui.swing.drawingarea.IDrawingAreaControl;
import com.lanronia.uml.ui.swing.zoomcombo.JZoomCombo;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.util.HelpCtx;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * The diagram window itself: the constructor builds its layout once, and the static factories
 * below keep handing back the same instance through activeComponent.
 */
public class GDDiagramTopComponent extends DescribeTopComponent {

/*===========================================================================
 static data
===========================================================================*/

   static final long serialVersionUID = 8285556330067861435L;

/*===========================================================================
 data members
===========================================================================*/

   private transient Hashtable paneMap = new Hashtable();
   /**
    * Built in initializeTabPane with tabs along the bottom. Every tab component is a diagram pane,
    * and most lookups cast getComponentAt or getSelectedComponent straight to GDDiagramPane or
    * NBDiagramPane, so nothing else may be added as a tab.
    */
   private JTabbedPane tabpane = null;
   /**
    * Static, so it is shared by all instances. setOverview sets it from the pane being left, and
    * activateOverviewWindow reads it.
    */
   private static transient boolean overviewOpen = false;
   /**
    * True between componentActivated and componentDeactivated, and also set when a new diagram is
    * created. isActivated reports it.
    */
   private transient boolean activated = false;
   /**
    * Guards initializeComponent so that the layout, tab pane and toolbar are built only once. The
    * constructor publishes this instance as activeComponent only after the flag is set.
    */
   private transient boolean initialized = false;
   private transient boolean killEmpty = true;  // should empty diagrams be destroyed?
   /**
    * Created once by createToolbar. setDiagramToolbar, resetZoom and resetToolbar call it with no
    * null check, so initializeComponent must have run before they are used.
    */
   private transient DiagramToolbar toolbar = null;

   /**
    * Filenames of the open diagrams in tab order, rebuilt by saveTabOrder and written by
    * writeExternal. Unlike most fields it is not transient, and readExternal replaces it with an
    * empty list when it cannot be read.
    */
   private ArrayList taborder = new ArrayList();
   /**
    * Filename of the diagram that was last selected. ActiveDiagramListener reads it as the
    * previous diagram before replacing it, and clearOpenDiagramCache sets it to an empty string
    * rather than null.
    */
   private String currentDiagram = null;

   /**
    * The instance handed out by getDefault, getInstance and getActiveDiagram. Every constructor
    * call that finishes initializing replaces it.
    */
   private static GDDiagramTopComponent activeComponent = null;
   /**
    * While true, saveTabOrder leaves taborder untouched, so the order recorded earlier is what
    * gets persisted. close(false) and releaseControl set it; postNotify clears it.
    */
   private transient boolean invalid = false;
   private static java.util.HashSet workspaces = new java.util.HashSet();

   // Controls the right click context menu on the diagram tabs (JTabbedPane instance)
   private JPopupMenu tabPopup = null;

   // Controls the right click context menu on the diagram toolbar (JToolBar instance)
   private JPopupMenu toolbarPopup = null;

   /**
    * These three items are created lazily in establishTabPopup, and they recompute their labels on
    * every getText call so that they name the diagram selected at display time.
    */
   private JMenuItem closeDiagram;
   private JMenuItem closeAllDiagrams;
   private JMenuItem saveDiagram;

   /**
    * Kept so that closeDiagram can call stateChanged directly after removing a tab, which
    * refreshes the toolbar and currentDiagram for whichever tab is now selected.
    */
   private transient ActiveDiagramListener activeDiagramListener;
   
   // Set when the user cancels the save prompt, so the pending close is aborted
   private boolean bCancelSaveDialog = false;
   
   // Action groups shared by all diagram toolbars
   private static ActionGroup printActions, modeActions, tooltipActions, zoomActions,
           stackingActions, layoutActions,
           classDiagramActions, sequenceDiagramActions,
           activityActions, collaborationActions, componentActions, deploymentActions,
           stateActions, usecaseActions, shapeActions;

/*===========================================================================
 init
===========================================================================*/

   public GDDiagramTopComponent()
   {
      // The window title comes from the module's resource bundle; loadDiagram resets it to the
      // same key after each load.
      setName(DescribeModule.getString("Pane.Diagrams.Title"));

      initializeComponent();
      // Only a fully initialized instance becomes activeComponent, and it replaces any instance
      // stored before.
      if (initialized)
      {
         activeComponent = this;
      }
   }

	/**
	 * Returns the help context used for the component; initializeTabPane attaches the same help ID
	 * to the tab pane.
	 */
	public HelpCtx getHelp() {
      return new HelpCtx("DDEUsingWorkingWith56_htm_wp1731081");
   }

   /**
    * Only records the flag; none of the closing code shown here reads it.
    */
   public void setKillEmpty(boolean kill)
   {
      killEmpty = kill;
   }

   /**
    * Synchronized and flag-guarded so that two callers cannot build the layout twice. removeAll
    * clears any children first; the tab pane then takes CENTER and the toolbar NORTH of the
    * BorderLayout.
    */
   private synchronized void initializeComponent()
   {
      if (!initialized)
      {
         removeAll();
         setLayout(new BorderLayout());

         initializeTabPane();
         createToolbar();

         initialized = true;
      }
   }

   /**
    * Runs postNotify, which clears the invalid flag and installs the tab popup. componentShowing
    * calls this only when a project is connected.
    */
   public void initializeTopComponent()
   {
      postNotify();
   }

   /**
    * Null filenames or panes are ignored. The key is lower-cased, so "C:\Diag.X" and "c:\diag.x"
    * map to the same entry, and a second put under that key replaces the earlier pane.
    */
   private void addPaneMapping(String filename, GDDiagramPane pane)
   {
      if (filename != null && pane != null)
      {
         Log.out("paneMap: Adding " + filename);
         paneMap.put(filename.toLowerCase(), pane);
      }
   }

   /**
    * Lower-cases the filename like addPaneMapping so that the same entry is found, which means it
    * expects a non-null filename.
    */
   private void removePaneMapping(String filename)
   {
      Log.out("paneMap: Removing " + filename);
      paneMap.remove(filename.toLowerCase());
   }

   /**
    * Empties only the lookup table; the tabs themselves stay in the tab pane.
    */
   private void clearPaneMap()
   {
      Log.out("paneMap: Removing all");
      paneMap.clear();
   }

   /**
    * The change listener is kept in a field as well as registered, because closeDiagram invokes it
    * directly after removing a tab.
    */
   protected void initializeTabPane()
   {
      tabpane = new JTabbedPane(JTabbedPane.BOTTOM);
      add(tabpane, BorderLayout.CENTER);            
      HelpCtx.setHelpIDString(tabpane, "DDEUsingWorkingWith56_htm_wp1731081");

      // Every change of the selected tab, including the ones caused by adding or removing tabs,
      // goes through ActiveDiagramListener to switch the toolbar.
      tabpane.addChangeListener(activeDiagramListener = new ActiveDiagramListener());
   }

   /**
    * Called from postNotify, which can run more than once, so each establish method has to be safe
    * to repeat.
    */
   protected void addContextMenu()
   {
      establishTabPopup();
      establishToolbarPopup();
   }
   
   private void establishToolbarPopup()
   {
	   // No context menu for the toolbar
   }
   
   /**
    * The tabPopup null check makes this run once. The mouse listener is added inside the same
    * guard, so repeated calls do not stack several listeners that would each show the popup.
    */
   private void establishTabPopup()
   {
      if (tabPopup == null)
      {
         tabPopup = new JPopupMenu();

         closeDiagram = new JMenuItem(DescribeModule.getString("Menu.CloseDiagram.Text.Default"))
         {
            // Swing asks for the label whenever it paints the item, so the text always names the
            // tab selected at that moment. It falls back to the default text when there is no
            // selection or the name lookup fails.
            public String getText()
            {
               GDDiagramTopComponent c = GDDiagramTopComponent.this;
               String name = (c != null ? c.getCurrentDiagramName() : null);

               return name != null ? DescribeModule.getString("Menu.CloseDiagram.Text.Named", new Object[]
                  {
                     name
                  })
                     : DescribeModule.getString("Menu.CloseDiagram.Text.Default");
            }
         };

         // Same lazy labelling as closeDiagram, using the CloseAllDiagrams resource keys with the
         // current diagram's name as the format argument.
         closeAllDiagrams = new JMenuItem(DescribeModule.getString("Menu.CloseAllDiagrams.Text.Default"))
         {
            public String getText()
            {
               GDDiagramTopComponent c = GDDiagramTopComponent.this;
               String name = (c != null ? c.getCurrentDiagramName() : null);

               return name != null ? DescribeModule.getString("Menu.CloseAllDiagrams.Text.Named", new Object[]
                  {
                     name
                  })
                     : DescribeModule.getString("Menu.CloseAllDiagrams.Text.Default");
            }
         };

         saveDiagram = new JMenuItem(DescribeModule.getString("Menu.SaveDiagram.Text.Default"))
         {
            // Besides building the label, this pushes the dirty-based isEnabled result into the
            // stored enabled state, because the label is fetched when the popup is shown. Any
            // failure is only logged, so the label is still returned.
            public String getText()
            {
               GDDiagramTopComponent c = GDDiagramTopComponent.this;
               String name = (c != null ? c.getCurrentDiagramName() : null);

               try
               {
                  setEnabled(isEnabled());
               }
               catch (Exception e)
               {
                  Log.stackTrace(e);
               }

               return name != null ? DescribeModule.getString("Menu.SaveDiagram.Text.Named", new Object[]
                  {
                     name
                  })
                     : DescribeModule.getString("Menu.SaveDiagram.Text.Default");
            }

            // The item is enabled exactly when the selected pane is dirty. With no selected pane,
            // or when getIsDirty throws, it falls back to the stored enabled state.
            public boolean isEnabled()
            {
               GDDiagramTopComponent c = GDDiagramTopComponent.this;
               GDDiagramPane pane = (c != null ? c.getCurrentDiagram() : null);

               if (pane != null)
               {
                  try
                  {
                     boolean en = pane.getIsDirty();

                     return en;
                  }
                  catch (Exception e)
                  {
                  }
               }

               return super.isEnabled();
            }
         };

         // Saves the selected pane without a confirmation prompt (confirm is false); a pane that
         // is not dirty is left alone by save.
         saveDiagram.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               GDDiagramPane pane = getCurrentDiagram();
               save(pane, false);
            }
         });

         // Closes the selected tab through the normal close path, including the save prompt and
         // closing the component after the last diagram.
         closeDiagram.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               closeCurrentDiagram();
            }
         });

         // Closes every tab, prompting for each dirty one.
         closeAllDiagrams.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               closeAllDiagrams();
            }
         });

         // Menu order: save, a separator, then close and close all.
         tabPopup.add(saveDiagram);
         tabPopup.add(new JSeparator(JSeparator.HORIZONTAL));

         tabPopup.add(closeDiagram);
         tabPopup.add(closeAllDiagrams);

         // The listener shows tabPopup on a right-click and refreshes the selected tab's title on
         // any mouse release.
         tabpane.addMouseListener(new TabbedPaneMouseListener());
      }
   }

   /**
    * Returns the static instance, which stays null until one has been constructed or found.
    */
   public static GDDiagramTopComponent getActiveDiagram()
   {
      return activeComponent;
   }

   /**
    * Forces a preferred height of at least half the main window's height. For example, a main
    * window 901 pixels tall gives 901 / 2.0 = 450.5, cast down to 450, so a preferred height of
    * 300 becomes 450 while 600 is kept.
    */
   public Dimension getPreferredSize()
   {
      Dimension d = super.getPreferredSize();

      WindowManager wm = WindowManager.getDefault();
      java.awt.Rectangle mainWinBounds = wm.getMainWindow().getBounds();
      int height = (int) (mainWinBounds.getHeight() / 2.0);

      if (d.height < height)
      {
         d.height = height;
      }

      return d;
   }

   /**
    * Initializes a newly created diagram pane and brings it to the front.
    */
   protected void initializeNew(NBDiagramPane mDiagram, String viewFilename, int diagramKind,
      INamespace ns, String name)
   {
      // The diagram is created with the kind masked to its low 16 bits, so for example 0x10004
      // reaches initializeNewDiagram as 4, and any higher bits are dropped.
      ETSystem.out.println("Creating diagram at " + viewFilename);
      Log.out("Creating diagram at " + viewFilename);
      // create diagram
      mDiagram.initializeNewDiagram(ns, name, diagramKind & 0xFFFF);
      Log.out("Done creating diagram");
      // Final copy so that the anonymous Runnable can capture the pane.
      final NBDiagramPane tDiag = mDiagram;
      
      // Later on the event thread: zoom to 100% and reapply the layout style
      Runnable r = new Runnable()
      {
         public void run()
         {
            // The diagram is fetched when the runnable runs, not now; if it is null by then, the
            // zoom and layout reset are skipped.
            IDiagram diag = tDiag.getDiagram();

            Log.out("Setting Zoom");
            if (diag != null)
            {
               diag.zoom(1.0);
               // Reapplies the diagram's own current layout style, using the silent setter.
               diag.setLayoutStyleSilently(diag.getLayoutStyle());               

            }            
         }
      };
      // Deferred with invokeLater, so the 100% zoom and layout reset happen only after this method
      // and the current event have finished.
      javax.swing.SwingUtilities.invokeLater(r);
      
      // update windows and lookup structures
      String filename = mDiagram.getDiagram().getFilename();
      // The lookup key is the filename reported by the new diagram, not viewFilename. The order
      // matters: the mapping must exist before moveToFront, which finds the tab by looking the
      // pane up through that filename, or no tab is selected.
      activated = true;
      setDiagramToolbar(mDiagram);
      addPaneMapping(filename, mDiagram);
      moveToFront(filename);
      currentDiagram = filename;
      // Rebuilt after the mapping and selection are in place, so the manager's list includes the
      // new diagram.
      DescribeModule.diagramManager.rebuildOpenDiagramList();
      
      Log.out("Diagram filename is " + filename);
      invalidate();
   }

   /**
    * Find the index in the JTabbedPane of the given diagram pane.
    * Returns -1 if not found
    */
   protected int getTabIndex(NBDiagramPane diagram)
   {
      // Compares panes by identity and scans from the last tab to the first. A null pane, or one
      // not in the tab pane, gives -1.
      if (diagram != null)
      {
         for (int i = tabpane.getTabCount() - 1; i >= 0; i--)
         {
            if (tabpane.getComponentAt(i) == diagram)
            {
               return i;
            }
         }
      }
      return -1;
   }

   /**
    * Reopens a diagram from its file. An open pane for the file is closed with closeTC false, so
    * the window survives even when that was its last diagram; the file is then opened with kind 0
    * and no namespace, so doOpenDiagramPane loads it from disk.
    */
   public void reloadDiagram(IProxyDiagram diagram)
   {
      if (diagram != null)
      {
         String filename = diagram.getFilename();

         // Null or empty filenames are ignored, so nothing is closed or opened for them.
         if (filename != null && filename.length() > 0)
         {
            // Close the current pane, if any
            NBDiagramPane curDiagramPane = getDiagram(filename);
            // If the user cancels the save prompt here, the old pane stays mapped, and
            // openDiagramPane then just brings it to the front instead of loading a second copy.
            if (curDiagramPane != null)
            {
               // Don't close the top component!
               closeDiagram(curDiagramPane, false);
            }

            // Open the new pane, if a file
            openDiagramPane(filename, 0, null, null);
         }
      }
   }

   /**
    * Despite the Runnable, this runs synchronously on the caller's thread through r.run(). Any
    * exception is logged and swallowed, so a failed load leaves the tab with the title it was
    * given when it was added.
    */
   protected void loadDiagram(final NBDiagramPane mDiagram, final String mFilename)
   {
      Runnable r = new Runnable ()
      {
         public void run()
         {
            try
            {
               doRun();
            }
            catch (Exception e)
            {
               Log.stackTrace(e);
            }
         }
         
         public void doRun()
         {
            try
            {
               Log.out("Loading diagram : " + mFilename);
               File file = new File(mFilename);
               // A file that exists but cannot be written is opened read-only. A missing file is
               // passed to load unchanged.
               if (file.exists())
               {
                  if (!file.canWrite())
                  {
                     mDiagram.setReadOnly(true);
                  }
               }

               mDiagram.load(mFilename);
            }
            finally
            {
               // In finally, so the diagram manager's open bookkeeping is ended for every attempt,
               // including one where load throws.
               DescribeModule.diagramManager.endOpen(mFilename);
            }

            String diagramName = mDiagram.getDiagram().getName();
            setName(DescribeModule.getString("Pane.Diagrams.Title"));

            // doOpenDiagramPane adds the tab before loading, so -1 here means the tab was removed
            // in between. The exception is caught and logged by run.
            int cindex = getTabIndex(mDiagram);
            if (cindex == -1)
            {
               throw new IllegalStateException("Loaded diagram into nonexistent tab?");
            }

            tabpane.setTitleAt(cindex, diagramName);
            // File.canWrite is also false for a missing file, so a diagram whose file is gone is
            // titled with the read-only postfix too, unlike in checkName.
            if (!new File(mFilename).canWrite())
            {
               diagramName += " " + DescribeModule.getString("Pane.Diagrams.ReadOnlyPostfix");
            }

            Log.out("Done loading diagram" + diagramName);
            tabpane.setTitleAt(cindex, diagramName);
            // Keyed by the requested filename, whereas initializeNew keys by the filename the new
            // diagram reports. The toolbar is switched to the loaded diagram's kind before its
            // buttons are re-enabled.
            addPaneMapping(mFilename, mDiagram);
            setDiagramToolbar(mDiagram);
            activateDiagramToolbars();
            currentDiagram = mFilename;

            // Must follow addPaneMapping, since moveToFront finds the tab through the mapping.
            moveToFront(mFilename);

            DescribeModule.diagramManager.rebuildOpenDiagramList();
         }
      };
      r.run();     
   }

   /**
    * Selects the tab of an open diagram and returns its pane. A null filename returns null; an
    * unmapped filename also returns null, and no tab changes.
    */
   public IDrawingAreaControl moveToFront(String viewFilename)
   {
      if (viewFilename == null)
      {
         return null;
      }

      NBDiagramPane diag = getDiagram(viewFilename);
      int index = getTabIndex(diag);
      if (index != -1)
      {
         tabpane.setSelectedIndex(index);
      }
      return diag;
   }

   /**
    * With no tabs the selected component is null, and closeDiagram only logs an error.
    */
   public void closeCurrentDiagram()
   {
      closeDiagram((GDDiagramPane) tabpane.getSelectedComponent());
   }

   /**
    * Closes the component later on the event thread. When save is false,
    * the tab order is no longer saved.
    */
   public void close(boolean save)
   {
      // With save false, later saveTabOrder calls keep the previously recorded order until
      // postNotify clears invalid again.
      if (!save)
      {
         invalid = true;
      }
      javax.swing.SwingUtilities.invokeLater(new Runnable()
      {
         public void run()
         {
            // The close is deferred to the event thread and skipped when no instance has been
            // published; the open diagram list is rebuilt after the close.
            if (activeComponent != null)
            {
               close();
               DescribeModule.diagramManager.rebuildOpenDiagramList();
            }
         }
      });
   }

   /**
    * Called to determine if the window can be closed. If there are open windows, this
    * will be handled by allowing the user to ... respond to dialogs to save etc.
    */
   public boolean canClose()
   {
      // The wait cursor is stopped in finally, whether the loop ends normally, returns false or
      // throws.
      ETSmartWaitCursor cursor = new ETSmartWaitCursor();
      try
      {
         // Iterates over a snapshot array, so panes removed by closeDiagram do not shift the
         // remaining indexes.
         GDDiagramPane[] panes = getOpenDiagrams();
         if (panes != null)
         {
            for (int count = panes.length, i = 0; i < count; i++)
            {
               // For each diagrams, prompt for save
               // Return false if the operation is cancelled
               // or if the diagram is for some reason still
               // open and dirty (the close did not complete)
               closeDiagram(panes[i]);
               // After a cancel, closeDiagram resets bCancelSaveDialog itself. The cancelled pane
               // is still open and dirty, though, so this check ends the loop in that case.
               if (bCancelSaveDialog || (panes[i].getIsDirty() && tabpane.indexOfComponent(panes[i]) != -1))
               {
                  // Cleared so that the next close attempt starts fresh. Returning false keeps the
                  // window open and leaves the diagrams after this one untouched.
                  bCancelSaveDialog = false;
                  return false;
               }
            }
         }
         // Reached only when every pane has been closed or left clean and unmapped.
         return true;
      }
      finally
      {
         cursor.stop();
      }
   }

   /**
    * Does nothing for a null or clean pane. With confirm true, the pane is saved only when the
    * user answers yes; a cancel also sets bCancelSaveDialog for the caller to act on.
    */
   public void save(GDDiagramPane diag, boolean confirm)
   {
      String name = diag != null ? diag.getName() : null;
      if (diag != null && diag.getIsDirty())
      {
         if (!confirm || userConfirmedSave(name))
         {
            diag.save();
         }
      }
   }

   /**
    * Asks whether to save, through a question dialog tied to a stored preference. Only result 5
    * returns true; 6, 4 and any other value return false, and only 4 additionally sets
    * bCancelSaveDialog, which the caller must reset.
    */
   private boolean userConfirmedSave(String name)
   {
      boolean success = false;

      IPreferenceQuestionDialog pDialog = new SwingPreferenceQuestionDialog();

      String sKey = "Default";
      String sPath = "RoundTrip";
      String sName = "PromptToSaveProject";

      int result = 0;
      // The diagram name fills the message's first format argument, and may be null when save was
      // given a pane without a name.
      String msg = DescribeModule.getString("Dialog.SaveDiagram.Text", new Object[]
         {
            name
         });
      String title = DescribeModule.getString("Dialog.SaveDiagram.Title");
      result = pDialog.displayFromStrings(sKey, sPath, sName, "PSK_ALWAYS", "", "PSK_ASK",
         msg, 5,
         title, 5, 4, null);

      // 5 = yes, 6 = no, 4 = cancel
      if (result == 5)
      {
         success = true;
      }

      if (result == 6)
      {
         success = false;
      }

      if (result == 4)
      {
         bCancelSaveDialog = true;
      }

      return success;
   }

   /**
    * Closing a diagram through this public form also closes the whole component once the last
    * diagram is gone.
    */
   public void closeDiagram(GDDiagramPane diag)
   {
      closeDiagram(diag, true);
   }

   /**
    * Steps: prompt to save; unless cancelled, call preClose, remove the tab and mapping, and
    * rebuild the open list. Then either schedule closing the component (no panes left) or refresh
    * the toolbar for the newly selected tab. A cancel leaves the pane open and clears the cancel
    * flag before returning.
    */
   protected void closeDiagram(GDDiagramPane diag, boolean closeTC)
   {
	  ETSystem.out.println("closeDiagram GDDiagramTopComponent");
      
	  if (diag != null)
      {
         Log.out("Closing diagram...");
         try
         {
        	 // The diagram and filename are read before saving, so preClose and removePaneMapping
        	 // use the values the pane had when the close started.
        	 IDiagram diaToClose = diag.getDiagram();

            Log.out("closeDiagram(): 1");
            String file = diag.getFilename();
            Log.out("closeDiagram(): 2");

            // Confirmed save: a clean pane skips the prompt, so bCancelSaveDialog stays false and
            // the close goes ahead.
            save(diag, true);     

            if (!bCancelSaveDialog)
            {  
               // Don't close if the user cancelled the save dialog

               if (diaToClose != null)
               {
                  Log.out("Calling preClose on diagram");
                  // preClose runs while the pane is still in the tab pane.
                  diaToClose.preClose();
               }

               // The tab and its mapping are removed together, which keeps paneMap and the tabs in
               // step.
               tabpane.remove(diag);          
               removePaneMapping(file);
               DescribeModule.diagramManager.rebuildOpenDiagramList();

               // The component is kept while the diagram manager reports an open in progress, so a
               // diagram about to be opened still has a window to go into.
               if (paneMap.size() == 0 && !DescribeModule.diagramManager.isOpening())
               {
                  if (closeTC)
                  {
                     // Deferred, and paneMap is checked again when the runnable runs, so a diagram
                     // opened in the meantime keeps the component open.
                     SwingUtilities.invokeLater(new Runnable()
                     {
                        public void run()
                        {
                           if (paneMap.size() == 0)
                           {
                              close();
                           }
                        }
                     });
                  }
                  // Returns before the listener call, since no tab is left to switch the toolbar
                  // to.
                  return;
               }
               Log.out("closeDiagram(): 9");

               if (activeDiagramListener != null)
               {
                  Log.out("closeDiagram(): Calling stateChanged");
                  // A null event is passed because the listener ignores its argument. The direct
                  // call makes sure the toolbar and currentDiagram follow the tab selected after
                  // the removal.
                  activeDiagramListener.stateChanged(null);
                  Log.out("closeDiagram(): Called stateChanged");
               }
               else
               {
                  Log.err("No tab state listener for diagram area?");
               }
            }
            else
               bCancelSaveDialog = false;
         }
         catch (Exception e)
         {
            // A failure at any step is only logged, so the pane may be left partly closed, for
            // example with its tab removed but still mapped.
            Log.stackTrace(e);
         }
      }
      else
      {
         Log.err("GDDiagramTopComponent: Asked to close null diagram?");
      }
   }

   /**
    * Walks from the last tab to the first, so removing a tab does not shift the indexes still to
    * be visited. A cancelled prompt keeps only that pane open and the loop goes on with the next
    * one.
    */
   public void closeAllDiagrams()
   {
      for (int i = tabpane.getTabCount() - 1; i >= 0; i--)
      {
         GDDiagramPane pane = (GDDiagramPane) tabpane.getComponentAt(i);
         if (pane instanceof GDDiagramPane)
         {
            closeDiagram(pane);
         }
      }
   }

   /**
    * Case-insensitive lookup through the lower-cased keys. A null filename logs an error and
    * returns null, and an unknown filename returns null.
    */
   public NBDiagramPane getDiagram(String view)
   {
      if (view == null)
      {
         Log.err("GDDiagramTopComponent: null view filename in getDiagram");
         return null;
      }

      return (NBDiagramPane) paneMap.get(view.toLowerCase());
   }

   /**
    * Any failure gives null, so the popup labels fall back to their default text.
    */
   protected String getCurrentDiagramName()
   {
      try
      {
         GDDiagramPane pane = getCurrentDiagram();
         if (pane == null)
         {
            return null;
         }
         return pane.getName();
      }
      catch (Exception e)
      {
         return null;
      }
   }

   /**
    * Answers from the filename mapping, not from the tabs, and is case-insensitive like every
    * other lookup in the map.
    */
   public boolean isOpen(String viewFilename)
   {
      if (viewFilename == null)
      {
         return false;
      }

      return paneMap.containsKey(viewFilename.toLowerCase());
   }

   /**
    * Builds the layout first if needed. Each returned pane has its own default toolbar hidden,
    * because this component's shared toolbar replaces it.
    */
   public IDrawingAreaControl openDiagramPane(String viewFilename, int diagramKind,
      INamespace ns, String name)
   {
      initializeComponent();

      IDrawingAreaControl control = doOpenDiagramPane(viewFilename, diagramKind, ns, name);

      if (control != null)
      {
         control.setShowDefaultToolbar(false);
      }
      
      return control;
   }

   /**
    * Without a namespace, an open file is brought to the front, and a file that does not exist is
    * treated as no file at all. With a namespace, a new tab is always added. The new pane is
    * created from the namespace when a name is given, and otherwise loaded from the file. Example:
    * ns null and a missing file gives an empty tab titled Untitled, with nothing created or
    * loaded.
    */
   public IDrawingAreaControl doOpenDiagramPane(String viewFilename, int diagramKind,
      INamespace ns, String name)
   {
      IDrawingAreaControl retControl = null;

      // Without a namespace, a filename that does not exist is ignored
      if (ns == null)
      {
         if (viewFilename != null)
         {
            File f = new File(viewFilename);
            if (!f.exists())
            {
               viewFilename = null;
            }
         }
      }

      if (ns == null)
      {
         if (viewFilename != null)
         {
            if (isOpen(viewFilename))
            {
               retControl = moveToFront(viewFilename);
               return retControl;
            }
         }
      }
      
      // While the module is closing, no tab is added and null is returned.
      if(!DescribeModule.isClosing())
      {
	      NBDiagramPane mDiagram = new NBDiagramPane(this);
	      
	      String tabtitle;
	      if (name == null)
	         tabtitle = DescribeModule.getString("Pane.Diagrams.Untitled");
	      else
	         tabtitle = name;
	      // The tab is added before the diagram is created or loaded, because loadDiagram looks up
	      // this tab's index and fails if it is missing.
	      tabpane.addTab(tabtitle, mDiagram);
	      
	      if (ns != null && name != null)
	      {
	         initializeNew(mDiagram, viewFilename, diagramKind, ns, name);
	      }
	      else if (viewFilename != null)
	      {
	         Log.out("Loading diagram from " + viewFilename);
	         loadDiagram(mDiagram, viewFilename);
	      }
	      retControl = mDiagram;
      }
      return retControl;
   }

   /**
    * Failures in the superclass notification are logged instead of being passed on to Swing.
    */
   public void addNotify()
   {
      try
      {
         Log.out("addNotify() called on the diagram area");
         super.addNotify();
      }
      catch (Exception e)
      {
         Log.stackTrace(e);
      }
   }

   /**
    * Clearing invalid here lets saveTabOrder record the order again after an earlier close(false)
    * or releaseControl.
    */
   protected void postNotify()
   {
      invalid = false;
      try
      {
         // Each step has its own catch, so a failure while building the popup does not stop the
         // tab count logging that follows.
         addContextMenu();
      }
      catch (Exception e)
      {
         Log.stackTrace(e);
      }

      try
      {
         Log.out("Tab pane has " + tabpane.getTabCount() + " tabs");
         Log.out("Taborder array has " + taborder.size() + " entries");
      }
      catch (Exception e)
      {
         Log.stackTrace(e);
      }
      Log.out("Done with addNotify");
   }

   /**
    * Placed NORTH, above the tab pane, and shared by all the diagram tabs.
    */
   protected void createToolbar()
   {
      toolbar = new DiagramToolbar();
      add(toolbar, BorderLayout.NORTH);
   }

   /**
    * Only logs an entry; the pane passed in is not used.
    */
   public void setDiagram(GDDiagramPane diagram)
   {
      Log.entry("Entering function GDDiagramTopComponent::setDiagram");
   }

   @Override
   protected void componentClosed()
   {
      // After the window system closes the component, the open diagram list is rebuilt so that it
      // reflects the closed state.
      super.componentClosed();     
      DescribeModule.diagramManager.rebuildOpenDiagramList();
   }

   /**
    * Empties the persisted tab order and sets currentDiagram to "", which maps to no pane, so the
    * next tab change finds no previous diagram to record.
    */
   public void clearOpenDiagramCache()
   {
      if (taborder != null)
      {
         taborder.clear();
      }
      currentDiagram = "";
   }

   /**
    * Returns the selected tab's pane, or null when there is no tab pane or no selection.
    */
   public GDDiagramPane getCurrentDiagram()
   {
      Log.entry("Entering function GDDiagramTopComponent::getDiagram");
      return tabpane != null ? (NBDiagramPane) tabpane.getSelectedComponent() : null;
   }

   /**
    * Switches the diagram-specific buttons to the given pane's kind, then lays the component out
    * again. resetZoom reads the selected tab's zoom, not the argument's, so the two only agree
    * when the given pane is selected.
    */
   protected void setDiagramToolbar(GDDiagramPane diagram)
   {
      if (diagram != null)
      {
         Log.out("setDiagramToolbar(): " + diagram.getName());
         toolbar.setToolbarKind(diagram.getDiagramKind());
         resetZoom();
         doLayout();
         validateTree();
      }
   }

   /**
    * Opens the component and asks the window system to activate it; a null component is ignored.
    */
   private static void setActiveComponent(GDDiagramTopComponent tc)
   {
      if (tc != null)
      {
         tc.open();
         tc.requestActive();
      }
   }

   /**
    * Returns the panes in tab order; with no tab pane the array is empty, never null.
    */
   public NBDiagramPane[] getOpenDiagrams()
   {
      int size = tabpane != null ? tabpane.getTabCount() : 0;

      NBDiagramPane[] panes = new NBDiagramPane[size];
      for (int i = 0; i < size; i++)
      {
         panes[i] = (NBDiagramPane) tabpane.getComponentAt(i);
      }

      return panes;
   }

   /**
    * Rebuilds taborder from the tab filenames. Panes whose filename is null or whose lookup throws
    * are skipped, but a blank filename aborts the whole pass and keeps the old order. Example:
    * tabs A, null, B give [A, B]; tabs A, "", B leave taborder unchanged.
    */
   protected void saveTabOrder()
   {
      if (invalid)
      {
         return;
      }
      ArrayList tabs = new ArrayList();
      if (tabpane != null)
      {
         for (int i = 0; i < tabpane.getTabCount(); i++)
         {
            String file = null;
            try
            {
               file = ((GDDiagramPane) tabpane.getComponentAt(i)).getFilename();
            }
            catch (Exception ig)
            {
            }
            
            if (file != null)
            {
               if (file.trim().length() == 0)
               {
                  // Can't save! Bail. This can happen
                  // if we have a new, untitled file open
                  // and we return 'no' to the prompt
                  // so that we can save changes in the
                  // diagram using another file name.
                  // In this case, bail out - so that restart
                  // doesn't try to open "untitled" files
                  return;
               }
               tabs.add(file);
            }
            Log.out("Saving tab #" + (i + 1) + " as " + file);
         }
      }
      taborder = tabs;
   }

   /**
    * Prompts to save, records the tab order and then sets invalid. A later writeExternal therefore
    * cannot overwrite this snapshot while tabs are being torn down.
    */
   public void releaseControl()
   {
      saveAll();
      saveTabOrder();
      invalid = true;
   }

   /**
    * No dirty diagram means nothing happens except a log line. A single dirty diagram gets the
    * plain yes/no/cancel prompt; two or more go to SaveAllDialog, whose saver writes each chosen
    * pane with no further prompt.
    */
   public void saveAll()
   {
      // make sure we've got files to save
      DiagramPaneWrapper[] diagrams = getDirtyDiagrams();
      if (diagrams == null || diagrams.length == 0)
      {
         Log.err("saveAll: Nothing to save");
         return;
      }

      if (diagrams.length == 1)
      {
         Log.out("saveAll: Need to save only one diagram");
         DiagramPaneWrapper w = diagrams[0];
         save(w.pane, true);
      }
      else
      {
         Log.out("saveAll: Launching dialog for " + diagrams.length + " diagrams");
         try
         {
            SaveAllDialog.saveAll(diagrams,
               new SaveAllDialog.IObjectSaver()
               {
                  // Saves the wrapped pane directly; the choice of which panes to save has already
                  // been made in the dialog.
                  public void save(Object obj)
                  {
                     ((DiagramPaneWrapper) obj).pane.save();
                  }
               }, false);
         }
         catch (Exception e)
         {
            Log.stackTrace(e);
         }
      }
   }

   /**
    * Returns null only when there is no tab pane; otherwise returns an array, which may be empty.
    * If a check throws partway through, the dirty panes found before it are still returned.
    */
   private DiagramPaneWrapper[] getDirtyDiagrams()
   {
      if (tabpane == null)
      {
         return null;
      }

      ArrayList arr = new ArrayList();
      try
      {
         for (int i = 0; i < tabpane.getTabCount(); i++)
         {
            GDDiagramPane pane = (GDDiagramPane) tabpane.getComponentAt(i);
            if (pane.getIsDirty())
            {
               arr.add(new DiagramPaneWrapper(pane));
            }
         }
      }
      catch (Exception e)
      {
         Log.stackTrace(e);
      }

      // Sized to the list first, so toArray fills this array rather than allocating another one.
      DiagramPaneWrapper p[] = new DiagramPaneWrapper[arr.size()];
      arr.toArray(p);
      return p;
   }

   /**
    * Marks the component active, refreshes the enabling of the toolbar buttons, and moves focus
    * into the selected pane so that keyboard input reaches the diagram.
    */
   protected void componentActivated()
   {
      Log.out(" Component activated .. " + getName());

      super.componentActivated();
      activated = true;
      activateDiagramToolbars();

      if (tabpane != null && tabpane.getSelectedComponent() != null)
      {
         NBDiagramPane pane = (NBDiagramPane) tabpane.getSelectedComponent();
         pane.requestFocus();
      }
   }

   /**
    * A ProjectController is constructed before its static connection check. postNotify, and with
    * it the tab popup, is installed only when a project is connected.
    */
   protected void componentShowing()
   {
      super.componentShowing();

      new ProjectController();
      if (ProjectController.isProjectConnected())
      {
         initializeTopComponent();
      }

   }

   /**
    * Clears the active flag and refreshes the toolbar buttons' enabling, the mirror of
    * componentActivated.
    */
   protected void componentDeactivated()
   {
      super.componentDeactivated();

      Log.out("componentDeactivated()..." + getName());

      activated = false;
      activateDiagramToolbars();

      Log.out("Exiting componentDeactivated()");
   }

   public boolean isActivated()
   {
      return activated;
   }

   /**
    * Write order is superclass data, then the tab order list, then the current filename;
    * readExternal reads in the same order. The order is refreshed only while the component is
    * opened. If writeUTF fails, for example on a null currentDiagram, the failure is swallowed and
    * the string is simply not written.
    */
   public void writeExternal(ObjectOutput out) throws IOException
   {
      Log.out("Diagram component's writeExternal");
      super.writeExternal(out);
      if (isOpened())
      {
         saveTabOrder();
      }
      Log.out("Writing " + taborder.size() + " entries for deserialize.");
      out.writeObject(taborder);
      try
      {
         out.writeUTF(currentDiagram);
      }
      catch (Exception e)
      {
      }
   }

   /**
    * Each step tolerates failure: superclass errors are ignored, an unreadable list becomes an
    * empty one, and an unreadable string leaves currentDiagram at its current value.
    */
   public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
   {
      Log.out("Diagram component's readExternal");
      try
      {
         super.readExternal(in);
      }
      catch (Exception ex)
      {
      }

      try
      {
         taborder = (ArrayList) in.readObject();
      }
      catch (Exception ex)
      {
         taborder = new ArrayList();
      }

      try
      {
         currentDiagram = in.readUTF();
      }
      catch (Exception ex)
      {
      }
   }

   /**
    * Filename of the selected diagram, or null when nothing is selected or the lookup throws.
    */
   public String getFilename()
   {
      GDDiagramPane diag = getCurrentDiagram();
      try
      {
         return diag != null ? diag.getFilename() : null;
      }
      catch (Exception e)
      {
         Log.stackTrace(e);
         return null;
      }
   }

   /**
    * Re-titles the selected tab from the diagram's name, adding the read-only postfix only when
    * the file exists and cannot be written; a missing file gets no postfix here.
    */
   public void checkName()
   {
      GDDiagramPane diag = getCurrentDiagram();
      if (diag != null)
      {
         String name = diag.getName();
         File file = new File(diag.getFilename());
         if (file.exists())
         {
            if (!file.canWrite())
            {
               name += " " + DescribeModule.getString("Pane.Diagrams.ReadOnlyPostfix");
            }
         }
         tabpane.setTitleAt(tabpane.getSelectedIndex(), name);
      }
   }

   /**
    * Copies the selected diagram's zoom into the toolbar's zoom combo; with no selection the combo
    * keeps its value.
    */
   public void resetZoom()
   {
      GDDiagramPane diag = getCurrentDiagram();
      if (diag != null)
      {
         toolbar.setZoom(diag.getCurrentZoom());
      }
   }

   /**
    * Feeds the aliasing action's own isEnabled result back through setEnabled, so components bound
    * to the action pick up its current state.
    */
   public void checkAliasing()
   {
      aliasing.setEnabled(aliasing.isEnabled());
   }

   /**
    * Intentionally empty hook; no behaviour is attached to tooltip checks.
    */
   public void checkTooltips()
   {
   }

   /**
    * Fires the overview action with a null event, the same action placed in the mode buttons
    * group.
    */
   public void toggleOverview()
   {
      overview.actionPerformed(null);
   }

   /**
    * Clears every locked toolbar button, then puts the selected diagram back into mode 0 with the
    * mode unlocked.
    */
   public void resetToolbar()
   {
      toolbar.resetOtherLockedButtons(null);
      GDDiagramPane pane = getCurrentDiagram();
      if (pane != null)
      {
         IDiagram diag = pane.getDiagram();
         diag.enterMode(0);
         diag.setModeLocked(false);
      }
   }

   /**
    * Asks the shared toolbar to recompute which buttons are enabled; this is skipped before the
    * toolbar exists.
    */
   public void activateDiagramToolbars()
   {
      if (toolbar != null)
      {
         toolbar.checkEnabling();
      }
   }

   /**
    * Launches an overview window if the overview action is set
    * for a supported diagram.
    *
    * @param pane The diagram to check the overview action for
    */
   private void activateOverviewWindow(GDDiagramPane pane)
   {
      if (overviewOpen)
      {
         // The dock window will be open, so we should try to
         // open the overview panel for this diagram, if possible
         // (sequence diagrams, kind 64, are skipped)
         if (pane.getDiagramKind() != 64)
         {
            Log.out(" Setting the overview window open for " + pane.getName());
            pane.overviewWindow(true);
         }
      }
   }

   /**
    * Records in the static overviewOpen whether the pane being left had its overview window open.
    * If it did not, its overview window is closed and the flag is cleared.
    */
   private void setOverview(GDDiagramPane pane)
   {
      Log.out(" In setOverview ");
      try
      {
         if (pane != null && pane.getIsOverviewWindowOpen())
         {
            overviewOpen = true;
         }
         else
         {
            pane.overviewWindow(false);
            overviewOpen = false;
         }
      }
      catch (Exception ex)
      {
      }
   }

   /**
    * Invalidates after every move or resize so that the tab pane and toolbar are laid out again
    * for the new bounds.
    */
   public void setBounds(int x, int y, int w, int h)
   {
      super.setBounds(x, y, w, h);
      invalidate();
   }

   /**
    * The shared toolbar. The fixed groups are added once in the constructor, and setToolbarKind
    * swaps one diagram-specific group in and out. The ActionGroups live in static fields and are
    * built lazily, so every toolbar instance reuses the same group objects once they exist.
    */
   private class DiagramToolbar extends NbToolbar
   {

      /**
       * Created lazily by getZoomCombo, so the zoom text field exists before addStaticActions
       * inserts it.
       */
      private JZoomCombo zoomCombo = null;
      /**
       * The diagram-specific group now shown; null before the first diagram, or after switching to
       * a kind that has no group.
       */
      private ActionGroup modelTools = null;

      /**
       * Create the toolbar action set
       */
      public DiagramToolbar()
      {
         addStaticActions();
      }

      /**
       * Sets the diagram kind for the modeling specific tools
       * @param diagramKind one of IProxyDiagram.DK_*
       */
      public synchronized void setToolbarKind(int diagramKind)
      {
         // Remove the old toolbar and add the new one
         ActionGroup ag = getToolbarActions(diagramKind);
         // The new group is added before the old one is removed. Example: going from kind 4 to 64
         // adds the sequence group and removes the class group. An unmapped kind adds nothing,
         // removes the old group and leaves modelTools null.
         if (ag != null)
         {
            // Add the new toolbar
            addGroup(ag);
         }

         if (ag != modelTools)
         {
            // Remove the old toolbar
            removeGroup(modelTools);
         }

         // Invalidated only when no diagram-specific group was shown before, so the first group to
         // arrive forces a new layout.
         if (modelTools == null)
         {
            invalidate();
         }
         modelTools = ag;
         // The buttons' enabling is refreshed after every switch, including one to a kind with no
         // group.
         checkEnabling();

      }

      /**
       * Gets the visible status of the given action group
       * @param toolbar The toolbar to check
       * @return true if the toolbar is visible
       */
      public boolean isToolbarVisible(ActionGroup toolbar)
      {
         // A group counts as visible only when all of its toolbars are visible. A null group or no
         // toolbar list gives false, while an empty list gives true, since the loop finds nothing
         // hidden.
         if (toolbar == null)
         {
            return false;
         }

         ArrayList toolbars = getToolBarsForGroup(toolbar);
         if (toolbars == null)
         {
            return false;
         }

         for (int i = 0; i < toolbars.size(); i++)
         {
            if (!((JToolBar) toolbars.get(i)).isVisible())
            {
               return false;
            }
         }

         return true;
      }

      /**
       * Sets the visible status of the action group
       * @param toolbar The toolbar to set visibility for
       * @param vis Whether to show or hide the toolbar
       */
      public void setToolbarVisible(ActionGroup toolbar, boolean vis)
      {
         if (toolbar == null)
         {
            return;
         }
         // Returns early when the group already reports the requested state. A group with a mix of
         // shown and hidden toolbars reports hidden.
         if (vis == isToolbarVisible(toolbar))
         {
            return;
         }

         ArrayList toolbars = getToolBarsForGroup(toolbar);
         if (toolbars != null)
         {
            for (int i = 0; i < toolbars.size(); i++)
            {
               ((JToolBar) toolbars.get(i)).setVisible(vis);
            }
         }
      }

      /**
       * Fixed groups in display order: print, mode, tooltip, zoom, stacking, layout, shapes. The
       * zoom combo goes in at position 2 of the first toolbar made for the zoom group, and the
       * shapes group starts shown or hidden according to the stored settings.
       */
      protected void addStaticActions()
      {
         addGroup(getPrintActions());
         addGroup(getModeActions());
         addGroup(getTooltipActions());
         addGroup(getZoomActions());

         // Add the zoom text field
         ArrayList zoomToolbars = getToolBarsForGroup(getZoomActions());
         if (zoomToolbars != null)
         {
            JToolBar zoomToolbar = (JToolBar) zoomToolbars.get(0);
            if (zoomToolbar != null)
            {
               zoomToolbar.add(getZoomCombo(), 2);
            }
         }

         addGroup(getStackingActions());

         addGroup(getLayoutActions());

         DescribeSettings ds = DescribeSettings.getDefault();
         boolean shapes = ds.isShapesToolbarVisible();
         Log.out("Shapes toolbar visible = " + shapes);
         addGroup(getShapeActions(), shapes);
      }

      /**
       * Converts the zoom factor to whole-percent text, truncating: 1.0 gives "100%" and 0.755
       * gives 75.5, then "75%". Updates stay blocked while the combo item is set and are unblocked
       * in finally, even if setting it throws.
       */
      public void setZoom(double zoom)
      {
         double currentZoomVal = zoom * 100;
         String currentZoom = ((int) currentZoomVal) + "%";

         toolbar.getZoomCombo().blockUpdate(true);
         try
         {
            toolbar.getZoomCombo().setSelectedItem(currentZoom);
         }
         finally
         {
            toolbar.getZoomCombo().blockUpdate(false);
         }
      }

      /**
       * Lazily creates the combo, so repeated calls return the same instance.
       */
      public JZoomCombo getZoomCombo()
      {
         if (zoomCombo == null)
         {
            zoomCombo = new JZoomCombo();
         }
         return zoomCombo;
      }

      /**
       * Gets the print preview and print actions
       * @return The print buttons
       */
      protected ActionGroup getPrintActions()
      {
         // Like every group getter here, it builds the group into a static field on first use and
         // returns the same group afterwards.
         if (printActions == null)
         {
            printActions = new ActionGroup();
            printActions.add(new PrintDiagramPreviewAction());
            printActions.add(new PrintDiagramToolBarAction());
         }
         return printActions;
      }

      /**
       * Gets the selection/pan/zoom mode change actions
       * @return The mode buttons
       */
      protected ActionGroup getModeActions()
      {
         if (modeActions == null)
         {
            modeActions = new ActionGroup();
            modeActions.add(new SelectionToolAction());
            modeActions.add(new ScrollViewAction());
            modeActions.add(new ZoomMarqueeAction());
            modeActions.add(new InteractiveZoomAction());
            modeActions.add(new NavigateLinkAction());
            // overview is an instance field of the outer component, but this group is static, so
            // it keeps the overview action of whichever instance built it first.
            modeActions.add(overview);
         }
         return modeActions;
      }

      /**
       * Gets the aliasing and synch actions
       * @return The aliasing/synch buttons
       */
      protected ActionGroup getTooltipActions()
      {
         if (tooltipActions == null)
         {
            tooltipActions = new ActionGroup();
            tooltipActions.add(new SyncDiagramAction());
            // As with overview, the static group holds the aliasing action of the instance that
            // first built it.
            tooltipActions.add(aliasing);
            tooltipActions.add(new RelationshipDiscoveryAction());
            tooltipActions.add(new ReconnectLinksAction());
         }

         return tooltipActions;
      }

      /**
       * Gets the zoom actions group
       * @return The zoom actions
       */
      protected ActionGroup getZoomActions()
      {
         // The combo is inserted into this group's toolbar separately, in addStaticActions.
         if (zoomActions == null)
         {
            zoomActions = new ActionGroup();
            zoomActions.add(new FitToWindowAction());
            zoomActions.add(new ZoomInAction());
            zoomActions.add(new ZoomOutAction());
         }
         return zoomActions;
      }

      /**
       * Gets the stacking group
       * @return The stacking buttons
       */
      protected ActionGroup getStackingActions()
      {
         if (stackingActions == null)
         {
            stackingActions = new ActionGroup();
            stackingActions.add(new MoveForwardAction());
            stackingActions.add(new MoveToFrontAction());
            stackingActions.add(new MoveBackwardAction());
            stackingActions.add(new MoveToBackAction());
         }

         return stackingActions;
      }

      /**
       * Gets the layout group
       * @return The layout buttons
       */
      protected ActionGroup getLayoutActions()
      {
         if (layoutActions == null)
         {
            layoutActions = new ActionGroup();
            layoutActions.add(new HierarchicalLayoutAction());
            layoutActions.add(new OrthogonalLayoutAction());
            layoutActions.add(new SymmetricLayoutAction());
            layoutActions.add(new TreeLayoutAction());
            layoutActions.add(new SequenceLayoutAction());
            layoutActions.add(new GlobalLayoutAction());
            layoutActions.add(new IncrementalLayoutAction());
         }
         return layoutActions;
      }

      /**
       * Get the shapes group
       * @return The shapes group
       */
      public ActionGroup getShapeActions()
      {
         // Three plain shapes sit at the top level, followed by three nested groups: polygons,
         // triangles, and diamond, parallelogram, star and cross.
         if (shapeActions == null)
         {
            shapeActions = new ActionGroup();

            shapeActions.add(new GDRectangleAction());
            shapeActions.add(new GDRoundedRectangleAction());
            shapeActions.add(new GDEllipseAction());

            ActionGroup current = new ActionGroup();
            shapeActions.add(current);
            current.add(new GDPentagonAction());
            current.add(new GDHexagon1Action());
            current.add(new GDHexagon2Action());
            current.add(new GDOctagonAction());

            current = new ActionGroup();
            shapeActions.add(current);
            current.add(new GDTriangleAction());
            current.add(new GDTriangleDownAction());
            current.add(new GDTriangleLeftAction());
            current.add(new GDTriangleRightAction());

            current = new ActionGroup();
            shapeActions.add(current);
            current.add(new GDDiamondAction());
            current.add(new GDParallelogramAction());
            current.add(new GDStarAction());
            current.add(new GDCrossAction());
         }
         return shapeActions;
      }

      /**
       * Gets the toolbar actions for the given kind of diagram. Returns null
       * if there are no actions for the given kind
       * @param diagramKind One of IProxyDiagram.DK_* that defines the diagram kind
       * @return The action group for the diagram, or null
       */
      protected ActionGroup getToolbarActions(int diagramKind)
      {
         // Maps a diagram kind to its group: 4 class, 64 sequence, 2 activity, 8 collaboration, 16
         // component, 32 deployment, 128 state, 256 use case. Any other kind gives null, so
         // setToolbarKind shows no diagram-specific buttons.
         switch (diagramKind)
         {
            case 4:
               return getClassDiagramActions();

            case 64:
               return getSequenceDiagramActions();

            case 2:
               return getActivityActions();

            case 8:
               return getCollaborationActions();

            case 16:
               return getComponentActions();

            case 32:
               return getDeploymentActions();

            case 128:
               return getStateActions();

            case 256:
               return getUsecaseActions();

            default:
               break;
         }

         return null;
      }

      /**
       * Each of these helpers creates new action instances on every call, so groups that share a
       * helper still own separate action objects.
       */
      private void addUMLClassButtons(ActionGroup g)
      {
         g.add(new GDNewBoundryClassAction());
         g.add(new GDNewControlClassAction());
         g.add(new GDNewEntityClassAction());
      }

      private void addEnumerationButtons(ActionGroup g)
      {
         g.add(new GDEnumerationAction());
         g.add(new GDNewNodeAction());
         g.add(new GDDataTypeAction());
         g.add(new GDArtifactAction());
         g.add(new GDAliasedTypeAction());
         g.add(new GDNewUtilityClassAction());
         g.add(new GDNewActorAction());
      }

      private void addDependencyButtons(ActionGroup g)
      {
         g.add(new GDNewDependencyAction());
         g.add(new GDRealizeAction());
         g.add(new GDUsageAction());
         g.add(new GDPermissionAction());
         g.add(new GDAbstractionAction());
      }

      private void addAssociationButtons(ActionGroup g)
      {
         g.add(new GDNewAssociationAction());
         g.add(new GDNewCompositionAction());
         g.add(new GDNavigableCompositionAction());
         g.add(new GDNewAggregationAction());
         g.add(new GDNavigableAggregationAction());
         g.add(new GDNewDirectionAssocAction());
      }

      private void addPartFacadeButtons(ActionGroup g)
      {
         g.add(new GDPartFacadeAction());
         g.add(new GDPartFacadeInterfaceAction());
         g.add(new GDPartFacadeActorAction());
         g.add(new GDPartFacadeClassAction());
         g.add(new GDPartFacadeUseCaseAction());
         g.add(new GDPartFacadeLinkAction());
      }

      private void addNoteButtons(ActionGroup g)
      {
         g.add(new GDNewNoteLinkAction());
         g.add(new GDNewNoteAction());
      }

      /**
       * Gets the available actions for class diagrams
       * @return The class diagram group
       */
      protected ActionGroup getClassDiagramActions()
      {
         // Built as seven nested groups: classifiers, generalization and dependency-style links,
         // template and derivation, associations, association class, collaboration with part
         // facades, and notes.
         if (classDiagramActions == null)
         {
            classDiagramActions = new ActionGroup();
            ActionGroup first = new ActionGroup();
            classDiagramActions.add(first);
            
            first.add(new GDNewClassAction());
            first.add(new GDNewInterfaceAction());
            first.add(new GDNewPackageAction());

            first.add(new GDCollaborationLifelineAction());
            addUMLClassButtons(first);
            addEnumerationButtons(first);

            ActionGroup second = new ActionGroup();
            classDiagramActions.add(second);            
            second.add(new GDNewGeneralizationAction());
            addDependencyButtons(second);
            // The implementation action is given the kind of the diagram it belongs to: 4 here, 16
            // in the component group and 32 in the deployment group, matching the switch in
            // getToolbarActions.
            second.add(new GDImplementationAction(4));
            second.add(new GDNestedLinkAction());

            ActionGroup third = new ActionGroup();
            classDiagramActions.add(third);            
            third.add(new GDTemplateClassAction());
            third.add(new GDDerivationClassifierAction());
            third.add(new GDDerivationEdgeAction());

            ActionGroup fourth = new ActionGroup();
            classDiagramActions.add(fourth);
            addAssociationButtons(fourth);

            ActionGroup fifth = new ActionGroup();
            classDiagramActions.add(fifth);            
            fifth.add(new GDNewAssocClassAction());

            ActionGroup sixth = new ActionGroup();
            classDiagramActions.add(sixth);           
            sixth.add(new GDCollaborationAction());
            addPartFacadeButtons(sixth);

            ActionGroup seventh = new ActionGroup();
            classDiagramActions.add(seventh);            
            addNoteButtons(seventh);            
         }
         return classDiagramActions;
      }

      /**
       * Gets the available actions for sequence diagrams
       * @return The sequence diagram group
       */
      protected ActionGroup getSequenceDiagramActions()
      {
         // Object and actor at the top level, then message kinds, lifeline destruction with
         // combined fragments, and notes as nested groups.
         if (sequenceDiagramActions == null)
         {
            sequenceDiagramActions = new ActionGroup();
            sequenceDiagramActions.add(new GDNewObjectAction());
            sequenceDiagramActions.add(new GDNewSeqActorAction());            

            ActionGroup current = new ActionGroup();
            sequenceDiagramActions.add(current);            
            current.add(new GDNewSynchronousMessageAction());
            current.add(new GDNewAsynchronousMessageAction());
            current.add(new GDNewMessageAction());
            current.add(new GDNewSelfMessageAction());

            current = new ActionGroup();
            sequenceDiagramActions.add(current);            
            current.add(new GDDestroyLifelineAction());
            current.add(new GDCombinedFragmentAction());

            current = new ActionGroup();
            sequenceDiagramActions.add(current);            
            current.add(new GDNewNoteLinkAction());
            current.add(new GDNewNoteAction());
         }
         return sequenceDiagramActions;
      }

      /**
       * Gets the available actions for Activity diagrams
       * @return The Activity group
       */
      private ActionGroup getActivityActions()
      {
         // Activity node and edge tools at the top level, then nested groups for initial and final
         // nodes, parameter, datastore and signal nodes, partitions, dependencies and notes.
         if (activityActions == null)
         {
            activityActions = new ActionGroup();
            activityActions.add(new GDInvocationNodeAction());
            activityActions.add(new GDActivityEdgeAction());
            activityActions.add(new GDDecisionNodeAction());
            activityActions.add(new GDForkNodeAction());           
            activityActions.add(new GDHorizontalForkNodeAction());
            activityActions.add(new GDComplexActivityGroupAction());          

            ActionGroup current = new ActionGroup();
            activityActions.add(current);
            current.add(new GDInitialNodeAction());
            current.add(new GDActivityFinalNodeAction());
            current.add(new GDFlowFinalNodeAction());
            
            current = new ActionGroup();
            activityActions.add(current);
            current.add(new GDParameterUsageNodeAction());
            current.add(new GDDatastoreNodeAction());
            current.add(new GDSignalNodeAction());
            
            current = new ActionGroup();
            activityActions.add(current);
            current.add(new GDPartitionAction());
            
            current = new ActionGroup();
            activityActions.add(current);
            addDependencyButtons(current);
            
            current = new ActionGroup();
            activityActions.add(current);
            addNoteButtons(current);
         }
         return activityActions;
      }

      /**
       * Gets the available actions for Collaboration diagrams
       * @return The Collaboration group
       */
      private ActionGroup getCollaborationActions()
      {
         // Lifeline and actor at the top level, then connector, dependency and note groups.
         if (collaborationActions == null)
         {
            collaborationActions = new ActionGroup();

            collaborationActions.add(new GDCollaborationLifelineAction());
            collaborationActions.add(new GDNewActorAction());

            ActionGroup current = new ActionGroup();
            collaborationActions.add(current);
            current.add(new GDConnectorAction());

            current = new ActionGroup();
            collaborationActions.add(current);
            addDependencyButtons(current);

            current = new ActionGroup();
            collaborationActions.add(current);
            addNoteButtons(current);
         }
         return collaborationActions;
      }

      /**
       * Gets the available actions for Component Diagrams.
       * @return The Component group
       */
      private ActionGroup getComponentActions()
      {
         // The component group reuses the class diagram's classifier and link helpers, adds
         // deployment specs, and ends with a delegate and assembly connector group and then notes.
         if (componentActions == null)
         {
            componentActions = new ActionGroup();
            componentActions.add(new GDNewComponentAction());
            componentActions.add(new GDNewClassAction());
            componentActions.add(new GDNewInterfaceAction());
            componentActions.add(new GDNewPackageAction());

            addUMLClassButtons(componentActions);
            addEnumerationButtons(componentActions);
            componentActions.add(new GDDeploymentSpecAction());

            ActionGroup current = new ActionGroup();
            componentActions.add(current);
            current.add(new GDNewGeneralizationAction());
            addDependencyButtons(current);
            current.add(new GDImplementationAction(16));
            current.add(new GDNestedLinkAction());

            current = new ActionGroup();
            componentActions.add(current);
            current.add(new GDTemplateClassAction());
            current.add(new GDDerivationClassifierAction());
            current.add(new GDDerivationEdgeAction());

            current = new ActionGroup();
            componentActions.add(current);
            addAssociationButtons(current);

            current = new ActionGroup();
            componentActions.add(current);
            current.add(new GDNewAssocClassAction());

            current = new ActionGroup();
            componentActions.add(current);
            current.add(new GDCollaborationAction());
            addPartFacadeButtons(current);

            current = new ActionGroup();
            componentActions.add(current);
            current.add(new GDDelegateAction());
            current.add(new GDAssemblyConnectorInitialEdgeAction());

            current = new ActionGroup();
            componentActions.add(current);
            addNoteButtons(current);
         }
         return componentActions;
      }

      /**
       * Gets the available actions for Deployment Diagrams.
       * @return The Deployment group
       */
      private ActionGroup getDeploymentActions()
      {
         // Components, interfaces, packages, artifacts, nodes and deployment specs at the top
         // level, then link, association and note groups.
         if (deploymentActions == null)
         {
            deploymentActions = new ActionGroup();

            deploymentActions.add(new GDNewComponentAction());
            deploymentActions.add(new GDNewInterfaceAction());
            deploymentActions.add(new GDNewPackageAction());
            deploymentActions.add(new GDArtifactAction());
            deploymentActions.add(new GDNewNodeAction());
            deploymentActions.add(new GDDeploymentSpecAction());

            ActionGroup current = new ActionGroup();
            deploymentActions.add(current);
            current.add(new GDNewGeneralizationAction());
            current.add(new GDImplementationAction(32));
            addDependencyButtons(current);

            current = new ActionGroup();
            deploymentActions.add(current);
            current.add(new GDNewAssociationAction());

            current = new ActionGroup();
            deploymentActions.add(current);
            addNoteButtons(current);
         }
         return deploymentActions;
      }

      /**
       * Gets the available actions for State Diagrams.
       * @return The State group
       */
      private ActionGroup getStateActions()
      {
         // Fourteen state and pseudostate tools at the top level, followed by the dependency and
         // note groups.
         if (stateActions == null)
         {
            stateActions = new ActionGroup();
            stateActions.add(new GDSimpleStateAction());
            stateActions.add(new GDStateTransitionAction());
            stateActions.add(new GDPseudostateInitialAction());
            stateActions.add(new GDFinalStateAction());
            stateActions.add(new GDFinalStateAbortedAction());
            stateActions.add(new GDPseudostateJoinAction());
            stateActions.add(new GDPseudostateJoinHorizontalAction());
            stateActions.add(new GDCompositeStateAction());
            stateActions.add(new GDPseudostateChoiceAction());
            stateActions.add(new GDPseudostateShallowHistoryAction());
            stateActions.add(new GDPseudostateDeepHistoryAction());
            stateActions.add(new GDPseudostateEntryPointAction());
            stateActions.add(new GDPseudostateJunctionAction());
            stateActions.add(new GDSubmachineStateAction());

            ActionGroup current = new ActionGroup();
            stateActions.add(current);
            addDependencyButtons(current);

            current = new ActionGroup();
            stateActions.add(current);
            addNoteButtons(current);
         }
         return stateActions;
      }

      /**
       * Gets the available actions for Usecase Diagrams.
       * @return The Usecase group
       */
      private ActionGroup getUsecaseActions()
      {
         // Use case, package and actor at the top level, then one group of include, extend,
         // generalization, dependency and association links, and a note group.
         if (usecaseActions == null)
         {
            usecaseActions = new ActionGroup();
            usecaseActions.add(new GDNewUseCaseAction());
            usecaseActions.add(new GDNewPackageAction());
            usecaseActions.add(new GDNewActorAction());

            ActionGroup current = new ActionGroup();
            usecaseActions.add(current);
            current.add(new GDIncludeAction());
            current.add(new GDExtendAction());
            current.add(new GDNewGeneralizationAction());
            addDependencyButtons(current);
            current.add(new GDNewAssociationAction());

            current = new ActionGroup();
            usecaseActions.add(current);
            addNoteButtons(current);
         }
         return usecaseActions;
      }

   } // DiagramToolbar

/*===========================================================================
 inner classes
===========================================================================*/

   private class ActiveDiagramListener implements ChangeListener
   {
      /**
       * Callback from the tab pane listening for diagram switches.
       * This just updates the toolbar to reflect the new diagram
       */
      public void stateChanged(ChangeEvent e)
      {
         // The previous diagram's overview state is recorded before the toolbar switches, since
         // currentDiagram still names the diagram being left. The event argument is never read,
         // which is why closeDiagram can pass null.
         String prevDiagram = currentDiagram;
         if (prevDiagram != null)
         {
            GDDiagramPane pane = getDiagram(prevDiagram);
            setOverview(pane);
            if (pane != null)
            {
               Log.out("The previous diagram is " + pane.getName());
            }
         }

         try
         {
            GDDiagramPane diag = getCurrentDiagram();
            // A selected pane without a diagram, or any exception, leaves the toolbar and
            // currentDiagram as they were.
            if (diag != null && diag.getDiagram() != null)
            {
               setDiagramToolbar(diag);
               currentDiagram = diag.getFilename();
            }
         }
         catch (Exception ex)
         {
         }
      }
   }

   private class TabbedPaneMouseListener extends MouseAdapter
   {
      /**
       * Every mouse release on the tabs re-titles the selected tab. The popup appears only for the
       * right button while a diagram is selected, at the click point in tab pane coordinates.
       */
      public void mouseReleased(MouseEvent e)
      {
         Log.entry("Inside TabbedPaneMouseListener:mouseClicked");

         checkName();

         if (SwingUtilities.isRightMouseButton(e) && getCurrentDiagram() != null)
         {
            tabPopup.show(tabpane, e.getX(), e.getY());
         }

         Log.exit("Returning from TabbedPaneMouseListener:mouseClicked");
      }
   }

   /**
    * Wraps a pane for SaveAllDialog: toString gives the name shown in the dialog, and the name and
    * filename are copied once at construction.
    */
   private static class DiagramPaneWrapper
   {
      public GDDiagramPane pane;
      private String displayName;
      private String filename;

      public DiagramPaneWrapper(GDDiagramPane pane)
      {
         this.pane = pane;
         displayName = pane.getName();
         filename = pane.getFilename();
      }

      public String toString()
      {
         return displayName;
      }

      /**
       * Hashes the lower-cased filename, matching the case-insensitive equals, so "A.x" and "a.X"
       * are equal and hash alike. A null filename hashes to 0.
       */
      public int hashCode()
      {
         return filename == null ? 0 : filename.toLowerCase().hashCode();
      }

      public boolean equals(Object other)
      {
         if (other instanceof DiagramPaneWrapper)
         {
            DiagramPaneWrapper wrap = (DiagramPaneWrapper) other;
            // Two wrappers with null filenames are equal; a null filename never equals a non-null
            // one.
            return filename == null ? wrap.filename == null : filename.equalsIgnoreCase(wrap.filename);
         }
         return false;
      }
   }
    
   /**
    * Process key events
    * 
    * @param e The event being processed
    */
   protected void processKeyEvent(KeyEvent e) 
   {
      // Passes key events through unchanged; the diagram shortcuts are handled in
      // processKeyBinding.
      super.processKeyEvent(e);
   }

   /**
    * Translate specific keys to actions
    * 
    * @return True if the event was processed
    */
   protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) 
   {
	   // Handles two shortcuts for the selected diagram pane, on key press only: Delete removes
	   // the selection, and Alt+Shift+O is forwarded to the diagram engine. It returns true only
	   // when one of them was acted on.
	   boolean retVal = false;
	   Component component = tabpane.getSelectedComponent();
	   GDDiagramPane activeDigram = null;
	   if (component instanceof GDDiagramPane)
	   {
		   activeDigram = (GDDiagramPane)component;
	   }
	   // Delete acts only on a press with a diagram pane selected, calling deleteSelected with
	   // true.
	   if (pressed && e.getKeyCode() == KeyEvent.VK_DELETE)
	   {
		   if (activeDigram != null)
		   {
			   activeDigram.deleteSelected(true);
			   retVal = true;
		   }
	   }
	   else if (pressed && e.getKeyCode() == KeyEvent.VK_O && e.isAltDown() && e.isShiftDown())
	   {
		   if (activeDigram != null)
		   {
			   IDiagramEngine pDiagramEngine = activeDigram.getDiagramEngine();
			   if( pDiagramEngine != null )
			   {
				   // Forwarded only when the pane's engine implements IAcceleratorListener; the
				   // stroke is passed as the text "alt shift O".
				   if( pDiagramEngine instanceof IAcceleratorListener )
				   {
					   IAcceleratorListener pAcceleratorListener = (IAcceleratorListener)pDiagramEngine;
					   pAcceleratorListener.onAcceleratorInvoke("alt shift O");
					   retVal = true;
				   }
			   }
		   }  
	   }
	   return retVal;	   
   }

   /**
    * Instance actions kept as fields because checkAliasing and toggleOverview call them directly
    * and the mode and tooltip groups contain them.
    */
   private Action aliasing = new ShowFriendlyNamesAction();
   private Action overview = new GDOverviewAction();

   /**
    * Synchronized lazy creation: the first call constructs the component, and later calls return
    * the same one until the constructor runs again.
    */
   public static synchronized GDDiagramTopComponent getDefault()
   {
      if (activeComponent == null)
      {
         activeComponent = new GDDiagramTopComponent();
      }
      return activeComponent;
   }

   /**
    * Before constructing a new component, asks the window manager for one registered under
    * "UMLDiagram", the ID returned by preferredID, so a component the window system already holds
    * is reused. A failed lookup is ignored, and a new instance is created instead.
    */
   public static synchronized GDDiagramTopComponent getInstance()
   {
      if (activeComponent == null)
      {
         TopComponent tc = null;
         try
         {
            tc = WindowManager.getDefault().findTopComponent("UMLDiagram");
         }
         catch (Exception t)
         {
         }

         if (tc != null)
         {
            activeComponent = (GDDiagramTopComponent)tc;
         }
         else
         {
            activeComponent = new GDDiagramTopComponent();
         }
      }
      return activeComponent;
   }

   public int getPersistenceType()
   {
      // The window system always persists this component, so writeExternal and readExternal carry
      // its tab order and current filename.
      return TopComponent.PERSISTENCE_ALWAYS;
   }

   public String preferredID()
   {
      // Must match the ID that getInstance looks up, or a persisted component would not be found
      // and a second one would be created.
      return "UMLDiagram";
   }
}
