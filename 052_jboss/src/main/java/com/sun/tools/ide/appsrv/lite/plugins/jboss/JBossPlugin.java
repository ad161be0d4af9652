package com.sun.tools.ide.appsrv.lite.plugins.jboss;

import com.sun.tools.ide.appsrv.lite.base.LiteInstancesNode;
import com.sun.tools.ide.appsrv.lite.delegate.LiteInstanceModel;
import com.sun.tools.ide.appsrv.lite.delegate.LitePlugin;
import com.sun.tools.ide.appsrv.lite.util.BundleUtil;
import com.sun.tools.ide.appsrv.lite.util.Debug;
import com.sun.tools.ide.appsrv.lite.util.Validator;

import java.io.File;
import java.util.List;

import org.openide.util.actions.SystemAction;

/** JBoss J2EE Brand Manager for Plugins
 */
public class JBossPlugin extends LitePlugin {
    private static final boolean _DEBUG = true;
    private static final boolean DEBUG = Debug.isAllowed(JBossPlugin.class);

    static final long serialVersionUID = 1970L;

    /**
     * A throwaway plugin is constructed during static initialization just to read its display
     * name.
     */
    public static final String DEFAULT_DISPLAY_NAME = (new JBossPlugin()).displayName();
    public static final String ICON_BASE   = BundleUtil.resourceValue(JBossPlugin.class, "IconBase", "com/sun/forte4j/j2ee/appsrv/lite/resources/Node");
    public static final String ICON32_BASE = ICON_BASE + "32";

    public boolean valid() {
	if (super.valid() ) {
	    // A blank or whitespace-only home makes the plugin invalid. Instances derive their log
	    // path from it.
	    if (getHome() != null && getHome().trim().length() > 0) {
		return true;
	    } else {
		return false;
	    }
	} else {
	    return false;
	}
    }

    /**
     * Creates a JBoss instance with the default settings
     */
    protected LiteInstanceModel createInstanceData(String instanceName) {
        // The name passed in becomes the instance id. The display name is always the shared
        // default.
        LiteInstanceModel instanceData = new JBossInstance(instanceName);
	// These defaults (localhost:8080, config "default") satisfy the blank checks in
	// JBossInstance.valid().
	instanceData.setHostname(JBossInstance.DEFAULT_HOSTNAME);
	instanceData.setPort(JBossInstance.DEFAULT_PORT);
	instanceData.setName(JBossInstance.DEFAULT_DISPLAY_NAME);
	instanceData.setConfig(JBossInstance.DEFAULT_CONFIG);
	// A new instance's debugger attaches over a socket on port 8787.
	instanceData.setDebuggerConnector("dt_socket");
	instanceData.setDebuggerAddress("8787");
	return instanceData;
    }

    /** Add instances actions from here.
     * Just those which we supply.
     * @param actionList to add actions to
     */
    public void fillInInstancesActions(List actionList) {
	super.fillInInstancesActions(actionList);

	// Appended after the superclass's instances actions.
	actionList.add(SystemAction.get(LiteInstancesNode.RegisterExistingServerInstanceAction.class));
    }


    /** Return an appropriate Validator for the given property name
     * in the case of this Class
     * @param javaBeanPropertyName name of the bean property to validate
     * @return Validator for the property
     */
    public Validator findValidator (String javaBeanPropertyName) {
	// For "home", the directory must contain lib/jboss-jmx.jar. Other properties use the
	// superclass validator.
	if (javaBeanPropertyName.equals("home")) {
            return new Validator.DirectoryValidator
		("lib" + File.separator + "jboss-jmx.jar");
	} else {
	    return super.findValidator (javaBeanPropertyName);
	}
    }


    /* (non-javadoc)
     * Hides every property except "home" and "userDefined"; for those
     * the superclass decides.
     */
    public boolean hideProperty (String property) {
	if (property.equals("home") ||
	    property.equals("userDefined")) {
	    return super.hideProperty (property);
	} else {
	    return true;
	}
    }

}
