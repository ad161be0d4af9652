// Stand-in of the IDE host's API (native tools): DiscoverTargetConfiguration as its callers use it.
package org.netbeans.modules.dlight.discover.api;

public class DiscoverTargetConfiguration {
    public DiscoverTargetConfiguration() { }
    public DiscoverTargetConfiguration(Object a0, Object a1, String a2, String a3, String a4) { }
    public Object putInfo(String a0, Object a1) { return null; }
    public Object putInfo(String a0, String a1) { return null; }
    public void setIO(Object a0) {  }
    public Object setLibrariesToExclude(String[] a0) { return null; }
}
