/*
 * Shows one server project of a Tuxedo application as a leaf node, and marks it broken when the
 * model server reports itself broken. The constructor puts the project into the node's lookup and
 * takes the name, display name and icon from ProjectInformation. It finds the model server by the
 * project folder's full name with extension and registers a weak property listener on it. When the
 * server's services list changes, the node fires an icon change, and the icon is then recomputed
 * from isBroken. The open action and the menu are the same as on the client node.
 */
package com.sun.tools.tuxedo.project.application.atmi;

import com.sun.tools.tuxedo.model.api.TuxedoApplication;
import com.sun.tools.tuxedo.model.api.TuxedoServer;
import com.sun.tools.tuxedo.project.common.UIUtils;

import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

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
import org.openide.util.WeakListeners;
import org.openide.util.actions.CookieAction;
import org.openide.util.lookup.Lookups;

final class ATMIServerNode extends AbstractNode implements PropertyChangeListener {

    /**
     * Static and shared by all server nodes; it acts on whichever nodes are selected when it runs.
     */
    private static final Action  OPEN_ACTION =
        new OpenProjectAction();
    private static final Action DELETE_ACTION = CommonProjectActions.deleteProjectAction();
    private Action ADD_SERVICE_ACTION;

    private final TuxedoServer server;
    private final Image ICON;    
    
    public ATMIServerNode(Project serverProject, 
                          TuxedoApplication application) {
        super(Children.LEAF, Lookups.fixed(new Object[] {serverProject}));

        ProjectInformation info = ProjectUtils.getInformation(serverProject);

        setName(info.getName());
        setDisplayName(info.getDisplayName());
            
        FileObject projectDir = serverProject.getProjectDirectory();
        // The server is matched by folder name including extension (getNameExt). The listener call
        // below requires the lookup to find a server.
        server = application.getServerByFolderName(projectDir.getNameExt());
        ICON = ImageUtilities.icon2Image(info.getIcon());
            
        // WeakListeners keeps only a weak reference to this node, so the server can still be
        // referenced while the node is garbage collected.
        server.addPropertyChangeListener(WeakListeners.propertyChange(this, server));
    }
    
    /**
     * Delegates to the model each time, so the result always reflects the server's current state.
     */
    boolean isBroken() {
        return server.isBroken();
    }
        
    public @Override void propertyChange(PropertyChangeEvent evt) {
        // Only a change to the services list causes a refresh; the icon code then asks isBroken
        // again.
        if ("tuxedo.server.services.list".equals(evt.getPropertyName())) {
            fireIconChange();
        }
    }

    public @Override Image getIcon(int type) {
        // Checked on every call rather than cached, so a fired icon change picks up the new state.
        if (isBroken()) {
            // The broken badge carries a tooltip saying the server has no promoted services.
            return UIUtils.markAsBroken(ICON,  NbBundle.getMessage(ATMIServerNode.class, "Tooltip_NoPromotedServices"));
        }
        return ICON;
    }

    public @Override Image getOpenedIcon(int type) {
        return getIcon(type);
    }

    public @Override Action[] getActions(boolean context) {
        return new Action[] {
            OPEN_ACTION,
            DELETE_ACTION
        };
    }

    public @Override Action getPreferredAction() {
        return OPEN_ACTION;
    }

    private static String getMessage(String key) {
        return NbBundle.getMessage(ATMIServerNode.class, key);
    }
    
    /**
     * Enabled only when every selected node has a Project in its lookup (MODE_ALL). It opens the
     * projects asynchronously, without their subprojects.
     */
    private static final class OpenProjectAction extends CookieAction {

        protected @Override void performAction(Node[] activatedNodes) {
            Project[] projects = new Project[activatedNodes.length];
            for (int i = 0; i < activatedNodes.length; i++) {
                Project project = activatedNodes[i].getLookup().lookup(Project.class);
                projects[i] = project;
            }
            StatusDisplayer.getDefault().setStatusText(getMessage("MSG_OpeningProjects")); // NOI18N
            OpenProjects.getDefault().open(projects, false);
        }

        public @Override String getName() {
	    return getMessage("CTL_OpenProject"); // NOI18N
	}

	public @Override HelpCtx getHelpCtx() {
	    return HelpCtx.DEFAULT_HELP;
	}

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
