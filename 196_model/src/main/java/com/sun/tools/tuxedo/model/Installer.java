/*
 * Module lifecycle hook: restoring does nothing, and closing runs the default close first, then
 * unregisters every application from the shared registry.
 */
package com.sun.tools.tuxedo.model;

import com.sun.tools.tuxedo.model.runtime.TuxedoApplicationRegistry;

import org.openide.modules.ModuleInstall;

public class Installer extends ModuleInstall {

    @Override
    public void restored() {
    }

    /**
     *Close registry on module exit.
     */
    @Override
    public void close() {
        super.close();
        TuxedoApplicationRegistry.getRegistry().unregisterAll();
    }
}
