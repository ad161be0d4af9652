/*
 * On module restore, sets three JVM-wide system properties that turn off features named for
 * errors, semantics and standalone files, and writes one boolean preference under the core node.
 */
package com.sun.tools.analytics.codemodel.bridge;

import org.openide.modules.ModuleInstall;
import org.openide.util.NbPreferences;

public class Installer extends ModuleInstall {

    @Override
    public void restored() {
        System.setProperty("cnd.csm.errors", "false");
        System.setProperty("cnd.semantic.disabled", "true");
        System.setProperty("cnd.disable.standalone.files", "true");
        // mark the usage statistics choice as already made
        NbPreferences.root().node("org/netbeans/core").putBoolean("usageStatisticsSetByIde", true);
    }
}
