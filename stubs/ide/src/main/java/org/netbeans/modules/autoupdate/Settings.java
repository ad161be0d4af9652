// Stand-in of the IDE host's API: the update centre's settings: how often to check (in days).
package org.netbeans.modules.autoupdate;

import org.openide.options.SystemOption;

public class Settings extends SystemOption {

    public static final String PROP_PERIOD = "period";

    @Override
    public String displayName() {
        return "Update Center";
    }

    public void setPeriod(int period) {
        putProperty(PROP_PERIOD, period, true);
    }
}
