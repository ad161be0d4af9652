/*
 * Supplies a references node in the logical view of projects whose active make configuration has
 * the customizer id "tuxedo-component". The node and its children find the SCA component named
 * after the project folder, on the server named after the parent folder. If that component is not
 * there yet, they listen to the server and build their actions and keys once the components list
 * changes. The children also listen to the component itself and rebuild one leaf per reference
 * whenever its reference list changes. Each leaf can open the reference's C++ interface header or
 * remove the reference on a background queue.
 */
package com.sun.tools.tuxedo.project.component;

import com.sun.tools.tuxedo.model.cpp.CppInterface;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplicationInternalReference;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponent;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAPromotedService;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAReference;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAService;
import com.sun.tools.tuxedo.project.common.UIUtils;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.netbeans.api.project.Project;
import org.netbeans.modules.cnd.makeproject.api.configurations.ConfigurationDescriptorProvider;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfigurationDescriptor;
import org.netbeans.modules.cnd.makeproject.api.ui.LogicalViewNodeProvider;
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

/**
 * Provides references node for tuxedo component project
 * 
 */
public class ComponentReferencesNodeProvider implements LogicalViewNodeProvider {

    /**
     * Remove actions post their model call here, so it runs on this processor rather than on the
     * thread that invoked the action.
     */
    private static final RequestProcessor RP = new RequestProcessor("ComponentReferencesRemove"); //NOI18N
    private static final String ICON_PATH = "com/sun/tools/tuxedo/project/resources/project-reference.png"; //NOI18N

    @Override
    public AbstractNode getLogicalViewNode(Project project) {
        // Projects without a make configuration provider, or with another customizer id, get no
        // node (null).
        ConfigurationDescriptorProvider cdp = project.getLookup().lookup(ConfigurationDescriptorProvider.class);
        if (cdp != null) {
            MakeConfigurationDescriptor projectDescriptor = cdp.getConfigurationDescriptor();
            MakeConfiguration makeConfiguration = projectDescriptor.getActiveConfiguration();
            if (makeConfiguration != null && "tuxedo-component".equals(makeConfiguration.getCustomizerId())) { //NOI18N
                return new ReferencesNode(project);
            }
        }
        return null;
    }

    /**
     * Top-level "references" node; its children come from ReferencesChildren, and its only context
     * action adds a reference to the project's component.
     */
    final static class ReferencesNode extends AbstractNode implements PropertyChangeListener {

        private final TuxedoSCAServer server;
        private final Project p;
        private final static String DISPLAY_NAME = NbBundle.getMessage(ComponentReferencesNodeProvider.class, "LBL_references");
        private Action[] actions;

        public ReferencesNode(Project p) {
            super(new ReferencesChildren(p));
            this.p = p;
            String projectName = p.getProjectDirectory().getName();
            TuxedoSCAApplication application = TuxedoProjectsUtils.getTuxedoSCAApplication(p.getLookup());
            // Both lookups go by folder names; for a project at .../srv1/comp1, the server folder
            // is "srv1" and the component is "comp1".
            server = application.getServerByFolderName(p.getProjectDirectory().getParent().getNameExt());
            TuxedoSCAComponent c = server.getComponentByName(projectName);
            // The component may not exist yet; the server listener fills in the actions when the
            // components list changes.
            if (c == null) {
                server.addPropertyChangeListener(this);
            } else {
                initActions(c);
            }
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            if ("tuxedo.server.components.list".equals(evt.getPropertyName())) { //NOI18N
                // Each components-list change looks the component up again, so the actions follow
                // a component that is replaced or recreated.
                initActions(server.getComponentByName(p.getProjectDirectory().getName()));
            }
        }

        private void initActions(TuxedoSCAComponent c) {
            if (c == null) {
                actions = null;
            }
            actions = new Action[]{
                        new AddReferenceAction(p, c)};
        }

        @Override
        public String getName() {
            return DISPLAY_NAME;
        }

        private Image getIcon(boolean opened) {
            return ImageUtilities.loadImage(ICON_PATH);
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
            // Returns null while the server has no component with the project's name, so an array
            // built for a component that is gone is not offered.
            if (server.getComponentByName(p.getProjectDirectory().getName()) == null) {
                return null;
            }
            return actions;
        }
    }

    /**
     * Child factory keyed by the component's references, with one node per reference; it shares
     * the server-then-component listening scheme of ReferencesNode.
     */
    private static final class ReferencesChildren extends Children.Keys<TuxedoSCAReference> implements PropertyChangeListener {
        
        private final Project p;
        private final TuxedoSCAServer server;
        /**
         * Null until the component is found; createNodes hands it to every reference node.
         */
        private TuxedoSCAComponent scaComponent;

        public ReferencesChildren(Project p) {
            this.p = p;
            String projectName = p.getProjectDirectory().getName();
            TuxedoSCAApplication application = TuxedoProjectsUtils.getTuxedoSCAApplication(p.getLookup());
            server = application.getServerByFolderName(p.getProjectDirectory().getParent().getNameExt());
            TuxedoSCAComponent c = server.getComponentByName(projectName);
            if (c == null) {
                server.addPropertyChangeListener(this);
            } else {
                init(c);
            }
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            if ("tuxedo.server.components.list".equals(evt.getPropertyName())) { //NOI18N
                init(server.getComponentByName(p.getProjectDirectory().getName()));
            } else if ("tuxedo.component.references.list".equals(evt.getPropertyName())) { //NOI18N
                // Rebuilds the keys from the current reference list after a reference is added or
                // removed.
                setKeys(scaComponent.getReferences());
            }
        }

        void init(TuxedoSCAComponent component) {
            // The identity check stops a second registration on the same component when the
            // components-list event fires again, which would otherwise handle every reference
            // event twice.
            if (component != null && component != scaComponent) {
                component.addPropertyChangeListener(this);
            }
            scaComponent = component;
            // reload does nothing for a null component, so the existing keys stay as they were.
            reload();
        }

        void reload() {
            if (scaComponent != null) {
                setKeys(scaComponent.getReferences());
            }
        }

        @Override
        protected Node[] createNodes(TuxedoSCAReference key) {
            return new Node[]{new TuxedoSCAReferenceNode(scaComponent, key)};
        }
    }

    /**
     * Leaf for a single reference; its display name, icon, open action and remove action all come
     * from the wrapped reference and its owning component.
     */
    private static class TuxedoSCAReferenceNode extends org.openide.nodes.AbstractNode implements PropertyChangeListener {

        private final TuxedoSCAReference reference;
        private final Action openAction;
        private final Action removeAction;
        private final TuxedoSCAComponent component;

        TuxedoSCAReferenceNode(TuxedoSCAComponent component, TuxedoSCAReference service) {
            super(Children.LEAF);
            this.reference = service;
            this.component = component;
            // A weak listener lets the node be garbage-collected while the component is still
            // alive; once the node is collected, the listener is dropped from the component.
            this.component.addPropertyChangeListener(WeakListeners.propertyChange(this, this.component));
            this.openAction = new AbstractAction(NbBundle.getMessage(ComponentReferencesNodeProvider.class, "TuxedoSCAReferenceNode.openAction.text")) {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // The reference's header is used when its interface is C++. For an internal
                    // reference, the original service's header is used instead when that service's
                    // interface is C++.
                    FileObject fo = reference.getInterface() instanceof CppInterface
                            ? ((CppInterface) reference.getInterface()).interfaceHeaderFile() : null;
                    if (reference instanceof TuxedoSCAApplicationInternalReference) {
                        TuxedoSCAService originalService = ((TuxedoSCAApplicationInternalReference) reference).getOriginalService();
                        if (originalService.getInterface() instanceof CppInterface) {
                            fo = ((CppInterface) originalService.getInterface()).interfaceHeaderFile();
                        }
                    }
                    // A reference whose interface, and whose original service's interface, are not
                    // C++ has no header, so the action does nothing.
                    if (fo == null) {
                        return;
                    }
                    try {
                        DataObject dob = DataObject.find(fo);
                        dob.getCookie(OpenCookie.class).open();
                    } catch (DataObjectNotFoundException ex) {
                        Exceptions.printStackTrace(ex);
                    }
                }
            };
            this.removeAction = new AbstractAction(NbBundle.getMessage(ComponentReferencesNodeProvider.class, "TuxedoSCAReferenceNode.removeAction.text")) {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // The removal and any error dialog happen on RP, not on the thread that ran
                    // the action.
                    RP.post(new Runnable() {

                        @Override
                        public void run() {
                            // A false result from remove is reported to the user as an error
                            // message; the reference is left in place.
                            boolean isOK = component.remove(reference);
                            if (!isOK) {
                                String errorMsg = NbBundle.getMessage(
                                        ComponentReferencesNodeProvider.class, "TuxedoSCAReferenceNode.removeError.text");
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
            if ("tuxedo.component.reference.renamed".equals(evt.getPropertyName())) { //NOI18N
                // Every node of the component receives each rename event and re-reads its own
                // reference name; the old value is passed as null.
                fireDisplayNameChange(null, reference.getName());
            }
        }

        @Override
        public String getDisplayName() {
            return reference.getName();
        }

        private Image getIcon(boolean opened) {
            Image serviceImage = ImageUtilities.loadImage(ICON_PATH);
            // Only internal references can get the web-service mark: the original service is
            // looked up by name among the services promoted by its component's composite.
            if (reference instanceof TuxedoSCAApplicationInternalReference) {
                TuxedoSCAService originalService = ((TuxedoSCAApplicationInternalReference) reference).getOriginalService();
                TuxedoSCAPromotedService promotedService = originalService.implementationComponent().composite().getServiceByName(originalService.getName());
                // The binding type is matched by its string form "WS"; if no service with that
                // name is promoted, the plain icon is kept.
                boolean isWS = promotedService != null && "WS".equals(promotedService.getBinding().getType().toString());
                return isWS ? UIUtils.markAsWebService(serviceImage) : serviceImage;
            } else {
                return serviceImage;
            }
        }

        @Override
        public Action[] getActions(boolean context) {
            // Builds a new array on each call, holding the two actions created in the constructor.
            return new Action[]{
                        openAction,
                        removeAction
                    };
        }

        @Override
        public Action getPreferredAction() {
            // Makes the open action the node's default, for example on double-click.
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
