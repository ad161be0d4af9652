// Stand-in of the IDE host's API (native tools): DiscoverCollectorConfiguration as its callers use it.
package org.netbeans.modules.dlight.discover.api;

public class DiscoverCollectorConfiguration {
    public static Object path;
}
