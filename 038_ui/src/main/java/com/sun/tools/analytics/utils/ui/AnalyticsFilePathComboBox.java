/*
 * Editable combo box of remote file paths that checks, on a background thread, whether the typed
 * or selected path exists on the current remote host and passes an executable check by the
 * validator. An inner listener reacts to edits, selection and model changes: it marks the text red
 * and schedules the check. The check runs off the event thread, stores its outcome, then reposts
 * itself to the event thread to set the colour and report through the controller. Each outcome is
 * an immutable state pair whose Boolean is true while a check is pending, false on failure and
 * null on success. No check is made until setRemoteHost supplies a non-null host.
 */
package com.sun.tools.analytics.utils.ui;

import com.sun.tools.analytics.utils.CndFileUtilBridge;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.concurrent.Future;

import javax.swing.DefaultComboBoxModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.netbeans.modules.cnd.utils.ui.EditableComboBox;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.util.ConnectionManager;
import org.netbeans.modules.nativeexecution.api.util.HostInfoUtils;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;

public class AnalyticsFilePathComboBox extends EditableComboBox {

    /**
     * Host the paths are checked on; while it is null, update() returns at once and no check is
     * made.
     */
    private ExecutionEnvironment remoteHost;
    /**
     * Host held before the latest setRemoteHost call; update() skips a recheck only when this
     * equals remoteHost and the path is unchanged.
     */
    private ExecutionEnvironment oldRemoteHost;
    /**
     * Last published check state, replaced as a whole rather than changed in place, so a reader on
     * either thread sees a flag and text that belong together; it starts with a null flag and
     * empty text.
     */
    private volatile RemotePathCheckState currentState = new RemotePathCheckState(null, ""); // NOI18N
    private final FilePathController controller;
    private final AnalyticsTargetValidator validator;
    private final ValidationController validationController;
    private final String storePropertyName;
    private final DefaultComboBoxModel comboBoxModel = new DefaultComboBoxModel();

    /**
     * remoteHost is not yet set here, so the update() call at the end returns at once; the first
     * real check follows setRemoteHost.
     */
    public AnalyticsFilePathComboBox(final String storePropertyName, final ValidationController validationController, AnalyticsTargetValidator validator, FilePathController controller) {
        setModel(comboBoxModel);
        this.controller = controller;
        this.storePropertyName = storePropertyName;
        this.validator = validator;
        this.validationController = validationController;
        final RemotePathListener listener = new RemotePathListener();
        addActionListener(listener);
        comboBoxModel.addListDataListener(listener);
        setMaximumRowCount(10);
        setEditable(true);
        getEditor().addActionListener(listener);
        addChangeListener(listener);
        listener.update();
    }

    /**
     * The previous host is kept so that update() can tell whether the host really changed.
     */
    public void setRemoteHost(ExecutionEnvironment env) {
        oldRemoteHost = remoteHost;
        remoteHost = env;
        actionPerformed(null);
    }

    public String getPropertyName() {
        return storePropertyName;
    }

    /**
     * Result of one path check: checkingRemote is true while a check is pending, false when it
     * failed with remoteCheckError set, and null when it passed; while a check is pending, the
     * second field holds the path being checked rather than an error.
     */
    private final static class RemotePathCheckState {

        private final Boolean checkingRemote;
        private final String remoteCheckError;

        private RemotePathCheckState(Boolean checking, String error) {
            checkingRemote = checking;
            remoteCheckError = error;
        }
    }

    //listener for path comboBox
    private class RemotePathListener extends FocusAdapter implements ActionListener, KeyListener, Runnable, ListDataListener {

        /**
         * The processor has a throughput of one, so at most one check runs at a time; the listener
         * itself is the task body.
         */
        private final RequestProcessor.Task task = new RequestProcessor("Checking remote project folder", 1).create(this); // NOI18N
        /**
         * Outcome written by the background half of run() and read by its event-thread half and by
         * focusLost.
         */
        private RemotePathCheckState lastCheck = null;
        /**
         * Trimmed text of the path last taken from the editor or the selection.
         */
        private String remotePath = "";
        /**
         * Foreground captured when the listener is built, and restored only after a check passes.
         */
        private final Color defColor = getForeground();

        /**
         * After a passed check, the path is added to the list and selected, so each verified path
         * is offered again; a path already in the model is not added twice.
         */
        @Override
        public void focusLost(FocusEvent e) {
            super.focusLost(e);
            if (lastCheck != null && (lastCheck.checkingRemote == null) && comboBoxModel.getIndexOf(remotePath) == -1) {
                addItem(remotePath);
                setSelectedItem(remotePath);
            }
        }

        /**
         * Only a null event or the combo's edited or changed commands start a check; other action
         * commands are ignored.
         */
        public void actionPerformed(ActionEvent evt) {
            if (evt == null || ("comboBoxEdited".equals(evt.getActionCommand()) || "comboBoxChanged".equals(evt.getActionCommand()))) {
                update();
            }
        }

        /**
         * Reads the editor text, falling back to the selected item when the editor holds null, and
         * starts a new check unless nothing relevant changed. Example: '/opt/a' was checked on
         * host H and setRemoteHost(H) is called again with the text unchanged, so it returns
         * early; if the text becomes '/opt/b', the state becomes (true, '/opt/b'), the text turns
         * red and a check is scheduled.
         */
        private void update() {
            if (AnalyticsFilePathComboBox.this.remoteHost != null) {
                String oldRemotePath = remotePath;
                remotePath = (((AnalyticsFilePathComboBox.this.getEditor().getItem() == null) ? AnalyticsFilePathComboBox.this.getSelectedItem() : AnalyticsFilePathComboBox.this.getEditor().getItem()) + "").trim(); // NOI18N
                // Skipping needs a non-empty, unchanged path and a host equal to the one held
                // before the last setRemoteHost call, so an empty path is always rechecked and its
                // error gets reported.
                if (oldRemotePath != null && !oldRemotePath.isEmpty() && oldRemotePath.equals(remotePath) && AnalyticsFilePathComboBox.this.oldRemoteHost != null && AnalyticsFilePathComboBox.this.oldRemoteHost.equals(AnalyticsFilePathComboBox.this.remoteHost)) {
                    return;
                }
                AnalyticsFilePathComboBox.this.currentState = new RemotePathCheckState(true, remotePath);
                // The text stays red until a check passes; a failed check leaves it red.
                getEditor().getEditorComponent().setForeground(new Color(215, 0, 0));
                setForeground(new Color(215, 0, 0));
                // run() executes on the request processor after a 10 ms delay.
                task.schedule(10);
            }
        }

        /**
         * Runs twice per check: first on the request-processor thread to test the path, then,
         * reposted through invokeLater, on the event thread, so the colour and currentState are
         * set there.
         */
        @Override
        public void run() {
            if (SwingUtilities.isEventDispatchThread()) {
                RemotePathCheckState curStatus = lastCheck;
                // Only a passed check, with its null flag, restores the normal colour.
                if (curStatus.checkingRemote == null) {
                    setForeground(defColor);
                    getEditor().getEditorComponent().setForeground(defColor);
                }
                AnalyticsFilePathComboBox.this.currentState = curStatus;


                // The error goes to the controller only when the flag is false; for a pending or
                // passed check it passes null, and the flag itself is the third argument. Example:
                // state (false, 'not found') gives fireChangeEvent(this, 'not found', false), and
                // state (null, null) gives (this, null, null).
                controller.fireChangeEvent(AnalyticsFilePathComboBox.this, (AnalyticsFilePathComboBox.this.currentState != null && AnalyticsFilePathComboBox.this.currentState.checkingRemote != null) ? !AnalyticsFilePathComboBox.this.currentState.checkingRemote ? AnalyticsFilePathComboBox.this.currentState.remoteCheckError : null : null, AnalyticsFilePathComboBox.this.currentState.checkingRemote);
            } else {
                boolean exists;
                String curRemotePath = remotePath;
                // Stays null when every step passes, and that null is what marks success in the
                // stored state.
                Boolean isExecutable = null;
                String msgError = null;
                try {
                    assert AnalyticsFilePathComboBox.this.remoteHost != null;
                    // An empty path fails without contacting the host.
                    if (curRemotePath == null || curRemotePath.trim().isEmpty()) {
                        msgError = NbBundle.getMessage(AnalyticsFilePathComboBox.class, "AnalyticsTarget.remotePathNotSpecified", curRemotePath);
                        isExecutable = false;
                    } else {
                        //checking if analytics exist
                        ConnectionManager.getInstance().connectTo(remoteHost);
                        // The host is connected just before this, so the existence test can query
                        // it; a failed connection is caught below and reported with its message.
                        exists = HostInfoUtils.fileExists(AnalyticsFilePathComboBox.this.remoteHost, curRemotePath);
                        if (!exists) {
                            msgError = NbBundle.getMessage(AnalyticsFilePathComboBox.class, "AnalyticsTarget.remotePathNotExists", curRemotePath);
                            isExecutable = false;
                        } else {
                            //checking if analytics works properly
                            controller.fireChangeEvent(null, NbBundle.getMessage(AnalyticsFilePathComboBox.class, "AnalyticsTarget.check", CndFileUtilBridge.getBaseName(curRemotePath)), true); //NOI18N
                            // The controller has just had an interim event with no combo, a
                            // checking message and true; get() then blocks this background thread
                            // until the validator's future completes.
                            Future<Boolean> result = validator.checkExecutable(validationController, curRemotePath);
                            if (!result.get()) {
                                isExecutable = false;
                                msgError = NbBundle.getMessage(AnalyticsFilePathComboBox.class, "AnalyticsTarget.cannotCheckAnalyticsResults", curRemotePath);
                            } else {
                                // Success clears the controller's message with an all-null event;
                                // the event-thread half then reports the stored state again.
                                controller.fireChangeEvent(null, null, null);
                            }
                        }
                    }
                } catch (Throwable ex) {
                    // Every failure, including connection errors and a failed or interrupted
                    // future, becomes a failed state whose message carries the exception text.
                    isExecutable = false;
                    msgError = NbBundle.getMessage(AnalyticsFilePathComboBox.class, "AnalyticsTarget.remotePathNotExistsError", curRemotePath, ex.getMessage());
                }
                // Stored before reposting so that the event-thread half reads this outcome.
                lastCheck = new RemotePathCheckState(isExecutable, msgError);
                // Re-enters run() on the event thread, where the other branch is taken.
                SwingUtilities.invokeLater(this);
            }
        }

        /**
         * Each typed key starts a new check through update().
         */
        public void keyTyped(KeyEvent e) {
            update();
        }

        public void keyPressed(KeyEvent e) {
        }

        public void keyReleased(KeyEvent e) {
        }

        public void intervalAdded(ListDataEvent e) {
        }

        public void intervalRemoved(ListDataEvent e) {
        }

        /**
         * DefaultComboBoxModel reports selection changes through contentsChanged, so choosing an
         * item starts a check.
         */
        public void contentsChanged(ListDataEvent e) {
            update();
        }
    }
}
