// Stand-in of the IDE host's API (native tools): DiscoverDLightTarget as its callers use it.
package org.netbeans.modules.dlight.discover.api;

public class DiscoverDLightTarget {
    public DiscoverDLightTarget() { }
    public DiscoverDLightTarget(Object a0) { }
    public void addTargetListener(Object a0) {  }
}
