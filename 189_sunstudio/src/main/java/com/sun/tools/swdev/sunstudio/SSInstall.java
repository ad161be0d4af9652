package com.sun.tools.swdev.sunstudio;

import com.sun.tools.swdev.sunstudio.builds.IpeBuildCustomizer;

import java.awt.Color;

import org.netbeans.core.IDESettings;
import org.netbeans.modules.autoupdate.Settings;
import org.netbeans.modules.cpp.builds.MakeExecSupport;
import org.netbeans.modules.cpp.settings.CppSettings;
import org.openide.execution.Executor;
import org.openide.explorer.propertysheet.PropertySheetSettings;
import org.openide.modules.ModuleInstall;
import org.openide.util.Lookup;

/**
 *  Manages installation/deinstallation stuff.
 */

public class SSInstall extends ModuleInstall {

    private String osName = null;

    static Class settingsClass;

    static Class ideSettingsClass;

    static Class propertySheetSettingsClass;

    static Class nativeTerminalExecutorClass;
    
    /**
     * Find out host's OS name.
     */
    private String getOSName() {
        if (osName == null) {
            // An empty default makes both OS checks return false when the property is missing. The
            // value is read once and then cached.
            osName = System.getProperty("os.name", "");
        }
        return osName;
    }

    /**
     * Is host OS Linux?
     */
    private boolean isLinux() {
        // The match is a case-insensitive substring test on os.name.
        return getOSName().toLowerCase().indexOf("linux") >= 0;
    }

    /**
     * Is host OS Solaris?
     */
    private boolean isSolaris() {
        // Solaris reports its os.name as "SunOS".
        return getOSName().toLowerCase().indexOf("sunos") >= 0;
    }

    /**
     *  Called just before this module is called for the first time this session.
     */    
    public void restored() {
	if (isSolaris()) {
            // Switch out the default build customizer for the superclass,
            // and switch in a customizer that has the IPE build settings.
            MakeExecSupport.setBuildCustomizer(new IpeBuildCustomizer());
        }
	if (isLinux()) {
        }

        // Change auto-update timeout to something more realistic.
        Object tobj = Lookup.getDefault().lookupItem(new Lookup.Template((settingsClass == null ? (settingsClass = classForName("org.netbeans.modules.autoupdate.Settings")) : settingsClass)));
        // The autoupdate Settings may be absent from the default lookup, in which case the period
        // is left unchanged.
        if (tobj != null) {
            Settings autoupdateSettings = (Settings)((Lookup.Item)tobj).getInstance();
            if (autoupdateSettings != null)
                autoupdateSettings.setPeriod(5);
        }

        // This runs on every restore: it re-syncs the action with the module states and registers
        // the module listener. uninstalled() removes that listener again.
        JavaLanguageAction.getInstance().activateAction();

        // The block runs only while the booting flag is true. The flag is cleared at the end of
        // this method, so later activations skip it.
        if (SSOptions.getInstance().getBooting()) {
            // Do the following code only on first time through this method,
            // i.e. the restored() call at startup, rather than subsequent
            // module activations.
            Object obj = Lookup.getDefault().lookupItem(new Lookup.Template((ideSettingsClass == null ? (ideSettingsClass = classForName("org.netbeans.core.IDESettings")) : ideSettingsClass)));
            if (obj != null) {
                IDESettings idesettings = (IDESettings)((Lookup.Item)obj).getInstance();
                // Show file extensions
                idesettings.setShowFileExtensions(true);
            }
            obj = Lookup.getDefault().lookupItem(new Lookup.Template((propertySheetSettingsClass == null ? (propertySheetSettingsClass = classForName("org.openide.explorer.propertysheet.PropertySheetSettings")) : propertySheetSettingsClass)));
            if (obj != null) {
                PropertySheetSettings propertySheetSettings = (PropertySheetSettings)((Lookup.Item)obj).getInstance();
                // Make disabled properties show dark gray instead of light gray
                propertySheetSettings.setDisabledPropertyColor(new Color(85,85,85));
                propertySheetSettings.setValueColor(Color.black);
            }

            // Also nice to have NativeTerminalExecutor as the default executor if available.
            Executor exec = Executor.find((nativeTerminalExecutorClass == null ? (nativeTerminalExecutorClass = classForName("com.sun.tools.swdev.sunstudio.execution.NativeTerminalExecutor")) : nativeTerminalExecutorClass));
            if (exec != null) {
                CppSettings.getDefault().setExecutor(exec);
            }
            
        }
        SSOptions.getInstance().setBooting(false);
    }

    /**
     *  Called just before this module is uninstalled.
     */    
    public void uninstalled() {
	if (isSolaris()) {
            // Clears the IPE customizer set in restored(). Like the setting in restored(), this
            // applies only on Solaris.
            MakeExecSupport.setBuildCustomizer(null);
        }

        JavaLanguageAction.getInstance().deactivateAction();
    }

    static Class classForName(String name) {
        try {
            return Class.forName (name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError (e.getMessage ());
        }
    }

}
