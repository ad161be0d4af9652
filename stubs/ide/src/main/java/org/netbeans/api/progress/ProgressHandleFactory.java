// Stand-in of the IDE host's API: makes progress handles and the components that show them.
package org.netbeans.api.progress;

import javax.swing.JComponent;
import org.openide.util.Cancellable;

public final class ProgressHandleFactory {

    private ProgressHandleFactory() {
    }

    public static ProgressHandle createHandle(String displayName) {
        return new ProgressHandle(displayName, null);
    }

    public static ProgressHandle createHandle(String displayName, Cancellable cancel) {
        return new ProgressHandle(displayName, cancel);
    }

    public static JComponent createProgressComponent(ProgressHandle handle) {
        return handle.createBar();
    }
}
