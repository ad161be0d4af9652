// Stand-in of the IDE host's API (native tools): PicklistUtils as its callers use it.
package org.netbeans.modules.cpp.picklist;

public class PicklistUtils {
    public static org.openide.loaders.DataNode findCorefileNode(String path) { return null; }
    public static org.openide.loaders.DataNode findDebuggableNode(String path) { return null; }
    public static boolean isJavaModuleEnabled() { return false; }
}
