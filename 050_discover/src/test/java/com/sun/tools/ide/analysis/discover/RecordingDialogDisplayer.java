package com.sun.tools.ide.analysis.discover;

import java.awt.Dialog;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

/** The tests' dialogs: each descriptor shown is kept and answered "closed". */
public final class RecordingDialogDisplayer extends DialogDisplayer {
    public static final List<NotifyDescriptor> SHOWN = new CopyOnWriteArrayList<NotifyDescriptor>();

    @Override
    public Object notify(NotifyDescriptor descriptor) {
        SHOWN.add(descriptor);
        return NotifyDescriptor.CLOSED_OPTION;
    }

    @Override
    public Dialog createDialog(DialogDescriptor descriptor) {
        throw new UnsupportedOperationException();
    }
}
