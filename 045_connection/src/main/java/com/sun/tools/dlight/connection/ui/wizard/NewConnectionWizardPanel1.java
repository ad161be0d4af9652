/*
 * Drives the first wizard step: it creates the host-and-port form on demand, copies every form
 * change into the shared HostData, and reports step validity from that data. When the user moves
 * on, validate resolves the host and opens a TCP socket to the chosen port with a timeout, turning
 * each failure into a WizardValidationException with a localized message. While the check runs, a
 * wait cursor is put on the enclosing dialog, and the previous cursor is restored afterwards.
 */
package com.sun.tools.dlight.connection.ui.wizard;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.WizardValidationException;
import org.openide.util.ChangeSupport;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

class NewConnectionWizardPanel1 implements WizardDescriptor.AsynchronousValidatingPanel<WizardDescriptor>, ChangeListener {

    /**
     * Milliseconds used for both connect and read timeouts; 10000 unless the system property
     * socket.connection.timeout gives another integer.
     */
    private static final int SOCKET_CONNECTION_TIMEOUT = Integer.getInteger("socket.connection.timeout", 10000); // NOI18N
    private final ChangeSupport changeSupport = new ChangeSupport(this);
    /**
     * Created lazily by getComponent; until then stateChanged only notifies without copying data.
     */
    private NewConnectionVisualPanel1 panel;
    private final HostData data;

    public NewConnectionWizardPanel1(HostData data) {
        this.data = data;
    }

    public Component getComponent() {
        if (panel == null) {
            panel = new NewConnectionVisualPanel1(this);
        }
        return panel;
    }

    public HelpCtx getHelp() {
        return HelpCtx.DEFAULT_HELP;
    }

    public boolean isValid() {
        return data.isValid();
    }

    public final void addChangeListener(ChangeListener l) {
        changeSupport.addChangeListener(l);
    }

    public final void removeChangeListener(ChangeListener l) {
        changeSupport.removeChangeListener(l);
    }

    /**
     * Copies form values into HostData before notifying, so isValid reflects the latest edit; e.g.
     * port text "abc" stores null and the step becomes invalid.
     */
    public void stateChanged(ChangeEvent e) {
        if (panel != null) {
            data.setHost(panel.getHost());
            data.setPort(panel.getPort());
        }
        changeSupport.fireChange();
    }

    public void readSettings(WizardDescriptor settings) {
    }

    public void storeSettings(WizardDescriptor settings) {
    }

    public void prepareValidation() {
    }

    public void validate() throws WizardValidationException {

        String error = null;

        // Holds the dialog's previous cursor; written on the event thread and read there again
        // when restoring.
        final AtomicReference<Cursor> cursorRef = new AtomicReference<Cursor>();

        try {

            // Show a wait cursor on the dialog while the host is checked

            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    Container frame = SwingUtilities.getAncestorOfClass(Dialog.class, panel);
                    cursorRef.set(frame.getCursor());
                    frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                }
            });

            // Name lookup runs on the calling thread; an unknown name lands in the
            // UnknownHostException branch with a HostUnreachable message.
            InetAddress addr = InetAddress.getByName(data.getHost());

            Socket socket = null;

            try {
                socket = new Socket();
                InetSocketAddress address = new InetSocketAddress(addr, data.getPort());
                socket.setReuseAddress(true);
                socket.setSoTimeout(SOCKET_CONNECTION_TIMEOUT);
                socket.setKeepAlive(false);
                // Only reachability of the port is tested: the socket is closed in the finally
                // block right after connecting, whether or not the connect worked.
                socket.connect(address, SOCKET_CONNECTION_TIMEOUT);
            } catch (ConnectException ex) {
                error = loc("NewConnectionWizard.Error.UnableToConnect", data.getHost() + ":" + data.getPort()); // NOI18N
                // Refusal messages also carry the exception text in brackets.
                error += " [" + ex.getMessage() + "]"; // NOI18N
            } catch (SocketTimeoutException ex) {
                error = loc("NewConnectionWizard.Error.ConnectionTimeout", data.getHost() + ":" + data.getPort()); // NOI18N
            } catch (IOException ex) {
                error = ex.getMessage();
            } finally {
                if (socket != null) {
                    socket.close();
                }
            }
        } catch (UnknownHostException ex) {
            error = loc("NewConnectionWizard.Error.HostUnreachable", data.getHost()); // NOI18N
        } catch (IOException ex) {
            error = ex.getMessage();
        } finally {
            // Queued after the wait-cursor task on the same event queue, so the saved cursor is
            // already set; skipped when the panel is no longer inside a dialog.
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    Container frame = SwingUtilities.getAncestorOfClass(Dialog.class, panel);
                    if (frame != null) {
                        frame.setCursor(cursorRef.get());
                    }
                }
            });
        }

        if (error != null) {
            // The same text is passed as both the message and the localized message.
            throw new WizardValidationException(panel, error, error);
        }
    }

    private static String loc(String key, String... params) {
        return NbBundle.getMessage(NewConnectionWizardPanel1.class, key, params);
    }
}
