/*
 * Adds a context action that opens the shared diagram window for a single selected project node,
 * showing either that project's Tuxedo SCA server or its SCA application. enable and performAction
 * both resolve the selection through getServer and getApplication, so the action is offered
 * exactly when performAction will act. When both resolve, the server view is chosen. The window
 * update is queued on the Swing event thread: find the single top component, retitle it, open,
 * activate, then hand it the model.
 */
package com.sun.tools.tuxedo.diagram.impl;

import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;

import javax.swing.SwingUtilities;

import org.netbeans.api.project.Project;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.NodeAction;

@NbBundle.Messages(value = "ShowDiagramAction=Show Diagram")
public final class ShowDiagram extends NodeAction {

    public ShowDiagram() {
        // Asks the platform to hide the menu item instead of greying it out whenever enable
        // returns false.
        putValue("hideWhenDisabled", true);
    }

    @Override
    protected void performAction(Node[] activatedNodes) {
        if (getServer( activatedNodes) != null) {
            final TuxedoSCAServer server = getServer (activatedNodes);
            // Every call on the top component is made inside invokeLater, so the window is touched
            // only on the event thread.
            javax.swing.SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    DiagramTCTopComponent diagramTC = DiagramTCTopComponent.findInstance();
                    // The title comes from the "Server_prefix" message, filled with the server's
                    // component name and the name of its application's source root folder. The
                    // message is looked up in the bundle next to ModelImpl, not ShowDiagram.
                    diagramTC.setName (NbBundle.getMessage(ModelImpl.class, "Server_prefix", server.getComponentName(), server.tuxedoApplication().getConfiguration().getSourceRoot().getName()));
                    diagramTC.open();
                    diagramTC.requestActive();
                    // The model is set last, after the window is open and active.
                    diagramTC.setModel (server);
                }
            });
        } else if (getApplication( activatedNodes) != null) {
            final TuxedoSCAApplication application = getApplication (activatedNodes);
            javax.swing.SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    DiagramTCTopComponent diagramTC = DiagramTCTopComponent.findInstance();
                    diagramTC.setName (NbBundle.getMessage(ModelImpl.class, "Application_prefix", application.getConfiguration().getSourceRoot().getName()));
                    diagramTC.open();
                    diagramTC.requestActive();
                    diagramTC.setModel (application);
                }
            });
        }
    }

    @Override
    protected boolean enable(Node[] activatedNodes) {
        return getServer( activatedNodes) != null || getApplication( activatedNodes) != null;
    }

    @Override
    public String getName() {
        return NbBundle.getMessage(ShowDiagram.class, "ShowDiagramAction");
    }

    @Override
    public HelpCtx getHelpCtx() {
        return null;
    }

    @Override
    protected boolean asynchronous() {
        // Returning false makes the platform call performAction directly rather than in a
        // background task.
        return false;
    }
    
    private TuxedoSCAApplication getApplication( Node[] activatedNodes ) {
        // The action applies only to exactly one node. A null, empty or multi-node selection gives
        // null.
        if ( activatedNodes == null || activatedNodes.length != 1 ) {
            return null;
        }
        Project p = activatedNodes[0].getLookup().lookup( Project.class );
        // Unlike getServer, this requires the project to pass the Tuxedo SCA application project
        // check.
        if ( p == null || !TuxedoProjectsUtils.isTuxedoSCAApplicationProject(p)) {
            return null;
        }
        return TuxedoProjectsUtils.getTuxedoSCAApplication( p.getLookup() );
    }
    
    private TuxedoSCAServer getServer( Node[] activatedNodes ) {
        if ( activatedNodes == null || activatedNodes.length != 1 ) {
            return null;
        }
        Project p = activatedNodes[0].getLookup().lookup( Project.class );
        if ( p != null ) {
            // The project type is not checked here, so the result is whatever
            // TuxedoProjectsUtils.getServer returns for it, possibly null.
            return TuxedoProjectsUtils.getServer( p );
        }
        return null;
    }
}
