// Stand-in of the IDE host's API (native tools): DiscoveryDescriptor as its callers use it.
package org.netbeans.modules.cnd.discovery.wizard.api;

public class DiscoveryDescriptor {
    public static final org.netbeans.modules.cnd.discovery.wizard.api.DiscoveryDescriptor EXEC_LOG_FILE = new org.netbeans.modules.cnd.discovery.wizard.api.DiscoveryDescriptor();
    public static final org.netbeans.modules.cnd.discovery.wizard.api.DiscoveryDescriptor LOG_FILE = new org.netbeans.modules.cnd.discovery.wizard.api.DiscoveryDescriptor();
    public static final org.netbeans.modules.cnd.discovery.wizard.api.DiscoveryDescriptor ROOT_FOLDER = new org.netbeans.modules.cnd.discovery.wizard.api.DiscoveryDescriptor();
    public void toMap(Object a0, String a1) {  }
}
