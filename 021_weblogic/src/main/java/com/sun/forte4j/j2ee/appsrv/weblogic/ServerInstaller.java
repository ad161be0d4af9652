/*
 * On module restore, fetches the shared PluginOptions instance, creating it if needed because of
 * the true flag, then reads its 7.0 and 6.x support settings and discards the results. The class
 * object is resolved lazily once and cached in pluginOptionsClass.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import org.netbeans.modules.j2ee.server.ServerInstall;
import org.openide.options.SystemOption;

/** Touches the 6.x and 7.0 support options of the plugin on restore.
 */
public class ServerInstaller extends ServerInstall {

    public void restored() {
        PluginOptions pluginOptions = (PluginOptions) SystemOption.findObject(pluginOptionsClass == null ? (pluginOptionsClass = loadClass("com.sun.forte4j.j2ee.appsrv.weblogic.PluginOptions")) : pluginOptionsClass, true);
        pluginOptions.getWl7Support();
        pluginOptions.getWl6Support();
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            // Rethrowing as an Error lets callers avoid declaring ClassNotFoundException.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    static Class pluginOptionsClass;

}
