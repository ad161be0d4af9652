// Stand-in of the IDE host's API (native tools): NativeProjectRegistry as its callers use it.
package org.netbeans.modules.cnd.api.project;

public class NativeProjectRegistry {
    private static final org.netbeans.modules.cnd.api.project.NativeProjectRegistry INSTANCE_ = new org.netbeans.modules.cnd.api.project.NativeProjectRegistry();
    public static org.netbeans.modules.cnd.api.project.NativeProjectRegistry getDefault() { return INSTANCE_; }
    public void register(Object a0) {  }
    public void unregister(Object a0, boolean a1) {  }
}
