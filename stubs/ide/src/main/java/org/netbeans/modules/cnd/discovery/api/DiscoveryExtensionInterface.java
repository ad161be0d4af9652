// Stand-in of the IDE host's API (native tools): DiscoveryExtensionInterface as its callers use it.
package org.netbeans.modules.cnd.discovery.api;

public interface DiscoveryExtensionInterface {
    default void apply(Object map, Object project) throws java.io.IOException {  }
    default boolean canApply(Object map, Object project) { return false; }
}
