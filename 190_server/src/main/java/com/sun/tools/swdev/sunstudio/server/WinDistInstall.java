/*
 * When the module is restored and remotehosts.xml exists in the netbeans.home directory, it sets
 * the autoupdate "imported" preference to false and, once the UI is ready, counts a desktop
 * distribution usage. If the file is absent, nothing is done.
 */
package com.sun.tools.swdev.sunstudio.server;

import java.io.File;
import java.util.prefs.Preferences;

import org.netbeans.modules.cnd.utils.OSSComponentUsages;
import org.openide.modules.ModuleInstall;
import org.openide.util.NbPreferences;
import org.openide.windows.WindowManager;

public class WinDistInstall extends ModuleInstall {

    private static final String IMPORTED = "imported"; // NOI18N
    public static final String CONFIGURATION_FILENAME = "remotehosts.xml"; // NOI18N

    @Override
    public void restored() {
        // The path is built by concatenation, so if netbeans.home is unset the string begins with
        // "null" and exists() returns false.
        File configuration = new File(System.getProperty("netbeans.home") + File.separator+CONFIGURATION_FILENAME);
        if (configuration.exists()) {
            //clear the "imported" flag in the autoupdate settings
            Preferences au_pref = NbPreferences.root().node("/org/netbeans/modules/autoupdate"); // NOI18N
            au_pref.putBoolean(IMPORTED, false);
            WindowManager.getDefault().invokeWhenUIReady(new Runnable() {

                @Override
                public void run() {
                    OSSComponentUsages.countDesktopDistributionUsage();
                }
            });
        }
    }
}
