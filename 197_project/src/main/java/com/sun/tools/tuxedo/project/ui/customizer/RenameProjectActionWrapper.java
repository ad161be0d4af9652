/*
 * Node action that offers project rename only for a single selected node carrying a Project under
 * the "Project" key, and only when that project has an ATMI server or client. It takes its display
 * name from the platform rename action and performs the rename through the Tuxedo project
 * operations.
 */
package com.sun.tools.tuxedo.project.ui.customizer;

import com.sun.tools.tuxedo.project.support.TuxedoProjectsDefaultOperations;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;

import javax.swing.Action;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ui.support.CommonProjectActions;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;

public class RenameProjectActionWrapper extends NodeAction {

    private final Action renameAction;
    private Project p;

    public RenameProjectActionWrapper() {
        // Makes the menu item disappear rather than grey out when enable returns false.
        putValue("hideWhenDisabled", Boolean.TRUE);    //NOI18N
        renameAction = CommonProjectActions.renameProjectAction();
    }

    protected final Project getProject(Node[] activatedNodes) {
        // Multi-selection and empty selection disable the action.
        if (activatedNodes.length != 1) {
            return null;
        }
        Object project = activatedNodes[0].getValue("Project");    //NOI18N
        // Node values of any type other than Project are treated as no project.
        if (project == null || !(project instanceof Project)) {
            return null;
        }
        return (Project) project;
    }

    @Override
    protected boolean enable(Node[] activatedNodes) {
        // Project found by the most recent enable check.
        p = getProject(activatedNodes);
        if (p == null) {
            return false;
        }
        // Either an ATMI server or an ATMI client is enough to enable renaming.
        boolean isATMIMakeproject = TuxedoProjectsUtils.getATMIServer(p) != null
                || TuxedoProjectsUtils.getATMIClient(p) != null;
        return isATMIMakeproject;
    }

    @Override
    public String getName() {
        // Appending "" turns the borrowed description into a String.
        return renameAction.getValue(Action.SHORT_DESCRIPTION) + "";
    }

    @Override
    protected void performAction(Node[] activatedNodes) {
        // Resolved again from the nodes passed here rather than reusing p from enable.
        Project project = getProject(activatedNodes);
        if (project != null) {
            TuxedoProjectsDefaultOperations.renameProject(project);
        }
    }

    @Override
    public HelpCtx getHelpCtx() {
        // No help context is offered.
        return null;
    }
}
