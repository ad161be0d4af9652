// Stand-in of the IDE host's API: the IDE's top manager, the way to its module system.
package org.netbeans.core;

import org.netbeans.core.modules.ModuleSystem;

public final class NbTopManager {

    private static final NbTopManager TOP = new NbTopManager();

    private final ModuleSystem moduleSystem = new ModuleSystem();

    private NbTopManager() {
    }

    public static NbTopManager get() {
        return TOP;
    }

    public ModuleSystem getModuleSystem() {
        return moduleSystem;
    }
}
