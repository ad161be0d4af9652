// Stand-in of the IDE host's API (native tools): DiscoveryDescriptor as its callers use it.
package org.netbeans.modules.cnd.discovery.wizard.api;

public class DiscoveryDescriptor {
    public static final DiscoveryDescriptor EXEC_LOG_FILE = new DiscoveryDescriptor();
    public static final DiscoveryDescriptor LOG_FILE = new DiscoveryDescriptor();
    public static final DiscoveryDescriptor ROOT_FOLDER = new DiscoveryDescriptor();
    public void toMap(Object map, String value) {  }
}
