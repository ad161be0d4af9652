/*
 * Records every notify call in TOLD and answers OK, so no dialog opens and the caller carries on
 * as if the user had confirmed.
 */
package com.meltatra.ias.tools.forte;

import java.awt.Dialog;
import java.util.ArrayList;
import java.util.List;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

/** Keeps what the module tells the user, for the tests. */
public class RecordingDialogDisplayer extends DialogDisplayer {

    /**
     * Static and never cleared here, so tests clear it themselves or read only its last entries.
     */
    public static final List<NotifyDescriptor> TOLD = new ArrayList<>();

    public Object notify(NotifyDescriptor d) {
        TOLD.add(d);
        return NotifyDescriptor.OK_OPTION;
    }

    public Dialog createDialog(DialogDescriptor d) {
        throw new UnsupportedOperationException();
    }

    /**
     * One "title: message" line per notification, in the order received, for assertion messages.
     */
    static String messages() {
        StringBuilder b = new StringBuilder();
        for (NotifyDescriptor d : TOLD)
            b.append(d.getTitle()).append(": ").append(d.getMessage()).append('\n');
        return b.toString();
    }
}
