/*
 * Builds the NetBeans diagram pane: a GDDiagramPane bound to the GDDiagramTopComponent that owns
 * it, with a key listener added once in the constructor. Each key press runs the first matching
 * branch. F8 toggles the owner's overview, Tab moves the selection, and Ctrl+Shift+F and
 * Ctrl+Shift+E run the find and replace model actions. Escape resets the toolbar of the top
 * component returned by NBDiagramManager. Any key that no branch handles is forwarded to the main
 * window.
 */
package com.lanronia.netbeans;

import com.lanronia.integration.GDDiagramPane;
import com.lanronia.integration.Log;
import com.lanronia.netbeans.actions.ActionManager;
import com.lanronia.netbeans.actions.NBFindInModelAction;
import com.lanronia.netbeans.actions.NBReplaceInModelAction;
import com.lanronia.uml.core.metamodel.core.foundation.IPresentationElement;
import com.lanronia.uml.core.support.umlutils.ETList;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import org.openide.windows.WindowManager;

/**
 * This class is the implementation of the diagram
 * pane for NetBeans.
 */
public class NBDiagramPane extends GDDiagramPane
{         
    
    /**
     * Set in the constructor. The F8 branch uses the constructor parameter of the same name, which
     * holds the same object.
     */
    private GDDiagramTopComponent owner;


    /**
     * Constructor creates the pane for the given top component
     * and installs its key handling.
     */
    public NBDiagramPane(GDDiagramTopComponent owner)
    { 
        super();

        Log.entry("Entering function NBDiagramPane::NBDiagramPane");
        this.owner = owner;
        addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                // Branches are checked in order and only the first match runs, so F8 and Tab act
                // whatever modifiers are held.
                if (e.getKeyCode() == KeyEvent.VK_F8)
                   owner.toggleOverview();
                // Ctrl + R (without Shift) is ignored.
                else if (e.getKeyCode() == KeyEvent.VK_R && e.isControlDown() && 
                    !e.isShiftDown())
                {
                }
                else if (e.getKeyCode() == KeyEvent.VK_TAB)
                {
                     //Get the list of selected items in the diagram - selection
                     //moves from the first one to the next item.
                    ETList peSelectedList = getSelected();
                    // A null selection list counts as zero selected items.
                    int selectedCount = peSelectedList != null ? peSelectedList.getCount() : 0;
                     
                    IPresentationElement selectedElement = null;
                    // Only the first selected element is used. With nothing selected it stays
                    // null, so the loop below finds no match and the selection is unchanged.
                    if( selectedCount != 0 ) {
                        selectedElement = (IPresentationElement)peSelectedList.item(0);
                    }
                    
                    ETList peAllItemsList = getAllItems();
                    int count = peAllItemsList != null ? peAllItemsList.getCount() : 0;
                    for ( int index = 0; index < count; index++)
                    {
                        IPresentationElement ipe = (IPresentationElement)peAllItemsList.item(index);
                        // Compares by identity, so the selected element must be the same object as
                        // the one in the full item list.
                        if(ipe == selectedElement)
                        {
                            if ( index == count-1 )
                            {
                                // Wraps around: with 3 items and the selection at index 2, index
                                // becomes -1 and then 0, so the first item is selected.
                                index = -1;
                            }
                            index++;
                            IPresentationElement nextIpe = (IPresentationElement)peAllItemsList.item(index);
                            if ( nextIpe != null )
                            {
                                selectPresentationElement( nextIpe, true, true);
                            }
                            // Stops the loop because index was changed above.
                            break;
                        }     
                    }
                    
                }
                else if (e.getKeyCode() == KeyEvent.VK_DELETE)
                {
                    // Marks Delete as handled for other listeners. Because this branch matched,
                    // the key is also not forwarded to the main window.
                    e.consume();
                }
                else if(e.getKeyCode() == KeyEvent.VK_O && e.isAltDown() && e.isShiftDown()) {
                    e.consume();
                }
                else if(e.getKeyCode() == KeyEvent.VK_F && e.isControlDown() && e.isShiftDown()) {
                    ActionManager.getAction(NBFindInModelAction.class).performAction();
                }
                else if(e.getKeyCode() == KeyEvent.VK_E && e.isControlDown() && e.isShiftDown()) {
                    ActionManager.getAction(NBReplaceInModelAction.class).performAction();
                }
                // Escape resets the toolbar.
                else if(e.getKeyCode() == KeyEvent.VK_ESCAPE) {                     
                    // Escape resets the toolbar of the top component from NBDiagramManager, not
                    // the owner field.
                    GDDiagramTopComponent dc = NBDiagramManager.getDiagramComponent();
                    if(dc == null) {
                        Log.impossible("NBDiagramPane: Diagram pane exists, but no top component?");
                    } else {
                        dc.resetToolbar();
                    }
                }
                else 
                {
                    // Key strokes handled by the diagram don't reach the main menu
                    // ( Alt + Letter ), so ask the main window to dispatch the event.
                    WindowManager wm = WindowManager.getDefault();
                    // Lets Alt+letter and other unhandled keys reach the main window's menus.
                    wm.getMainWindow().dispatchEvent(e);                
                }
                
            }
        });
    }
    
    public void addNotify()
    {
        // The override only adds a log entry after the superclass setup has run.
        super.addNotify();
        Log.entry("Entering function NBDiagramPane::addNotify");
    }
    

    public Object getTrackBar_2()
   {
      // Calls super directly, so any subclass override of getTrackBar is skipped.
      return super.getTrackBar();
   }

}
