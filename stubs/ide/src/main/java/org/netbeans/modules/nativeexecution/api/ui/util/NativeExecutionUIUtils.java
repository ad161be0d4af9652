// Stand-in of the IDE host's API (native tools): the panel of a host's login settings. SSH logins can't be made
// here, so the panel has no settings of its own and never reports a problem.
package org.netbeans.modules.nativeexecution.api.ui.util;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;

public class NativeExecutionUIUtils {

    public static ValidateablePanel getConfigurationPanel(ExecutionEnvironment env) {
        return new ValidateablePanel() {
        };
    }
}
