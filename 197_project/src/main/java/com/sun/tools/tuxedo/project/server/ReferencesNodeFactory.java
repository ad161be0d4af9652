/*
 * Adds a fixed "references" node to a server project's logical view, with one child per promoted
 * reference of the server whose name matches the project name. The parent node listens to the
 * server and reloads its children when the reference list changes. Each child listens for renames,
 * opens the referenced C++ interface header as its default action, and removes the reference on a
 * background thread. The listeners are weak, so the server does not keep the nodes alive.
 */
package com.sun.tools.tuxedo.project.server;

import com.sun.tools.tuxedo.model.cpp.CppInterface;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplicationInternalReference;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponent;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAPromotedReference;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAPromotedService;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAService;
import com.sun.tools.tuxedo.model.support.TuxedoActionsSupport;
import com.sun.tools.tuxedo.model.support.TuxedoUtils;
import com.sun.tools.tuxedo.project.common.UIUtils;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectUtils;
import org.netbeans.spi.project.ui.support.NodeFactory;
import org.netbeans.spi.project.ui.support.NodeFactorySupport;
import org.netbeans.spi.project.ui.support.NodeList;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.cookies.OpenCookie;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;
import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.Lookups;

public class ReferencesNodeFactory implements NodeFactory {

    private static final String ICON_PATH = "com/sun/tools/tuxedo/project/resources/project-reference.png"; // NOI18N
    static final String NAME = "tuxedo.references";
    /**
     * A RequestProcessor built from a name alone runs one task at a time, so reference removals
     * run in order.
     */
    private static final RequestProcessor RP = new RequestProcessor("ReferencesNodeFactory"); // NOI18N

    @Override
    public NodeList createNodes(Project p) {
        return NodeFactorySupport.fixedNodeList(new ReferencesNode(p));
    }

    static final class ReferencesNode extends AbstractNode implements PropertyChangeListener {

        /**
         * Looked up once when the class loads and shared by every references node.
         */
        private static final String DISPLAY_NAME = NbBundle.getMessage(ReferencesNode.class, "LBL_references");
        private final List<Action> actions;

        /**
         * Finds the server by the project's name in the application from the project lookup. The
         * context action to add a reference is built even when no server has that name.
         */
        public ReferencesNode(Project project) {
            super(new ReferencesChildren(project), Lookups.singleton(project));
            String projectName = ProjectUtils.getInformation(project).getName();
            TuxedoSCAApplication application = TuxedoProjectsUtils.getTuxedoSCAApplication(project.getLookup());
            assert application != null : "No TuxedoSCA Application Found";
            TuxedoSCAServer server = application.getServerByName(projectName);
            if (server != null) {
                // The listener is weak and tied to the server, so this node can be collected while
                // the server lives on.
                server.addPropertyChangeListener(WeakListeners.propertyChange(this, server));
            }
            actions = new ArrayList<Action>();
            Action addExistingServiceAction = TuxedoActionsSupport.addReferenceTo(server);
            actions.add(addExistingServiceAction);
        }

        public void propertyChange(PropertyChangeEvent evt) {
            // Reacts only to changes in the reference list; other server events leave the children
            // as they are.
            if ("tuxedo.server.references.list".equals(evt.getPropertyName())) {
                reload();
            }
        }

        void reload() {
            ((ReferencesChildren) getChildren()).reload();
        }

        @Override
        public String getName() {
            return NAME;
        }

        private Image getIcon(boolean opened) {
            return ImageUtilities.loadImage(ICON_PATH);
        }

        @Override
        public String getDisplayName() {
            return DISPLAY_NAME;
        }

        @Override
        public String getHtmlDisplayName() {
            return DISPLAY_NAME;
        }

        @Override
        public Image getIcon(int type) {
            return getIcon(false);
        }

        @Override
        public Image getOpenedIcon(int type) {
            return getIcon(true);
        }

        @Override
        public Action[] getActions(boolean context) {
            return actions.toArray(new Action[0]);
        }
    }

    /**
     * Uses the server's promoted references as keys. Children.Keys keeps the nodes for keys that
     * stay equal across setKeys calls and creates nodes only for new keys.
     */
    private static final class ReferencesChildren extends Children.Keys<TuxedoSCAPromotedReference> {

        private final Project p;
        private TuxedoSCAServer server;

        /**
         * If no server has the project's name, no keys are set and the node shows no children.
         */
        public ReferencesChildren(Project p) {
            this.p = p;
            String projectName = ProjectUtils.getInformation(p).getName();
            TuxedoSCAApplication application = TuxedoProjectsUtils.getTuxedoSCAApplication(p.getLookup());
            assert application != null : "TuxedoSCAApplication is not found in project lookup";
            server = application.getServerByName(projectName);
            if (server != null) {
                setKeys(server.getReferences());
            }
        }

        /**
         * Finds the server again by the project's current name before resetting the keys, so later
         * nodes use the server found here.
         */
        void reload() {
            String projectName = ProjectUtils.getInformation(p).getName();
            TuxedoSCAApplication application = TuxedoProjectsUtils.getTuxedoSCAApplication(p.getLookup());
            assert application != null : "TuxedoSCAApplication is not found in project lookup";
            server = application.getServerByName(projectName);
            if (server != null) {
                setKeys(server.getReferences());
            }
        }

        @Override
        protected Node[] createNodes(TuxedoSCAPromotedReference key) {
            // Each reference gets exactly one node, bound to the server that was current when the
            // node was created.
            return new Node[]{new TuxedoSCAPromotedReferenceNode(server, key)};
        }
    }

    private static class TuxedoSCAPromotedReferenceNode extends AbstractNode implements PropertyChangeListener {

        private final TuxedoSCAPromotedReference reference;
        private final Action openAction;
        private final Action removeReferenceAction;
        private final TuxedoSCAServer server;

        TuxedoSCAPromotedReferenceNode(TuxedoSCAServer server, TuxedoSCAPromotedReference reference) {
            super(Children.LEAF);
            this.server = server;
            this.reference = reference;
            // Listens weakly so it can update its label when the reference is renamed.
            this.server.addPropertyChangeListener(WeakListeners.propertyChange(this, this.server));
            openAction = new AbstractAction(NbBundle.getMessage(ReferencesNodeFactory.class, "TuxedoSCAPromotedReferenceNode.openAction.text")) {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Starts from the header of the reference's own service interface. For an
                    // internal reference it switches to the original service's header instead.
                    // Both casts expect C++ interfaces.
                    FileObject fo = ((CppInterface) reference.getService().getInterface()).interfaceHeaderFile();
                    if (reference.getService() instanceof TuxedoSCAApplicationInternalReference) {
                        TuxedoSCAService originalService = ((TuxedoSCAApplicationInternalReference) reference.getService()).getOriginalService();
                        fo = ((CppInterface) originalService.getInterface()).interfaceHeaderFile();
                    }
                    try {
                        DataObject dob = DataObject.find(fo);
                        dob.getCookie(OpenCookie.class).open();
                    } catch (DataObjectNotFoundException ex) {
                        Exceptions.printStackTrace(ex);
                    }
                }
            };
            removeReferenceAction = new AbstractAction(NbBundle.getMessage(ReferencesNodeFactory.class, "TuxedoSCAPromotedReferenceNode.removeAction.text")) {

                @Override
                public void actionPerformed(final ActionEvent e) {
                    // Runs the check and the removal on the shared RequestProcessor rather than on
                    // the event thread that delivered the action.
                    RP.post(new Runnable() {

                        @Override
                        public void run() {
                            // A reference that any component of the server still uses is not
                            // removed; an error dialog is shown instead.
                            Collection<TuxedoSCAComponent> components = TuxedoUtils.componentsListFor(server,
                                    reference);
                            if (!components.isEmpty()) {
                                String errorMsg = NbBundle.getMessage(ReferencesNodeFactory.class, "TuxedoSCAPromotedReferenceNode.removeActionError.isInUse.text");
                                NotifyDescriptor dd = new NotifyDescriptor.Message(errorMsg, NotifyDescriptor.ERROR_MESSAGE);
                                DialogDisplayer.getDefault().notify(dd);
                                return;
                            }

                            // removeReference reports failure with false, which also ends in an
                            // error dialog.
                            boolean isOK = server.removeReference(reference);
                            if (!isOK) {
                                String errorMsg = NbBundle.getMessage(ReferencesNodeFactory.class, "TuxedoSCAPromotedReferenceNode.removeActionError.text");
                                NotifyDescriptor dd = new NotifyDescriptor.Message(errorMsg, NotifyDescriptor.ERROR_MESSAGE);
                                DialogDisplayer.getDefault().notify(dd);
                            }
                        }
                    });
                }
            };
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            if ("tuxedo.server.reference.renamed".equals(evt.getPropertyName())) {
                // Passes null as the old name and takes the new one from the reference.
                fireDisplayNameChange(null, reference.getName());
            }
        }

        @Override
        public String getDisplayName() {
            return reference.getName();
        }

        /**
         * Both the closed and opened icons use the same image. An internal reference gets the
         * web-service marker when its original service is promoted from its implementing
         * component's composite with a binding of type "WS". A service that is not promoted keeps
         * the plain icon.
         */
        private Image getIcon(boolean opened) {
            Image serviceImage = ImageUtilities.loadImage(ICON_PATH);
            if (reference.getService() instanceof TuxedoSCAApplicationInternalReference) {
                TuxedoSCAService originalService = ((TuxedoSCAApplicationInternalReference) reference.getService()).getOriginalService();
                TuxedoSCAPromotedService promotedService =
                        originalService.implementationComponent().composite().getServiceByName(originalService.getName());
                boolean isWS = promotedService != null && "WS".equals(promotedService.getBinding().getType().toString());
                return isWS ? UIUtils.markAsWebService(serviceImage) : serviceImage;
            }
            return serviceImage;
        }

        @Override
        public Action[] getActions(boolean context) {
            return new Action[]{openAction, removeReferenceAction};
        }

        @Override
        public Action getPreferredAction() {
            // Opening the header is what happens when the node is double-clicked or Enter is
            // pressed.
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
