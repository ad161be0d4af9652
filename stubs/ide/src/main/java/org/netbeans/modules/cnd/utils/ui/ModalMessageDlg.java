// Stand-in of the IDE host's API (native tools): ModalMessageDlg as its callers use it. A long task runs in the
// background while a modal dialog shows its message; the dialog's Cancel asks the canceller to stop it.
package org.netbeans.modules.cnd.utils.ui;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import org.openide.util.Cancellable;
import org.openide.util.RequestProcessor;

public interface ModalMessageDlg {
    /** Returns once the work is done or cancelled; the post task then runs on the event thread. */
    static void runLongTask(Frame parent, Runnable workTask, Runnable postEDTTask, Cancellable canceller, String title, String message) {
        if (GraphicsEnvironment.isHeadless() || !EventQueue.isDispatchThread()) {
            workTask.run();
            if (postEDTTask != null) {
                EventQueue.invokeLater(postEDTTask);
            }
            return;
        }
        JDialog dialog = new JDialog(parent, title, true);
        JPanel content = new JPanel(new BorderLayout(12, 12));
        content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        content.add(new JLabel(message), BorderLayout.CENTER);
        JButton cancel = new JButton("Cancel");
        cancel.setEnabled(canceller != null);
        cancel.addActionListener(e -> {
            if (canceller.cancel()) {
                dialog.dispose();
            }
        });
        content.add(cancel, BorderLayout.SOUTH);
        dialog.setContentPane(content);
        dialog.pack();
        dialog.setLocationRelativeTo(parent);
        // Queued behind the dialog's showing, as this runs on the event thread: the dialog is shown when it closes.
        RequestProcessor.getDefault().post(() -> {
            try {
                workTask.run();
            } finally {
                EventQueue.invokeLater(() -> {
                    dialog.dispose();
                    if (postEDTTask != null) {
                        postEDTTask.run();
                    }
                });
            }
        });
        dialog.setVisible(true);
    }
    static void runLongTask(Object parent, String title, String message, Object workTask, Object cancel) {  }
    public interface LongWorker {
        default void doPostRunInEDT() {  }
        default void doWork() {  }
    }
}
