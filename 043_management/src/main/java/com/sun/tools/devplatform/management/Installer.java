/*
 * Module lifecycle hook: when the module is restored, it activates the singleton that syncs the
 * server list with the hosts registry.
 */
package com.sun.tools.devplatform.management;

import com.sun.tools.devplatform.management.util.ServerListToHostsRegistrySyncAid;

import org.openide.modules.ModuleInstall;

/**
 * Manages a module's lifecycle.
 */
public class Installer extends ModuleInstall {

    @Override
    public void restored() {
      // initiates servers sync
        ServerListToHostsRegistrySyncAid.getInstance().activate();
    }

}
