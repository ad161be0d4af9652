/*
 * Shows a modal OK/Cancel dialog listing the given server instances by name as soon as it is
 * built, and keeps the answer for the two getters. The combo's indices match the vector's, so the
 * chosen index maps straight back to an instance. If the user cancels or nothing is chosen, the
 * instance stays the current one passed in, which may be null.
 */
package com.sun.tools.profiler.utils;

import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import org.openide.util.NbBundle;

/**
 * Asks which of the registered server instances the profiler works with; the current one is
 * chosen first.
 */
public class AppServerConnectionDialog {

    private ServerInstance instance;
    private boolean cancelled;

    public AppServerConnectionDialog(ServerInstance current, Vector instances) {
        Vector names = new Vector();
        for (int i = 0; i < instances.size(); i++) {
            names.add(((ServerInstance) instances.elementAt(i)).getInstanceName());
        }
        JComboBox box = new JComboBox(names);
        if (current != null) {
            // If current is not in the vector, indexOf gives -1 and the box opens with nothing
            // selected.
            box.setSelectedIndex(instances.indexOf(current));
        }
        int answer = JOptionPane.showConfirmDialog(null, box, NbBundle.getMessage(AppServerConnectionDialog.class, "CONNECT_TITLE"),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
        cancelled = answer != JOptionPane.OK_OPTION || box.getSelectedIndex() < 0;
        instance = cancelled ? current : (ServerInstance) instances.elementAt(box.getSelectedIndex());
    }

    public boolean wasCancelled() {
        return cancelled;
    }

    public ServerInstance getInstance() {
        return instance;
    }
}
