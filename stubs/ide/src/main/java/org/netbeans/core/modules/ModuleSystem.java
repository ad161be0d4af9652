// Stand-in of the IDE host's API: the IDE's module system and its manager.
package org.netbeans.core.modules;

public final class ModuleSystem {

    private ModuleManager manager;

    public synchronized ModuleManager getManager() {
        if (manager == null) {
            manager = new ModuleManager();
        }
        return manager;
    }
}
