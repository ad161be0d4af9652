// Stand-in of the IDE host's API (native tools): DiscoveryExtensionInterface as its callers use it.
package org.netbeans.modules.cnd.discovery.api;

public interface DiscoveryExtensionInterface {
    default void apply(Object a0, Object a1) throws java.io.IOException {  }
    default boolean canApply(Object a0, Object a1) { return false; }
}
