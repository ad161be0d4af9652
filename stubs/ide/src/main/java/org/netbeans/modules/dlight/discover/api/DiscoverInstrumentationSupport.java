// Stand-in of the IDE host's API (native tools): DiscoverInstrumentationSupport as its callers use it.
package org.netbeans.modules.dlight.discover.api;

public class DiscoverInstrumentationSupport {
    public static DiscoverInstrumentationSupport getSupport(Object a0, String a1) { return null; }
    public boolean isInstrumentationNeeded(Object a0) { return false; }
    public boolean isSupported() { return false; }
}
