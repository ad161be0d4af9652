/*
 * Shows a server's instances as a tree node whose children mirror the instance cookies of one
 * LiteServerCookie. The node and its InstancesChildren share that cookie and reach its delegate
 * for actions, help and change events. While the children are in use (addNotify until
 * removeNotify) they listen on the delegate and rebuild their keys whenever an "instances"
 * property change arrives. The nested CookieActions act on the single selected node: each fetches
 * its LiteServerCookie and calls one delegate operation.
 */
package com.sun.tools.ide.appsrv.lite.base;

import com.sun.tools.ide.appsrv.lite.LiteConstants;
import com.sun.tools.ide.appsrv.lite.util.BundleUtil;
import com.sun.tools.ide.appsrv.lite.util.Debug;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CookieAction;
import org.openide.util.actions.SystemAction;

/**
 * A Node that represents a server instance listing.
 */
public class LiteInstancesNode extends AbstractNode implements LiteConstants {
    private static final boolean _DEBUG = Boolean.TRUE.booleanValue();
    private static final boolean DEBUG = false || Debug.isAllowed(LiteInstancesNode.class);
    private static final String ICON_BASE = "com/sun/tools/ide/appsrv/lite/resources/instances";
    /**
     * The same cookie is handed to the children in the constructor; getCookie returns it for
     * server cookie requests, and the delegate reached through it supplies actions and help.
     */
    private LiteServerCookie serverCookie;
    
    /**
     * Action that asks the server delegate to refresh its instances.
     */
    public static class RefreshInstancesAction extends CookieAction {
        private static final boolean _DEBUG = Boolean.TRUE.booleanValue();
        private static final boolean DEBUG = false || Debug.isAllowed(RefreshInstancesAction.class);
        
        public String getName() {
            return BundleUtil.labelValue(LiteInstancesNode.class, "RefreshInstancesAction", "Refresh Instances");
        }
        
        public HelpCtx getHelpCtx() {
            return null;
        }
        
        public int mode() {
            // With exactly-one mode the action is enabled only when one node with a
            // LiteServerCookie is selected, which is why performAction reads only nodes[0].
            return CookieAction.MODE_EXACTLY_ONE;
        }
        
        /* Cookies of type this Action examines and works with */
        private static Class[] classArr;
        public Class[] cookieClasses() {
            // Built on first call and then reused by every instance of this action class.
            if (classArr == null) 
                classArr = new Class[] { LiteServerCookie.class };
            return classArr;
        }
        
        public void performAction(Node[] nodes) {
            // The node's getCookie answers this request with the server cookie it was built with.
            LiteServerCookie server = nodes[0].getCookie(LiteServerCookie.class);
            if (DEBUG) Debug.verboseWithin(this, "performAction", server);
            server.getDelegate().doRefreshInstances();
        }
    }
    
    public static class CreateNewServerInstanceAction extends CookieAction {
        private static final boolean _DEBUG = Boolean.TRUE.booleanValue();
        private static final boolean DEBUG = false || Debug.isAllowed(CreateNewServerInstanceAction.class);
        
        public String getName() {
            return BundleUtil.labelValue(LiteInstancesNode.class, "CreateNewServerInstanceAction", "Create New Server Instance");
        }
        
        public HelpCtx getHelpCtx() {
            return null;
        }
        
        public int mode() {
            // Same single-selection rule as the refresh action, so performAction below relies on
            // nodes[0] only.
            return CookieAction.MODE_EXACTLY_ONE;
        }
        
        /* Cookies of type this Action examines and works with */
        private static Class[] classArr;
        public Class[] cookieClasses() {
            if (classArr == null)
                classArr = new Class[] { LiteServerCookie.class };
            return classArr;
        }
        
        public void performAction(Node[] nodes) {
            // Fetched the same way as in the refresh action; only the delegate call differs.
            LiteServerCookie server = nodes[0].getCookie(LiteServerCookie.class);
            if (DEBUG) Debug.verboseWithin(this, "performAction", server);
            server.getDelegate().doCreateNewServerInstance();
        }
    }
    
    public static class RegisterExistingServerInstanceAction extends CookieAction {
        private static final boolean _DEBUG = Boolean.TRUE.booleanValue();
        private static final boolean DEBUG = false || Debug.isAllowed(RegisterExistingServerInstanceAction.class);
        
        public String getName() {
            return BundleUtil.labelValue(LiteInstancesNode.class, "RegisterExistingServerInstanceAction", "Register Existing Server Instance");
        }
        
        public HelpCtx getHelpCtx() {
            return null;
        }
        
        public int mode() {
            return CookieAction.MODE_EXACTLY_ONE;
        }
        
        /* Cookies of type this Action examines and works with */
        private static Class[] classArr;
        public Class[] cookieClasses() {
            if (classArr == null)
                classArr = new Class[] { LiteServerCookie.class };
            return classArr;
        }
        
        public void performAction(Node[] nodes) {
            // Fetched the same way as in the refresh action; only the delegate call differs.
            LiteServerCookie server = nodes[0].getCookie(LiteServerCookie.class);
            if (DEBUG) Debug.verboseWithin(this, "performAction", server);
            server.getDelegate().doRegisterExistingServerInstance();
        }
    }
    
    /**
     * Create a displayable list of instances
     */
    public LiteInstancesNode(LiteServerCookie serverCookie) {
        // The children receive the cookie directly, because the field below is not yet assigned
        // while super runs.
        super(new InstancesChildren(serverCookie));
        this.serverCookie = serverCookie;
        this.setDisplayName(BundleUtil.labelValue(LiteInstancesNode.class, "DisplayName", "Instances"));
        // The node name is the server's display name plus a suffix; a server shown as "Domain1"
        // yields "Domain1_instances".
        this.setName(this.getServerCookie().getDisplayName() + "_instances");
        setIconBase(ICON_BASE);
    }
    
    /**
     * Return the server cookie for requests of LiteServerCookie types.
     */
    public Cookie getCookie(Class type) {
        // True when the requested type is LiteServerCookie or a subtype of it; asking for
        // Node.Cookie, a supertype, falls through to the default lookup.
        if (LiteServerCookie.class.isAssignableFrom(type))
            return this.getServerCookie();
        return super.getCookie(type);
    }
    
    /**
     * Allow extensions to add standard and custom system actions when creating nodes.
     */
    protected SystemAction[] createActions() {
        List resultingActions = new ArrayList();
        /* Defer to the delegate on creating Actions */
        this.getServerCookie().getDelegate().fillInInstancesActions(resultingActions);
        return (SystemAction[])resultingActions.toArray(new SystemAction[resultingActions.size()]);
    }
    
    protected Sheet createSheet() {
        Sheet sheet = Sheet.createDefault();
        sheet.get(Sheet.PROPERTIES);
        return sheet;
    }
    
    public HelpCtx getHelpCtx() {
        // Help is shared with the server delegate rather than defined per node.
        return this.getServerCookie().getDelegate().getHelpCtx();
    }
    
    /**
     * Return the underlying LiteServerCookie
     */
    protected LiteServerCookie getServerCookie() {
        return this.serverCookie;
    }
    
    /**
     * Add, refresh, and remove Nodes from the display list.
     */
    static class InstancesChildren extends Children.Keys implements PropertyChangeListener {
        
        private LiteServerCookie cookie;
        
        InstancesChildren(LiteServerCookie cookie) {
            super();
            this.cookie = cookie;
        }
        
        protected void addNotify() {
            if (DEBUG) Debug.verboseWithin(this, "addNotify");
            // The listener is registered before the first refresh, so a change made after the keys
            // are read still triggers a rebuild.
            this.cookie.getDelegate().addPropertyChangeListener(this);
            this.refreshKeys();
        }
        
        public void propertyChange(PropertyChangeEvent event) {
            if (DEBUG) {
                Debug.verboseWithin(this, "propertyChanged");
                Debug.debugPropertyChange(this, this, event);
            }
            // Other property names from the delegate are ignored; only the instance list change
            // rebuilds the children.
            if (event.getPropertyName().equals("instances"))
                this.refreshKeys();
        }
        
        private void refreshKeys() {
            if (DEBUG) Debug.verboseWithin(this, "refreshKeys");
            // Replaces all keys at once; keys that stay the same keep their existing child nodes,
            // while new ones get nodes from createNodes.
            this.setKeys(this.cookie.getInstanceCookies());
        }
        
        /**
         * Stops listening and clears the keys, so child nodes are discarded while the children are
         * not needed; the next addNotify registers the listener again and rebuilds the keys.
         */
        protected void removeNotify() {
            this.cookie.getDelegate().removePropertyChangeListener(this);
            this.setKeys(Collections.EMPTY_SET);
        }
        
        protected Node[] createNodes(Object key) {
            Node[] result = null;
            // Each LiteInstanceCookie supplies its own node. Any other key, or null, returns null,
            // which Children.Keys treats as no node for that key.
            if (key != null && key instanceof LiteInstanceCookie) {
                return new Node[] { ((LiteInstanceCookie) key).getInstanceNode() };
            }
            return result;
        }
    }
}
