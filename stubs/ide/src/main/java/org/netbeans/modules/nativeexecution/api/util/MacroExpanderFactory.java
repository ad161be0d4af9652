// Stand-in of the IDE host's API (native tools): MacroExpanderFactory as its callers use it.
package org.netbeans.modules.nativeexecution.api.util;

public class MacroExpanderFactory {
    public static org.netbeans.modules.nativeexecution.api.util.MacroExpanderFactory.MacroExpander getExpander(Object a0) { return null; }
    public static class ExpanderStyle {
    }
    public static class MacroExpander {
    }
}
