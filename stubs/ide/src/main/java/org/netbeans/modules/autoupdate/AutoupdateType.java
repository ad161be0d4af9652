// Stand-in of the IDE host's API: a kind of update centre, registered in the default lookup, found by display name.
package org.netbeans.modules.autoupdate;

import org.openide.ServiceType;
import org.openide.util.Lookup;

public abstract class AutoupdateType extends ServiceType {

    private boolean enabled = true;

    public abstract String displayName();

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** The registered update centre with this display name, or null. */
    public static AutoupdateType find(String displayName) {
        for (AutoupdateType t : Lookup.getDefault().lookupAll(AutoupdateType.class)) {
            if (displayName.equals(t.displayName())) {
                return t;
            }
        }
        return null;
    }
}
