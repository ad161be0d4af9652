package com.lanronia.netbeans.actions;

import com.lanronia.integration.GDProSupport;
import com.lanronia.integration.Log;
import com.lanronia.integration.actions.ShowSourcePaneAction;
import com.lanronia.uml.core.metamodel.diagrams.IDiagram;

import java.awt.event.ActionEvent;

/**
 * The action button for turning the diagram view mode to synchronized with the source
 * view.
 * 
 */
public class NBSourcePaneAction extends ShowSourcePaneAction
{
    /**
     * Set together with GDProSupport.navigateToSource by every toggle and every setEnabled call.
     */
    public static boolean isNavigable = true;
    
    public NBSourcePaneAction()
    {
        super("Show Source Pane", "Action.ShowSourcePane.Tooltip",//NOI18N
              "SourceWindow");//NOI18N
        setResettable(false);
    }    
    
    /*
     * (Non-Java-doc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent actionEvent)
    {
        Log.out("Entering function NBSourcePaneAction::actionPerformed");
        
        // Without a current diagram, a click changes nothing.
        IDiagram curDiag = getCurrentDiagram();
        if (curDiag != null)
        {
            // Toggle source navigation
            boolean enabled = getEnabled();
            
            Log.out(" Is navigable ??"+!enabled);
            
            // If source navigation is enabled, the button should be down
            // If source navigation is disabled, the button should be up
            setLocked(!enabled);
            // The global flag, the button lock and isNavigable flip together, so getEnabled
            // reports the new state on the next click.
            GDProSupport.navigateToSource = !enabled;
            isNavigable = !enabled;
        }
    }
    
    /**
     * The argument is ignored. The lock and isNavigable are re-synced from
     * GDProSupport.navigateToSource.
     */
    public void setEnabled(boolean enabled)
    {
        Log.out(" Entering function NBSourcePaneAction::setEnabled ?"+enabled);
        if(GDProSupport.navigateToSource){
            // If source navigation is enabled, the button should be down
            Log.out(" source navigation enabled ");
            setLocked(true);
            GDProSupport.navigateToSource = true;
            isNavigable = true;
            
        }else{
            // If source navigation is disabled, the button should be up
            Log.out(" source navigation disabled");
            setLocked(false);
            GDProSupport.navigateToSource = false;
            isNavigable = false;
        }
    }
    
    /**
     * Reports the source-navigation state, not the Action enabled state.
     */
    public boolean getEnabled(){
        return GDProSupport.navigateToSource;
    }
    
}
