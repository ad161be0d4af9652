/*
 * Second step of a new-connection wizard: it checks the login settings on the visual panel,
 * rejects a user/host/port that is already registered, and on validation tries to connect before
 * registering the host. The wizard must call readSettings and getComponent before isValid, because
 * isValid uses both the settings and the panel. validate runs the connection in a one-thread
 * executor, turns the root cause of any failure into a localized message, and on success adds the
 * environment to HostsRegistry and makes it active on the event thread.
 */
package com.sun.tools.dlight.connection.ui.wizard;

import com.sun.tools.dlight.connection.api.HostsRegistry;

import java.awt.Component;
import java.net.UnknownHostException;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.netbeans.modules.nativeexecution.api.util.ConnectionManager;
import org.openide.WizardDescriptor;
import org.openide.WizardValidationException;
import org.openide.util.ChangeSupport;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

class NewConnectionWizardPanel2 implements WizardDescriptor.AsynchronousValidatingPanel<WizardDescriptor>, ChangeListener {

    private final ChangeSupport changeSupport = new ChangeSupport(this);
    /**
     * Created lazily by getComponent; isValid, prepareValidation and validate all use it, so they
     * depend on getComponent having run first.
     */
    private NewConnectionVisualPanel2 panel;
    private final HostData data;
    /**
     * Set only by readSettings and used by isValid to show or clear the wizard's error message.
     */
    private WizardDescriptor settings;

    public NewConnectionWizardPanel2(HostData data) {
        this.data = data;
    }

    public Component getComponent() {
        if (panel == null) {
            panel = new NewConnectionVisualPanel2(data, this);
        }
        return panel;
    }

    public HelpCtx getHelp() {
        return HelpCtx.DEFAULT_HELP;
    }

    /**
     * Panel configuration problems are checked first; only then is the duplicate check run, and
     * passing both clears any earlier error.
     */
    public boolean isValid() {
        if (panel.hasConfigProblems()) {
            settings.putProperty(WizardDescriptor.PROP_ERROR_MESSAGE, panel.getConfigProblem());
            return false;
        }

        ExecutionEnvironment execEnv = ExecutionEnvironmentFactory.createNew(panel.getLoginName(), data.getHost(), data.getPort());
        // If the same user, host and port are already registered, the step is invalid and the
        // error names that environment.
        for (ExecutionEnvironment env : HostsRegistry.getInstance().getRegisteredEnvironments()) {
            if (execEnv.equals(env)) {
                settings.putProperty(WizardDescriptor.PROP_ERROR_MESSAGE, loc("NewConnectionWizard.Error.EnvAlreadyRegistered", execEnv.getDisplayName()));
                return false;
            }
        }

        settings.putProperty(WizardDescriptor.PROP_ERROR_MESSAGE, ""); // NOI18N
        return true;
    }

    public void prepareValidation() {
        panel.validationStarted();
    }

    public void validate() throws WizardValidationException {
        final String user = panel.getLoginName();
        final ExecutionEnvironment execEnv = ExecutionEnvironmentFactory.createNew(user, data.getHost(), data.getPort());
        HostConnectionTask task = new HostConnectionTask(execEnv);
        // A new executor is made on each call and shut down in the finally block, whether the
        // connection succeeds or fails.
        final ExecutorService service = Executors.newSingleThreadExecutor();

        try {
            // get() blocks until the task ends; a failure inside the task comes back wrapped in an
            // ExecutionException, so the loop below unwraps it to the innermost cause.
            service.submit(task).get();
        } catch (Throwable e) {
            // Map the root cause to a user-facing message
            Throwable th = e;
            while (th.getCause() != null) {
                th = th.getCause();
            }

            String msg;

            // Checked in order: unknown host, then either kind of cancellation, then an "Auth
            // fail" message prefix; anything else is shown as a general connection failure with
            // the cause's own message.
            if (th instanceof UnknownHostException) {
                msg = loc("NewConnectionWizard.Error.UnknownHost", execEnv.getHost());
            } else if (th instanceof java.util.concurrent.CancellationException) {
                msg = loc("NewConnectionWizard.Error.AuthCancelled");
            } else if (th instanceof ConnectionManager.CancellationException) {
                msg = th.getMessage();
            } else {
                msg = th.getMessage();
                if (msg != null && msg.startsWith("Auth fail")) { // NOI18N
                    msg = loc("NewConnectionWizard.Error.AuthFail"); // NOI18N
                } else {
                    msg = loc("NewConnectionWizard.Error.UnableToConnect", th.getMessage());
                }
            }

            throw new WizardValidationException(panel, msg, msg);
        } finally {
            AccessController.doPrivileged(new PrivilegedAction<Object>() {

                public Object run() {
                    return service.shutdownNow();
                }
            });
            // Paired with validationStarted in prepareValidation, so the panel leaves its busy
            // state even after an error.
            panel.validationFinished();
        }

        // Only reached when no exception was thrown; registry changes are posted to the Swing
        // event thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                HostsRegistry.getInstance().addEnvironment(execEnv);
                HostsRegistry.getInstance().setActive(execEnv);
            }
        });
    }

    public final void addChangeListener(ChangeListener l) {
        changeSupport.addChangeListener(l);
    }

    public final void removeChangeListener(ChangeListener l) {
        changeSupport.removeChangeListener(l);
    }

    /**
     * Forwards change events from the visual panel, which gets this object as its listener, on to
     * the wizard's listeners.
     */
    public void stateChanged(ChangeEvent e) {
        changeSupport.fireChange();
    }

    public void readSettings(WizardDescriptor settings) {
        this.settings = settings;
    }

    /**
     * Left empty because the result goes straight into HostsRegistry, not into the wizard
     * settings.
     */
    public void storeSettings(WizardDescriptor settings) {
    }

    /**
     * Looks up the key in the resource bundle for this class's package and fills in the given
     * parameters.
     */
    private static String loc(String key, String... params) {
        return NbBundle.getMessage(NewConnectionWizardPanel2.class, key, params);
    }
}
