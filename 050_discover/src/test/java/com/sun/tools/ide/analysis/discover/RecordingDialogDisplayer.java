/*
 * Records every notify descriptor in a static list and answers with the replaceable answer
 * function, which gives CLOSED_OPTION by default; createDialog is refused. Both fields are static,
 * so they carry over between tests unless reset.
 */
package com.sun.tools.ide.analysis.discover;

import java.awt.Dialog;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

/** The tests' dialogs: each descriptor shown is kept and answered "closed", or as a test sets. */
public final class RecordingDialogDisplayer extends DialogDisplayer {
    /**
     * Copy-on-write lets a dialog shown on another thread be recorded while a test reads the list.
     */
    public static final List<NotifyDescriptor> SHOWN = new CopyOnWriteArrayList<NotifyDescriptor>();
    /**
     * volatile so a function set by the test thread is seen by the thread showing the dialog.
     */
    public static volatile Function<NotifyDescriptor, Object> answer = descriptor -> NotifyDescriptor.CLOSED_OPTION;

    @Override
    public Object notify(NotifyDescriptor descriptor) {
        SHOWN.add(descriptor);
        return answer.apply(descriptor);
    }

    @Override
    public Dialog createDialog(DialogDescriptor descriptor) {
        throw new UnsupportedOperationException();
    }
}
