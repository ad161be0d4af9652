/*
 * Context action on a selected project that runs the "use service from MIF" action for that
 * project's ATMI server. It is enabled only when exactly one node is selected, that node's
 * "Project" value is a Project, and an ATMI server exists for that project. The menu label comes
 * from a delegate that createContextAwareInstance builds, or from a bundle text when no delegate
 * exists. performAction builds a fresh delegate for the selected project and runs it.
 */
package com.sun.tools.tuxedo.project.application.atmi.server;

import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIServer;
import com.sun.tools.tuxedo.model.support.TuxedoActionsSupport;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;

import javax.swing.Action;

import org.netbeans.api.project.Project;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.actions.NodeAction;

public class UseServiceFromMifAction extends NodeAction {

    /**
     * Set only in createContextAwareInstance; used just to derive the menu name.
     */
    private Action deligateAction;
    private Project p;

    public UseServiceFromMifAction() {
        // Asks the menu to hide this item rather than show it greyed out when the action is
        // disabled.
        putValue("hideWhenDisabled", Boolean.TRUE);
    }

    @Override
    public Action createContextAwareInstance(Lookup actionContext) {
        // A null return from createContextAwareInstance means no action instance for projects
        // without an ATMI server.
        p = actionContext.lookup(Project.class);
        TuxedoATMIServer server = TuxedoProjectsUtils.getATMIServer(p);
        if (server == null)
            return null;
        deligateAction = TuxedoActionsSupport.useServiceFromMif(server);
        return super.createContextAwareInstance(actionContext);
    }

    protected final Project getProject(Node[] activatedNodes) {
        // Zero or several selected nodes give null, which disables the action.
        if (activatedNodes.length != 1) {
            return null;
        }
        Object project = activatedNodes[0].getValue("Project");
        if (project != null && (project instanceof Project)) {
            return (Project) project;
        }
        return null;
    }

    @Override
    protected boolean enable(Node[] activatedNodes) {
        p = getProject(activatedNodes);
        if (p == null) {
            return false;
        }
        TuxedoATMIServer server = TuxedoProjectsUtils.getATMIServer(p);
        return server != null;
    }

    public String getName() {
        if (deligateAction == null) {
            return NbBundle.getMessage(UseServiceFromMifAction.class, "UseServiceFromMifAction.text");
        } else {
            Object displayedName = deligateAction.getValue(Action.SHORT_DESCRIPTION);
            // SHORT_DESCRIPTION is preferred. If it is null, NAME is used, and concatenating ""
            // turns a null NAME into the text "null".
            return displayedName == null ? deligateAction.getValue(Action.NAME) + "" : displayedName + "";
        }
    }

    protected void performAction(Node[] activatedNodes) {
        // The delegate is built for the selected project and receives no event.
        Project project = getProject(activatedNodes);
        TuxedoATMIServer server = project == null ? null : TuxedoProjectsUtils.getATMIServer(project);
        if (server == null) {
            return;
        }
        Action action = TuxedoActionsSupport.useServiceFromMif(server);
        if (action != null) {
            // The delegate is invoked with a null event.
            action.actionPerformed(null);
        }
    }

    public HelpCtx getHelpCtx() {
        return null;
    }
}
