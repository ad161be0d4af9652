// Stand-in of the IDE host's API: the execution settings: how output tabs of runs are reused (0 a new tab for each
// run, 1 reuse the tab of a finished run, 2 always reuse).
package org.netbeans.core.execution;

import org.openide.options.SystemOption;

public class ExecutionSettings extends SystemOption {

    public static final String PROP_TAB_HANDLER = "tabHandler";

    @Override
    public String displayName() {
        return "Execution";
    }

    public int getTabHandler() {
        Object v = getProperty(PROP_TAB_HANDLER);
        return v == null ? 1 : (Integer) v;
    }
}
