// Stand-in of the IDE host's API (native tools): FunctionNameUtils, the parts of a stack frame's "name+offset".
package org.netbeans.modules.dlight.core.stack.utils;

public class FunctionNameUtils {
    /** "foo+0x10" gives "foo". */
    public static String getFunctionName(String function) {
        int plus = function.lastIndexOf('+');
        return plus < 0 ? function : function.substring(0, plus);
    }
    /** "foo+0x10" gives "0x10"; null without an offset. */
    public static String getFunctionOffset(String function) {
        int plus = function.lastIndexOf('+');
        return plus < 0 ? null : function.substring(plus + 1);
    }
}
