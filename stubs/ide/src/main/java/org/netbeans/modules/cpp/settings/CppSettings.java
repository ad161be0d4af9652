// Stand-in of the IDE host's API (native tools): CppSettings as its callers use it.
package org.netbeans.modules.cpp.settings;

public class CppSettings {
    public static org.netbeans.modules.cpp.settings.CppSettings findObject(Object a0, boolean a1) { return null; }
    public static org.netbeans.modules.cnd.spi.remote.RemoteSyncFactory getDefault() { return null; }
    public void setDebugger(Object a0) {  }
}
