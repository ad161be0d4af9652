package com.sun.tools.ide.appsrv.lite.test;

import java.awt.Dialog;
import java.util.ArrayList;
import java.util.List;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

/** Keeps what the module tells the user, for the tests. */
public class RecordingDialogDisplayer extends DialogDisplayer {

    public static final List<Object> TOLD = new ArrayList<>();

    /** What the user answers. */
    public static Object answer = NotifyDescriptor.OK_OPTION;

    public Object notify(NotifyDescriptor d) {
        TOLD.add(d.getMessage());
        d.setValue(answer);
        return answer;
    }

    public Dialog createDialog(DialogDescriptor d) {
        throw new UnsupportedOperationException();
    }
}
