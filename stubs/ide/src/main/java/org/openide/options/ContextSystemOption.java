// Stand-in of the IDE host's API: a settings bean that groups other settings beans.
package org.openide.options;

import java.util.ArrayList;
import java.util.List;

public abstract class ContextSystemOption extends SystemOption {

    private final List<SystemOption> options = new ArrayList<>();

    protected ContextSystemOption() {
    }

    public final void addOption(SystemOption so) {
        synchronized (options) {
            if (!options.contains(so)) {
                options.add(so);
            }
        }
    }

    public final void removeOption(SystemOption so) {
        synchronized (options) {
            options.remove(so);
        }
    }

    public final SystemOption[] getOptions() {
        synchronized (options) {
            return options.toArray(new SystemOption[0]);
        }
    }
}
