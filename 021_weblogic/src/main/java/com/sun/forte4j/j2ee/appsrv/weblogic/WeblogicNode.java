/*
 * Shows one WebLogic server as a node in the IDE tree. The node hands out the wrapped server as a
 * cookie and keeps that server's instance nodes as its children. Its property sheet reads and
 * writes the WebLogic home, JDK home, extra library path and extra class path through the server's
 * data object. A home change may first ask the user to stop instances the IDE started, and then it
 * resets the server. The nested action looks up the server through the cookie and adds a new
 * instance, but only once a home is set.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.DirChooserEditor;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;

import java.beans.PropertyEditor;
import java.io.File;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import org.netbeans.modules.j2ee.server.ServerInstance;
import com.sun.forte4j.j2ee.lib.actions.NodeHelpAction;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.actions.PropertiesAction;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.NbBundle;
import org.openide.util.actions.CookieAction;
import org.openide.util.actions.SystemAction;

public class WeblogicNode extends AbstractNode implements WeblogicConstants {

    /** Base identifier for icon resource. */
    static final String ICON_BASE =
        "com/sun/forte4j/j2ee/appsrv/weblogic/resources/WeblogicNode"; // NOI18N
    
    /**
     * Used for the property labels and tips, for the dialogs, and for the nested action's
     * missing-home message.
     */
    private static ResourceBundle bundle = NbBundle.getBundle(WeblogicNode.class);

    /**
     * Every property getter and setter delegates to this server's data, and getCookie returns this
     * same object.
     */
    private WeblogicServer theServer;

    /**
     * Built by getHelpCtx on its first call and reused after that.
     */
    private org.openide.util.HelpCtx helpCtx;
    
    public WeblogicNode(WeblogicServer server){
        // A Children.Array lets addInstance and removeInstance add and drop instance nodes
        // directly.
        super(new Children.Array());
        theServer = server;
        this.setDisplayName(server.getDisplayName());
        this.setName(server.getDisplayName());
        setIconBase(ICON_BASE);
    }

    /**
     * A request for WeblogicServer or any subclass of it returns the wrapped server, which is how
     * AddServerInstanceAction finds it; every other class falls through to the default lookup.
     */
    public org.openide.nodes.Node.Cookie getCookie(Class cls) {
        if(WeblogicServer.class.isAssignableFrom(cls))
            return theServer;
        else
            return super.getCookie(cls);
    }

    public void addInstance(Node n){
        this.getChildren().add(new Node[]{n});
    }

    public void removeInstance(Node n){
        this.getChildren().remove(new Node[]{n});
    }

    protected SystemAction[] createActions() {
        return new SystemAction[] {
            SystemAction.get(AddServerInstanceAction.class),
            SystemAction.get(NodeHelpAction.class),
            SystemAction.get(PropertiesAction.class),
        };
    }

    /**
     * The checks run in order: no-op cases first, then refusing to clear the home while instances
     * exist, then a confirmed stop of IDE-started instances, and only then the store and reset.
     */
    public void setHome(String home){
        String oldHome = getHome();
        // The trim runs only when the old home is null or empty, because of short-circuiting, and
        // the trimmed value is kept below. With an empty old home, "  " returns here and stores
        // nothing.
        if((oldHome == null || oldHome.equals("")) && (home == null || (home = home.trim()).equals("")) )
            return;
        // An unchanged home, such as "/bea" set again to "/bea", returns before any prompt or
        // reset.
        if(oldHome != null){
            if(oldHome.equals(home))
                return;
        }
        WeblogicAppServerInstance[] instances = theServer.getWeblogicAppServerInstances();
        // A blank home with at least one instance shows a message and changes nothing. With no
        // instances, a blank home is stored.
        if((home == null || home.equals("")) && instances.length >0){
            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(bundle.getString("WLASI_NoWeblogicHome")));
            return;
        }
        Vector instancesToShutdown = new Vector();
        for(int i = 0; i < instances.length; i++){
            // Instances not started by the IDE are left running.
            if(instances[i].getStartedByIDE())
                instancesToShutdown.add(instances[i]);
        }
        if(instancesToShutdown.size()>0){
            NotifyDescriptor nd = new NotifyDescriptor.Confirmation(
                bundle.getString("MSG_ConfirmShutDownInstances"),
                NotifyDescriptor.Confirmation.OK_CANCEL_OPTION);
            DialogDisplayer.getDefault().notify(nd);
            // Cancel or closing the dialog keeps the old home and leaves every instance running.
            if(!NotifyDescriptor.OK_OPTION.equals(nd.getValue()))
                return;
            Iterator j = instancesToShutdown.iterator();
            while(j.hasNext()){
                WeblogicAppServerInstance ri = (WeblogicAppServerInstance)j.next();
                ri.stopServer();
            }
        }
        // The new home is saved only after the confirmed instances have been stopped, and the
        // server is reset right after.
        theServer.getServerData().setHome(home);
        theServer.reset();
    }

    public String getHome(){
        return theServer.getServerData().getHome();
    }

    public void setJdkHome(String jdkHome){
        theServer.getServerData().setJdkHome(jdkHome);
    }

    public String getJdkHome(){
        return theServer.getServerData().getJdkHome();
    }
    
    public void setExtClassPath(String extClassPath){
        theServer.getServerData().setExtClassPath(extClassPath);
    }
    
    public String getExtClassPath(){
        return theServer.getServerData().getExtClassPath();
    }
    
    public void setExtLibPath(String extLibPath){
        theServer.getServerData().setExtLibPath(extLibPath);
    }
    
    public String getExtLibPath(){
        return theServer.getServerData().getExtLibPath();
    }

    public Sheet createSheet(){
        
        Sheet sheet = Sheet.createDefault();
        // Both the help ID and the four properties go into the default properties set.
        Sheet.Set ps = sheet.get(Sheet.PROPERTIES);
        
         // Wl70Server nodes get the WebLogic 7 help topic, and all others get the generic one.
         if (theServer instanceof com.sun.forte4j.j2ee.appsrv.weblogic.wl70.Wl70Server) {
            ps.setValue("helpID","weblogic7plgn_weblogic_node_prop"); //NOI18N
        }
         else {
            ps.setValue("helpID","weblogicplgn_weblogic_node_prop"); //NOI18N
        }

        ps.put(createHomeProperty(this));
        ps.put(createJdkHomeProperty(this));
        ps.put(createExtLibPathProperty(this));
        ps.put(createExtClassPathProperty(this));
        return sheet;
    }
    
    public void reportError(String errorText){
        DialogDisplayer.getDefault().notify(
            new NotifyDescriptor.Message(errorText));
    }

    public boolean isWeblogicServer70(){
        return theServer instanceof com.sun.forte4j.j2ee.appsrv.weblogic.wl70.Wl70Server;
    }
    
    /**
     * The setter checks the directory with checkAndWarnOnDir first. It then requires weblogic.jar
     * under either lib or server/lib, and a 7.0 server needs the server/lib copy. Example: "/bea"
     * holding only /bea/lib/weblogic.jar passes on a plain node but is rejected on a 7.0 node.
     */
    private Property createHomeProperty(final WeblogicNode theNode){
        PropertySupport prop = new PropertySupport.ReadWrite("WebLogicHomeProperty",
        String.class , bundle.getString("TTL_WeblogicHome"), bundle.getString("TTL_WeblogicHome_Tip")) {
            public Object getValue(){
                return WeblogicUtil.nullAsEmptyString(theNode.getHome());               
            }
            public void setValue(Object value){
                String dir = (String)value;
                if(!WeblogicUtil.checkAndWarnOnDir(dir))
                    return;
                File weblogic6Jar = new File(dir, "lib"+File.separator+"weblogic.jar"); //NOI18N
                File weblogic7Jar = new File(dir, "server"+File.separator+"lib"+File.separator+"weblogic.jar"); //NOI18N
                if( !( weblogic6Jar.exists() || weblogic7Jar.exists()) ) {
                    // The error message names both candidate jar paths, joined with "or".
                    String jarFileNames = weblogic6Jar + " or " + weblogic7Jar; //NOI18N
                    WeblogicNode.this.reportError(NbBundle.getMessage(WeblogicNode.class, "MSG_InvalidWeblogicHome", jarFileNames)); //NOI18N
                    return;
                }
                if(theNode.isWeblogicServer70() && !weblogic7Jar.exists() ) {
                    WeblogicNode.this.reportError(NbBundle.getMessage(WeblogicNode.class, "MSG_InvalidWeblogicHome", weblogic7Jar.toString()) ); //NOI18N
                    return;
                }
                // Going through setHome means the no-change check, the stop confirmation and the
                // reset all still apply.
                theNode.setHome(dir);                
            }
            public PropertyEditor getPropertyEditor(){
                // The editor starts from the current value, which is an empty string when no home
                // is set.
                return new DirChooserEditor((String)getValue());
            }
        };
        return prop;
    }
    
    private Property createJdkHomeProperty(final WeblogicNode theNode){
        PropertySupport prop = new PropertySupport.ReadWrite("JdkHomeProperty",
        String.class , bundle.getString("TTL_JdkHome"), bundle.getString("TTL_JdkHome_Tip")) {
            public Object getValue(){
                return WeblogicUtil.nullAsEmptyString(theNode.getJdkHome());                 
            }
            // Null or whitespace-only input clears the JDK home to null without any directory
            // check. Other input is trimmed and stored only if checkAndWarnOnDir accepts it.
            public void setValue(Object value){
                String dirName = (String)value;
                if(dirName != null)
                    dirName = dirName.trim();
                if(dirName == null || dirName.length() == 0){
                    theNode.setJdkHome(null);
                    return;
                }
                // When the check fails, the previous JDK home stays.
                if(WeblogicUtil.checkAndWarnOnDir(dirName))
                    theNode.setJdkHome(dirName);                    
            }
            public PropertyEditor getPropertyEditor(){
                return new DirChooserEditor((String)getValue());
            }
        };
        return prop;
    }
    
    private Property createExtLibPathProperty(final WeblogicNode theNode){
        PropertySupport prop = new PropertySupport.ReadWrite("ExtLibPathProperty",
        String.class , bundle.getString("TTL_ExtLibPath"), bundle.getString("TTL_ExtLibPath_Tip")) {
            public Object getValue(){
                return WeblogicUtil.nullAsEmptyString(theNode.getExtLibPath());               
            }
            public void setValue(Object value){
                // No validation happens here. Empty input is stored as null through
                // emptyStringAsNull, and the getter turns null back into an empty string.
                theNode.setExtLibPath((String)WeblogicUtil.emptyStringAsNull(value));
            }
        };
        return prop;
    }
    
    private Property createExtClassPathProperty(final WeblogicNode theNode){
        PropertySupport prop = new PropertySupport.ReadWrite("ExtClassPathProperty",
        String.class , bundle.getString("TTL_ExtClassPath"), bundle.getString("TTL_ExtClassPath_Tip")) {
            public Object getValue(){
                return WeblogicUtil.nullAsEmptyString(theNode.getExtClassPath());               
            }
            public void setValue(Object value){
                // Same mapping as the library path: an empty string is stored as null, and the
                // getter shows null as empty.
                theNode.setExtClassPath((String)WeblogicUtil.emptyStringAsNull(value));
            }
        };
        return prop;
    }

    public org.openide.util.HelpCtx getHelpCtx() {
        // The help ID is picked from the server type on the first call and then cached.
        if (helpCtx == null) {
            if (theServer instanceof com.sun.forte4j.j2ee.appsrv.weblogic.wl70.Wl70Server) {
                helpCtx = new org.openide.util.HelpCtx("weblogic7plgn_weblogic_node");
            }
            else {
                helpCtx = new org.openide.util.HelpCtx("weblogicplgn_weblogic_node");
            }
        }
        return helpCtx;
    }
    
    /**
     * Adds a new instance to the server behind the selected node.
     */
    public static class AddServerInstanceAction extends CookieAction {
    
    public String getName() {
        return NbBundle.getMessage(AddServerInstanceAction.class,
        "AddServerInstance_menu"); // NOI18N
    }
    
    public org.openide.util.HelpCtx getHelpCtx() {
        return null;
    }
    
        /**
         * The action is enabled only when exactly one selected node supplies a WeblogicServer
         * cookie.
         */
        public int mode() {
            return CookieAction.MODE_EXACTLY_ONE;
        }
        
        private static Class[] ccs;
    
    /**
     * The cookie class array is created on the first call and then shared by all calls.
     */
    public Class[] cookieClasses() {
        if (ccs == null)
            ccs = new Class[] { WeblogicServer.class };
        return ccs;
    }
    
    public void performAction(Node[] nodes) {
            // Index 0 always exists because mode() requires exactly one node, and that node gives
            // a WeblogicServer through getCookie.
            WeblogicServer srvr = nodes[0].getCookie(WeblogicServer.class);
            ServerInstance instance = new WeblogicAppServerInstance(srvr, srvr.getNextSeqNum());
            String home = srvr.getHome();
            // A null, empty or whitespace-only home shows the same message setHome uses, and
            // nothing is added.
            if(home == null || home.trim().equals("")){
               DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(bundle.getString("WLASI_NoWeblogicHome")));
               return;
            }
            // The new instance, numbered from getNextSeqNum, is handed to the server, which owns
            // registering it.
            srvr.addInstance(instance);
        }
    }
}
