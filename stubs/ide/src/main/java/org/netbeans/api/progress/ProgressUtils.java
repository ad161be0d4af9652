// Stand-in of the IDE host's API: runs a task while a dialog shows its progress (with no display, just runs it).
package org.netbeans.api.progress;

import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import org.openide.util.Cancellable;

public final class ProgressUtils {

    private ProgressUtils() {
    }

    /**
     * Runs the task on the calling thread beside a non-modal dialog, unlike the IDE, which runs it
     * on a background thread behind a modal dialog.
     */
    public static <T> T showProgressDialogAndRun(ProgressRunnable<T> operation, String displayName, boolean includeDetailLabel) {
        ProgressHandle handle = new ProgressHandle(displayName,
                operation instanceof Cancellable ? (Cancellable) operation : null);
        JDialog dialog = null;
        if (!GraphicsEnvironment.isHeadless()) {
            dialog = new JDialog((java.awt.Frame) null, displayName, false);
            dialog.add(handle.createBar(), BorderLayout.CENTER);
            if (operation instanceof Cancellable) {
                JButton cancel = new JButton("Cancel");
                cancel.addActionListener(e -> handle.cancel());
                dialog.add(cancel, BorderLayout.EAST);
            }
            dialog.pack();
            final JDialog shown = dialog;
            SwingUtilities.invokeLater(() -> shown.setVisible(true));
        }
        handle.start();
        try {
            return operation.run(handle);
        } finally {
            handle.finish();
            if (dialog != null) {
                SwingUtilities.invokeLater(dialog::dispose);
            }
        }
    }
}
