/*
 * Adds a Services node to the logical view of each project whose active make configuration carries
 * the customizer ID "tuxedo-atmi-server". Both the node and its children find the server by
 * matching the project directory name against the server folder names of the application. The
 * children keep one key per service, sorted by name. They listen on the server: when the
 * services-list property changes, they reload the keys and rewrite the project makefiles. Each
 * service is shown as a leaf node offering an open action, which runs on a background thread, and
 * a rename action from refactoring support.
 */
package com.sun.tools.tuxedo.project.application.atmi.server;

import com.sun.tools.tuxedo.codemodel.bridge.api.TuxedoNativeProjectUtils;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIApplication;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIServer;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIService;
import com.sun.tools.tuxedo.project.common.TuxedoATMIProjectsSupport;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;
import com.sun.tools.tuxedo.source.api.TuxedoSourceRefactoringSupport;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.netbeans.api.project.Project;
import org.netbeans.modules.cnd.makeproject.api.configurations.ConfigurationDescriptorProvider;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfigurationDescriptor;
import org.netbeans.modules.cnd.makeproject.api.ui.LogicalViewNodeProvider;
import org.openide.filesystems.FileObject;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;
import org.openide.util.lookup.Lookups;

/**
 * Node provider that adds a node to the logical view of a Tuxedo ATMI server
 * project which shows the services of the server.
 */
@org.openide.util.lookup.ServiceProvider(service = LogicalViewNodeProvider.class, position = 1)
public class TuxedoATMIServerServicesNodeProvider implements LogicalViewNodeProvider {

    /**
     * The same icon is used for the Services node and for every service node, opened or closed.
     */
    static final String ICON_PATH = "com/sun/tools/tuxedo/project/resources/project-service.png"; //NOI18N

    /**
     * Returns null, meaning no extra node, for projects without a configuration descriptor,
     * without an active configuration, or with another customizer ID.
     */
    public AbstractNode getLogicalViewNode(Project project) {
        // only projects whose active configuration is a Tuxedo ATMI server get the node
        ConfigurationDescriptorProvider configurationDescriptorProvider = project.getLookup().lookup(ConfigurationDescriptorProvider.class);
        if (configurationDescriptorProvider != null) {
            MakeConfigurationDescriptor makeConfigurationDeescriptor = configurationDescriptorProvider.getConfigurationDescriptor();
            MakeConfiguration makeConfiguration = makeConfigurationDeescriptor.getActiveConfiguration();
            if (makeConfiguration != null && "tuxedo-atmi-server".equals(makeConfiguration.getCustomizerId()))
                return new ServicesNode(project);
        }
        return null;
    }

    final static class ServicesNode extends AbstractNode {

        private final Project p;
        /**
         * Resolved once when the class is initialised, so the label does not change while the
         * class stays loaded.
         */
        private final static String DISPLAY_NAME = NbBundle.getMessage(TuxedoATMIServerServicesNodeProvider.class, "LBL_services");
        private Action[] actions;
        private final Action refreshAction;
        private final TuxedoATMIServer server;

        public ServicesNode(final Project p) {
            // The children look up the server on their own, because they are built before the
            // fields of this node are set.
            super(new ServicesChildren(p));
            this.p = p;
            
            p.getProjectDirectory().getName();
            TuxedoATMIApplication application = TuxedoProjectsUtils.getTuxedoATMIApplication(p.getLookup());
            // Example: the project folder "bank.server" selects the server registered with folder
            // name "bank.server".
            server = application.getServerByFolderName(p.getProjectDirectory().getNameExt());

            // Switching to LEAF and then to a new ServicesChildren throws away the old keys and
            // reads the service list again.
            refreshAction = new AbstractAction(NbBundle.getMessage(TuxedoATMIServerServicesNodeProvider.class, "ServicesNode.refreshAction.text")) {

                public void actionPerformed(ActionEvent e) {
                    setChildren(Children.LEAF);
                    setChildren(
                        new ServicesChildren(p)
                    );
                }
            };
        }

        @Override
        public String getName() {
            // The node's programmatic name is the localized label itself.
            return DISPLAY_NAME;
        }

        @Override
        public Action[] getActions(boolean context) {
            // An empty array, so this node offers no context menu actions.
            return new Action[0];
        }

        /**
         * The opened flag makes no difference; both states load the same image.
         */
        private Image getIcon(boolean opened) {
            return ImageUtilities.loadImage(ICON_PATH);//NOI18N
        }

        @Override
        public Image getIcon(int type) {
            return getIcon(false);
        }

        @Override
        public Image getOpenedIcon(int type) {
            return getIcon(true);
        }
    }
    
    /**
     * Sorts a copy, so the caller's collection is not reordered. Comparison uses String.compareTo,
     * which is case-sensitive, e.g. "deposit", "BALANCE", "Withdraw" sorts to "BALANCE",
     * "Withdraw", "deposit". A null entry compares equal to everything.
     */
    private static List<TuxedoATMIService> sortServices(Collection<? extends TuxedoATMIService> tuxedoATMIServices){
        ArrayList<TuxedoATMIService> copy = new ArrayList<>(tuxedoATMIServices);
        Collections.sort(copy, new Comparator<TuxedoATMIService>(){
            public int compare(TuxedoATMIService s1, TuxedoATMIService s2) {
                if(s1 != null && s2 != null)
                    return s1.getName().compareTo(s2.getName());
                else 
                    return 0;
            }
        });
        return copy;
    }

    /**
     * Keys are the service objects themselves; createNodes makes one node per key.
     */
    private final static class ServicesChildren extends Children.Keys<TuxedoATMIService> implements PropertyChangeListener {

        private final Project p;
        private final TuxedoATMIServer server;

        public ServicesChildren(final Project p) {
            this.p = p;
            p.getProjectDirectory().getName();
            TuxedoATMIApplication application = TuxedoProjectsUtils.getTuxedoATMIApplication(p.getLookup());
            server = application.getServerByFolderName(p.getProjectDirectory().getNameExt());
            
            // The listener is attached before the first setKeys, so a list change after this point
            // triggers a reload.
            server.addPropertyChangeListener(this);
            setKeys(sortServices(server.getServices()));
        }

        public void propertyChange(PropertyChangeEvent evt) {
            // Only the services-list property is acted on. The keys are re-sorted from the current
            // server state, and the makefiles are regenerated so the build matches the new list.
            if("tuxedo.server.services.list".equals(evt.getPropertyName())){
                setKeys(sortServices(server.getServices()));
                TuxedoATMIProjectsSupport.writeMakefiles(p);
            }
        }

        void reload() {
        }

        @Override
        protected Node[] createNodes(TuxedoATMIService key) {
            // Each service node gets the shared server and project, so its actions act on this
            // project.
            return new Node[]{new TuxedoATMIServiceNode(server, key, p)};
        }
    }

    private static class TuxedoATMIServiceNode extends AbstractNode implements PropertyChangeListener {

        private final TuxedoATMIServer server;
        private final TuxedoATMIService service;
        private final Action openAction;
        private final Project project;
        private final Action renameService;

        /**
         * A static pool with one thread, shared by all service nodes, so open requests run one at
         * a time, in order, off the calling thread.
         */
        private final static RequestProcessor RP = new RequestProcessor("TuxedoATMIServiceNode", 1);

        TuxedoATMIServiceNode(TuxedoATMIServer server, TuxedoATMIService service, final Project project) {
            super(Children.LEAF);

            this.project = project;
            this.server = server;
            this.service = service;
            this.server.addPropertyChangeListener(this);

            // The rename action reads this node, the server, the service and the project from a
            // fixed lookup.
            renameService = TuxedoSourceRefactoringSupport.getRenameServiceAction(
                Lookups.fixed(this, server, service, project)
            );

            openAction = new AbstractAction(NbBundle.getMessage(TuxedoATMIServerServicesNodeProvider.class, "TuxedoATMIServiceNode.openAction.text")) {

                public void actionPerformed(ActionEvent e) {
                    // The interface file is resolved on the calling thread when the action fires.
                    // Only the opening, located by service name, is posted to the background
                    // thread.
                    final FileObject fo = TuxedoATMIServiceNode.this.service.getInterface().getFileObject();
                    RP.post(new Runnable() {

                        public void run() {
                            TuxedoNativeProjectUtils.openService(
                                    TuxedoATMIServiceNode.this.project, fo,
                                    TuxedoATMIServiceNode.this.service.getName()
                                    );
                        }
                    });
                }
            };

        }

        public void propertyChange(PropertyChangeEvent evt) {
            // TODO remove as listener when node disposed
        }

        @Override
        public String getDisplayName() {
            return service.getName();
        }

        private Image getIcon(boolean opened) {
            return ImageUtilities.loadImage(ICON_PATH);//NOI18N
        }

        @Override
        public Action[] getActions(boolean context) {
            // Open comes first in the context menu, followed by rename.
            return new Action[]{openAction,renameService};
        }

        @Override
        public Action getPreferredAction() {
            // The open action is also what runs on the node's default gesture, such as a
            // double-click.
            return openAction;
        }

        @Override
        public Image getIcon(int type) {
            return getIcon(false);
        }

        @Override
        public Image getOpenedIcon(int type) {
            return getIcon(true);
        }
    }
}
