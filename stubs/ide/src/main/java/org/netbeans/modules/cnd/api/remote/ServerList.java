// Stand-in of the IDE host's API (native tools): ServerList as its callers use it.
package org.netbeans.modules.cnd.api.remote;

public class ServerList {
    public static void addPropertyChangeListener(Object a0) {  }
    public static org.netbeans.modules.cnd.api.remote.ServerRecord createServerRecord(Object a0, Object a1, Object a2) { return null; }
    public static org.netbeans.modules.cnd.api.remote.ServerRecord get(Object a0) { return null; }
    public static org.netbeans.modules.cnd.api.remote.ServerRecord getDefaultRecord() { return null; }
    public static Object getEnvironments() { return null; }
    public static java.util.Collection<? extends org.netbeans.modules.cnd.api.remote.ServerRecord> getRecords() { return null; }
    public static void set(Object a0, Object a1) {  }
}
