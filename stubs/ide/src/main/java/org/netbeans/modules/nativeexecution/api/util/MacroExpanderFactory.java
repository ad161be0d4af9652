// Stand-in of the IDE host's API (native tools): MacroExpanderFactory as its callers use it.
package org.netbeans.modules.nativeexecution.api.util;

public class MacroExpanderFactory {
    public static MacroExpanderFactory.MacroExpander getExpander(Object a0) { return null; }
    public static MacroExpanderFactory.MacroExpander getExpander(Object a0, Object a1) { return null; }
    public static enum ExpanderStyle {
        SUNSTUDIO_STYLE
    }
    public static class MacroExpander {
        public String expandPredefinedMacros(String a0) { return null; }
    }
}
