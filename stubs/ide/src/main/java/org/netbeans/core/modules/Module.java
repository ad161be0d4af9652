// Stand-in of the IDE host's API: a module of the module manager, over its ModuleInfo; enabling it is a flag here.
package org.netbeans.core.modules;

import org.openide.modules.ModuleInfo;

public final class Module {

    private final ModuleInfo info;
    boolean enabled;

    Module(ModuleInfo info) {
        this.info = info;
        this.enabled = info.isEnabled();
    }

    public String getCodeNameBase() {
        return info.getCodeNameBase();
    }

    public boolean isEnabled() {
        return enabled;
    }
}
