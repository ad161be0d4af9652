// Stand-in of the IDE host's API (native tools): FunctionNameUtils as its callers use it.
package org.netbeans.modules.dlight.core.stack.utils;

public class FunctionNameUtils {
    public static String getFunctionName(String a0) { return null; }
    public static String getFunctionOffset(String a0) { return null; }
}
