// Stand-in of the IDE host's API (native tools): PredefinedToolKind as its callers use it.
package org.netbeans.modules.cnd.api.toolchain;

public enum PredefinedToolKind {
    CCCompiler, CCompiler, CustomTool, MakeTool
}
