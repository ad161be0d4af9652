/*
 * Gives the SCA application project its root node in the Projects view. The root's children are
 * composed from the node factories registered under the project's registration path, and its
 * lookup holds just the project. Its name, actions and rename all defer to the project and the
 * shared project helpers.
 */
package com.sun.tools.tuxedo.project.application;

import com.sun.tools.tuxedo.project.support.TuxedoProjectsDefaultOperations;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;
import java.awt.Image;
import javax.swing.Action;
import org.netbeans.api.project.ProjectUtils;
import org.netbeans.spi.project.ui.LogicalViewProvider;
import org.netbeans.spi.project.ui.support.NodeFactorySupport;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Node;
import org.openide.util.ImageUtilities;
import org.openide.util.lookup.Lookups;

/**
 * The SCA application project in the Projects view: its children come from the node factories
 * registered for the project type (its servers among them).
 */
public class TuxedoApplicationProjectLogicalView implements LogicalViewProvider {

    private final TuxedoApplicationProject project;

    public TuxedoApplicationProjectLogicalView(TuxedoApplicationProject project) {
        this.project = project;
    }

    @Override
    public Node createLogicalView() {
        return new RootNode(project);
    }

    /** Files of the application are reached through its server and component projects. */
    @Override
    public Node findPath(Node root, Object target) {
        // Null tells the caller that no node under this root matches, whatever the target.
        return null;
    }

    private static final class RootNode extends AbstractNode {

        /**
         * Loaded once for every root node and used for both the closed and the opened state.
         */
        private static final Image ICON = ImageUtilities.loadImage(TuxedoApplicationProject.ICON_PATH, true);
        private final TuxedoApplicationProject project;

        RootNode(TuxedoApplicationProject project) {
            // The fixed lookup lets actions and other code find the project from the selected
            // node.
            super(NodeFactorySupport.createCompositeChildren(project, TuxedoProjectsUtils.nodesRegistrationPath(project)),
                    Lookups.fixed(new Object[]{project}));
            this.project = project;
        }

        @Override
        public String getName() {
            // Name and display name are the same text, the project's display name, read from the
            // project information on each call rather than stored in the node.
            return ProjectUtils.getInformation(project).getDisplayName();
        }

        @Override
        public String getDisplayName() {
            return getName();
        }

        @Override
        public Action[] getActions(boolean context) {
            // The actions come from the application project's own action list, and the context
            // flag is ignored.
            return TuxedoApplicationProjectActions.getProjectActions(project);
        }

        @Override
        public Image getIcon(int type) {
            return ICON;
        }

        @Override
        public Image getOpenedIcon(int type) {
            return ICON;
        }

        @Override
        public boolean canRename() {
            return true;
        }

        @Override
        public void setName(String name) {
            // The node keeps no name of its own: the shared operations rename the project, and the
            // node's name then follows from the project's display name.
            TuxedoProjectsDefaultOperations.renameProject(project, name);
        }
    }
}
