/*
 * Persists two flags that decide whether WebLogic 7 and 6 server support is registered, and keeps
 * Installer in step with them. Each flag is cached in a static Boolean, where null means the
 * stored value has not been read yet. The first getter call loads the stored value and applies a
 * default when it is unset, true for 7 and false for 6. It then enables or disables the server
 * through Installer. Setters always persist, but they call Installer only once the cache was
 * already filled.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import org.openide.options.SystemOption;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * System options of the Weblogic Plugin.
 *
 */
public class PluginOptions extends SystemOption {
    private static final long serialVersionUID = 5544L;
    // constants
    public static final String PROPERTY_WL7_SUPPORT = "wl7Support"; // NOI18N
    public static final String PROPERTY_WL6_SUPPORT = "wl6Support"; // NOI18N

    private HelpCtx helpCtx;

    // cache for wl support flags
    static Boolean wl7Support = null;
    /**
     * The null state is what the setters test as canDelay.
     */
    static Boolean wl6Support = null;
    
    /**
     * Weblogic 7.0 server glue added and removed via this system option.
     */
    public boolean getWl7Support() {
        if (wl7Support != null) {
            // This re-enables the server whenever the flag is on but no server exists, for example
            // after the delayed first default below.
            if (wl7Support.booleanValue() && Installer.server7 == null)
                Installer.setWl7Support(true);
            return wl7Support.booleanValue();
        }

        // The first read comes from persisted storage.
        wl7Support = (Boolean) getProperty(PROPERTY_WL7_SUPPORT);
        if (wl7Support == null) {
            // Example trace: nothing is stored, so setWl7Support(true) runs with the cache still
            // null and only persists the value. server7 stays null until the next getter call,
            // which sees TRUE with a null server7 and enables it.
            setWl7Support(true);
            return true;
        }
        Installer.setWl7Support(wl7Support.booleanValue());
        return wl7Support.booleanValue();
    }
    
    public void setWl7Support(boolean value) {
        // Taken before the cache is assigned, so it records whether this is the first value.
        boolean canDelay = (wl7Support == null);
        wl7Support = value ? Boolean.TRUE : Boolean.FALSE;
        putProperty(PROPERTY_WL7_SUPPORT, wl7Support, true);
        if (!canDelay)
            Installer.setWl7Support(wl7Support.booleanValue());
    }     

    /**
     * Weblogic 6.0 server glue added and removed via this system option.
     */
    public boolean getWl6Support() {
        if (wl6Support != null) {
            if (wl6Support.booleanValue() && Installer.server == null)
                Installer.setWl6Support(true);
            return wl6Support.booleanValue();
        }

        wl6Support = (Boolean) getProperty(PROPERTY_WL6_SUPPORT);
        if (wl6Support == null) {
            // The default is false, so no WebLogic 6 server is created unless the flag is set
            // later.
            setWl6Support(false);
            return false;
        }
        Installer.setWl6Support(wl6Support.booleanValue());
        return wl6Support.booleanValue();
    }
    
    public void setWl6Support(boolean value) {
        boolean canDelay = (wl6Support == null);
        wl6Support = value ? Boolean.TRUE : Boolean.FALSE;
        putProperty(PROPERTY_WL6_SUPPORT, wl6Support, true);
        if (!canDelay)
            Installer.setWl6Support(wl6Support.booleanValue());
    }     

    public String displayName() {
        return NbBundle.getMessage(Options.class, "WeblogicPluginOptions");
    }

    /** Help context for these options.
     * @return the help context
     */
    public HelpCtx getHelpCtx () {
        // Created on first request and reused.
        if (helpCtx == null) {
            helpCtx = new HelpCtx ("weblogic7plgn_plugin_options");
        }
        return helpCtx;
    }
}
