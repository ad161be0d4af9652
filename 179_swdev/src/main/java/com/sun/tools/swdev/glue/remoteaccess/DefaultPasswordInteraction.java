/*
 * Shows a modal Swing dialog asking for the password of a user on a host, with an optional error
 * text beneath the password field. It returns the typed password, or an empty string when the user
 * cancels or closes the dialog.
 */
package com.sun.tools.swdev.glue.remoteaccess;

import com.sun.tools.swdev.glue.vjsch.Log;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;

/**
 * If not otherwise specified, use this simple PasswordInteraction.
 */
class DefaultPasswordInteraction implements PasswordInteraction {
    public String ask(String host, String username, String error) {
        if (Log.Glue.tunneler|| Log.Glue.beachhead)
            Log.printf("=== ask(%s, %s, %s)\n",host, username, error);

        JPasswordField jpf = new JPasswordField();

        String msg = String.format("Password for %s on %s:", username, host);
        JLabel  label = new JLabel(msg);

        Object[] info;
        // A non-null error adds a third component, so the dialog can show why help is needed, such
        // as a failed earlier attempt.
        if (error != null) {
            JTextArea text = new JTextArea();
            text.setText(error);
            info = new Object[] { label, jpf, text };
        } else
            info = new Object[] { label, jpf };

        JOptionPane pane = new JOptionPane(info, JOptionPane.QUESTION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
        JDialog  dialog = pane.createDialog(null, "PasswordDialog");
        // The dialog from createDialog is modal, so this call blocks until the user answers; the
        // pane's value is final afterwards.
        dialog.setVisible(true);
        // Closing the dialog leaves no Integer value
        Object value = pane.getValue();
        // Any non-Integer value, null included, becomes CLOSED_OPTION and ends in the empty-string
        // return.
        int result = value instanceof Integer ? (Integer) value : JOptionPane.CLOSED_OPTION;

        dialog.dispose();   // DO NOT SKIP THIS!!!

        // Cancel and close both give an empty string, never null.
        if (result == JOptionPane.OK_OPTION)
            return new String(jpf.getPassword());
        else
            return "";

    }

}
