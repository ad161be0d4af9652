// Stand-in of the IDE host's API (native tools): PredefinedToolKind as its callers use it.
package org.netbeans.modules.cnd.api.toolchain;

public class PredefinedToolKind {
    public static Object CCCompiler;
    public static Object CCompiler;
    public static class CustomTool {
    }
    public static class MakeTool {
    }
}
