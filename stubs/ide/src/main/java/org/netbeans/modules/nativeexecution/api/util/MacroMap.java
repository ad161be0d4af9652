// Stand-in of the IDE host's API (native tools): MacroMap as its callers use it.
package org.netbeans.modules.nativeexecution.api.util;

public class MacroMap {
    public Object prependPathVariable(String a0, String a1) { return null; }
    public Object put(String a0, String a1) { return null; }
    public Object putAll(Object a0) { return null; }
}
