// Stand-in of the IDE host's API (native tools): CppSettings as its callers use it; the one settings object of
// C/C++ support: it keeps the C/C++ executor and the debugger type.
package org.netbeans.modules.cpp.settings;

public class CppSettings {
    private static final CppSettings INSTANCE = new CppSettings();
    private Object debugger;
    private Object executor;
    public static CppSettings findObject(Object cls, boolean a1) { return INSTANCE; }
    public static CppSettings getDefault() { return INSTANCE; }
    public void setDebugger(Object value) { debugger = value; }
    public Object getExecutor() { return executor; }
    public void setExecutor(Object value) { executor = value; }
}
