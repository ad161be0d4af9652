/*
 * Lays out a name field and a password field over a status line and a progress area. A document
 * listener on the name field enables the caller's login button only while the trimmed name is
 * non-empty. setStatus and setProgressHandler post their changes to the event thread, so a
 * background login can report through them. The getters hand back the trimmed name and the
 * password characters.
 */
package com.sun.tools.swdev.sunstudio.server.common.ui;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.util.NbBundle;

/**
 * The login to a remote host: user name, password, a status line and the progress of the login.
 * The login button is enabled only while a user name is entered.
 */
public class RemoteServerLoginPanel extends JPanel {

    /**
     * Belongs to the caller; the panel only switches its enabled state.
     */
    private final JButton loginButton;
    private final JTextField tfUserName = new JTextField(20);
    private final JPasswordField pfPassword = new JPasswordField(20);
    /**
     * A single space gives the label a text height while no status is shown, so the rows below
     * keep their place.
     */
    private final JLabel lblStatus = new JLabel(" "); // NOI18N
    private final JPanel progressPanel = new JPanel(new BorderLayout());

    public RemoteServerLoginPanel(JButton loginButton) {
        this.loginButton = loginButton;
        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(4, 4, 4, 4);
        c.anchor = GridBagConstraints.WEST;
        JLabel lblUserName = new JLabel(NbBundle.getMessage(RemoteServerLoginPanel.class, "RemoteServerLoginPanel.lblUserName.text")); // NOI18N
        lblUserName.setLabelFor(tfUserName);
        add(lblUserName, c);
        c.gridx = 1;
        add(tfUserName, c);
        JLabel lblPassword = new JLabel(NbBundle.getMessage(RemoteServerLoginPanel.class, "RemoteServerLoginPanel.lblPassword.text")); // NOI18N
        lblPassword.setLabelFor(pfPassword);
        c.gridx = 0;
        c.gridy = 1;
        add(lblPassword, c);
        c.gridx = 1;
        add(pfPassword, c);
        c.gridx = 0;
        c.gridy = 2;
        // The status and progress rows span both columns and stretch across; the reused
        // constraints keep these settings for row 3.
        c.gridwidth = 2;
        c.fill = GridBagConstraints.HORIZONTAL;
        add(lblStatus, c);
        c.gridy = 3;
        add(progressPanel, c);
        // All three events run the same check, so typing, deleting and setUserName all update the
        // button. Until the name first changes, the button keeps whatever state the caller gave
        // it.
        tfUserName.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent e) {
                updateLoginButton();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                updateLoginButton();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                updateLoginButton();
            }
        });
    }

    private void updateLoginButton() {
        // Uses the trimmed name, so a name of only spaces keeps the button disabled.
        loginButton.setEnabled(getUserName().length() > 0);
    }

    public void setUserName(String userName) {
        tfUserName.setText(userName);
    }

    public String getUserName() {
        // Surrounding blanks are dropped, e.g. " dev " gives "dev".
        return tfUserName.getText().trim();
    }

    public char[] getUserPassword() {
        // JPasswordField returns a new array on each call, which the caller may clear after use.
        return pfPassword.getPassword();
    }

    /**
     * May be called off the event thread, like the login that reports through it.
     */
    public void setStatus(final String status) {
        // The status is captured and applied later on the event thread; a null status throws
        // there, not in the caller.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                // An empty status becomes a space, for the same height reason as the initial text.
                lblStatus.setText(status.length() == 0 ? " " : status); // NOI18N
            }
        });
    }

    /**
     * Shows the progress of the given login in place of the previous one.
     */
    public void setProgressHandler(final ProgressHandle handle) {
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                // The previous progress component is removed first, so only the newest handle's
                // progress shows; revalidate then lays out the panel again.
                progressPanel.removeAll();
                progressPanel.add(ProgressHandleFactory.createProgressComponent(handle));
                progressPanel.revalidate();
            }
        });
    }
}
