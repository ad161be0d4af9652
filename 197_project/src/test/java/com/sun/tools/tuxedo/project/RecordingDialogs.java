package com.sun.tools.tuxedo.project;

import java.awt.Dialog;
import java.util.ArrayList;
import java.util.List;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

/** The user of the tests: agrees to every question and keeps the messages shown; opens no dialog. */
public class RecordingDialogs extends DialogDisplayer {
    static final List<String> shown = new ArrayList<>();

    @Override
    public Object notify(NotifyDescriptor descriptor) {
        shown.add(String.valueOf(descriptor.getMessage()));
        descriptor.setValue(NotifyDescriptor.OK_OPTION);
        return NotifyDescriptor.OK_OPTION;
    }

    @Override
    public Dialog createDialog(DialogDescriptor descriptor) {
        throw new UnsupportedOperationException();
    }
}
