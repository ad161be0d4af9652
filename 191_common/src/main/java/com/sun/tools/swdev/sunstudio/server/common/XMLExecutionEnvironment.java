/*
 * Represents a remote host known only by name as a pseudo execution environment: it collects a
 * user name and password through a login dialog and, once the connection manager reports it
 * connected, builds a real environment for the same user and host on port 22 and connects that
 * instead. prepareForConnection must run first, because it registers this object as a connection
 * listener and fills user and password, which connected() later reads to create the shadow. encode
 * and decode convert to and from a string ID, and once a shadow exists encode returns the shadow's
 * ID instead of the pseudo form. Equality and hashing depend only on the host name.
 */
package com.sun.tools.swdev.sunstudio.server.common;

import com.sun.tools.swdev.sunstudio.server.common.ui.RemoteServerLoginPanel;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.netbeans.modules.nativeexecution.api.util.AuthenticationUtils;
import org.netbeans.modules.nativeexecution.api.util.ConnectionListener;
import org.netbeans.modules.nativeexecution.api.util.ConnectionManager;
import org.netbeans.modules.nativeexecution.api.util.PasswordManager;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;

/**
 * A pseudo execution environment
 *
 */
public class XMLExecutionEnvironment implements ExecutionEnvironment, ConnectionListener {

    /**
     * String prepended to host name to create a URI
     */
    public static final String PSEUDO_PROTOCOL = "ssh://@";   // NOI18N
    /**
     * Starts empty, and prepareForConnection treats a still-empty value after the dialog closes as
     * a cancelled login.
     */
    private String user = "";
    private String host = "";
    /**
     * Stays null until connected() runs for this object; encode and disconnected() both read it.
     */
    private ExecutionEnvironment shadow = null; // ExecutionEnvironment used to actually do stuff
    /**
     * A private copy of the typed password, kept so connected() can store it again for the shadow
     * environment.
     */
    private char[] password = null;

    XMLExecutionEnvironment(String host) {
        this.host = host;
    }

    @Override
    public String getHost() {
        return host;
    }

    @Override
    public String getDisplayName() {
        return host;
    }

    /**
     * @{inheritDoc}
     */
    @Override
    public String getUser() {
        return user;
    }

    /**
     * Always the standard SSH port
     */
    @Override
    public int getSSHPort() {
        // Fixed, and the same port connected() passes when creating the shadow.
        return 22;
    }

    /**
     * Yes it is.
     * @see org.netbeans.modules.nativeexecution.api.ExecutionEnvironment#isRemote()
     */
    @Override
    public boolean isRemote() {
        return true;
    }

    /**
     * Not local
     * @see org.netbeans.modules.nativeexecution.api.ExecutionEnvironment#isLocal()
     */
    @Override
    public boolean isLocal() {
        return false;
    }

    /**
     * Returns the host name.
     * @{inheritDoc}
     */
    @Override
    public String getHostAddress() {
        return getHost();
    }

    /**
     * Create URI encoding of an XMLExecutionEnvironment
     * @param env
     * @return URI for env
     */
    public static String encode(XMLExecutionEnvironment env) {
        if (env.shadow != null) {
            // encode the real environment
            return ExecutionEnvironmentFactory.toUniqueID(env.shadow);
        } else {
            return PSEUDO_PROTOCOL + env.getHost();
        }
    }

    /**
     * Create XMLExecutionEnvironment from encoded URI
     *
     * @param uri
     * @return XMLExecutionEnvironment
     * @throws IllegalArgumentException
     */
    public static XMLExecutionEnvironment decode(String uri) {
        if (uri.startsWith(PSEUDO_PROTOCOL)) {
            return new XMLExecutionEnvironment(uri.replace(PSEUDO_PROTOCOL, ""));
        } else {
            // Any ID without the prefix is rejected here; the factory service's fromUniqueID
            // catches this and returns null.
            throw new IllegalArgumentException("Invalid URI: " + uri);   // NOI18N
        }
    }

    /**
     * Shows a login dialog and stores the entered credentials for this
     * environment.
     *
     * @throws IOException
     * @throws ConnectionManager.CancellationException if no user name was given
     */
    @Override
    public void prepareForConnection() throws IOException, ConnectionManager.CancellationException {
        // Registered before the dialog opens so that the later connected() and disconnected()
        // events for this object reach this listener.
        ConnectionManager.getInstance().addConnectionListener(this);
        final JButton loginButton = new JButton(loc("LoginPanel.btnLogin.text"));   // NOI18N
        RemoteServerLoginPanel panel = new RemoteServerLoginPanel(loginButton);
        // The button starts disabled and is handed to the panel, so clicking Login only becomes
        // possible through the panel.
        loginButton.setEnabled(false);
        String dlgTitle = loc("LoginPanel.title.text");  // NOI18N
        panel.setUserName("");

        final TaskHolder connectionTask = new TaskHolder();

        ActionListener listener = new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                if (e.getSource() == loginButton) {
                    loginButton.setEnabled(false);
                    // The login work runs on a RequestProcessor thread, off the event thread, so
                    // the modal dialog stays responsive; the task is kept so the code after the
                    // dialog can cancel it.
                    connectionTask.task = RequestProcessor.getDefault().post(new Runnable() {

                        @Override
                        public void run() {
                            // Records the worker thread so it can be interrupted if the dialog
                            // closes before this task ends.
                            connectionTask.thread = Thread.currentThread();
                            String username = panel.getUserName();
                            char[] passwd = panel.getUserPassword();
                            ProgressHandle progress = ProgressHandleFactory.createHandle("login");   // NOI18N

                            panel.setProgressHandler(progress);

                            try {
                                progress.start();
                                panel.setStatus(loc("LoginPanel.status.tryingToLogin"));  // NOI18N

                                // user is set before the password is stored, so a non-empty name
                                // here is what later tells prepareForConnection the login went
                                // ahead.
                                user = username;
                                // Keeps its own copy for connected(), separate from the array
                                // passed to PasswordManager below.
                                password = Arrays.copyOf(passwd, passwd.length);

                                PasswordManager.getInstance().storePassword(XMLExecutionEnvironment.this, passwd, true);
                                AuthenticationUtils.usePasswordAuthenticationFor(XMLExecutionEnvironment.this);                                
                                panel.setStatus(""); // NOI18N

                            } finally { // finally for progress
                                progress.finish();
                            }

                            // Hiding the dialog has to happen on the event thread, and it ends the
                            // blocking setVisible(true) call below.
                            SwingUtilities.invokeLater(new Runnable() {

                                @Override
                                public void run() {
                                    Container c = SwingUtilities.getAncestorOfClass(JDialog.class, loginButton);
                                    if (c != null) {
                                        c.setVisible(false);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        };
        DialogDescriptor descr = new DialogDescriptor(panel, dlgTitle, true, new Object[]{loginButton, DialogDescriptor.CANCEL_OPTION}, loginButton, DialogDescriptor.DEFAULT_ALIGN, null, listener);
        final Dialog dialog = DialogDisplayer.getDefault().createDialog(descr);
        dialog.setResizable(false);
        // Modal, so this blocks until the dialog is hidden either by the login task or by Cancel.
        dialog.setVisible(true);

        // If the dialog closed while the login task was still running, the task is interrupted and
        // cancelled so it does not finish after the method returns.
        if (connectionTask.task != null && !connectionTask.task.isFinished()) {
            if (connectionTask.thread != null) {
                connectionTask.thread.interrupt();
            }
            connectionTask.task.cancel();
        }

        // An empty user means Login never ran. The field keeps its value from any earlier call, so
        // a repeated call with Cancel does not throw once a login has succeeded.
        if (user == null || user.length() == 0) {
            throw new ConnectionManager.CancellationException();
        }

    }

    @Override
    public String toString() {
        return getDisplayName();
    }

    /**
     * @{inheritDoc}
     */
    @Override
    public boolean equals(Object obj) {
        XMLExecutionEnvironment ee = null;
        if (obj != null && obj instanceof XMLExecutionEnvironment) {
            ee = (XMLExecutionEnvironment) obj;
            // Only the host is compared; two objects with different users are still equal,
            // consistent with hashCode.
            return ee.host.equals(host);
        }
        return false;
    }

    /**
     * @{inheritDoc}
     */
    @Override
    public final int hashCode() {
        return host.hashCode();
    }

    private static String loc(String key, String... params) {
        // Looks the key up in the resource bundle for this class's package, filling in any params.
        return NbBundle.getMessage(XMLExecutionEnvironment.class, key, params);
    }

    /**
     * @{inheritDoc}
     */
    @Override
    public void connected(ExecutionEnvironment env) {
        // The identity check makes the object react only to its own connection event, not to the
        // shadow's or other environments'.
        if (env == this) {
            try {
                shadow = ExecutionEnvironmentFactory.createNew(user, host, 22);
                PasswordManager.getInstance().storePassword(shadow, password, true);
                AuthenticationUtils.usePasswordAuthenticationFor(shadow);
                ConnectionManager.getInstance().connectTo(shadow);
            } catch (IOException ex) {
                // Failures are only logged and not rethrown, so shadow may be set even though its
                // connection failed.
                Exceptions.printStackTrace(ex);
            } catch (ConnectionManager.CancellationException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    /**
     * @{inheritDoc}
     */
    @Override
    public void disconnected(ExecutionEnvironment env) {
        if (env == this) {
            ConnectionManager.getInstance().disconnect(shadow);
        }
    }

    /**
     * Anonymous classes can capture only effectively final locals, so this mutable holder lets the
     * login task publish its task and thread back to prepareForConnection.
     */
    private static class TaskHolder {

        private RequestProcessor.Task task = null;
        private Thread thread = null;
    }
}
