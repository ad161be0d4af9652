// Stand-in of the IDE host's API: the progress of a task, logged and shown by the progress bars made for it.
package org.netbeans.api.progress;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import org.openide.util.Cancellable;

public final class ProgressHandle {

    private static final Logger LOG = Logger.getLogger(ProgressHandle.class.getName());

    private final String displayName;
    private final Cancellable cancel;
    private final List<JProgressBar> bars = new ArrayList<>();

    ProgressHandle(String displayName, Cancellable cancel) {
        this.displayName = displayName;
        this.cancel = cancel;
    }

    JProgressBar createBar() {
        JProgressBar bar = new JProgressBar();
        bar.setStringPainted(true);
        bar.setString(displayName);
        bar.setIndeterminate(true);
        bars.add(bar);
        return bar;
    }

    boolean cancel() {
        return cancel != null && cancel.cancel();
    }

    /**
     * Here start() only logs; the IDE also shows the task in its status-line progress bar.
     */
    public void start() {
        LOG.fine(displayName + ": started");
    }

    public void progress(String message) {
        LOG.fine(displayName + ": " + message);
        update(bar -> bar.setString(displayName + ": " + message));
    }

    public void finish() {
        LOG.fine(displayName + ": finished");
        update(bar -> {
            bar.setIndeterminate(false);
            bar.setValue(bar.getMaximum());
        });
    }

    private void update(java.util.function.Consumer<JProgressBar> change) {
        SwingUtilities.invokeLater(() -> bars.forEach(change));
    }
}
