/*
 * Shows one client project of a Tuxedo application as a leaf node in the project tree. The
 * constructor puts the project into the node's lookup and takes the name, display name and icon
 * from its ProjectInformation. It also matches the model client by the project directory's name
 * without extension. The popup menu offers open and delete, and double-click opens. The open
 * action reads the Project back out of each selected node's lookup and opens them all together.
 */
package com.sun.tools.tuxedo.project.application.atmi;

import com.sun.tools.tuxedo.model.api.TuxedoApplication;
import com.sun.tools.tuxedo.model.api.TuxedoClient;

import java.awt.Image;

import javax.swing.Action;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectInformation;
import org.netbeans.api.project.ProjectUtils;
import org.netbeans.api.project.ui.OpenProjects;
import org.netbeans.spi.project.ui.support.CommonProjectActions;
import org.openide.awt.StatusDisplayer;
import org.openide.filesystems.FileObject;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;
import org.openide.util.actions.CookieAction;
import org.openide.util.lookup.Lookups;

final class ATMIClientNode extends AbstractNode {

    /**
     * Static, so every client node shares one instance; the action works on the nodes that are
     * selected when it runs, not on a particular node.
     */
    private static final Action  OPEN_ACTION =
        new OpenProjectAction();
    private static final Action DELETE_ACTION = CommonProjectActions.deleteProjectAction();

    private final TuxedoClient client;
    private final Image ICON;
    
    public ATMIClientNode(Project clientProject,
                          TuxedoApplication application) {
        // The fixed lookup holding the project is what the open and delete actions find when they
        // look for Project.class.
        super(Children.LEAF, Lookups.fixed(new Object[]{clientProject}));

        ProjectInformation info = ProjectUtils.getInformation(clientProject);

        setName(info.getName());
        setDisplayName(info.getDisplayName());
        // The image is converted once here, and getIcon returns it for every icon type.
        ICON = ImageUtilities.icon2Image(info.getIcon());

        FileObject projectDir = clientProject.getProjectDirectory();
        client = application.getClientByName(projectDir.getName());
    }

    public @Override Image getIcon(int type) {
        return ICON;
    }

    public @Override Image getOpenedIcon(int type) {
        // A leaf node is never expanded, so it uses the same image when opened as when closed.
        return getIcon(type);
    }

    public @Override Action[] getActions(boolean context) {
        return new Action[] {
            OPEN_ACTION,
            DELETE_ACTION
        };
    }

    /**
     * Double-clicking the node opens the client project.
     */
    public @Override Action getPreferredAction() {
        return OPEN_ACTION;
    }

    /**
     * Looks the key up in the Bundle of this class's package.
     */
    private static String getMessage(String key) {
        return NbBundle.getMessage(ATMIClientNode.class, key);
    }
    
    /**
     * MODE_ALL with the Project cookie enables the action only when every selected node has a
     * Project in its lookup. Because of this, the lookups in performAction return a project for
     * each node.
     */
    private static final class OpenProjectAction extends CookieAction {

        protected @Override void performAction(Node[] activatedNodes) {
            Project[] projects = new Project[activatedNodes.length];
            for (int i = 0; i < activatedNodes.length; i++) {
                Project project = activatedNodes[i].getLookup().lookup(Project.class);
                projects[i] = project;
            }
            StatusDisplayer.getDefault().setStatusText(getMessage("MSG_OpeningProjects")); // NOI18N
            // Passing false opens only the selected projects, without their subprojects.
            OpenProjects.getDefault().open(projects, false);
        }

        public @Override String getName() {
	    return getMessage("CTL_OpenProject"); // NOI18N
	}

	public @Override HelpCtx getHelpCtx() {
	    return HelpCtx.DEFAULT_HELP;
	}

	/**
	 * Returning true makes performAction run away from the event dispatch thread.
	 */
	protected @Override boolean asynchronous() {
	    return true;
	}

        protected @Override int mode() {
            return CookieAction.MODE_ALL;
        }

        protected @Override Class[] cookieClasses() {
            return new Class[] {
                Project.class
            };
        }
    }
}
