// Stand-in of the IDE host's API (native tools): QmakeConfiguration as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.configurations;

public class QmakeConfiguration {
    private final IntConfiguration buildMode = new IntConfiguration();
    public IntConfiguration getBuildMode() { return buildMode; }
}
