/*
 * Saves the hosts registry when the module closes; startup does nothing.
 */
package com.sun.tools.dlight.connection;

import org.openide.modules.ModuleInstall;

public class Installer extends ModuleInstall {

    @Override
    public void restored() {
    }

    @Override
    public void close() {
        HostsRegistryAccessor.getDefault().store();
    }
}
