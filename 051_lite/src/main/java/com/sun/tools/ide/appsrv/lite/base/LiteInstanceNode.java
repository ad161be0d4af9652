/*
 * Shows one lite app-server instance as an IDE explorer node whose display name and icon badge
 * follow the status of its LiteInstanceCookie, and holds the context-menu actions that work on
 * that instance. The constructor registers three listeners, on instance status, server properties
 * and instance state, that recompute the name and refresh the icon. It also adds a
 * deployed-modules child when the delegate supplies one. Most behaviour is handed to the cookie's
 * delegate: the action list, the property sheet, help, and the start, stop, status-check, log and
 * admin operations. Most nested actions take the cookie from the first selected node, enable
 * themselves from its validity and its status, starting, stopping and checking flags, and then
 * call a single delegate or registry method. Class objects used for cookie lookups are resolved by
 * name on first use and cached in static fields shared by the node and all of its actions.
 */
package com.sun.tools.ide.appsrv.lite.base;

import com.sun.tools.ide.appsrv.lite.LiteConstants;
import com.sun.tools.ide.appsrv.lite.util.BadgedIconCache;
import com.sun.tools.ide.appsrv.lite.util.BundleUtil;
import com.sun.tools.ide.appsrv.lite.util.Debug;

import java.awt.Image;
import java.util.ArrayList;
import java.util.List;

import org.netbeans.modules.j2ee.server.ServerEvent;
import org.netbeans.modules.j2ee.server.ServerInstance;
import org.netbeans.modules.j2ee.server.ServerInstanceNode;
import org.netbeans.modules.j2ee.server.ServerRegistry;
import org.netbeans.modules.j2ee.server.ServerStatus;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CookieAction;
import org.openide.util.actions.NodeAction;
import org.openide.util.actions.SystemAction;

/**
 * Node bound to a single LiteInstanceCookie, which is passed to the superclass as its
 * ServerInstance and read back through getInstanceCookie. The status labels used in the display
 * name are declared as fields of this class at its end.
 */
public class LiteInstanceNode extends ServerInstanceNode
    implements LiteConstants	
{
    
    /** This method returns the icon to be displayed for this node. 
     * The icon depends on the state of the server: an error badge when it is
     * hung or removed, a warning badge when the instance is not valid.
     */
    public Image getIcon(int type) {
        // The error badge takes precedence over the warning badge. For example, an invalid
        // instance whose status is hung gets the error badge, because validity is tested only
        // after the hung and removed checks fail. Status is compared with equals here, while
        // updateDisplayName compares it by identity.
        if(getInstanceCookie().getServerStatus().equals(ServerStatus.STATUS_HUNG) || 
                getInstanceCookie().getServerStatus().equals(ServerStatus.STATUS_REMOVED) )
            return BadgedIconCache.getErrorIcon(super.getIcon(type));
        
        else if(!getInstanceCookie().isValid() )
            return BadgedIconCache.getWarningIcon(super.getIcon(type));
        else // All is well
            return super.getIcon(type);
    }
    
    /** This method returns the icon to be displayed for this node in the 
     * expanded mode. The icon depends on the state of the server.
     */
    public java.awt.Image getOpenedIcon(int type) {
        // Uses the same precedence as getIcon, hung or removed first and then invalid, but badges
        // the expanded-state base icon from the superclass. Keep both methods in step so that a
        // node looks the same collapsed and expanded.
        if(getInstanceCookie().getServerStatus().equals(ServerStatus.STATUS_HUNG) || 
                getInstanceCookie().getServerStatus().equals(ServerStatus.STATUS_REMOVED) )
            return BadgedIconCache.getErrorIcon(super.getOpenedIcon(type));
        else if(!getInstanceCookie().isValid() )
            return BadgedIconCache.getWarningIcon(super.getOpenedIcon(type));
        else // All is well
            return super.getOpenedIcon(type);
    }
    
    /** Creates an instance node for a given instance cookie.
     */
    public LiteInstanceNode(LiteInstanceCookie instanceCookie) {
        // A Children.Array is used so that a deployed-modules child can be added to it later in
        // this constructor.
        super(instanceCookie, new Children.Array());
        // The name is computed once before any listener exists, so the first label already
        // reflects the status at construction time.
        updateDisplayName();
        // The programmatic name is the cookie's ID, while the display name shown to the user
        // carries the status text.
        setName(getInstanceCookie().getID());
        setShortDescription(getInstanceCookie().getDelegate().shortDescription());
        // The icon base set here is what super.getIcon and super.getOpenedIcon return, and the
        // icon methods above only add badges on top of it.
        setIconBase(getInstanceCookie().getDelegate().getIconBase());
         
        // Listen in on ensuing changes on the instance cookie.
        getInstanceCookie().addServerChangeListener(new org.netbeans.modules.j2ee.server.ServerListener () {
                                                        // Both the label and the badge depend on server
                                                        // status, so a status change refreshes both of them.
                                                        public void serverStatusChanged(ServerEvent ev) {
                                                            updateDisplayName();
                                                            fireIconChange();
                                                        }
                                                    });
        
        // Listen in on ensuing changes to the server's properties
        getInstanceCookie().getServerCookie().getDelegate().addPropertyChangeListener (new java.beans.PropertyChangeListener () {
                                                                                            public void propertyChange (java.beans.PropertyChangeEvent ev) {
                                                                                                updateDisplayName();
                                                                                                fireIconChange();
                                                                                            }
                                                                                        });
    
        // Listen in on ensuing changes to the instances's properties
        getInstanceCookie().addChangeListener(new javax.swing.event.ChangeListener () {
           // Instance state changes only recompute the display name; this listener does not fire
           // an icon change.
           public void stateChanged (javax.swing.event.ChangeEvent ev) {
                updateDisplayName();
            }
        });
  
        // A null result from the delegate means no deployed-modules subtree, and the node then
        // stays without children.
        Children children = getInstanceCookie().getDelegate().createDeployedModulesChildren();
        if(null != children) {
            getChildren().add(new Node[]{ new DeployedModulesNode(getInstanceCookie(), children)});
        }
    }

    /**
     * Overrides parent method to provide the server and instance cookies.
     */
    public Cookie getCookie(Class clazz) {
        // The Class object is resolved and cached on first use. isAssignableFrom is true when the
        // requested class is LiteServerCookie or a subtype of it. A request for a more general
        // type, such as ServerInstance, matches neither test here and is answered by the
        // superclass.
        if((liteServerCookieClass == null ? (liteServerCookieClass = loadClass("com.sun.tools.ide.appsrv.lite.base.LiteServerCookie")) : liteServerCookieClass).isAssignableFrom(clazz)) {
            return getServerCookie();
        }
        else if((liteInstanceCookieClass == null ? (liteInstanceCookieClass = loadClass("com.sun.tools.ide.appsrv.lite.base.LiteInstanceCookie")) : liteInstanceCookieClass).isAssignableFrom(clazz)) {
            return getInstanceCookie();
        }
        else  return super.getCookie(clazz);
    }
        
    /**
     * Actions bound to this node, supplied by the instance's delegate.
     */
    protected SystemAction[] createActions() {
        // The delegate appends actions to this list, and their order is kept in the menu array.
        // Every element must be a SystemAction, or toArray throws ArrayStoreException.
        List actions = new ArrayList();
        getInstanceCookie().getDelegate().fillInActions(actions);
        return (SystemAction[]) actions.toArray(new SystemAction[actions.size()]);
    }

    /**
     * Property sheet for this node, filled in by the instance's delegate.
     */
    protected Sheet createSheet() {
        // createDefault supplies the standard properties set that the delegate fills in.
        Sheet sheet = Sheet.createDefault();
        Sheet.Set ps = sheet.get(Sheet.PROPERTIES);
        try {
            // An exception from the delegate is passed to Debug.debugNotify instead of being
            // propagated. The sheet is then returned with whatever the delegate managed to add
            // before failing.
            getInstanceCookie().getDelegate().fillInSheetSet(ps);
        } catch(Exception e) {Debug.debugNotify(e);}
        return sheet;
    }

    /**
     * Context-sensitive help for this node.
     */
     public HelpCtx getHelpCtx() {
        // The node's help context comes from the delegate, while the nested actions below return
        // null for their own help.
        return getInstanceCookie().getDelegate().getHelpCtx();
    }

    /**
     * Helper method.
     * Sets the display name with the appropriate status string depending on the instance's state info.
     */
    protected void updateDisplayName() {
        // Any status other than stopped or OK, such as hung or removed, keeps the Unavailable
        // label.
        String status = UNAVAILABLE;
        ServerStatus state = getInstanceCookie().getServerStatus();
        // Status values are compared by identity, so they must be the shared ServerStatus
        // constants.
        if (state == ServerStatus.STATUS_STOPPED) {
             status = NOT_RUNNING;
        } else if (state == ServerStatus.STATUS_OK) {
            // A running instance is labelled Debugging rather than Online when the cookie reports
            // debug mode.
            if (getInstanceCookie().isDebugMode()) {
               status = DEBUGGING;
            } else {
                status = RUNNING;
            }
        }
        
       // Transitional flags override the status label and are tested in the order starting,
       // stopping, checking. For example, status OK with isStopping true gives Stopping, not
       // Online. If both starting and stopping were set, Starting would be shown.
       if (getInstanceCookie().isStarting()) {
           status = STARTING;
       } else if (getInstanceCookie().isStopping()) {
           status = STOPPING;
       } else if (getInstanceCookie().isChecking()) {
           status = CHECKING;
       }
        // The bundle message DisplayNameWithStatus receives two arguments, the instance's display
        // name and the status label chosen above.
        setDisplayName(BundleUtil.getMessage(liteInstanceNodeClass == null ? (liteInstanceNodeClass = loadClass("com.sun.tools.ide.appsrv.lite.base.LiteInstanceNode")) : liteInstanceNodeClass, DISPLAY_NAME_WITH_STATUS, getInstanceCookie().getDisplayName(), status));
    }

    /**
     * helper method to get cookie for server.
     */
    protected LiteServerCookie getServerCookie() {
      // The server cookie is reached through the instance cookie, and is the same object that
      // getCookie returns for LiteServerCookie requests.
      return getInstanceCookie().getServerCookie();
    }
    
    /**
     * helper method to get cookie for this instance.
     */
    protected LiteInstanceCookie getInstanceCookie() {
      // getInstance returns the ServerInstance given to the superclass constructor, which is a
      // LiteInstanceCookie for every node built by this class, so the cast holds.
      return (LiteInstanceCookie) getInstance();
    }
    
    /** Subclass of NodeAction that starts the app server. 
     */
    public static class StartInstanceAction extends NodeAction {

        public String getName() {
            // The bundle key and a literal label are passed to BundleUtil.labelValue, looked up
            // against this node class; the other actions follow the same pattern.
            return BundleUtil.labelValue(liteInstanceNodeClass == null ? (liteInstanceNodeClass = loadClass("com.sun.tools.ide.appsrv.lite.base.LiteInstanceNode")) : liteInstanceNodeClass, "StartInstanceAction", "Start");
        }

         public boolean enable(Node[] nodes) {
                // Only the first selected node is examined. A node without a LiteInstanceCookie
                // yields null and disables the action.
                LiteInstanceCookie cookie = (LiteInstanceCookie) nodes[0].getCookie(liteInstanceCookieClass == null ? (liteInstanceCookieClass = loadClass("com.sun.tools.ide.appsrv.lite.base.LiteInstanceCookie")) : liteInstanceCookieClass);
                if (null == cookie)
                    return false;
                if(!cookie.isValid()) 
                    return false;
                // Start is offered only for a valid, stopped instance that is not already starting
                // or checking. For example, a stopped instance in the middle of a status check
                // stays disabled until the check ends.
                if (cookie.getServerStatus().equals(ServerStatus.STATUS_STOPPED) && !cookie.isStarting() && !cookie .isChecking() ) 
                    return true; // all is well
                else 
                    return false;
         }

          public org.openide.util.HelpCtx getHelpCtx() {
            // Returning null means this action supplies no help context of its own.
            return null;
          }

        public void performAction(Node[] nodes) {   
              // The cookie is not null-checked here, so this relies on enable having returned true
              // for the same selection.
              LiteInstanceCookie cookie = (LiteInstanceCookie)  nodes[0].getCookie(liteInstanceCookieClass == null ? (liteInstanceCookieClass = loadClass("com.sun.tools.ide.appsrv.lite.base.LiteInstanceCookie")) : liteInstanceCookieClass);
            cookie.getDelegate().doStart();     
        }
    }
    
    /** Subclass of NodeAction that starts the app server in the 
     * debugging mode. 
     */
    public static class DebugInstanceAction extends NodeAction {

        public String getName() {
            return BundleUtil.labelValue(liteInstanceNodeClass == null ? (liteInstanceNodeClass = loadClass("com.sun.tools.ide.appsrv.lite.base.LiteInstanceNode")) : liteInstanceNodeClass, "DebugInstanceAction", "Start with Debugging");
        }

         public boolean enable(Node[] nodes) {
                // Same gating as StartInstanceAction: valid, stopped, and neither starting nor
                // checking.
                LiteInstanceCookie cookie = (LiteInstanceCookie) nodes[0].getCookie(liteInstanceCookieClass == null ? (liteInstanceCookieClass = loadClass("com.sun.tools.ide.appsrv.lite.base.LiteInstanceCookie")) : liteInstanceCookieClass);
                if (null == cookie)
                    return false;
               if(!cookie.isValid()) 
                    return false;
                if (cookie.getServerStatus().equals(ServerStatus.STATUS_STOPPED) && !cookie.isStarting() && !cookie .isChecking() ) 
                    return true; // all is well
                else 
                    return false;
         }

          public org.openide.util.HelpCtx getHelpCtx() {
            return null;
          }

        public void performAction(Node[] nodes) {   
              LiteInstanceCookie cookie = (LiteInstanceCookie)  nodes[0].getCookie(liteInstanceCookieClass == null ? (liteInstanceCookieClass = loadClass("com.sun.tools.ide.appsrv.lite.base.LiteInstanceCookie")) : liteInstanceCookieClass);
            // The only difference from StartInstanceAction is that the delegate's debug start
            // method is called.
            cookie.getDelegate().doStartInDebug();
        }
    }
     
    /** Subclass of NodeAction that stops app server. 
     */
    public static class StopInstanceAction extends NodeAction {

        public String getName() {
            return BundleUtil.labelValue(liteInstanceNodeClass == null ? (liteInstanceNodeClass = loadClass("com.sun.tools.ide.appsrv.lite.base.LiteInstanceNode")) : liteInstanceNodeClass, "StopInstanceAction", "Stop");
        }

         public boolean enable(Node[] nodes) {
                LiteInstanceCookie cookie = (LiteInstanceCookie) nodes[0].getCookie(liteInstanceCookieClass == null ? (liteInstanceCookieClass = loadClass("com.sun.tools.ide.appsrv.lite.base.LiteInstanceCookie")) : liteInstanceCookieClass);
                if (null == cookie)
                    return false;
               if(!cookie.isValid()) 
                    return false;
                // Stop is offered only for a valid, online instance that is neither stopping nor
                // having its status checked.
                if (cookie.getServerStatus().equals(ServerStatus.STATUS_OK) && !cookie.isStopping() && !cookie .isChecking() ) 
                    return true; // all is well
                else 
                    return false;
         }

          public org.openide.util.HelpCtx getHelpCtx() {
            return null;
          }

        public void performAction(Node[] nodes) {   
              LiteInstanceCookie cookie = (LiteInstanceCookie)  nodes[0].getCookie(liteInstanceCookieClass == null ? (liteInstanceCookieClass = loadClass("com.sun.tools.ide.appsrv.lite.base.LiteInstanceCookie")) : liteInstanceCookieClass);
            // Stopping is delegated, and the displayed status changes later through the listeners
            // registered by the node's constructor.
            cookie.getDelegate().doStop();     
        }
    }    

    /** Subclass of NodeAction that checks the status of the current server instance.
     */
      public static class CheckInstanceAction extends NodeAction {

        public String getName() {
            return BundleUtil.labelValue(liteInstanceNodeClass == null ? (liteInstanceNodeClass = loadClass("com.sun.tools.ide.appsrv.lite.base.LiteInstanceNode")) : liteInstanceNodeClass, "CheckInstanceAction", "Update Status");
        }

         public boolean enable(Node[] nodes) {
                LiteInstanceCookie cookie = (LiteInstanceCookie) nodes[0].getCookie(liteInstanceCookieClass == null ? (liteInstanceCookieClass = loadClass("com.sun.tools.ide.appsrv.lite.base.LiteInstanceCookie")) : liteInstanceCookieClass);
                if (null == cookie)
                    return false;
            if(!cookie.isValid()) 
                    return false;
                // A status check may run in any server status, as long as the instance is valid
                // and no start, stop or check is in progress.
                if (cookie.isStarting() || cookie.isStopping() || cookie.isChecking() ) 
                    return false;
                else 
                    return true; // all is well
         }

          public org.openide.util.HelpCtx getHelpCtx() {
            return null;
          }

        public void performAction(Node[] nodes) {   
            LiteInstanceCookie cookie = (LiteInstanceCookie)  nodes[0].getCookie(liteInstanceCookieClass == null ? (liteInstanceCookieClass = loadClass("com.sun.tools.ide.appsrv.lite.base.LiteInstanceCookie")) : liteInstanceCookieClass);
            // While the delegate runs the check, isChecking disables the other actions that test
            // it.
            cookie.getDelegate().doCheckStatus();     
        }
      }
    /** Subclass of NodeAction that launches help through the instance's delegate.
     */
      public static class HelpURLAction extends NodeAction {
        public String getName() {
            return BundleUtil.labelValue(liteInstanceNodeClass == null ? (liteInstanceNodeClass = loadClass("com.sun.tools.ide.appsrv.lite.base.LiteInstanceNode")) : liteInstanceNodeClass, "HelpURLAction", "Help");
        }

         public boolean enable(Node[] nodes) {
            // Help is always enabled, even for an invalid instance or a node without a cookie.
            return true;
         }

          public org.openide.util.HelpCtx getHelpCtx() {
            return null;
          }

        protected void performAction(Node[] nodes) {   
            LiteInstanceCookie cookie = (LiteInstanceCookie)  nodes[0].getCookie(liteInstanceCookieClass == null ? (liteInstanceCookieClass = loadClass("com.sun.tools.ide.appsrv.lite.base.LiteInstanceCookie")) : liteInstanceCookieClass);
            // Because enable does not look at the cookie, performAction itself returns quietly
            // when the node has none.
            if (null == cookie)
                return;
            cookie.getDelegate().doLaunchHelp();     
        }
      }
      
    /** Subclass of NodeAction that removes the instance from NB.
     */
      public static class DeleteInstanceAction extends NodeAction {

        public String getName() {
            return BundleUtil.labelValue(liteInstanceNodeClass == null ? (liteInstanceNodeClass = loadClass("com.sun.tools.ide.appsrv.lite.base.LiteInstanceNode")) : liteInstanceNodeClass, "DeleteInstanceAction", "Delete");
        }

         public boolean enable(Node[] nodes) {
            LiteInstanceCookie cookie = (LiteInstanceCookie) nodes[0].getCookie(liteInstanceCookieClass == null ? (liteInstanceCookieClass = loadClass("com.sun.tools.ide.appsrv.lite.base.LiteInstanceCookie")) : liteInstanceCookieClass);
            if (null == cookie)
                   return false;
            // Removal requires a stopped instance that is not starting or checking. Unlike Start,
            // validity is not required, so an invalid instance can still be removed.
            if (cookie.getServerStatus().equals(ServerStatus.STATUS_STOPPED) && !cookie.isStarting() && !cookie .isChecking() ) 
                      return true; // all is well
           else 
                       return false;
         }

          public org.openide.util.HelpCtx getHelpCtx() {
            return null;
          }

        public void performAction(Node[] nodes) {   
            // if the IDE started the server, confirm and stop it first
            LiteInstanceCookie si = (LiteInstanceCookie) nodes[0].getCookie(serverInstanceClass == null ? (serverInstanceClass = loadClass("org.netbeans.modules.j2ee.server.ServerInstance")) : serverInstanceClass);
            // An instance that the IDE started is stopped before removal, and only after the user
            // confirms. Cancelling or closing the dialog returns without removing anything.
            boolean start = si.getStartedByIDE();
            if(start) {
                    NotifyDescriptor nd = new NotifyDescriptor.Confirmation (BundleUtil.getMessage(liteInstanceNodeClass == null ? (liteInstanceNodeClass = loadClass("com.sun.tools.ide.appsrv.lite.base.LiteInstanceNode")) : liteInstanceNodeClass, "ConfirmShutDown"),NotifyDescriptor.OK_CANCEL_OPTION);
                    // notify shows the dialog and returns once the user dismisses it, after which
                    // the chosen option is read from the descriptor.
                    DialogDisplayer.getDefault().notify(nd);
                    if (!NotifyDescriptor.OK_OPTION.equals(nd.getValue())) 
                       return;
                    // After the stop request the method continues straight to removal without
                    // waiting for a stopped status.
                    si.getDelegate().doStop();
                }
            // The instance's server is cast to LiteServerCookie, and removing the instance is that
            // server delegate's job.
            LiteServerCookie serverCookie = (LiteServerCookie) si.getServer();
            serverCookie.getDelegate().doRemoveInstance( si);     
        }
      } 
      
    /** Subclass of NodeAction that launches the admin app for the instance. 
     */
     public static class ShowInstanceAdminAction extends NodeAction {
         public String getName() {
            return BundleUtil.labelValue(liteInstanceNodeClass == null ? (liteInstanceNodeClass = loadClass("com.sun.tools.ide.appsrv.lite.base.LiteInstanceNode")) : liteInstanceNodeClass, "ShowInstanceAdminAction", "Show Admin App");
        }

         public boolean enable(Node[] nodes) {
            LiteInstanceCookie cookie = (LiteInstanceCookie) nodes[0].getCookie(liteInstanceCookieClass == null ? (liteInstanceCookieClass = loadClass("com.sun.tools.ide.appsrv.lite.base.LiteInstanceCookie")) : liteInstanceCookieClass);
            if (null == cookie) 
               return false;
            if (!cookie.isValid())  return false;
            // The admin app is offered only while the instance is valid and online, and not being
            // stopped or checked.
            if (cookie.getServerStatus().equals(ServerStatus.STATUS_OK) && !cookie.isStopping() && !cookie.isChecking() )
                return true;
            else
                return false;
         }

          public org.openide.util.HelpCtx getHelpCtx() {
            return null;
          }

        protected void performAction(Node[] nodes) {   
              LiteInstanceCookie cookie = (LiteInstanceCookie)  nodes[0].getCookie(liteInstanceCookieClass == null ? (liteInstanceCookieClass = loadClass("com.sun.tools.ide.appsrv.lite.base.LiteInstanceCookie")) : liteInstanceCookieClass);
            cookie.getDelegate().doLaunchAdmin();     
        }
      }
      
      /** Subclass of NodeAction that shows adminlog for instance. 
       */
     public static class ShowInstanceLogAction extends NodeAction {
         public String getName() {
            return BundleUtil.labelValue(liteInstanceNodeClass == null ? (liteInstanceNodeClass = loadClass("com.sun.tools.ide.appsrv.lite.base.LiteInstanceNode")) : liteInstanceNodeClass, "ShowInstanceLogAction", "Show Admin Log");
        }

         public boolean enable(Node[] nodes) {
             LiteInstanceCookie cookie = (LiteInstanceCookie) nodes[0].getCookie(liteInstanceCookieClass == null ? (liteInstanceCookieClass = loadClass("com.sun.tools.ide.appsrv.lite.base.LiteInstanceCookie")) : liteInstanceCookieClass);
            if (null == cookie) return false;
            // The admin log can be shown in any server status, provided the cookie exists and is
            // valid.
            return cookie.isValid(); // cookie must valid 
         }

          public org.openide.util.HelpCtx getHelpCtx() {
            return null;
          }

        protected void performAction(Node[] nodes) {   
             LiteInstanceCookie cookie = (LiteInstanceCookie)  nodes[0].getCookie(liteInstanceCookieClass == null ? (liteInstanceCookieClass = loadClass("com.sun.tools.ide.appsrv.lite.base.LiteInstanceCookie")) : liteInstanceCookieClass);
            cookie.getDelegate().doShowLog();  
        }    
      }
      
     /** Subclass of CookieAction that sets the default web server to be this 
      * instance.
      */
    public static class SetDefaultWebServerAction extends CookieAction {
    
        /**
         * Implements superclass abstract method.
         */
        public String getName() {
            return BundleUtil.labelValue(liteInstanceNodeClass == null ? (liteInstanceNodeClass = loadClass("com.sun.tools.ide.appsrv.lite.base.LiteInstanceNode")) : liteInstanceNodeClass, "SetDefaultWebServerAction", "Set As Default Web Server ");
        }
        /**
         * Implements superclass abstract method.
         */
        public HelpCtx getHelpCtx() {
            return null;
        }
        
        public int mode() {
            // Together with cookieClasses, this declares that the action works on exactly one
            // selected node offering a ServerInstance cookie.
            return CookieAction.MODE_EXACTLY_ONE;
        }
        
        /**
         * Filled on the first call to cookieClasses and then reused; this class has its own array,
         * separate from the one in SetDefaultAppServerAction.
         */
        private static Class[] classArr;
        
        public Class[] cookieClasses() {
            if (classArr == null) {
                classArr = new Class[] { serverInstanceClass == null ? (serverInstanceClass = loadClass("org.netbeans.modules.j2ee.server.ServerInstance")) : serverInstanceClass };
            }
            return classArr;
        }
        
        public boolean enable(final Node[] nodes) {
            // The cookie is requested as LiteInstanceCookie, while performAction requests it as
            // ServerInstance; both lookups go through the node's getCookie.
            LiteInstanceCookie cookie = (LiteInstanceCookie) nodes[0].getCookie(liteInstanceCookieClass == null ? (liteInstanceCookieClass = loadClass("com.sun.tools.ide.appsrv.lite.base.LiteInstanceCookie")) : liteInstanceCookieClass);
            if (null == cookie) return false;
            return cookie.isValid(); // cookie must valid 
        }
    
        protected void performAction(Node[] nodes) {
            ServerInstance inst = (ServerInstance) nodes[0].getCookie(serverInstanceClass == null ? (serverInstanceClass = loadClass("org.netbeans.modules.j2ee.server.ServerInstance")) : serverInstanceClass);
            inst.getServer();
            // The instance becomes the default web instance in the global ServerRegistry.
            ServerRegistry. getServerRegistry().setDefaultWebInstance(inst);
        
        }
        
    }
     /** Subclass of CookieAction that sets the default Application server to be this 
      * instance.
      */
    public static class SetDefaultAppServerAction extends CookieAction {
    
        /**
         * Implements superclass abstract method.
         */
        public String getName() {
            return BundleUtil.labelValue(liteInstanceNodeClass == null ? (liteInstanceNodeClass = loadClass("com.sun.tools.ide.appsrv.lite.base.LiteInstanceNode")) : liteInstanceNodeClass, "SetDefaultAppServerAction", "Set As Default Application Server ");
        }
        /**
         * Implements superclass abstract method.
         */
        public HelpCtx getHelpCtx() {
            return null;
        }
        
        /**
         * Exactly one node must be selected, as in SetDefaultWebServerAction.
         */
        public int mode() {
            return CookieAction.MODE_EXACTLY_ONE;
        }
        private static Class[] classArr;
        
        public Class[] cookieClasses() {
            if (classArr == null) {
                classArr = new Class[] { serverInstanceClass == null ? (serverInstanceClass = loadClass("org.netbeans.modules.j2ee.server.ServerInstance")) : serverInstanceClass };
            }
            return classArr;
        }
        
        public boolean enable(final Node[] nodes) {
            LiteInstanceCookie cookie = (LiteInstanceCookie) nodes[0].getCookie(liteInstanceCookieClass == null ? (liteInstanceCookieClass = loadClass("com.sun.tools.ide.appsrv.lite.base.LiteInstanceCookie")) : liteInstanceCookieClass);
            if (null == cookie) return false;
            // Only validity is checked, so an instance can be made the default whether or not it
            // is running.
            return cookie.isValid(); // cookie must valid 
        }
    
        protected void performAction(Node[] nodes) {
            ServerInstance inst = (ServerInstance) nodes[0].getCookie(serverInstanceClass == null ? (serverInstanceClass = loadClass("org.netbeans.modules.j2ee.server.ServerInstance")) : serverInstanceClass);
            inst.getServer();
            // Same flow as SetDefaultWebServerAction, except that the instance becomes the
            // registry's default application instance.
            ServerRegistry. getServerRegistry().setDefaultAppInstance(inst);
        
        }
        
    }
    
    /**
     * Resolves a class by name for the cached Class fields. A checked ClassNotFoundException
     * becomes an unchecked NoClassDefFoundError, so this call can be used inside field
     * initializers and conditional expressions.
     */
    static Class loadClass(String className) {
        try {

            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    private static final boolean _DEBUG = true;
    /**
     * Cached Class objects, each set by whichever member needs it first and shared by the node and
     * all nested actions.
     */
    static Class liteInstanceNodeClass;
    /**
     * Evaluated once when the class initializes, using the class object cached in the field
     * declared just above.
     */
    private static final boolean DEBUG = com.sun.tools.ide.appsrv.lite.util.Debug.isAllowed(liteInstanceNodeClass == null ? (liteInstanceNodeClass = loadClass("com.sun.tools.ide.appsrv.lite.base.LiteInstanceNode")) : liteInstanceNodeClass);
    /**
     * Bundle key of the message that combines the instance name with its status label.
     */
    final static String DISPLAY_NAME_WITH_STATUS = "DisplayNameWithStatus";
    static Class liteServerCookieClass;
    static Class liteInstanceCookieClass;
    /**
     * The status labels are looked up once when the class initializes, and updateDisplayName
     * reuses them for every node.
     */
    public final static String STARTING = BundleUtil.labelValue(liteInstanceNodeClass == null ? (liteInstanceNodeClass = loadClass("com.sun.tools.ide.appsrv.lite.base.LiteInstanceNode")) : liteInstanceNodeClass, "Starting" , "Starting") ;
    public final static String STOPPING = BundleUtil.labelValue(liteInstanceNodeClass == null ? (liteInstanceNodeClass = loadClass("com.sun.tools.ide.appsrv.lite.base.LiteInstanceNode")) : liteInstanceNodeClass, "Stopping", "Stopping");
    public final static String CHECKING = BundleUtil.labelValue(liteInstanceNodeClass == null ? (liteInstanceNodeClass = loadClass("com.sun.tools.ide.appsrv.lite.base.LiteInstanceNode")) : liteInstanceNodeClass, "Checking", "Checking Status");
    public final static String NOT_RUNNING = BundleUtil.labelValue(liteInstanceNodeClass == null ? (liteInstanceNodeClass = loadClass("com.sun.tools.ide.appsrv.lite.base.LiteInstanceNode")) : liteInstanceNodeClass, "NotRunning", "Offline");
    public final static String RUNNING =  BundleUtil.labelValue(liteInstanceNodeClass == null ? (liteInstanceNodeClass = loadClass("com.sun.tools.ide.appsrv.lite.base.LiteInstanceNode")) : liteInstanceNodeClass, "Running", "Online");
    public final static String UNAVAILABLE = BundleUtil.labelValue(liteInstanceNodeClass == null ? (liteInstanceNodeClass = loadClass("com.sun.tools.ide.appsrv.lite.base.LiteInstanceNode")) : liteInstanceNodeClass, "Unavailable", "Unavailable");
    public final static String DEBUGGING = BundleUtil.labelValue(liteInstanceNodeClass == null ? (liteInstanceNodeClass = loadClass("com.sun.tools.ide.appsrv.lite.base.LiteInstanceNode")) : liteInstanceNodeClass, "Debugging", "Online + Debug");
    /**
     * Cache for the ServerInstance class, used by the Delete and Set-Default actions.
     */
    static Class serverInstanceClass;
}
