/*
 * Presents one WebLogic server instance as a leaf node in the IDE explorer, with a property sheet
 * and a context menu of server actions. The node holds the WeblogicAppServerInstance it was built
 * from; its getters read from that instance, and its setters write to it and then call
 * fireOptionPropertyChange, which tells the owning server's ServerData that instance data changed.
 * createSheet builds ReadWrite properties that call back into the node's own getters and setters,
 * so edits in the property sheet take the same path as direct calls. The nested action classes
 * start, stop, unregister, or make default the instance they find on the selected nodes. The start
 * and stop actions keep an in-progress flag that disables them while their work runs.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;

import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.server.ServerInstance;
import org.netbeans.modules.j2ee.server.ServerInstanceNode;
import org.netbeans.modules.j2ee.server.ServerRegistry;
import org.netbeans.modules.j2ee.server.ServerStatus;
import org.openide.DialogDisplayer;
import org.openide.ErrorManager;
import org.openide.NotifyDescriptor;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CookieAction;
import org.openide.util.actions.NodeAction;
import org.openide.util.actions.SystemAction;
import org.openide.windows.InputOutput;

/** Describes a node that represents a single registered WebLogic server instance.
* Shows a property sheet and offers actions such as start, stop,
* and unregister.
* <p>Subclass of <code>ServerInstanceNode</code> that implements <code>WeblogicConstants</code>
*/
public class WeblogicServerInstanceNode extends ServerInstanceNode implements WeblogicConstants {

    /** Resource bundle shared with WeblogicNode. */
    static ResourceBundle bundle = NbBundle.getBundle(WeblogicNode.class);
    
    /**
     * Resource path without a file extension, handed to setIconBase in the constructor so the node
     * finds its icon files from this base.
     */
    final static String ICON_BASE = "com/sun/forte4j/j2ee/appsrv/weblogic/resources/WeblogicNode";
    
    /** Weblogic instance backing this Node. */
    private WeblogicAppServerInstance inst;

    /** Help context. */
    private HelpCtx helpCtx;

    /**
    * Creates a new WeblogicServerInstanceNode node.
    * <br>Since this node has no children, Children.LEAF is passed
    * to the ServerInstanceNode.
    * @param si the instance of Weblogic.
    */
    public WeblogicServerInstanceNode(WeblogicAppServerInstance si) {
        // Children.LEAF gives the node no children and no expand handle in the explorer.
        super(si, Children.LEAF); 
        // Kept so every getter and setter below can delegate to the same instance object.
        inst = si;
        setName (si.getDisplayName());
        setIconBase(ICON_BASE); //NOI18N
    }

    /** Get the context of context-aware actions for this node.
    * <p>Overrides the standard <code>ServerInstanceNode.getActions()</code> method.
    * Adds the WebLogic specific actions: set default, start, stop
    * and unregister.
    * @return the array of context-aware action; if entry 
    * of the array is <code>null</code>, separator will be added
    */
     public SystemAction[] getActions() {
        // Array order is menu order; each null entry becomes a separator, so stop is split from
        // unregister, and unregister from the help and properties entries.
        return new SystemAction[] {
            SystemAction.get (com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicServerInstanceNode.SetDefaultAppServerAction.class),
            SystemAction.get (com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicServerInstanceNode.StartServerAction.class),
            SystemAction.get (com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicServerInstanceNode.StopServerAction.class),
            null,
            SystemAction.get (com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicServerInstanceNode.DeleteServerInstanceAction.class),
            null,

            //*******Help action for the Weblogic plug-in instance node*******//
            SystemAction.get(com.sun.forte4j.j2ee.lib.actions.NodeHelpAction.class),

            SystemAction.get(org.openide.actions.PropertiesAction.class),
        };
    }

    /**
     * Null or empty input becomes "localhost" before the comparison, so clearing the field means
     * localhost. For example, setHost("") on an instance whose host is already "localhost" returns
     * at the next check with no dialog and no notification.
     */
    public void setHost(String host) {
        if ((host==null) || (host.equals(""))) {
            host = "localhost";
        }
        // An unchanged host returns early, so no confirmation dialog appears and no change
        // notification goes out.
        if ( host.equals(this.inst.getHost())) {       // NOI18n
            return;  // no change, dont care
        }
        // The confirmation dialog blocks until the user answers. Any answer other than OK,
        // including closing the dialog, returns before the host is stored, so the instance keeps
        // its old host.
        if (this.inst.getStartedByIDE()) {   // an instance started by the IDE needs confirmation first
            NotifyDescriptor nd = new NotifyDescriptor.Confirmation(bundle.getString("MSG_ShutdownInstancesRequired"), NotifyDescriptor.OK_CANCEL_OPTION);
            DialogDisplayer.getDefault().notify(nd);
            if (!NotifyDescriptor.OK_OPTION.equals(nd.getValue())) return;
        }
        // The host is stored first and listeners are told after, so ServerData sees the new value
        // when it reacts.
        this.inst.setHost(host);
        fireOptionPropertyChange();
    }

    public String getHost() {
        return this.inst.getHost();
    }
    
    /**
     * There is no equality check here, unlike setHost. Through the property sheet, the port
     * property's setValue skips unchanged values before this method is called.
     */
    public void setPort(String port) {
        this.inst.setPort(port);
        fireOptionPropertyChange();
    }
    
    public String getPort() {
        return this.inst.getPort();
    }
    
    public void setRootdir(String rootdir) {
        this.inst.setRootdir(rootdir);
        fireOptionPropertyChange();
    }
    
    public String getRootdir() {
        return this.inst.getRootdir();
    }

    public void setUseAltDD(String useAltDD) {
        this.inst.setUseAltDD(useAltDD);
        fireOptionPropertyChange();
    }
    
    public String getUseAltDD() {
        return this.inst.getUseAltDD();
    }

    public void setDomain(String domain) {
        this.inst.setDomain(domain);
        fireOptionPropertyChange();
    }
    
    public String getDomain() {
        return this.inst.getDomain();
    }

    public void setUsername(String username) {
        this.inst.setUsername(username);
        fireOptionPropertyChange();
    }
    
    public String getUsername() {
        return this.inst.getUsername();
    }

    public void setPassword(String password) {
        this.inst.setPassword(password);
        fireOptionPropertyChange();
    }
    
    public String getPassword() {
        return this.inst.getPassword();
    }

    public String getTargetServer() {
        return this.inst.getTargetServer();
    }
    
    public void setTargetServer(String targetServer) {
        this.inst.setTargetServer(targetServer);
        fireOptionPropertyChange();
    }
    
    /**
     * Reaches the ServerData through the instance's WeblogicServer. A null ServerData is skipped,
     * so setters still store their values even when there is no data object to notify.
     */
    private void fireOptionPropertyChange() {
        ServerData sd = this.inst.getWeblogicServer().getServerData();
        if ( sd != null ) {
            sd.instanceDataChanged();
        }
    }

    public String getStartupJavaOptions() {
        return this.inst.getStartupJavaOptions();
    }
    
    public void setStartupJavaOptions(String options) {
        this.inst.setStartupJavaOptions(options);
        fireOptionPropertyChange();
    }
    
    public String getDeployerJavaOptions() {
        return this.inst.getDeployerJavaOptions();
    }
    
    public void setDeployerJavaOptions(String options) {
        this.inst.setDeployerJavaOptions(options);
        fireOptionPropertyChange();
    }

    /** Called to create the sheet to display to the user in the property
    * dialog/explorer associated with this node. 
    * <br>The sheet is already initialized with the default set of property sets
    * required by the infrastructure (e.g. the <code>Sheet.PROPERTIES</code> set).
    * <p>Fill in what you want to show up and return it.
    * @return the sheet to display
    */
    public Sheet createSheet() {
        // Sheet.createDefault already holds the standard PROPERTIES set, which is fetched next and
        // filled.
        Sheet sheet = Sheet.createDefault();
        Sheet.Set ps = sheet.get(Sheet.PROPERTIES);
        
        // version 7 homes use a root directory; other versions use a domain
        if (this.inst.getWeblogicServer().isWlHomeVersion7()) {
            ps.put(createRootdirProperty(this));
        }
        else {
            ps.put(createDomainProperty(this));
        }
        ps.put(createHostProperty(this));
        ps.put(createPortProperty(this));
        ps.put(createUsernameProperty(this));
        ps.put(createPasswordProperty(this));
        ps.put(createTargetServerProperty(this));
        ps.put(createStartupJavaOptionsProperty(this));
        ps.put(createDeployerJavaOptionsProperty(this));
        ps.put(createUseAltDDProperty(this));
        // Picks the help topic for the property sheet with the same version test that getHelpCtx
        // uses for the node.
        if (this.inst.getWeblogicServer().isWlHomeVersion7()) {
            // Help context.
            ps.setValue("helpID", "weblogic7plgn_weblogic_instance_node_prop"); //NOI18N      
        }
        else {
            // Help context.
            ps.setValue("helpID", "weblogicplgn_weblogic_instance_node_prop"); //NOI18N      
        }
        
        return sheet;
    }

    /**
     * Methods used to build the properties of the node.
     */
    private Property createRootdirProperty(final WeblogicServerInstanceNode theNode) {
        // Every property factory below follows this pattern. getValue reads through the node, and
        // setValue rejects null or non-String values with IllegalArgumentException, so a property
        // can be set to an empty string but never cleared to null.
        return new PropertySupport.ReadWrite("RootdirProperty",// NoI18N
                String.class,
                bundle.getString("TTL_Rootdir"),
                bundle.getString("TTL_Rootdir_Tip")) {
            public Object getValue() {
                return theNode.getRootdir();
            }

            // Rootdir is stored and notified even when it equals the current value, because there
            // is no equality check here.
            public void setValue(Object val) {
                if ((val == null) || !(val instanceof String)) {
                    throw new IllegalArgumentException();
                } else {
                    theNode.setRootdir((String) val);
                }
            }
        };
    }

    /**
     * Methods used to build the properties of the node.
     */
    private Property createUseAltDDProperty(final WeblogicServerInstanceNode theNode) {
        // The alternate deployment descriptor setting is kept as a String, not a Boolean, and is
        // passed through unchanged.
        return new PropertySupport.ReadWrite("UseAltDDProperty",// NoI18N
                String.class,
                bundle.getString("TTL_UseAltDD"),
                bundle.getString("TTL_UseAltDD_Tip")) {
            public Object getValue() {
                return theNode.getUseAltDD();
            }

            public void setValue(Object val) {
                if ((val == null) || !(val instanceof String)) {
                    throw new IllegalArgumentException();
                } else {
                    theNode.setUseAltDD((String) val);
                }
            }
        };
    }

    /**
     * Methods used to build the properties of the node.
     */
    private Property createDomainProperty(final WeblogicServerInstanceNode theNode) {
        // Domain property, added to the sheet only for homes that are not version 7.
        return new PropertySupport.ReadWrite("DomainProperty",// NoI18N
                String.class,
                bundle.getString("TTL_Domain"),
                bundle.getString("TTL_Domain_Tip")) {
            public Object getValue() {
                return theNode.getDomain();
            }

            public void setValue(Object val) {
                if ((val == null) || !(val instanceof String)) {
                    throw new IllegalArgumentException();
                } else {
                    theNode.setDomain((String) val);
                }
            }
        };
    }

    /**
     * Methods used to build the properties of the node.
     */
    private Property createTargetServerProperty(final WeblogicServerInstanceNode theNode) {        
        // Like the root directory, the target server is written and notified on every set,
        // including unchanged values.
        return new PropertySupport.ReadWrite("TargetServerProperty",// NoI18N
                String.class,
                bundle.getString("TTL_TargetServer"),
                bundle.getString("TTL_TargetServer_Tip")) {
            public Object getValue() {
                return theNode.getTargetServer();
            }

            public void setValue(Object val) {
                if ((val == null) || !(val instanceof String)) {
                    throw new IllegalArgumentException();
                } else {
                    theNode.setTargetServer((String) val);
                }
            }
        };
    }

    /**
     * Methods used to build the properties of the node.
     */
    Property createHostProperty(final WeblogicServerInstanceNode theNode) {
        // Host edits go through setHost, so an empty string typed here is stored as "localhost",
        // and the confirmation dialog may appear before anything is stored.
        return new PropertySupport.ReadWrite("HostProperty",// NoI18N
                String.class,
                bundle.getString("TTL_Host"),
                bundle.getString("TTL_Host_Tip")) {
            public Object getValue() {
                return theNode.getHost();
            }

            public void setValue(Object val) {
                if ((val == null) || !(val instanceof String)) {
                    throw new IllegalArgumentException();
                } else {
                    theNode.setHost((String) val);
                }
            }
        };
    }

    /**
     * Methods used to build the properties of the node.
     */
    Property createPortProperty(final WeblogicServerInstanceNode theNode) {
        return new PropertySupport.ReadWrite("PortProperty",// NoI18N
                String.class,
                bundle.getString("TTL_Port"),
                bundle.getString("TTL_Port_Tip")) {
            public Object getValue() {
                return theNode.getPort();
            }

            public void setValue(Object val) {
                if ((val == null) || !(val instanceof String)) {
                    throw new IllegalArgumentException();
                } else {
                    // Skips setPort when the value is unchanged, so re-entering the same port
                    // fires no change notification. For example, with the port at "7001", setting
                    // "7001" does nothing and setting "7002" stores it and notifies.
                    if (! ((String)val).equals( theNode.getPort() ) ) {
                        theNode.setPort((String) val);
                    }
                }
            }
        };
    }

    private Property createUsernameProperty(final WeblogicServerInstanceNode theNode) {        
        return new PropertySupport.ReadWrite("UsernameProperty",// NoI18N
                String.class,
                bundle.getString("TTL_Username"),
                bundle.getString("TTL_Username_Tip")) {
            public Object getValue() {
                return theNode.getUsername();
            }

            public void setValue(Object val) {
                if ((val == null) || !(val instanceof String)) {
                    throw new IllegalArgumentException();
                } else {
                    // Same unchanged-value filter as the port property, so only a real username
                    // change reaches the instance and fires a notification.
                    if (! ((String)val).equals( theNode.getUsername() ) ) {
                        theNode.setUsername((String) val);
                    }
                }
            }
        };
    }

    private Property createStartupJavaOptionsProperty(final WeblogicServerInstanceNode theNode) {        
        return new PropertySupport.ReadWrite("StartupJavaOptionsProperty",// NoI18N
                String.class,
                bundle.getString("TTL_StartupJavaOptions"),
                bundle.getString("TTL_StartupJavaOptions_Tip")) {
            public Object getValue() {
                return theNode.getStartupJavaOptions();
            }

            public void setValue(Object val) {
                if ((val == null) || !(val instanceof String)) {
                    throw new IllegalArgumentException();
                } else {
                    // The startup options string is compared as a whole, so even a change in
                    // spacing counts as a new value and is stored.
                    if (! ((String)val).equals( theNode.getStartupJavaOptions() ) ) {
                        theNode.setStartupJavaOptions((String) val);
                    }
                }
            }
        };
    }

    private Property createDeployerJavaOptionsProperty(final WeblogicServerInstanceNode theNode) {        
        return new PropertySupport.ReadWrite("DeployerJavaOptionsProperty",// NoI18N
                String.class,
                bundle.getString("TTL_DeployerJavaOptions"),
                bundle.getString("TTL_DeployerJavaOptions_Tip")) {
            public Object getValue() {
                return theNode.getDeployerJavaOptions();
            }

            public void setValue(Object val) {
                if ((val == null) || !(val instanceof String)) {
                    throw new IllegalArgumentException();
                } else {
                    // Same whole-string comparison for the deployer options, which are held apart
                    // from the startup options.
                    if (! ((String)val).equals( theNode.getDeployerJavaOptions() ) ) {
                        theNode.setDeployerJavaOptions((String) val);
                    }
                }
            }
        };
    }

    private Property createPasswordProperty(final WeblogicServerInstanceNode theNode) {        
        Property result = new PropertySupport.ReadWrite("PasswordProperty",// NoI18N
                String.class,
                bundle.getString("TTL_Password"),
                bundle.getString("TTL_Password_Tip")) {
            public Object getValue() {
                return theNode.getPassword();
            }

            public void setValue(Object val) {
                if ((val == null) || !(val instanceof String)) {
                    throw new IllegalArgumentException();
                } else {
                    // Only a password that differs from the current one is written to the
                    // instance.
                    if (! ((String)val).equals( theNode.getPassword() ) ) {
                        theNode.setPassword((String) val);
                    }
                }
            }
        };
        // Sets the canEditAsText hint to FALSE on the password property, so the sheet does not
        // offer inline text editing of this value.
        result.setValue("canEditAsText", Boolean.FALSE); // NoI18N
        return result;
    }
        
    /** Help context for this node.
        * @return the help context for this node
        */
    public HelpCtx getHelpCtx() {
        // The help context is built on the first call and cached. The version check runs only
        // then, so later calls return the first result even if the home version changes.
        if (helpCtx == null) {
            if (this.inst.getWeblogicServer().isWlHomeVersion7()) {   
                helpCtx = new HelpCtx("weblogic7plgn_weblogic_instance_node"); //NOI18N
            }
            else {
                helpCtx = new HelpCtx("weblogicplgn_weblogic_instance_node"); //NOI18N
            }
        }
        return helpCtx;
    }
      
 //=======================================================================================================//
   //-------------- inner Classes of the WeblogicServerInstanceNode Class ---------------//
  //=======================================================================================================//
    public static class StopServerAction extends NodeAction {

        private InputOutput io;
        /**
         * Set to true just before the stop call and reset in the finally block, so enable reports
         * false while a stop runs on this action object.
         */
        private boolean stopping = false;

        /* 
         * Get the name to display to the user
         */
        public String getName () {
            return NbBundle.getMessage(StopServerAction.class, "StopServer_menu");
        }
 
        /* Enables this action if the server instance is running.
         */
        @Override
        public boolean enable(Node[] nodes) {
            // Enabled only when no stop is in progress and the instance's status is STATUS_OK or
            // STATUS_RESTART. A missing instance, a null status, STATUS_STOPPED, or any other
            // status gives false.
            boolean enable = false;
            // Don't enable the action if we are in the process of stopping
            if (stopping) {
                return false;
            }
            WeblogicAppServerInstance instance = WeblogicAppServerInstance.fromNodes(nodes);
            if (instance == null) {
                return enable;
            }
            if (instance.getServerStatus() == null) {
                return enable;
            }
            if (instance.getServerStatus() == ServerStatus.STATUS_STOPPED) {
                enable = false;
            } else if ((instance.getServerStatus() == ServerStatus.STATUS_OK) ||
                       (instance.getServerStatus() == ServerStatus.STATUS_RESTART)) {
                enable = true;
            }
            return enable;
        }
        
        public HelpCtx getHelpCtx() {
            return null;
        }
 
        @Override
        public void performAction(Node[] nodes) {
            // fromNodes gives null when no WebLogic instance comes from the selection; that case
            // is rejected instead of being ignored.
            WeblogicAppServerInstance instance = WeblogicAppServerInstance.fromNodes(nodes);
            if (instance == null) {
                throw new IllegalArgumentException("WeblogicServerInstanceNode: bad nodes " + nodes);
            }
            try {
                // The flag is raised before checkAndStopServer, and the finally block lowers it
                // again, even when the stop throws.
                stopping = true;
                instance.checkAndStopServer();
            } catch (WeblogicAppServerInstance.WeblogicException e) {
                ErrorManager.getDefault().log(e.toString());
            } catch (Exception e) {
                ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
            } finally {
                stopping = false;
            }
        }
    } // end of StopServerAction inner class

    //=======================================================================================================//
    public static class StartServerAction extends NodeAction {

        private InputOutput io;
        /**
         * Plays the same role for starting that the stopping flag plays in StopServerAction.
         */
        private boolean starting = false;

        /* 
         * Get the name to display to the user
         */
        public String getName () {
            return NbBundle.getMessage(StartServerAction.class, "StartServer_menu");
        }

        /* 
         * Enables this action unless the server instance is running.
         */
        @Override
        public boolean enable (Node[] nodes) {
            // Starts as true, so unlike the stop action a missing instance or a null status leaves
            // start enabled. For example, STATUS_STOPPED gives true, while STATUS_OK or
            // STATUS_RESTART gives false.
            boolean enable = true;
            
            // Don't enable the action if we are in the process of starting
            if (starting) {
                return false;
            }
            
            WeblogicAppServerInstance instance = WeblogicAppServerInstance.fromNodes(nodes);
            if (instance == null) {
                return enable;
            }
            if (instance.getServerStatus() == null) {
                return enable;
            }

            if ((instance.getServerStatus() == ServerStatus.STATUS_OK) ||
                (instance.getServerStatus() == ServerStatus.STATUS_RESTART)){
                enable = false;
            }
            return enable;
        }
        
        public HelpCtx getHelpCtx() {
            return null;
        }
 
        @Override
        public void performAction(Node[] nodes) {
            WeblogicAppServerInstance instance = WeblogicAppServerInstance.fromNodes(nodes);
            if (instance == null) {
                throw new IllegalArgumentException("WeblogicServerInstanceNode.StartServerAction: invalid nodes"); // NoI18N
            }
            WeblogicServer server = (WeblogicServer) instance.getServer();
            try {
                // Raised before checkAndStartServer and cleared in the finally block, so start is
                // disabled only while this call runs.
                starting = true;
                instance.checkAndStartServer(null);
            } catch (WeblogicAppServerInstance.WeblogicServerException e) {
                NotifyDescriptor.Message md = new NotifyDescriptor.Message(e.getMessage(), NotifyDescriptor.ERROR_MESSAGE);
                DialogDisplayer.getDefault().notify(md);
            } catch (Exception e) {
                ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
            } finally {
                starting = false;
            }
        }
    } // end of StartServerAction inner class
  
    //=======================================================================================================//
    //****** ------- Delete Server Instance Action --------********//
    public static class DeleteServerInstanceAction extends CookieAction{

        /**
         * Static and filled on first use, so all instances of this action share one cookie array.
         */
        private static Class[] classArr;
        
        public String getName () {
            return NbBundle.getMessage(DeleteServerInstanceAction.class, "Delete_menu");
        }

        public HelpCtx getHelpCtx() {
                return null;
        }

        /**
         * With MODE_EXACTLY_ONE, the action is enabled only when exactly one selected node offers
         * a ServerInstance cookie, which is why performAction reads only nodes[0].
         */
        public int mode() {
            return MODE_EXACTLY_ONE;
        }
    
        public Class[] cookieClasses() {
            if (classArr == null) {
                classArr = new Class[] { ServerInstance.class };
            }
            return classArr;
        }

        public void performAction(Node[] nodes) {
            // The cast assumes the cookie is a WeblogicAppServerInstance; any other ServerInstance
            // type here would throw a ClassCastException.
            WeblogicAppServerInstance inst = (WeblogicAppServerInstance)nodes[0].getCookie(ServerInstance.class);
            // For an instance started by the IDE, the user must confirm the shutdown. Any answer
            // other than OK ends the action, so the instance is neither stopped nor unregistered;
            // OK stops it and then removes it.
            if (inst.getStartedByIDE()) {      // an instance started by the IDE is stopped after confirmation
                NotifyDescriptor nd = new NotifyDescriptor.Confirmation(bundle.getString("MSG_ConfirmShutDown"), NotifyDescriptor.OK_CANCEL_OPTION);
                DialogDisplayer.getDefault().notify(nd);
                if (!NotifyDescriptor.OK_OPTION.equals(nd.getValue())) return;
                inst.stopServer();
            }
            // Removal happens through the owning WeblogicServer, which is reached from the
            // instance itself.
            WeblogicServer server = (WeblogicServer)inst.getServer();
            server.removeInstance(inst);
        }
    } // end of DeleteServerInstanceAction inner class
  //=======================================================================================================//
  //=======================================================================================================//
    //****** ----------- Set Default Web Server Action  -----------********//
    public static class SetDefaultWebServerAction extends CookieAction{
        /**
         * Lazily created and shared in the same way as the cookie array in
         * DeleteServerInstanceAction.
         */
        private static Class[] classArr;

        public String getName () {
            return NbBundle.getMessage(SetDefaultWebServerAction.class, "SetDefaultWebServer_menu");
        }
    
        public HelpCtx getHelpCtx() {
            return null;
        }

        public int mode() {
            return MODE_EXACTLY_ONE;
        }

        public Class[] cookieClasses() {
            if (classArr == null) {
                classArr = new Class[] { ServerInstance.class };
            }        
            return classArr;
        }

        /**
         * The exactly-one mode guarantees that nodes[0] carries a ServerInstance cookie.
         */
        protected void performAction(Node[] nodes) {
            ServerInstance instance = nodes[0].getCookie(ServerInstance.class);
            instance.getServer();
            // Makes this instance the registry's default web instance.
            ServerRegistry.getServerRegistry().setDefaultWebInstance(instance);
        }
    }    // end of SetDefaultWebServerAction inner class
  //=======================================================================================================//

    //=======================================================================================================//
    //****** ----------- Set App Server Instance Action  -----------********//
    public static class SetDefaultAppServerAction extends CookieAction{
        /**
         * Lazily created cookie array, shared by all instances of this action.
         */
        private static Class[] classArr;

        public String getName () {
            return NbBundle.getMessage(SetDefaultAppServerAction.class, "SetDefaultAppServer_menu");
        }
    
        public HelpCtx getHelpCtx() {
            return null;
        }

        public int mode() {
            return MODE_EXACTLY_ONE;
        }

        public Class[] cookieClasses() {
            if (classArr == null) {
                classArr = new Class[] { ServerInstance.class };
            }        
            return classArr;
        }

        /**
         * Uses the same exactly-one cookie rule as the web variant, but makes the instance the
         * registry's default application server instance instead.
         */
        protected void performAction(Node[] nodes) {
            ServerInstance instance = nodes[0].getCookie(ServerInstance.class);
            instance.getServer();
            ServerRegistry.getServerRegistry().setDefaultAppInstance(instance);
        }
    }    // end of SetDefaultAppServerAction inner class
}
