/*
 * An editable combo box for a path on a remote host that re-checks the path whenever the text, the
 * selection or the host changes. Each change runs update in the inner listener, which marks the
 * check as in progress, turns the text red and schedules a background run. That run connects to
 * the host, tests that the path exists and asks the validator to check it, then posts itself to
 * the event thread. There it publishes the result, restores the text colour on success and reports
 * an error message or null to the controller.
 */
package com.sun.tools.tuxedo.model.impl.actions;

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

public class FilePathComboBox extends EditableComboBox {

    /**
     * Host the path is checked on; while it is null, update does nothing, so no check runs until
     * setRemoteHost supplies a host.
     */
    private ExecutionEnvironment remoteHost;                                               
    /**
     * Host in effect before the last setRemoteHost call; update skips a re-check only when this
     * equals remoteHost and the path is unchanged.
     */
    private ExecutionEnvironment oldRemoteHost;
    /**
     * Latest check state as seen by the event thread; it starts as passed with an empty message
     * and becomes in-progress at each update.
     */
    private volatile RemotePathCheckState currentState = new RemotePathCheckState(null, ""); // NOI18N

    private final FilePathController controller;
    private final FilePathValidator validator;
    private final ValidationController validationController;
    private final String storePropertyName;
    private final DefaultComboBoxModel comboBoxModel = new DefaultComboBoxModel();
    private final RemotePathListener remotePathListener;

    public FilePathComboBox(String storePropertyName, ValidationController validationController,
            FilePathValidator validator,
            FilePathController controller) {
        setModel(comboBoxModel);
        this.controller = controller;
        this.storePropertyName = storePropertyName;
        this.validator = validator;
        this.validationController = validationController;
        // A single listener is registered on the combo box, its model and its editor, so every
        // kind of edit ends up in the same update logic.
        RemotePathListener l = new RemotePathListener();
        remotePathListener = l;
        addActionListener(l);
        comboBoxModel.addListDataListener(l);
        setMaximumRowCount(10);
        setEditable(true);
        getEditor().addActionListener(l);
        addChangeListener(l);
        // remoteHost is still null at this point, so this call returns without scheduling a check.
        l.update();
    }

    public void setRemoteHost(ExecutionEnvironment env) {
        // Keep the previous host so update can tell a host switch from a repeated edit; the null
        // event then makes update run.
        oldRemoteHost = remoteHost;
        remoteHost = env;
        remotePathListener.actionPerformed(null);
    }

    public String getPropertyName() {
        return storePropertyName;
    }

    // Various auxiliary classes  
    private static final class RemotePathCheckState {

        private final Boolean checkingRemote; // null == initial state or check passed, true == in progress, false == check failed
        private final String remoteCheckError;

        private RemotePathCheckState(Boolean checkingRemote, String remoteCheckError) {
            this.checkingRemote = checkingRemote;
            this.remoteCheckError = remoteCheckError;
        }
    }

    private class RemotePathListener extends FocusAdapter implements ActionListener, KeyListener, Runnable, ListDataListener {

        /**
         * The processor has a throughput of 1, so at most one remote check runs at a time; the
         * task calls this listener's run method off the event thread.
         */
        private final RequestProcessor.Task task = new RequestProcessor("Checking remote project folder", 1).create(this); // NOI18N
        /**
         * Result of the last finished background check, written before invokeLater hands it to the
         * event thread; it is null until the first check ends.
         */
        private RemotePathCheckState lastCheck = null;
        private String remotePath = ""; // NOI18N
        /**
         * Foreground captured when the listener is built, and restored once a check passes.
         */
        private final Color defColor = getForeground();

        @Override
        public void focusLost(java.awt.event.FocusEvent e) {
            super.focusLost(e);
            // Remember a path that passed its last check by adding it to the list and selecting
            // it, unless the model already holds it; the resulting model event leads back to
            // update, which returns early if the host and the path are unchanged.
            if (lastCheck != null && lastCheck.checkingRemote == null && comboBoxModel.getIndexOf(remotePath) == -1) {
                FilePathComboBox.this.addItem(remotePath);
                FilePathComboBox.this.setSelectedItem(remotePath);
            }
        }

        public void actionPerformed(ActionEvent evt) {
            // A null event comes from setRemoteHost; other combo box commands are ignored.
            if (evt == null || "comboBoxEdited".equals(evt.getActionCommand()) || "comboBoxChanged".equals(evt.getActionCommand())) { // NOI18N
                update();
            }
        }

        private void update() {
            if (remoteHost != null) {
                String oldRemotePath = remotePath;

                // Prefer the editor's text over the selected item, and trim it; concatenating with
                // an empty string turns the value into a String.
                remotePath = (((getEditor().getItem() == null)
                        ? getSelectedItem()
                        : getEditor().getItem()) + "").trim();

                // Example: entering "/data" again with the same host returns here, while the first
                // check after a host change, or after an empty previous path, always goes ahead.
                if (oldRemotePath != null && !oldRemotePath.isEmpty() && oldRemotePath.equals(remotePath)
                        && oldRemoteHost != null && oldRemoteHost.equals(remoteHost)) {
                    //there is nothing to do
                    return;
                }

                // Mark the check as in progress, with the path as its message, and show the text
                // in red until a result arrives.
                currentState = new RemotePathCheckState(Boolean.TRUE, remotePath);
                getEditor().getEditorComponent().setForeground(new Color(215, 0, 0));
                setForeground(new Color(215, 0, 0));
                // Delay of 10 ms; rescheduling a task that has not started yet moves its start
                // time instead of queuing a second run.
                task.schedule(10);
            }
        }

        /**
         * Runs twice per check: first on the request processor thread to test the path, then on
         * the event thread, through invokeLater, to publish the result.
         */
        public void run() {
            if (SwingUtilities.isEventDispatchThread()) {
                // Notify value change and clean up foreground color
                final RemotePathCheckState curStatus = lastCheck;

                // Only a passed check (null) restores the default colour; a failed check keeps the
                // red text.
                if (curStatus.checkingRemote == null) {
                    setForeground(defColor);
                    getEditor().getEditorComponent().setForeground(defColor);
                }
                currentState = curStatus;

                // The controller gets null for a passed or in-progress state, and gets the error
                // text only when the check failed (FALSE).
                controller.fireChangeEvent(FilePathComboBox.this, (currentState == null || currentState.checkingRemote == null)
                        ? null
                        : (currentState.checkingRemote
                        ? null
                        : currentState.remoteCheckError));
            } else {
                // Background thread doing the actual check
                final String curRemotePath = remotePath;
                String msgError = null;
                // Stays null when every step passes, and the event-thread branch reads null as
                // success.
                Boolean exists = null;
                try {
                    // any failure (asserted as well as IOException) means it's unsuitable and we have the message to display
                    assert remoteHost != null;
                    if (curRemotePath == null || curRemotePath.trim().isEmpty()) {
                        msgError = NbBundle.getMessage(FilePathComboBox.class, "AnalyticsTarget.remotePathNotSpecified", curRemotePath);
                        exists = Boolean.FALSE;
                    } else {
                        ConnectionManager.getInstance().connectTo(remoteHost);
                        if (!HostInfoUtils.fileExists(remoteHost, curRemotePath)) {
                            msgError = NbBundle.getMessage(FilePathComboBox.class, "AnalyticsTarget.remotePathNotExists", curRemotePath);
                            exists = Boolean.FALSE;
                        } else {
                            // Tells the controller, with no source combo box, that validation of
                            // this path has started.
                            controller.fireChangeEvent(null, NbBundle.getMessage(FilePathComboBox.class, "AnalyticsTarget.check", curRemotePath));
                            final Future<Boolean> result = validator.checkFile(validationController, curRemotePath);
                            // Blocks this worker thread until the validator finishes; the event
                            // thread is not held up.
                            if (!result.get()) {
                                exists = Boolean.FALSE;
                                msgError = NbBundle.getMessage(FilePathComboBox.class, "AnalyticsTarget.cannotCheckAnalyticsResults", curRemotePath);
                            }else{
                                controller.fireChangeEvent(null, null);
                            }
                                
                        }
                    }
                } catch (Throwable ex) {
                    // Any exception or error, including an AssertionError for a null host when
                    // assertions are enabled, becomes a failed check that carries the exception's
                    // message.
                    exists = Boolean.FALSE;
                    msgError = NbBundle.getMessage(FilePathComboBox.class, "AnalyticsTarget.remotePathNotExistsError", curRemotePath, ex.getMessage());
                }

                // Publish the result for the event-thread pass, which reads lastCheck.
                lastCheck = new RemotePathCheckState(exists, msgError);
                // Notify that particular run is finished. Then the notifier switches to EDT.
                SwingUtilities.invokeLater(this);
            }
        }

        /**
         * Typing a key re-checks the current text.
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
         * Selection changes in the model fire this method, which re-checks the new value.
         */
        public void contentsChanged(ListDataEvent e) {
            update();
        }
    }
}
