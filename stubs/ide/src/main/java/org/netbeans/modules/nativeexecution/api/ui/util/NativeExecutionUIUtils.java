// Stand-in of the IDE host's API (native tools): NativeExecutionUIUtils as its callers use it.
package org.netbeans.modules.nativeexecution.api.ui.util;

public class NativeExecutionUIUtils {
    public static ValidateablePanel getConfigurationPanel(Object a0) { return null; }
}
