/*
 * Builds the single "services" folder shown in a project's tree, with one child node for each
 * service promoted by the SCA server whose name equals the project's name. createNodes returns one
 * ServicesNode, whose ServicesChildren finds that server through the application in the project
 * lookup and turns its sorted promoted services into TuxedoSCAPromotedServiceNode children.
 * ServicesNode listens weakly to the server and rebuilds the children when the services list
 * changes. Each service node listens strongly to the same server for renames, and
 * ServicesChildren.destroyNodes removes that listener again. The create-test, cancel-promotion and
 * generate-metadata actions do their work on one shared RequestProcessor rather than in the event
 * handler.
 */
package com.sun.tools.tuxedo.project.server;

import com.sun.tools.tuxedo.model.api.TuxedoApplicationProvider;
import com.sun.tools.tuxedo.model.api.actions.TuxedoActionProvider;
import com.sun.tools.tuxedo.model.cpp.CppInterface;
import com.sun.tools.tuxedo.model.sca.api.TuxedoActionsProviderFactory;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAClient;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAPromotedService;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.model.spi.TuxedoServiceCreationResult;
import com.sun.tools.tuxedo.model.support.ATMIServiceBindingType;
import com.sun.tools.tuxedo.model.support.TuxedoActionsSupport;
import com.sun.tools.tuxedo.model.support.TuxedoUtils;
import com.sun.tools.tuxedo.model.support.utilities.ScatuxgenUtil;
import com.sun.tools.tuxedo.project.MetadataInputFilesNodeFactory;
import com.sun.tools.tuxedo.project.actions.TuxedoNewServiceActionWrapper;
import com.sun.tools.tuxedo.project.common.TuxedoComponentProjectSupport;
import com.sun.tools.tuxedo.project.common.UIUtils;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;
import com.sun.tools.tuxedo.source.api.TuxedoSourceRefactoringSupport;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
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

public class ServicesNodeFactory implements NodeFactory {

    /**
     * Classpath resource used as the icon of both the folder and every service node; service nodes
     * with a WS binding get a marked copy of it.
     */
    private static final String ICON_PATH = "com/sun/tools/tuxedo/project/resources/project-service.png";

    /**
     * Programmatic node name returned by ServicesNode.getName, distinct from the localized display
     * name.
     */
    static final String NAME = "tuxedo.services";

    /**
     * Shared by every node's background actions; a RequestProcessor built from just a name runs
     * its posted tasks one at a time.
     */
    private static final RequestProcessor RP = new RequestProcessor("ServicesNodeFactory");


    /**
     * A fixed list holding one node, so each project gets exactly one services folder whose
     * contents are refreshed by the node itself.
     */
    @Override
    public NodeList createNodes(Project p) {
        return NodeFactorySupport.fixedNodeList(new Node[] {new ServicesNode(p)});
    }

    /**
     * Each key is a promoted service and yields exactly one child node; the server field is
     * replaced on every reload and handed to nodes created after that.
     */
    private static final class ServicesChildren extends Children.Keys<TuxedoSCAPromotedService>{
        
        
        private final Project p;
        private TuxedoSCAServer server;
        
        /**
         * Does the same lookup as reload; when no server carries the project's name, setKeys is
         * never called and the folder has no children.
         */
        public ServicesChildren(Project p){
            this.p = p;
            String projectName = ProjectUtils.getInformation(p).getName();
            TuxedoSCAApplication application = TuxedoProjectsUtils.getTuxedoSCAApplication(p.getLookup());
            // The assertion only runs with assertions enabled; without them a missing application
            // fails with a NullPointerException on the next line.
            assert application != null : "TuxedoSCAApplication is not found in project lookup";
            server = application.getServerByName(projectName);
            if( server != null){
                setKeys(TuxedoProjectsUtils.sortPromotedServices(server.getServices()));
            }
        }
        
        
        /**
         * Called from ServicesNode.propertyChange; re-resolves the server by project name and
         * replaces the keys, so added, removed or re-sorted services show up. When the server is
         * no longer found, the previous keys are left as they are.
         */
        void reload(){
            String projectName = ProjectUtils.getInformation(p).getName();
            TuxedoSCAApplication application = TuxedoProjectsUtils.getTuxedoSCAApplication(p.getLookup());
            assert application != null : "TuxedoSCAApplication is not found in project lookup";
            server = application.getServerByName(projectName);
            if( server != null){
                setKeys(TuxedoProjectsUtils.sortPromotedServices(server.getServices()));
            }
        }
        
        @Override
        protected Node[] createNodes(TuxedoSCAPromotedService key) {
            // The node captures the server current at creation time, and that server is the one
            // its listener is later removed from.
            return new Node[] {new TuxedoSCAPromotedServiceNode(server, key, p)};
        }

        /**
         * Undoes the strong listener each service node registered on its server in its
         * constructor, so discarded nodes are no longer referenced by the server and stop
         * receiving rename events.
         */
        @Override
        protected void destroyNodes(Node[] arr) {
            for (Node n : arr) {
                if (n instanceof TuxedoSCAPromotedServiceNode) {
                    TuxedoSCAPromotedServiceNode sn = (TuxedoSCAPromotedServiceNode) n;
                    sn.server.removePropertyChangeListener(sn);
                }
            }
            super.destroyNodes(arr);
        }
    }
    
    /**
     * Folder node carrying the project in its lookup; its action list is built once in the
     * constructor and never changes.
     */
    static final class ServicesNode extends AbstractNode implements PropertyChangeListener{
        
        private final Project p;
        private final TuxedoSCAServer server;
        private final List<Action> actions;
        
        private static final String DISPLAY_NAME = NbBundle.getMessage(ServicesNodeFactory.class, "LBL_services");
        
        public ServicesNode(Project p){
            // The children are created before any field is set and resolve the server on their
            // own, so folder and children each hold their own reference.
            super(new ServicesChildren(p), Lookups.singleton(p));
            this.p = p;
            this.actions = new ArrayList<Action>();
            
            String projectName = ProjectUtils.getInformation(p).getName();
            TuxedoSCAApplication application = TuxedoProjectsUtils.getTuxedoSCAApplication(p.getLookup());
            assert application != null : "TuxedoSCAApplication is not found in project lookup";
            this.server = application.getServerByName(projectName);
            // Actions are collected in this order: provider actions, then add-existing, then
            // add-new. Provider actions are only added when both the server and the provider are
            // non-null.
            TuxedoActionProvider actionsProvider = TuxedoActionsProviderFactory.getCompositeProvider(server);
            if( server != null && actionsProvider != null ) {
                // get added actions
                actions.addAll(Arrays.asList(actionsProvider.getActions()));
            }
            // Added even when no server was found; the resulting action is built from a null
            // server in that case.
            Action addExistingServiceAction = TuxedoActionsSupport.addExistingService(server);
            actions.add(addExistingServiceAction);
            // A weak listener lets the server drop this node once the node is no longer
            // referenced; it feeds propertyChange below.
            if( this.server != null )
                server.addPropertyChangeListener(WeakListeners.propertyChange(this, server));
            Action addNewAction;
            // The same TuxedoServiceCreationResult instance is given to both the inner add-service
            // action and the wrapper around it.
            TuxedoServiceCreationResult serviceCreation = new TuxedoServiceCreationResult();
            addNewAction = new TuxedoNewServiceActionWrapper(p, serviceCreation, TuxedoActionsSupport.addNewServiceAction(serviceCreation, server) );
            actions.add(addNewAction);
            
        }

        /**
         * Only the services-list property triggers a rebuild; other server events, such as
         * renames, are left to the individual service nodes.
         */
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            if( "tuxedo.server.services.list".equals(evt.getPropertyName())){
                // refresh the children
                reload();
            }
        }
        
        void reload(){
            ((ServicesChildren)getChildren()).reload();
        }
        
        @Override
        public String getName() {
            return NAME;
        }
        
        /**
         * The opened flag is ignored, so the folder shows the same icon whether expanded or
         * collapsed.
         */
        private Image getIcon(boolean opened) {
            return ImageUtilities.loadImage(ICON_PATH);
        }
        
        @Override
        public String getDisplayName() {
            return DISPLAY_NAME;
        }
        
        /**
         * Returns a new array copy of the list built in the constructor; the context flag is not
         * used.
         */
        @Override
        public Action[] getActions(boolean context) {
            return actions.toArray(new Action[0]);
        }
        
        @Override
        public String getHtmlDisplayName() {
            return DISPLAY_NAME; // no html
        }

        @Override
        public Image getIcon(int i) {
            return getIcon(false);
        }

        @Override
        public Image getOpenedIcon(int i) {
            return getIcon(true);
        }

    }
    
    /**
     * Leaf node for one promoted service; it listens to its server for renames and offers open,
     * cancel-promotion, rename, metadata-generation and add-test actions.
     */
    private static class TuxedoSCAPromotedServiceNode extends AbstractNode implements PropertyChangeListener{

        private final Project project;
        private final TuxedoSCAServer server;
        private final TuxedoSCAPromotedService service;
        private Action openAction;
        private Action addTestAction;
        private final Action cancelPromotionAction;
        private Action renameService;
        private final Action generateMIFFile;
        
        TuxedoSCAPromotedServiceNode(
                final TuxedoSCAServer server, final TuxedoSCAPromotedService service, Project project) {
            super(Children.LEAF);
            this.server = server;
            this.project = project;
            this.service = service;
            
            // listener to repaint the node after renaming
            this.server.addPropertyChangeListener(this); 
            
            // open action
            this.openAction = new AbstractAction(
                    NbBundle.getMessage(ServicesNodeFactory.class, "TuxedoSCAPromotedServiceNode.openAction.text")){
                @Override
                public void actionPerformed(ActionEvent e) {
                    if (service.getService() == null) // no underlying service to open
                        return;
                    // Expects the service's interface to be a CppInterface and opens its header
                    // file through the DataObject's OpenCookie.
                    FileObject fo = ((CppInterface) service.getService().getInterface()).interfaceHeaderFile();
                    try {
                        DataObject dob = DataObject.find(fo);
                        dob.getCookie(OpenCookie.class).open();
                    } catch (DataObjectNotFoundException ex) {
                        Exceptions.printStackTrace(ex);
                    }
                }
            };
            
            // add test
            class AddTestAction extends AbstractAction{

                public AddTestAction(String name) {
                    super(name);
                }
                /**
                 * Disables itself before posting, so further clicks are ignored while the test is
                 * being created; the finally block restores the state from the binding type even
                 * if createTest throws.
                 */
                @Override
                public void actionPerformed(ActionEvent e) {
                    setEnabled(false);
                    RP.post(new Runnable(){
                        @Override
                        public void run() {
                            try { 
                                TuxedoApplicationProvider tap = 
                                    project.getLookup().lookup(TuxedoApplicationProvider.class);
                                TuxedoComponentProjectSupport.createTest(service, tap, server);
                            }
                            finally {
                                // Both calls use isAddingTestEnabled, so a non-ATMI service leaves
                                // the action disabled after the run.
                                AddTestAction.this.setEnabled(TuxedoSCAPromotedServiceNode.this.isAddingTestEnabled());
                                TuxedoProjectsUtils.enableActionInEDT(AddTestAction.this, TuxedoSCAPromotedServiceNode.this.isAddingTestEnabled());
                            }
                        }
                    });
                }

                /**
                 * Example: an ATMI-bound service is enabled while idle, but reports false while a
                 * creation is running because setEnabled(false) was called.
                 */
                @Override
                public boolean isEnabled() {
                    // Depends on the binding type and on the value last passed to setEnabled.
                    return super.isEnabled() && TuxedoSCAPromotedServiceNode.this.isAddingTestEnabled();
                }
            }
            this.addTestAction = new AddTestAction(
                    NbBundle.getMessage(ServicesNodeFactory.class, "TuxedoSCAPromotedServiceNode.addTestAction.text"));
            
            // refactoring rename service action
            this.renameService = TuxedoSourceRefactoringSupport.getRenameServiceAction(
                    Lookups.fixed(new Object[]{this, server, service, project}));
            
            // cancel promotion
            this.cancelPromotionAction = new AbstractAction(
                    NbBundle.getMessage(ServicesNodeFactory.class, "TuxedoSCAPromotedServiceNode.cancelPromotionAction.text")){
                // Does nothing when the promoted service has no underlying service; otherwise all
                // checks and the removal run on the background processor.
                @Override
                public void actionPerformed(ActionEvent e) {
                    if (service.getService() == null) // no underlying service to act on
                        return;
                    RP.post(new Runnable(){
                        @Override
                        public void run() {
                            // the promotion cannot be cancelled while servers still use the service
                            Collection<TuxedoSCAServer> servers = TuxedoUtils.serversListFor(service);
                            // Any server still using the service blocks cancellation outright,
                            // with an error message and no changes.
                            if( !servers.isEmpty() ){
                                String errorMsg = NbBundle.getMessage(
                                    ServicesNodeFactory.class, "TuxedoSCAPromotedServiceNode.cancelPromotion.ServersFoundError.text");
                                NotifyDescriptor dd = new NotifyDescriptor.Message(errorMsg, NotifyDescriptor.ERROR_MESSAGE);
                                DialogDisplayer.getDefault().notify(dd);
                                return; 
                            }
                            Collection<TuxedoSCAClient> clients = TuxedoUtils.clientsListFor(service);
                            // Clients (tests) of the service do not block cancellation; the user
                            // is asked whether they should be removed first.
                            if( !clients.isEmpty() ){
                                String errorMsg = NbBundle.getMessage(
                                    ServicesNodeFactory.class, "TuxedoSCAPromotedServiceNode.cancelPromotion.TestsFoundError.text");
                                NotifyDescriptor dd = new NotifyDescriptor.Confirmation(
                                        errorMsg, NotifyDescriptor.YES_NO_OPTION);
                                DialogDisplayer.getDefault().notify(dd);
                                // Only an explicit Yes removes the clients; No or closing the
                                // dialog returns before the promotion is touched.
                                if( NotifyDescriptor.YES_OPTION.equals(dd.getValue()) ) {
                                    // remove them
                                    for( TuxedoSCAClient c: clients)
                                        server.tuxedoApplication().removeClient(c);
                                }else{
                                    return;
                                }
                            }
                            // removePromotion reports failure through its return value, which is
                            // shown as an error; success shows no message.
                            if( !server.removePromotion(service) ){
                                String errorMsg = NbBundle.getMessage(
                                    ServicesNodeFactory.class, "TuxedoSCAPromotedServiceNode.cancelPromotion.Failed.text");
                                NotifyDescriptor dd = new NotifyDescriptor.Message(errorMsg, NotifyDescriptor.ERROR_MESSAGE);
                                DialogDisplayer.getDefault().notify(dd);                              
                            }
                        }
                    });
                }
            };
            // generate MIF metadata files
            this.generateMIFFile  = new AbstractAction(
                    NbBundle.getMessage(ServicesNodeFactory.class, "TuxedoSCAPromotedServiceNode.generateMIFAction.text")){
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Runs the generator for this service on the background processor and reports
                    // its boolean result in a dialog either way.
                    RP.post(new Runnable(){
                        @Override
                        public void run() {
                            ScatuxgenUtil util = ScatuxgenUtil.get(server, service.getService());
                            boolean isOK = util.scatuxgen();
                            int notificationType;
                            String msg;
                            // The success message embeds the localized label of the service
                            // metadata files node, taken from another factory's bundle.
                            if( isOK ){
                                notificationType = NotifyDescriptor.INFORMATION_MESSAGE;
                                msg = NbBundle.getMessage(ServicesNodeFactory.class, 
                                        "TuxedoSCAPromotedServiceNode.generateMIFAction.Succeeded.text", 
                                        NbBundle.getMessage(MetadataInputFilesNodeFactory.class, "LBL_service_metadata_files"));
                            }else{
                                notificationType = NotifyDescriptor.ERROR_MESSAGE;
                                msg = NbBundle.getMessage(ServicesNodeFactory.class, 
                                        "TuxedoSCAPromotedServiceNode.generateMIFAction.Failed.text");
                            }
                            NotifyDescriptor dd = new NotifyDescriptor.Message(msg, notificationType);
                            DialogDisplayer.getDefault().notify(dd);
                        }
                    });
                }
            };
        }

        /**
         * Compares the binding type and the ATMI type by their string forms; for example a service
         * whose binding type prints as "WS" gives false. Both AddTestAction.isEnabled and its
         * background task rely on this.
         */
        boolean isAddingTestEnabled() {
            return service != null && ATMIServiceBindingType.get().toString().equals(service.getBinding().getType().toString());       
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Every node of the server gets this event, whichever service was renamed; each one
            // fires a change with a null old name and its current name, so getDisplayName rereads
            // the name from the service.
            if( "tuxedo.server.service.renamed".equals(evt.getPropertyName()) ){
                // update name in the project tree
                fireDisplayNameChange(null, service.getName());
            }
        }
        
        @Override
        public String getDisplayName() {
            return service.getName();
        }

        /**
         * The opened flag is ignored; a WS binding type returns the base icon passed through
         * UIUtils.markAsWebService, any other binding returns it unchanged.
         */
        private Image getIcon(boolean opened) {
            Image serviceImage = ImageUtilities.loadImage(ICON_PATH);
            boolean isWS = service != null && "WS".equals(service.getBinding().getType().toString());
            return isWS ? UIUtils.markAsWebService(serviceImage) : serviceImage;
        }

        
        /**
         * Returns a new array in a fixed order on each call; open is also the preferred action
         * used when the node is activated.
         */
        @Override
        public Action[] getActions(boolean context){
            return new Action[]{openAction, cancelPromotionAction, renameService, generateMIFFile, addTestAction};
        }
        
        @Override
        public Action getPreferredAction(){
            return openAction;
        }

        @Override
        public Image getIcon(int i) {
            return getIcon(false);
        }

        @Override
        public Image getOpenedIcon(int i) {
            return getIcon(true);
       }
    }
}
