// Stand-in of the IDE host's API (native tools): MacroExpanderFactory as its callers use it.
package org.netbeans.modules.nativeexecution.api.util;

public class MacroExpanderFactory {
    public static org.netbeans.modules.nativeexecution.api.util.MacroExpanderFactory.MacroExpander getExpander(Object a0) { return null; }
    public static org.netbeans.modules.nativeexecution.api.util.MacroExpanderFactory.MacroExpander getExpander(Object a0, Object a1) { return null; }
    public static class ExpanderStyle {
        public static final org.netbeans.modules.nativeexecution.api.util.MacroExpanderFactory.ExpanderStyle SUNSTUDIO_STYLE = new org.netbeans.modules.nativeexecution.api.util.MacroExpanderFactory.ExpanderStyle();
    }
    public static class MacroExpander {
        public String expandPredefinedMacros(String a0) { return null; }
    }
}
