/*
 * Gives an ATMI application project its node in the Projects view. The root node takes its
 * children from node factories registered for the project type and its menu from the project
 * actions. Its icon shows a broken badge when the application has no servers or any server is
 * broken. The node listens to the application provider and refreshes its icon when a server's
 * service list changes. findPath maps a file or data object to a child node under three fixed
 * category nodes.
 */
package com.sun.tools.tuxedo.project.application.atmi;

import com.sun.tools.tuxedo.model.api.TuxedoApplicationProvider;
import com.sun.tools.tuxedo.model.api.TuxedoServer;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIApplication;
import com.sun.tools.tuxedo.project.common.UIUtils;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsDefaultOperations;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;

import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;

import org.netbeans.api.project.ProjectInformation;
import org.netbeans.api.project.ProjectUtils;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.netbeans.spi.project.ui.LogicalViewProvider;
import org.netbeans.spi.project.ui.support.NodeFactorySupport;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Node;
import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.Lookups;

/**
 * Implement Logical View Support
 */
public class TuxedoATMIApplicationProjectLogicalView implements LogicalViewProvider {

    private final TuxedoATMIApplicationProject project;

    public TuxedoATMIApplicationProjectLogicalView(TuxedoATMIApplicationProject project) {
        this.project = project;
    }

    @Override
    public Node createLogicalView() {
        //Return top level Node in the 'Projects' view (the root node).
        return new TuxedoApplicationProjectRootNode(project);
    }

    /**
     * Answers only for a root whose lookup holds this exact project; the root node's fixed lookup
     * provides that. A FileObject target is resolved to its DataObject and a DataObject target
     * supplies its primary file. Any other target, an unresolvable file or an invalid file gives
     * null.
     */
    @Override
    public Node findPath(Node root, Object target) {
        if (root.getLookup().lookup(TuxedoATMIApplicationProject.class) != project) {
            return null;
        }
        Node returnNode = null;
        DataObject file;
        if (target instanceof FileObject) {
            try {
                file = DataObject.find((FileObject) target);
            } catch (DataObjectNotFoundException e) {
                return null;
            }
        } else if (target instanceof DataObject) {
            file = (DataObject) target;
        } else {
            return null;
        }
        FileObject fo = target instanceof FileObject ? (FileObject) target : file.getPrimaryFile();
        if (!fo.isValid()) {
            return null;
        }
        String extraNames[] = {
            "configuration.files", //NOI18N
            "data.files", //NOI18N
            "metadata.input.files"}; //NOI18N

        // Only the direct children of these three named category nodes are searched. Files
        // elsewhere in the tree are not found here.
        for (String nodeName : extraNames) {
            Node impFilesNode = root.getChildren().findChild(nodeName);
            if (impFilesNode != null) {
                // Passing true asks the children to be fully computed, so lazily created nodes are
                // included in the search.
                Node[] impFiles = impFilesNode.getChildren().getNodes(true);
                for (int i = 0; i < impFiles.length; i++) {
                    // Matches by identity against the node's DataObject, so only the same
                    // DataObject instance counts as a hit.
                    if (impFiles[i].getCookie(DataObject.class) == file) {
                        return impFiles[i];
                    }
                }
            }
        }
        return null;
    }

    /**
     * Root Node
     */
    private static final class TuxedoApplicationProjectRootNode extends AbstractNode implements PropertyChangeListener {

        private static final Image ICON = ImageUtilities.loadImage("com/sun/tools/tuxedo/project/resources/ATMI_App_16.png", true);
        private final TuxedoATMIApplicationProject project;
        private final ProjectInformation info;
        private final TuxedoApplicationProvider<TuxedoATMIApplication> tap;

        /**
         * The project is placed in a fixed lookup so findPath can confirm that a root belongs to
         * this view. Project information is observed through a weak listener. The application
         * provider receives this node directly as its listener, and the provider must be present
         * in the project lookup.
         */
        TuxedoApplicationProjectRootNode(TuxedoATMIApplicationProject project) {
            super(NodeFactorySupport.createCompositeChildren(project, TuxedoProjectsUtils.nodesRegistrationPath(
                    project)), Lookups.fixed(new Object[]{project}));
            this.project = project;
            info = ProjectUtils.getInformation(project);
            info.addPropertyChangeListener(WeakListeners.propertyChange(this, info));
            tap = project.getLookup().lookup(TuxedoApplicationProvider.class);
            tap.addPropertyChangeListener(this);
        }
        
        /**
         * Same rule as the actions provider, but this version assumes the provider and its
         * application exist. No servers, or any server that reports itself broken, makes the node
         * broken.
         */
        boolean isBroken() {
            if (tap.getTuxedoApplication().getServers().isEmpty()) {
                return true;
            } else {
                boolean allServersHasPromoted = true;
                for (TuxedoServer s : tap.getTuxedoApplication().getServers()) {
                    allServersHasPromoted = allServersHasPromoted && !s.isBroken();
                }
                return !allServersHasPromoted;
            }
        }
        
        @Override
        public String getName() {
            return info.getDisplayName();
        }

        @Override
        public String getDisplayName() {
            return info.getDisplayName();
        }

        /**
         * For a project on a remote file system, the environment's display name is appended in
         * brackets in the shadow control colour. For a local project the plain name is returned.
         */
        @Override
        public String getHtmlDisplayName() {
            String name = getName();
            ExecutionEnvironment fileSystemEnv = FileSystemProvider.getExecutionEnvironment(project.getProjectDirectory());
            if (fileSystemEnv != null && fileSystemEnv.isRemote()) {
                name += " <font color=''!controlShadow''>[" + fileSystemEnv.getDisplayName() + "]";
            }
            return name;
        }

        @Override
        public String getShortDescription() {
            return NbBundle.getMessage(TuxedoATMIApplicationProjectLogicalView.class, "HINT_tuxedo_project_root_node",
                    FileUtil.getFileDisplayName(project.getProjectDirectory()));
        }

        @Override
        public Action[] getActions(boolean context) {
            return TuxedoATMIApplicationProjectActions.getProjectActions(project);
        }

        /**
         * The two broken cases show different tooltips. No servers is checked first, so with an
         * empty server list the no-promoted-services message never appears.
         */
        @Override
        public Image getIcon(int type) {
            if (tap.getTuxedoApplication().getServers().isEmpty()) {
                return UIUtils.markAsBroken(ICON, NbBundle.getMessage(TuxedoATMIApplicationProjectLogicalView.class, "Tooltip_NoServers"));
            } else if (isBroken()) {
                return UIUtils.markAsBroken(ICON, NbBundle.getMessage(TuxedoATMIApplicationProjectLogicalView.class, "Tooltip_AppNoPromotedServices"));
            } else {
                return ICON;
            }
        }

        @Override
        public Image getOpenedIcon(int type) {
            return getIcon(type);
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Only changes to a server's service list refresh the icon. Other property events from
            // the provider or the project information are ignored here.
            if ("tuxedo.server.services.list".equals(evt.getPropertyName())) { //NOI18N
                fireIconChange();
            }
        }

        @Override
        public boolean canRename() {
            return true;
        }

        @Override
        public void setName(String name) {
            // Renaming the node renames the whole project through the shared default operations.
            TuxedoProjectsDefaultOperations.renameProject(project, name);
        }
    }
}
