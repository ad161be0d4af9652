/*
 * Adds a services node to the logical view of make projects whose active configuration has the
 * customizer id "tuxedo-component", and lists that project's SCA services under it. The node and
 * its children each find the SCA server by the name of the project's parent folder, and the
 * component by the project folder's name. If the component is not yet in the server, both listen
 * on the server for "tuxedo.server.components.list" and pick the component up when it appears.
 * Each service becomes a leaf whose icon and context actions (open, promote, promote as web
 * service, cancel promotion) are worked out again from the component's promotion state on each
 * request; cancelling a promotion runs on a background request processor.
 */
package com.sun.tools.tuxedo.project.component;

import com.sun.tools.tuxedo.model.cpp.CppInterface;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAClient;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponent;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComposite;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAPromotedService;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAService;
import com.sun.tools.tuxedo.model.spi.TuxedoServiceCreationResult;
import com.sun.tools.tuxedo.model.support.ATMIServiceBindingType;
import com.sun.tools.tuxedo.model.support.TuxedoActionsSupport;
import com.sun.tools.tuxedo.model.support.TuxedoUtils;
import com.sun.tools.tuxedo.model.support.WSDLServiceBindingType;
import com.sun.tools.tuxedo.project.actions.TuxedoNewServiceActionWrapper;
import com.sun.tools.tuxedo.project.common.UIUtils;
import com.sun.tools.tuxedo.project.server.ServicesNodeFactory;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Collections;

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

public class ComponentServicesNodeProvider implements LogicalViewNodeProvider {
    
    /**
     * Created with only a name, so it runs its tasks one at a time on its own thread; the
     * cancel-promotion check and removal sequence is posted here instead of running on the thread
     * that fires the action.
     */
    private static final RequestProcessor RP = new RequestProcessor(ComponentServicesNodeProvider.class.getSimpleName());
    
    /**
     * Returns null, which adds no node, when the project has no ConfigurationDescriptorProvider,
     * has no active configuration, or its customizer id is anything other than "tuxedo-component".
     */
    public AbstractNode getLogicalViewNode(Project project) {
        ConfigurationDescriptorProvider configurationDescriptorProvider = project.getLookup().lookup(ConfigurationDescriptorProvider.class);
        if (configurationDescriptorProvider != null) {
            MakeConfigurationDescriptor makeConfigurationDeescriptor = configurationDescriptorProvider.getConfigurationDescriptor();
            MakeConfiguration makeConfiguration = makeConfigurationDeescriptor.getActiveConfiguration();
            if (makeConfiguration != null) {
                if ("tuxedo-component".equals(makeConfiguration.getCustomizerId())) { // NOI18N
                    return new ServicesNode(project);
                }
            }
        }
        return null;
    }
    
    /**
     * Shared by the services node and by every service node; service nodes build their greyed and
     * web-service variants from this image.
     */
    private static final String ICON_PATH = "com/sun/tools/tuxedo/project/resources/project-service.png";
    
    /**
     * Top-level node of the view; its children come from a ServicesChildren built for the same
     * project.
     */
    private static final class ServicesNode extends AbstractNode implements PropertyChangeListener {
        private final Project p;
        private static final String DISPLAY_NAME = NbBundle.getMessage(ComponentServicesNodeProvider.class, "LBL_services"); // NOI18N
        private Action      actions[];
        private final Action refreshAction;
        /**
         * Resolved once, at construction; the component itself is looked up again by name on each
         * getActions call, so it is found even if it is added to the server later.
         */
        private final TuxedoSCAServer server;
        
        /**
         * Example: for a project folder "comp1" inside folder "srv1", the server comes from
         * getServerByFolderName("srv1") and the component from getComponentByName("comp1");
         * because getNameExt is used, the parent folder's extension is part of the name.
         */
        public ServicesNode(Project p) {
            super(new ServicesChildren(p));
            this.p = p;
            final String projectName = p.getProjectDirectory().getName();
            final TuxedoSCAApplication application = TuxedoProjectsUtils.getTuxedoSCAApplication(p.getLookup());
            this.server = application.getServerByFolderName(p.getProjectDirectory().getParent().getNameExt());
            final TuxedoSCAComponent c = this.server.getComponentByName(projectName);
            // The node subscribes to the server only while the component is missing, so that a
            // later change to the components list can reach it.
            if (c == null) {
                this.server.addPropertyChangeListener(this);
            } else {
                initActions(c);
            }
            // Setting LEAF first drops every current child node; a new ServicesChildren then looks
            // up the component again and builds every service node from scratch.
            refreshAction = new AbstractAction(NbBundle.getMessage(ComponentServicesNodeProvider.class, "ServicesNode.refreshAction.text")) {
                public void actionPerformed(ActionEvent e) {
                    setChildren(Children.LEAF);
                    setChildren(new ServicesChildren(p));
                }
            };
        }
        
        /**
         * Reacts only to changes in the server's components list; the component looked up again
         * can still be null.
         */
        public void propertyChange(PropertyChangeEvent evt) {
            final String propertyName = evt.getPropertyName();
            if ("tuxedo.server.components.list".equals(propertyName)) { // NOI18N
                initActions(this.server.getComponentByName(p.getProjectDirectory().getName()));
            }
        }
        
        private void initActions(final TuxedoSCAComponent c) {
        }
        
        /**
         * Returns the localized "LBL_services" label, so every project's node has the same name.
         */
        public String getName() {
            return DISPLAY_NAME;
        }
        
        @Override
        public Action[] getActions(boolean context) {
            // Returns null instead of an action array while the project's component is not in the
            // server.
            if (server.getComponentByName(p.getProjectDirectory().getName()) == null) {
                return null;
            }
            
            // A new result holder is made each time the menu is built and is handed to both the
            // new-service action and its wrapper, so the two share one holder per menu build.
            final TuxedoServiceCreationResult[] serviceCreation = new TuxedoServiceCreationResult[1];
            serviceCreation[0] = new TuxedoServiceCreationResult();
            Action action = new TuxedoNewServiceActionWrapper(p, serviceCreation[0], TuxedoActionsSupport.addNewServiceAction(serviceCreation[0], server.getComponentByName(p.getProjectDirectory().getName())));
            return new Action[] {action, refreshAction};
        }
        
        /**
         * The same image is returned whether the node is open or closed.
         */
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
    }
    
    /**
     * The keys are the component's services, ordered by TuxedoProjectsUtils.sortServices, and each
     * key is shown as one TuxedoSCAServiceNode.
     */
    private static final class ServicesChildren extends Children.Keys<TuxedoSCAService> implements PropertyChangeListener {
        private final Project p;
        /**
         * Stays null until a component is found; while it is null, reload leaves the keys
         * unchanged.
         */
        private TuxedoSCAComponent scaComponent;
        private final TuxedoSCAServer server;
        
        /**
         * Finds the server and component the same way ServicesNode does, and listens on the server
         * only when the component is missing.
         */
        public ServicesChildren(Project p) {
            this.p = p;
            String projectName = p.getProjectDirectory().getName();
            final TuxedoSCAApplication application = TuxedoProjectsUtils.getTuxedoSCAApplication(p.getLookup());
            this.server = application.getServerByFolderName(p.getProjectDirectory().getParent().getNameExt());
            final TuxedoSCAComponent c = this.server.getComponentByName(projectName);
            if (c == null) {
                this.server.addPropertyChangeListener(this);
            } else {
                init(c);
            }
        }
        
        /**
         * This one listener receives events from both the server and the component, and the
         * property name decides which path runs.
         */
        public void propertyChange(PropertyChangeEvent evt) {
            final String propertyName = evt.getPropertyName();
            if ("tuxedo.server.components.list".equals(propertyName)) { // NOI18N
                init(this.server.getComponentByName(p.getProjectDirectory().getName()));
            } else if ("tuxedo.component.services.list".equals(propertyName)) { // NOI18N
                // Children.Keys keeps the existing nodes for keys that are still present, so a
                // change to the list alone only adds and removes nodes.
                setKeys(TuxedoProjectsUtils.sortServices(this.scaComponent.getServices()));
            } else if ("tuxedo.component.promoted.services.list".equals(propertyName)) { // NOI18N
                // reset the keys first so the service nodes are recreated with the new promotion state
                setKeys(Collections.EMPTY_LIST);

                setKeys(TuxedoProjectsUtils.sortServices(this.scaComponent.getServices()));
            }
        }
        
        /**
         * The listener is added only when a different, non-null component arrives, so repeated
         * components-list events for the same component do not register it twice. The field is
         * assigned even when the component is null.
         */
        void init(final TuxedoSCAComponent component) {
            if (component != null && component != this.scaComponent) {
                component.addPropertyChangeListener(this);
            }
            this.scaComponent = component;
            reload();
        }
        
        void reload() {
            if (this.scaComponent != null) {
                setKeys(TuxedoProjectsUtils.sortServices(this.scaComponent.getServices()));
            }
        }
        
        /**
         * Each node receives the component that is current when the node is created.
         */
        @Override
        protected Node[] createNodes(TuxedoSCAService key) {
            return new Node[] {
                new TuxedoSCAServiceNode(scaComponent, key)
            };
        }
        
    }
    
    /**
     * One leaf per service. Its display name is the service's name, and its icon and action states
     * are read from the promotion state each time they are requested.
     */
    private static class TuxedoSCAServiceNode extends AbstractNode implements PropertyChangeListener {
        private final TuxedoSCAComponent component;
        private final TuxedoSCAService service;
        private Action            openAction;
        private Action            promoteAction;
        private Action            promoteAsWebServiceAction;
        private final Action      cancelPromotionAction;
        
        TuxedoSCAServiceNode(TuxedoSCAComponent component, TuxedoSCAService service) {
            super(Children.LEAF);
            this.component = component;
            this.service = service;
            // The listener is weak, so the component does not keep this node alive once the
            // children drop it; the wrapper then unregisters itself from the component.
            this.component.addPropertyChangeListener(WeakListeners.propertyChange(this, this.component));
            openAction = new AbstractAction(NbBundle.getMessage(ComponentServicesNodeProvider.class, "TuxedoSCAServiceNode.openAction.text")) { // NOI18N
                public void actionPerformed(ActionEvent e) {
                    // Opens the header file of the service's interface, which is cast to
                    // CppInterface; if no DataObject exists for the file, the exception is only
                    // logged.
                    final FileObject fo = ((CppInterface) TuxedoSCAServiceNode.this.service.getInterface()).interfaceHeaderFile();
                    
                    try {
                        final DataObject dob = DataObject.find(fo);
                        dob.getCookie(OpenCookie.class).open();
                    } catch (DataObjectNotFoundException ex) {
                        Exceptions.printStackTrace(ex);
                    };
                }
            };
            promoteAction = new AbstractAction(NbBundle.getMessage(ComponentServicesNodeProvider.class, "TuxedoSCAServiceNode.promoteAction.text")) { // NOI18N
                public void actionPerformed(ActionEvent e) {
                    // Promotes through the service's implementing component rather than the
                    // component field.
                    TuxedoSCAServiceNode.this.service.implementationComponent().promote(TuxedoSCAServiceNode.this.service);
                }
            };
            // Starting state only: enabled when the service is not promoted with the ATMI binding.
            // getActions overwrites this every time the menu is built.
            promoteAction.setEnabled(!service.implementationComponent().isPromoted(service, ATMIServiceBindingType.get()));
            
            promoteAsWebServiceAction = TuxedoActionsSupport.promoteAsWebService(service);
            // Starting state only: enabled when the service is already promoted with the ATMI
            // binding; getActions works it out again.
            promoteAsWebServiceAction.setEnabled(service.implementationComponent().isPromoted(service, ATMIServiceBindingType.get()));
            
            cancelPromotionAction = new AbstractAction(NbBundle.getMessage(ServicesNodeFactory.class, "TuxedoSCAPromotedServiceNode.cancelPromotionAction.text")) { // NOI18N
                public void actionPerformed(ActionEvent e) {
                    if (TuxedoSCAServiceNode.this.service == null) {
                        return;
                    }
                    // The same rule as isCancelPromotionEnabled: the action continues only if the
                    // composite's promoted service with this name wraps this exact service
                    // instance.
                    TuxedoSCAPromotedService service = TuxedoSCAServiceNode.this.component.composite().getServiceByName(TuxedoSCAServiceNode.this.service.getName());
                    if (service == null || service.getService() != TuxedoSCAServiceNode.this.service) {
                        return;
                    }
                    final TuxedoSCAComposite server = TuxedoSCAServiceNode.this.component.composite();
                    // The steps run in a fixed order: refuse if any server uses the promotion, ask
                    // for confirmation if clients use it and remove them, then remove the
                    // promotion itself.
                    RP.post(new Runnable() {
                        public void run() {
                            // check for attached servers
                            Collection<TuxedoSCAServer> servers = TuxedoUtils.serversListFor(service);
                            // If any server is attached, cancelling stops here with an error
                            // dialog and nothing is changed.
                            if (!servers.isEmpty()) {
                                String errorMsg = NbBundle.getMessage(ServicesNodeFactory.class, "TuxedoSCAPromotedServiceNode.cancelPromotion.ServersFoundError.text");
                                NotifyDescriptor dd = new NotifyDescriptor.Message(errorMsg, NotifyDescriptor.ERROR_MESSAGE);
                                DialogDisplayer.getDefault().notify(dd);
                                return;
                            }
                            
                            // check for Tests
                            Collection<TuxedoSCAClient> clients = TuxedoUtils.clientsListFor(service);
                            if (!clients.isEmpty()) {
                                String errorMsg = NbBundle.getMessage(ServicesNodeFactory.class, "TuxedoSCAPromotedServiceNode.cancelPromotion.TestsFoundError.text");
                                NotifyDescriptor dd = new NotifyDescriptor.Confirmation(errorMsg, NotifyDescriptor.YES_NO_OPTION);
                                DialogDisplayer.getDefault().notify(dd);
                                // Choosing No, or closing the dialog, leaves a value other than
                                // YES_OPTION, so the method returns before any client is removed.
                                if (!NotifyDescriptor.YES_OPTION.equals(dd.getValue())) {
                                    return;
                                }
                                // Clients are removed from the application before the promotion is
                                // removed, so if removePromotion fails below, those clients are
                                // already gone.
                                for (TuxedoSCAClient c : clients) {
                                    server.tuxedoApplication().removeClient(c);
                                }
                            }
                            
                            // A false result from removePromotion is reported in an error dialog.
                            if (!server.removePromotion(service)) {
                                String errorMsg = NbBundle.getMessage(ServicesNodeFactory.class, "TuxedoSCAPromotedServiceNode.cancelPromotion.Failed.text");
                                NotifyDescriptor dd = new NotifyDescriptor.Message(errorMsg, NotifyDescriptor.ERROR_MESSAGE);
                                DialogDisplayer.getDefault().notify(dd);
                                return;
                            }
                        }
                    });
                }
            };
        }
        
        /**
         * Example: if the composite holds a promotion named "TOUPPER" that wraps another
         * component's "TOUPPER" service, the identity check fails and the action is disabled.
         */
        private boolean isCancelPromotionEnabled() {
            TuxedoSCAPromotedService promotedService = component.composite().getServiceByName(service.getName());
            if (promotedService == null || promotedService.getService() != service) {
                return false;
            }
            return true;
        }
        
        /**
         * Only rename events change anything here; the old name is passed as null.
         */
        public void propertyChange(PropertyChangeEvent evt) {
            String propertyName = evt.getPropertyName();
            if ("tuxedo.component.service.renamed".equals(propertyName)){ // NOI18N
                fireDisplayNameChange(null, service.getName());
            }
        }
        
        @Override
        public String getDisplayName() {
            return service.getName();
        }
        
        /**
         * An unpromoted service gets a greyed copy of the icon. A promoted one gets the
         * web-service mark only when its promoted binding type's string is "WS"; any other
         * binding, or no promoted entry found by name, gives the plain icon.
         */
        private Image getIcon(boolean opened) {
            final Image serviceImage = ImageUtilities.loadImage(ICON_PATH);
            final boolean isPromoted = service.implementationComponent().isPromoted(service);
            if (!isPromoted) {
                return ImageUtilities.createDisabledImage(serviceImage);
            }
            TuxedoSCAPromotedService promotedService = service.implementationComponent().composite().getServiceByName(service.getName());
            boolean isWS = promotedService != null && "WS".equals(promotedService.getBinding().getType().toString()); // NOI18N
            return isWS ? UIUtils.markAsWebService(serviceImage) : serviceImage;
        }
        
        /**
         * Example: in a component that has at least one promotion and has WS binding enabled,
         * promote is disabled, while promote as web service stays enabled unless this service is
         * already promoted with the WSDL binding. When the component has no promotions, both
         * actions are enabled.
         */
        @Override
        public Action[] getActions(boolean context) {
            promoteAction.setEnabled(!component.hasPromoted() ||
                    (!component.isWSBindingEnabledComponent() && !service.implementationComponent().isPromoted(service, ATMIServiceBindingType.get())));
            promoteAsWebServiceAction.setEnabled(!component.hasPromoted() || (component.isWSBindingEnabledComponent() &&
                    !service.implementationComponent().isPromoted(service, WSDLServiceBindingType.get())));
            cancelPromotionAction.setEnabled(isCancelPromotionEnabled());
            return new Action[] {
                openAction,
                promoteAction,
                promoteAsWebServiceAction,
                cancelPromotionAction
            };
        }
        
        @Override
        public Action getPreferredAction() {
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
