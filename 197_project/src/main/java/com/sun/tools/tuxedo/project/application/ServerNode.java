/*
 * Tree node for one server project inside an application. Its children come from composite node
 * factories registered under the server's path, and its lookup holds the project itself. The node
 * listens weakly to the server model. When the services list property changes, it refreshes its
 * icon, which is marked broken when the server has no ATMI services and hosts no component with
 * web-service binding enabled. Its context actions are open, add component, add service and
 * delete, and opening is the default action.
 */
package com.sun.tools.tuxedo.project.application;

import com.sun.tools.tuxedo.model.api.actions.TuxedoActionProvider;
import com.sun.tools.tuxedo.model.sca.api.TuxedoActionsProviderFactory;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.model.spi.TuxedoServiceCreationResult;
import com.sun.tools.tuxedo.project.actions.AddComponentAction;
import com.sun.tools.tuxedo.project.actions.TuxedoNewServiceActionWrapper;
import com.sun.tools.tuxedo.project.common.UIUtils;
import com.sun.tools.tuxedo.project.server.TuxedoServerProject;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;
import com.sun.tools.tuxedo.project.ui.customizer.DeleteProjectActionWrapper;

import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectInformation;
import org.netbeans.api.project.ProjectUtils;
import org.netbeans.api.project.ui.OpenProjects;
import org.netbeans.spi.project.ui.support.NodeFactorySupport;
import org.openide.awt.StatusDisplayer;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;
import org.openide.util.WeakListeners;
import org.openide.util.actions.CookieAction;
import org.openide.util.lookup.Lookups;

final class ServerNode extends AbstractNode implements PropertyChangeListener {

    private static final Image ICON = ImageUtilities.loadImage("com/sun/tools/tuxedo/project/resources/project-servers.png"); // NOI18N
    /**
     * One shared instance serves every server node, because the action works on whichever nodes
     * are selected.
     */
    private static final Action OPEN_ACTION = new OpenProjectAction();
    private final Action DELETE_ACTION;
    /**
     * Stays null when the server has no composite action provider; getActions still places it in
     * the returned array.
     */
    private Action ADD_SERVICE_ACTION;
    private final Action ADD_COMPONENT_ACTION;
    private final TuxedoSCAServer server;

    public ServerNode(TuxedoServerProject suiteComponent) {
        super(
                NodeFactorySupport.createCompositeChildren(suiteComponent, TuxedoProjectsUtils.nodesRegistrationPath(suiteComponent)),
                Lookups.fixed(new Object[]{suiteComponent}));
        ProjectInformation info = ProjectUtils.getInformation(suiteComponent);
        setName(info.getName());
        setDisplayName(info.getDisplayName());
        server = TuxedoProjectsUtils.getServer(suiteComponent);
        TuxedoActionProvider actionsProvider = TuxedoActionsProviderFactory.getCompositeProvider(server);
        if (actionsProvider != null) {
            TuxedoServiceCreationResult serviceResult = new TuxedoServiceCreationResult();
            ADD_SERVICE_ACTION = new TuxedoNewServiceActionWrapper(suiteComponent, serviceResult, actionsProvider.newServiceAction(serviceResult));
        }
        ADD_COMPONENT_ACTION = new AddComponentAction(suiteComponent);
        DELETE_ACTION = new DeleteProjectActionWrapper(suiteComponent);
        // The listener is registered through WeakListeners, so the server model does not keep this
        // node reachable.
        server.addPropertyChangeListener(WeakListeners.propertyChange(this, server));
    }

    /**
     * The server counts as broken only when both checks fail, that is, no ATMI services and no
     * WS-binding-enabled component.
     */
    boolean isBroken() {
        return !server.hasATMIServices() && !server.hostsWSBindingEnabledComponent();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Only the services list property triggers a repaint of the icon; other server property
        // changes are ignored.
        if ("tuxedo.server.services.list".equals(evt.getPropertyName())) {
            fireIconChange();
        }
    }

    @Override
    public Image getIcon(int type) {
        if (isBroken()) {
            return UIUtils.markAsBroken(ICON, NbBundle.getMessage(ServerNode.class, "Tooltip_NoPromotedServices"));
        }
        else {
            return ICON;
        }
    }

    @Override
    public Image getOpenedIcon(int type) {
        // The expanded node uses the same icon, including the broken marker.
        return getIcon(type);
    }

    @Override
    public Action[] getActions(boolean context) {
        return new Action[]{OPEN_ACTION, ADD_COMPONENT_ACTION, ADD_SERVICE_ACTION, DELETE_ACTION};
    }

    @Override
    public Action getPreferredAction() {
        return OPEN_ACTION;
    }

    /**
     * Opens the projects of the selected nodes. Because mode() is MODE_ALL over Project, it is
     * enabled only when every selected node has a Project in its lookup.
     */
    private static final class OpenProjectAction extends CookieAction {

        @Override
        protected void performAction(Node[] activatedNodes) {
            Project[] projects = new Project[activatedNodes.length];
            for (int i = 0; i < activatedNodes.length; i++) {
                Project project = activatedNodes[i].getLookup().lookup(Project.class);
                projects[i] = project;
            }
            StatusDisplayer.getDefault().setStatusText(NbBundle.getMessage(ServerNode.class, "MSG_OpeningProjects"));
            // The second argument is false, so only the chosen projects are opened and their
            // subprojects are not.
            OpenProjects.getDefault().open(projects, false);
        }

        @Override
        public String getName() {
            return NbBundle.getMessage(ServerNode.class, "CTL_OpenProject"); // NOI18N
        }

        @Override
        public HelpCtx getHelpCtx() {
            return HelpCtx.DEFAULT_HELP;
        }

        @Override
        protected boolean asynchronous() {
            // Returning true makes the action run outside the event dispatch thread.
            return true;
        }

        @Override
        protected int mode() {
            return CookieAction.MODE_ALL;
        }

        @Override
        protected Class[] cookieClasses() {
            return new Class[]{Project.class};
        }
    }
}
