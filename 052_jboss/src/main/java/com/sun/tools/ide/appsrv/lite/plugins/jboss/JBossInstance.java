package com.sun.tools.ide.appsrv.lite.plugins.jboss;

import com.sun.tools.ide.appsrv.lite.base.LiteInstanceCookie;
import com.sun.tools.ide.appsrv.lite.base.LiteInstanceNode;
import com.sun.tools.ide.appsrv.lite.delegate.LiteInstanceModel;
import com.sun.tools.ide.appsrv.lite.util.BundleUtil;
import com.sun.tools.ide.appsrv.lite.util.Debug;
import com.sun.tools.ide.appsrv.lite.util.LiteUtil;
import com.sun.tools.ide.appsrv.lite.util.Validator;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.netbeans.modules.j2ee.server.ServerStatus;
import org.openide.awt.HtmlBrowser;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;
import org.openide.util.actions.SystemAction;

/** JBoss General Plugin Instance Data/State Bean and Node
 *
 */
public class JBossInstance extends LiteInstanceModel {
    private static final boolean _DEBUG = true;
    private static final boolean DEBUG = Debug.isAllowed(JBossInstance.class);

    /**
     * Fixed so that instances serialized earlier can still be read back; changing it makes stored
     * instances fail to deserialize.
     */
    static final long serialVersionUID = 1970L;
    public static final String DEFAULT_DISPLAY_NAME = BundleUtil.labelValue(JBossInstance.class, "DefaultName", "JBoss Default J2EE Instance");
    public static final String DEFAULT_HOSTNAME = "localhost";
    public static final String DEFAULT_PORT     = "8080";
    public static final String DEFAULT_CONFIG = "default";
    public static final String ICON_BASE   = BundleUtil.resourceValue(JBossInstance.class, "IconBase", "com/sun/forte4j/j2ee/appsrv/lite/resources/Node");
    /**
     * The 32x32 icon name is the 16x16 base with "32" appended, e.g. ".../Node" becomes
     * ".../Node32".
     */
    public static final String ICON32_BASE = ICON_BASE + "32";

    /** No-argument constructor, for use with persistent de-serialization
     */
    public JBossInstance() {
	super();
    }


    /** Create a JBossInstance given the computer generated unique IDE name
     */
    public JBossInstance(String id) {
	super(id);
    }

    /**
     * @return true if this JBossInstance is valid, false otherwise
     */
    public boolean valid() {
	// Blank or whitespace-only config, hostname or port make the instance invalid, and so does a
	// hostname that LiteUtil treats as remote. Only local servers are accepted.
	if (super.valid() &&
	    getConfig() != null && getConfig().trim().length() > 0 &&
	    getHostname() != null && getHostname().trim().length() > 0 &&
	    !LiteUtil.isRemoteHost(getHostname()) &&
	    getPort() != null && getPort().trim().length() > 0) {
	    return true;
	} else {
	    return false;
	}
    }


    /** The JBossPlugIn's help URL
     */
    protected URL helpURL() {
        try {
            // A missing or malformed "HelpUrl" property is reported through Debug and yields null.
            return new URL(
                BundleUtil.propertyValue(JBossInstance.class,"HelpUrl",""));
        } catch (MalformedURLException e) {
            Debug.debugNotify(e);
        }
        return null;
    }
    
    /** instance action: the server log file of the configuration
     */
    protected URL log() {
	URL serverLogURL = null;
	File serverLog = null;
	String catBase = null;
	try {
	    if (DEBUG) {Debug.verboseBegin(this, "log");}
	    // The server home comes from the owning plugin, not from this instance.
	    catBase = instanceCookie().getServerCookie().getDelegate().getHome();
	    // Null is returned, and nothing is opened, when either home or config is blank.
	    if (null == catBase || catBase.trim().length() == 0) {
		if (DEBUG) { Debug.verboseWithin(this, "log", "Home property is not set"); }
		return null;
	    } else if (null == getConfig() || getConfig().trim().length() == 0) {
		if (DEBUG) { Debug.verboseWithin(this, "log", "Config property is not set"); }
		return null;
	    } else {
		// With home "/opt/jboss" and config "default" this gives
		// /opt/jboss/server/default/log/server.log. The file's existence is not checked.
		serverLog = new File(catBase + File.separator + "server" + File.separator +
				     getConfig() + File.separator + "log" + File.separator +
				     "server.log");
		serverLogURL = serverLog.toURI().toURL();
		if (DEBUG) {
		    Debug.verboseWithin(this, "log", "url = " + serverLogURL);
		}
		return serverLogURL;
	    }
	} catch (MalformedURLException mue) {
	    Debug.debugNotify(mue);
	}
	return null;
    }
    
    /** instance action: the web console
     */
    protected URL admin() {
	URL webConsoleURL = null;
	try {
	    if (DEBUG) {Debug.verboseBegin(this, "admin");}
	    // The console path is appended to the instance URL. A malformed result is reported and
	    // null is returned.
	    webConsoleURL = new URL(instanceCookie().getURL() + "/web-console");
	    if (DEBUG) {
		Debug.verboseWithin(this, "admin", "url = " + webConsoleURL);
	    }
	    return webConsoleURL;
	} catch (MalformedURLException mue) {
	    Debug.debugNotify(mue);
	}
	return null;
    }
    
    /** instance action: the JMX console
     */
    protected URL jmxAdmin() {
	URL jmxConsoleURL = null;
	try {
	    if (DEBUG) {Debug.verboseBegin(this, "jmxAdmin");}
	    // Same scheme as admin(), with "/jmx-console" appended instead.
	    jmxConsoleURL = new URL(instanceCookie().getURL() + "/jmx-console");
	    if (DEBUG) {
		Debug.verboseWithin(this, "jmxAdmin", "url = " + jmxConsoleURL);
	    }
	    return jmxConsoleURL;
	} catch (MalformedURLException mue) {
	    Debug.debugNotify(mue);
	}
	return null;
    }

    /** Add instance actions from here.
     * Just those which we supply, followed by a separator.
     * @param actionList to add actions to
     */
    public void fillInActions(List actionList) {
	// Superclass actions come first, so these three follow them in the menu.
	super.fillInActions(actionList);

	actionList.add(SystemAction.get(LiteInstanceNode.ShowInstanceLogAction.class));
	actionList.add(SystemAction.get(LiteInstanceNode.ShowInstanceAdminAction.class));
	actionList.add(SystemAction.get(ShowInstanceJmxAdminAction.class));
	// A null entry in the action list is a menu separator.
	actionList.add(null);
    }

    /** Return an appropriate Validator for the given property name
     * in the case of this Class
     * @param javaBeanPropertyName name of the bean property to validate
     * @return Validator for the property
     */
    protected Validator findValidator (String javaBeanPropertyName) {
	// For "rootdir", the chosen directory must contain conf/jboss-service.xml. Every other
	// property uses the superclass validator.
	if (javaBeanPropertyName.equals("rootdir")) {
            return new Validator.DirectoryValidator
		("conf" + File.separator + "jboss-service.xml");
	} else {
	    return super.findValidator (javaBeanPropertyName);
	}
    }

    /* (non-javadoc)
     * Hides every property except the ones listed here; for those
     * the superclass decides.
     */
    public boolean hideProperty (String property) {
	if (property.equals("config") ||
	    property.equals("name") ||
	    property.equals("userDefined") ||
	    property.equals("debuggerConnector") ||
	    property.equals("debuggerAddress") ||
	    property.equals("hostname") ||
	    property.equals("port")) {
	    return super.hideProperty (property);
	} else {
	    return true;
	}
    }

    /** Opens the JMX console of this instance in the browser */
    public void doLaunchJmxAdmin() {
	if (DEBUG) { Debug.verboseWithin(this, "doLaunchJmxAdmin"); }
	// The console is opened only when log() yields a URL, which requires both the plugin home and
	// the config to be set.
	if (log() != null) {
	    HtmlBrowser.URLDisplayer.getDefault().showURL(jmxAdmin());
	}
    }


    /** Launches the JMX console of the selected running instance
     */
    public static class ShowInstanceJmxAdminAction extends NodeAction {

	public ShowInstanceJmxAdminAction () {
	    super();
	}

	public String getName() {
	    return BundleUtil.labelValue(JBossInstance.class, "ShowInstanceJmxAdminAction", "Launch JMX Admin App");
	}

	/**
	 * Only the first activated node is consulted. The action is enabled only for a valid instance
	 * whose status is OK and that is neither stopping nor being checked.
	 */
	public boolean enable(Node[] activatedNodes) {
	    LiteInstanceCookie instanceCookie = activatedNodes[0].getCookie(LiteInstanceCookie.class);
	    if (null == instanceCookie) {
		return false;
	    } else if (!instanceCookie.isValid()) {
		return false;
	    } else if (instanceCookie.getServerStatus().equals(ServerStatus.STATUS_OK) &&
		       !instanceCookie.isStopping() &&
		       !instanceCookie.isChecking()) {
		return true;
	    }
	    return false;
	}

	/**
	 * Null means no help topic for this action.
	 */
	public HelpCtx getHelpCtx () {
	    return null;
	}

	protected void performAction (Node[] activatedNodes) {
	    // The cookie's delegate is cast to JBossInstance, so this action only works on nodes
	    // backed by this class.
	    LiteInstanceCookie instanceCookie = activatedNodes[0].getCookie(LiteInstanceCookie.class);
	    ((JBossInstance)instanceCookie.getDelegate()).doLaunchJmxAdmin();
	}

    }
}
