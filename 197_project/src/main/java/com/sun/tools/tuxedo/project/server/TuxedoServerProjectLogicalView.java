/*
 * Supplies the node tree shown for a Tuxedo server project in the projects view. The root node's
 * children come from node factories registered at the project's registration path. The node takes
 * its names from ProjectInformation, gets its menu from TuxedoServerProjectActions, and shows a
 * broken badge while the server has no services. findPath searches that tree depth first for the
 * node holding a given file or data object.
 */
package com.sun.tools.tuxedo.project.server;

import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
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

public class TuxedoServerProjectLogicalView implements LogicalViewProvider {

    private final TuxedoServerProject project;

    public TuxedoServerProjectLogicalView(TuxedoServerProject project) {
        this.project = project;
    }

    @Override
    public Node createLogicalView() {
        return new TuxedoServerProjectRootNode(project);

    }

    
    /**
     * Returns null when the root node belongs to another project. A FileObject target is first
     * resolved to its DataObject, and a target of any other type leaves file null, so no node can
     * match. Nodes are matched by identity of their DataObject, depth first, and the first match
     * wins. Because each recursive call checks the project in the child's lookup again, the search
     * only goes into children that carry this same project.
     */
    @Override
    public Node findPath(Node root, Object target) {
        TuxedoServerProject rootProject =  root.getLookup().lookup(TuxedoServerProject.class);
        
        if ( rootProject != project)  return null;
        
        DataObject file = null;
        
        if (target instanceof FileObject) {
            FileObject t = (FileObject) target;
            try {
                file = DataObject.find(t);
            } catch (DataObjectNotFoundException e) {
                return null;
            }

        } else if (target instanceof DataObject) {
            file = (DataObject) target;
        }
        
        Node []nodes = root.getChildren().getNodes();
        
        for (Node n : nodes) {
            if(file != null){
                DataObject dob = n.getLookup().lookup(DataObject.class);
                if(dob != null && dob == file) return n;
            }            
            //recursive
            Node found = findPath(n, target);
            if(found != null)
                return found;
        }
        return null;

    }

    
    /**
     * Its fixed lookup holds only the project, which is what findPath checks on the root.
     */
    private static final class TuxedoServerProjectRootNode extends AbstractNode
                       implements PropertyChangeListener {

        private static final Image ICON = ImageUtilities.loadImage("com/sun/tools/tuxedo/project/resources/project-servers.png", true); // NOI18N
        private final TuxedoServerProject project;
        private   final ProjectInformation info;
        private final TuxedoSCAServer server;

        /**
         * The server is looked up once here and kept for the node's lifetime; its services list
         * decides the icon, and its property events trigger icon refreshes.
         */
        TuxedoServerProjectRootNode(TuxedoServerProject project) {
            super(NodeFactorySupport.createCompositeChildren(project, 
                    TuxedoProjectsUtils.nodesRegistrationPath(project)), Lookups.fixed(new Object[] {project}));
            this.project = project;
            info = ProjectUtils.getInformation(project);
            // The listeners are weak, so neither the info object nor the server keeps this node alive.
            info.addPropertyChangeListener(WeakListeners.propertyChange(this, info));
            server = TuxedoProjectsUtils.getServer(project);
            server.addPropertyChangeListener(WeakListeners.propertyChange(this, server));
        }

        /**
         * The server counts as broken exactly when it has no services.
         */
        boolean isBroken() {
            return server.getServices().isEmpty();
                    
        }

        @Override
        public String getName() {
            return info.getDisplayName();
        }

        @Override
        public String getDisplayName() {
            return info.getDisplayName();
        }

        @Override
        public String getHtmlDisplayName() {
            // When the project directory lies on a remote file system, the environment's display
            // name is added in brackets in the control-shadow colour. For example, a server named
            // "acct" on a remote environment shown as "box" becomes "acct" followed by a styled
            // "[box]".
            String name = getName();
            ExecutionEnvironment fileSystemEnv =
                FileSystemProvider.getExecutionEnvironment(project.getProjectDirectory());
            if (fileSystemEnv != null && fileSystemEnv.isRemote()) {
                name = name + " <font color=''!controlShadow''>[" + fileSystemEnv.getDisplayName() + "]"; //NOI18N
            }

            return name;
        }

        @Override
        public String getShortDescription() {
            return NbBundle.getMessage(TuxedoServerProjectLogicalView.class, "HINT_tuxedo_project_root_node", FileUtil.getFileDisplayName(project.getProjectDirectory())); // NOI18N
        }

        @Override
        public Action[] getActions(boolean context) {
            return TuxedoServerProjectActions.getProjectActions(project);
        }

        @Override
        public Image getIcon(int type) {
            // The broken badge carries a tooltip text from the bundle explaining that no services
            // are promoted.
            if (isBroken()) {
                return UIUtils.markAsBroken(
                        ICON,
                        NbBundle.getMessage(TuxedoServerProjectLogicalView.class, "Tooltip_NoPromotedServices")
                );
            }
        	return ICON;
        }        
        
        @Override
        public Image getOpenedIcon(int type) {
            return getIcon(type);
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Only the services-list event fires an icon change. Every other event name, including
            // those from the ProjectInformation listener, is ignored here.
            if ("tuxedo.server.services.list".equals(evt.getPropertyName())) { //NOI18N
                fireIconChange();
            }
        }
        @Override
        public boolean canRename(){
            return true;
        }

        /**
         * Renaming the node renames the project through the shared default operations.
         */
        @Override
        public void setName(String name) {
            TuxedoProjectsDefaultOperations.renameProject(project, name);
        }
        
                
    }

    
}
