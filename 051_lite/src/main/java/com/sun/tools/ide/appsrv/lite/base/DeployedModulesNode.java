/*
 * Node shown under a lite server, or under one of its instances, as the parent of deployed
 * modules, with its own child list and a refresh action. Whichever constructor builds it, the node
 * keeps a server cookie, taking it from the instance when built from one, because actions and help
 * come from the server delegate. DeployedModulesChildren listens to the instance cookie if there
 * is one, else to the server cookie, and resets its keys when deployments change.
 * RefreshDeployedModulesAction asks the instance delegate to refresh when the node has an
 * instance, else the server delegate.
 */
package com.sun.tools.ide.appsrv.lite.base;

import com.sun.tools.ide.appsrv.lite.LiteConstants;
import com.sun.tools.ide.appsrv.lite.util.BundleUtil;
import com.sun.tools.ide.appsrv.lite.util.Debug;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.util.HelpCtx;

public class DeployedModulesNode extends org.openide.nodes.AbstractNode
    implements LiteConstants
{
    private static final boolean _DEBUG = true;
    private static final boolean DEBUG =
	Debug.isAllowed(deployedModulesNodeClass());

    /** Creates a new instance of DeployedModulesNode */
    public DeployedModulesNode(LiteServerCookie cookie, 
	org.openide.nodes.Children children) {
	this(children);
	serverCookie = cookie;
	setDisplayName(BundleUtil.labelValue(deployedModulesNodeClass(),
	     "DisplayName", "Deployed Modules"));
	// The name is the server display name plus a fixed suffix, so a server shown as Alpha gives
	// Alpha_deployedModules.
	setName(getServerCookie().getDisplayName() + "_deployedModules");
	setIconBase(ICON_BASE);
    }

    public DeployedModulesNode(LiteInstanceCookie cookie, 
	org.openide.nodes.Children children) {
	this(children);
	instanceCookie = cookie;
	// Taking the server from the instance lets getCookie, createActions and getHelpCtx use a
	// server cookie for both kinds of node.
	serverCookie = instanceCookie.getServerCookie();
	setDisplayName(BundleUtil.labelValue(deployedModulesNodeClass(),
	     "DisplayName", "Deployed Modules"));
	setName(getInstanceCookie().getDisplayName() + "_deployedModules");
	setIconBase(ICON_BASE);
    }
    
    /**
     * Leaves both cookies null. createActions and getHelpCtx read the server cookie, so they need
     * one of the other constructors.
     */
    public DeployedModulesNode(org.openide.nodes.Children children) {
	super(children);
	setIconBase(ICON_BASE);
    }
    
    /**
     * A request for LiteServerCookie or a subtype is checked first and gets the server cookie. On
     * a node built from a server, a request for the instance cookie gets null.
     */
    public org.openide.nodes.Node.Cookie getCookie(Class cls) {
	if(liteServerCookieClass().isAssignableFrom(cls))
	    return getServerCookie();
	else if(liteInstanceCookieClass().isAssignableFrom(cls))
	    return getInstanceCookie();
	else 
	    return super.getCookie(cls);
    }

    /**
     * The server delegate adds actions to the list, and their order in the list becomes the order
     * of the node's actions.
     */
    protected org.openide.util.actions.SystemAction[] createActions() {
	List list = new ArrayList();
	getServerCookie().getDelegate().fillInDeployedModulesActions(list);
	return (org.openide.util.actions.SystemAction[])
	    list.toArray(new org.openide.util.actions.SystemAction[list.size()]);
    }

    protected org.openide.nodes.Sheet createSheet() {
	// Holds only the default property set; no properties are put in it.
	org.openide.nodes.Sheet sheet = org.openide.nodes.Sheet.createDefault();
	sheet.get(org.openide.nodes.Sheet.PROPERTIES);
	return sheet;
    }
    
    public HelpCtx getHelpCtx() {
	return getServerCookie().getDelegate().getHelpCtx();
    }

    
    // ---------------------------------------------------------------------
    
    //
    //  P R I V A T E    S T A T E
    //

    protected LiteServerCookie getServerCookie() {
	return serverCookie;
    }

    protected LiteInstanceCookie getInstanceCookie() {
	return instanceCookie;
    }
    
    private LiteServerCookie serverCookie;
    private LiteInstanceCookie instanceCookie;

    
    // ---------------------------------------------------------------------

    //
    //  I N N E R   C L A S S E S
    //

    public static class DeployedModulesChildren extends org.openide.nodes.Children.Keys
	implements ChangeListener
    {
	public DeployedModulesChildren(LiteServerCookie serverCookie) {
	    this.serverCookie = serverCookie;
	}

	public DeployedModulesChildren(LiteInstanceCookie instanceCookie) {
	    this.instanceCookie = instanceCookie;
	    serverCookie = instanceCookie.getServerCookie();
	}

	protected void addNotify() {
	    if (DEBUG) Debug.verboseWithin(this, "addNotify");
	    // Listens on the instance cookie when there is one, else on the server cookie.
	    // removeNotify makes the same choice so that it removes the same listener.
	    if(null == instanceCookie)
		serverCookie.addChangeListener(this);
	    else
		instanceCookie.addChangeListener(this);
	    refreshKeys();
	}

	public void stateChanged(ChangeEvent event) {
	    if (DEBUG) Debug.verboseWithin(this, "stateChange", event);
	    // Only deployment changes lead to a refresh; any other change event is ignored.
	    if(event instanceof LiteServerCookie.DeploymentChange) {
		refreshKeys();
	    }
	}
	
	private void refreshKeys() {
	    if (DEBUG) Debug.verboseWithin(this, "refreshKeys");
	    // Keys are always reset to the empty set, so createNodes gets no key and the node lists no
	    // children.
	    setKeys(Collections.EMPTY_SET);
	}

	protected void removeNotify() {
	    if(null == instanceCookie)
		serverCookie.removeChangeListener(this);
	    else
		instanceCookie.removeChangeListener(this);
	    // Clearing the keys drops any child nodes once the node is no longer shown.
	    setKeys(Collections.EMPTY_SET);
	}
	
	private LiteServerCookie serverCookie;
	private LiteInstanceCookie instanceCookie;

	protected org.openide.nodes.Node[] createNodes(Object key) {
	    return null;
	}
    }

    public static class RefreshDeployedModulesAction
	    extends org.openide.util.actions.CookieAction
    {
	private static final boolean _DEBUG = true;
	private static final boolean DEBUG =
	    Debug.isAllowed(refreshDeployedModulesActionClass());

	public String getName() {
	    return BundleUtil.labelValue(deployedModulesNodeClass(),
		"RefreshDeployedModulesAction", "Refresh Deployed Modules");
	}

	public HelpCtx getHelpCtx() {
	    return null;
	}
	
	/**
	 * Enabled only when exactly one node is selected, so performAction reads just nodes[0].
	 */
	public int mode() {
	    return org.openide.util.actions.CookieAction.MODE_EXACTLY_ONE;
	}

	private static Class[] cookieClassCache;
	/**
	 * Built once, on the first call. The action requires LiteServerCookie, which nodes of both
	 * kinds supply through getCookie.
	 */
	public Class[] cookieClasses() {
	    if (null == cookieClassCache) {
		cookieClassCache = new Class[] {
		    liteServerCookieClass()
		};
	    }
	    return(cookieClassCache);
	}

	public void performAction(org.openide.nodes.Node[] nodes) {
	    // The instance is tried first, so an instance-level node refreshes only that instance. A
	    // server-level node gets null here and falls through to the server delegate.
	    LiteInstanceCookie instance = (LiteInstanceCookie) 
		nodes[0].getCookie(liteInstanceCookieClass());
	    if(null != instance) {
		if (DEBUG) Debug.verboseWithin(this, "performAction", instance);
		instance.getDelegate().doRefreshDeployedModules();
		return;
	    }
	    LiteServerCookie server = (LiteServerCookie) 
		nodes[0].getCookie(liteServerCookieClass());
	    if (DEBUG) Debug.verboseWithin(this, "performAction", server);
	    server.getDelegate().doRefreshDeployedModules();
	}

    }

    
    private static final String ICON_BASE = "com/sun/tools/ide/appsrv/lite/resources/modules";

    
    // ---------------------------------------------------------------

    //
    //	H E L P E R S
    //

    
    static Class deployedModulesNodeClass;
    /**
     * Each helper below loads its class by name on first call and caches it in the field beside
     * it.
     */
    static Class deployedModulesNodeClass() {
        return deployedModulesNodeClass != null ? deployedModulesNodeClass :
            (deployedModulesNodeClass =
                classForName("com.sun.tools.ide.appsrv.lite.base.DeployedModulesNode"));
    }

    
    static Class liteServerCookieClass;
    static Class liteServerCookieClass() {
        return liteServerCookieClass != null ? liteServerCookieClass :
            (liteServerCookieClass =
                classForName("com.sun.tools.ide.appsrv.lite.base.LiteServerCookie"));
    }

    
    static Class liteInstanceCookieClass;
    static Class liteInstanceCookieClass() {
        return liteInstanceCookieClass != null ? liteInstanceCookieClass :
            (liteInstanceCookieClass =
                classForName("com.sun.tools.ide.appsrv.lite.base.LiteInstanceCookie"));
    }

    
    static Class refreshDeployedModulesActionClass;
    static Class refreshDeployedModulesActionClass() {
        return refreshDeployedModulesActionClass != null ? refreshDeployedModulesActionClass :
            (refreshDeployedModulesActionClass =
                classForName("com.sun.tools.ide.appsrv.lite.base.DeployedModulesNode$RefreshDeployedModulesAction"));
    }

    
    /**
     * Turns ClassNotFoundException into NoClassDefFoundError so the helpers throw no checked
     * exception, even inside the DEBUG initializers.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
