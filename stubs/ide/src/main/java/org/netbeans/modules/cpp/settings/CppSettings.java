// Stand-in of the IDE host's API (native tools): CppSettings as its callers use it; it keeps the C/C++ executor.
package org.netbeans.modules.cpp.settings;

public class CppSettings {
    private static final CppSettings INSTANCE_ = new CppSettings();
    public static CppSettings findObject(Object a0, boolean a1) { return null; }
    public static CppSettings getDefault() { return INSTANCE_; }
    public void setDebugger(Object a0) {  }
    private Object executor;
    public Object getExecutor() { return executor; }
    public void setExecutor(Object a0) { executor = a0; }
}
