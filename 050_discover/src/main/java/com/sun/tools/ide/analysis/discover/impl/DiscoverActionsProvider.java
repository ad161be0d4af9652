/*
 * Links the build-and-run lifecycle of a discover session to the IDE's actions and listeners. The
 * static start method checks the project, may ask the user to confirm a project change, and then
 * schedules the project's "custom.action" on the UI thread. The configuration and a target
 * listener travel with that action in a lookup. State changes come back through
 * dlightTargetListener into targetStateChanged, which enables or disables the stop action and
 * fires STOP or STOPPING commands to the registered ActionListeners. Indicator data rows can also
 * fire STOP_COMMAND when they report that discover has finished.
 */
package com.sun.tools.ide.analysis.discover.impl;

import com.sun.tools.ide.analysis.common.support.AnalysisProjectSupport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.List;
import java.util.MissingResourceException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.event.EventListenerList;

import org.netbeans.api.project.Project;
import org.netbeans.modules.cnd.api.project.NativeProject;
import org.netbeans.modules.cnd.makeproject.api.configurations.ConfigurationSupport;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration;
import org.netbeans.modules.cnd.makeproject.api.runprofiles.RunProfile;
import org.netbeans.modules.cnd.model.tasks.CndParser;
import org.netbeans.modules.dlight.api.execution.DLightTarget;
import org.netbeans.modules.dlight.api.execution.DLightTargetChangeEvent;
import org.netbeans.modules.dlight.api.execution.DLightTargetListener;
import org.netbeans.modules.dlight.api.storage.DataRow;
import org.netbeans.modules.dlight.spi.indicator.IndicatorNotificationsListener;
import org.netbeans.modules.dlight.util.UIThread;
import org.netbeans.spi.project.ActionProvider;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;
import org.openide.util.lookup.Lookups;

@SuppressWarnings("unchecked")
public final class DiscoverActionsProvider implements IndicatorNotificationsListener {

    /**
     * These captions and messages are resolved once, when the class loads. Each is a MessageFormat
     * pattern that start fills in with the project name and a build file name. A missing bundle
     * key comes back as the key text itself.
     */
    private static final String MODIFY_PROJECT_CAPTION = loc("Discover_ModifyProjectCaption"); // NOI18N
    private static final String MODIFY_PROJECT_MSG = loc("Discover_ModifyProjectMsg"); // NOI18N
    private static final String MODIFY_PROJECT_MSG_RECOMPILE = loc("Discover_ModifyProjectMsg_Recompile"); // NOI18N
    /** An action triggered after suspend button was pressed*/
    public static final String SUSPEND_COMMAND = "THAProfileSuspend"; // NOI18N
    /** An action triggered after resume button was pressed*/
    public static final String RESUME_COMMAND = "THAProfileResume"; // NOI18N
    /** An action triggered after stop button was pressed (or after the profiler stopped)*/
    public static final String STOP_COMMAND = "THAProfileStop"; // NOI18N
    /** An action triggered before the destroyed profiler indicaes that data processing has started*/
    public static final String STOPPING_COMMAND = "THAProfileStopping"; // NOI18N
    /** An action triggered when data requests processing started*/
    public static final String PROCESSING_REQUEST_COMMAND = "THAProfileProcessRequest"; // NOI18N
    /**
     * Built in initActions from the constructor, so it is never null after construction. It starts
     * disabled and is enabled only by a RUNNING state.
     */
    private Action stop;
    /**
     * Holds the target from the most recent state-change event. It is overwritten before each
     * switch on the state.
     */
    private DLightTarget target;
    /**
     * This one instance is shared by every provider, because the field is static.
     */
    private static final Action startDiscoverConfigurationActtion = new DiscoverMainProjectAction();
    /** <p>List of all listeners on this object (action listeners)</p>*/
    private final EventListenerList listenerList = new EventListenerList();
    private final Project project;
    private final DiscoverConfiguration discoverConfiguration;
    /**
     * Given to the execution so that target state events reach this instance. It forwards each
     * event to targetStateChanged.
     */
    public final DLightTargetListener dlightTargetListener;

    public DiscoverActionsProvider(Project project, DiscoverConfiguration discoverConfiguration) {
        this.project = project;
        this.discoverConfiguration = discoverConfiguration;
        dlightTargetListener = new DLightTargetListenerImpl();
        initActions();
    }

    /**
     * Builds a new provider on each call. No instance is cached, so two calls for the same project
     * give two separate listener lists and stop actions.
     */
    public static synchronized DiscoverActionsProvider getSupportFor(Project project,
            DiscoverConfiguration discoverConfiguration) {

        return new DiscoverActionsProvider(project, discoverConfiguration);
    }

    /** <p>Removes an ActionListener from this object</p>*/
    public void removeActionListener(ActionListener l) {
        listenerList.remove(ActionListener.class, l);
    }

    /** <p>Adds an ActionListener to this object</p>*/
    public void addActionListener(ActionListener l) {
        listenerList.add(ActionListener.class, l);
    }

    private String getActionCommand() {
        return "DiscoverProfile";
    }

    /**
     * Sends a copy of the event to every registered ActionListener, with this provider as the
     * source. The original time and modifiers are kept. One event object is created lazily on the
     * first match and then shared by all listeners.
     */
    protected void fireActionPerformed(ActionEvent event) {
        Object[] listeners = listenerList.getListenerList();
        ActionEvent e = null;

        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ActionListener.class) {

                // Lazily create the event:
                if (e == null) {
                    String actionCommand = event.getActionCommand();
                    // Events built without a command fall back to "DiscoverProfile", so listeners
                    // always receive a non-null command.
                    if (actionCommand == null) {
                        actionCommand = getActionCommand();
                    }
                    e = new ActionEvent(DiscoverActionsProvider.this,
                            ActionEvent.ACTION_PERFORMED,
                            actionCommand,
                            event.getWhen(),
                            event.getModifiers());
                }
                ((ActionListener) listeners[i + 1]).actionPerformed(e);

            }
        }
    }

    public static Action getStartDiscoverConfigurationAction() {
        return startDiscoverConfigurationActtion;
    }

    public Action getStopAction() {
        return stop;
    }

    /**
     * Sets up the stop action with its command key, tooltip and icon. It starts disabled, and only
     * targetStateChanged changes that later.
     */
    private void initActions() {

        stop = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (project == null) {
                    return;
                }
            }
        };

        stop.setEnabled(false);
        stop.putValue("command", STOP_COMMAND); // NOI18N
        stop.putValue(Action.SHORT_DESCRIPTION, loc("HINT_DiscoverStopDataCollection")); // NOI18N
        stop.putValue("iconBase", "org/netbeans/modules/cnd/tha/resources/stop_data_collection24.png"); // NOI18N
        stop.putValue(Action.SMALL_ICON, ImageUtilities.loadImageIcon("org/netbeans/modules/cnd/tha/resources/stop_data_collection24.png", false));
    }

    /**
     * Looks the key up in this class's bundle and fills in any params. On MissingResourceException
     * it prints the exception to stderr and returns the key unchanged, so a missing entry shows up
     * as its key text.
     */
    private static String loc(String key, String... params) {
        try {
            return NbBundle.getMessage(DiscoverActionsProvider.class, key, params);
        } catch (MissingResourceException e) {
            System.err.println(e);
        }
        return key;
    }

    /**
     * Maps each target state to an outcome. RUNNING enables stop. FAILED and STOPPED disable it
     * and fire STOP_COMMAND. TERMINATED and DONE disable it, fire STOPPING_COMMAND and notify the
     * parser. Any other state only updates target.
     */
    public void targetStateChanged(DLightTargetChangeEvent event) {
        target = event.target;
        switch (event.state) {
            case RUNNING:
                targetStarted(event.status);
                break;
            case FAILED:
            case STOPPED:
                targetFailed();
                break;
            case TERMINATED:
                targetFinished(event.status);
                break;
            case DONE:
                targetFinished(event.status);
                break;
        }
    }

    /**
     * Returns false when the compiler check fails (after showing a message), when the project has
     * no DiscoverProjectSupport, or when the user declines the dialog. It expects the project
     * lookup to hold a NativeProject, because the display name is read without a null check.
     */
    public static boolean start(DLightTargetListener listener,final Project project,
            final DiscoverConfiguration discoverConfiguration) {

        NativeProject nativeProject = project.getLookup().lookup(NativeProject.class);
        String projectName = nativeProject.getProjectDisplayName();

        if (!AnalysisProjectSupport.activeCompilerIsSunStudio(project)) {
            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(
                    loc("Discover_ReconfigureProjectWithSunStudio", projectName),
                    NotifyDescriptor.INFORMATION_MESSAGE));
            return false;
        }

        DiscoverProjectSupport support = DiscoverProjectSupport.getSupportFor(project);
        if (support == null) {
            return false;
        }

        // Stays false when there is no active configuration. Otherwise it takes the active run
        // profile's build-first setting.
        boolean preBuiltFirstIsEnabled = false;
        MakeConfiguration conf = ConfigurationSupport.getProjectActiveConfiguration(project);
        if (conf != null) {
            RunProfile profile = conf.getProfile();
            preBuiltFirstIsEnabled = profile.getBuildFirst();
        }

        boolean recompilationRequired = !support.isConfiguredForInstrumentation();
        // The confirmation dialog appears when the binary is not instrumented or when build-first
        // is on. The recompile wording is chosen when the project is not configured for
        // instrumentation. For example, an instrumented binary with build-first on and no
        // configuration shows the recompile message.
        if (!support.isBinaryInstrumented() || preBuiltFirstIsEnabled) {
            String caption = MessageFormat.format(MODIFY_PROJECT_CAPTION, projectName);
            String message = recompilationRequired ? 
                    MessageFormat.format(MODIFY_PROJECT_MSG_RECOMPILE, projectName, "build-before-profiler.xml") :
                    MessageFormat.format(MODIFY_PROJECT_MSG, projectName, "build-before-profiler.xml");
            // Any answer other than OK, including closing the dialog, cancels the start and
            // returns false.
            if (DialogDisplayer.getDefault().notify(new NotifyDescriptor(
                    message,
                    caption,
                    NotifyDescriptor.OK_CANCEL_OPTION,
                    NotifyDescriptor.INFORMATION_MESSAGE,
                    new Object[]{NotifyDescriptor.OK_OPTION, NotifyDescriptor.CANCEL_OPTION},
                    NotifyDescriptor.OK_OPTION)) != NotifyDescriptor.OK_OPTION) {
                return false;
            }
        }

        // The action runs later on the UI thread, so the true returned below means only that it
        // was scheduled. If the ActionProvider is absent or does not list "custom.action", nothing
        // runs and no message is shown.
        UIThread.invoke(new Runnable() {

            @Override
            public void run() {
                ActionProvider ap = project.getLookup().lookup(ActionProvider.class);
                if (ap != null && Arrays.asList(ap.getSupportedActions()).contains("custom.action")) {
                    ap.invokeAction("custom.action", Lookups.fixed(discoverConfiguration, listener));
                }
            }
        });

        return true;
    }

    private void targetStarted(int pid) {
        stop.setEnabled(true);
    }

    private void targetFailed() {
        stop.setEnabled(false);
        fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, STOP_COMMAND));
    }

    /**
     * After listeners hear STOPPING_COMMAND, the C/C++ parser is told that a property changed.
     */
    private void targetFinished(Integer status) {
        stop.setEnabled(false);
        fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, STOPPING_COMMAND));
        CndParser.firePropertyChanged();
    }

    @Override
    public void updated(List<DataRow> data) {
        // Each row whose "discover.finished" value is Boolean true fires its own STOP_COMMAND. Two
        // such rows in one update fire two events, and values that are not Boolean are ignored.
        for (DataRow row : data) {
            List<String> columnNames = row.getColumnNames();
            if (columnNames.contains("discover.finished") &&
                    row.getData("discover.finished") instanceof Boolean && 
                    (Boolean) row.getData("discover.finished")) {
                // stop the collector
                fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, STOP_COMMAND));
            }
        }
    }

    /**
     * The listener interface requires these two methods; here they have empty bodies.
     */
    @Override
    public void suggestRepaint() {
    }

    @Override
    public void reset() {
    }

    /**
     * Keeps the public listener object separate from the provider while sending every event to the
     * provider's own handler.
     */
    private final class DLightTargetListenerImpl implements DLightTargetListener {


        @Override
        public void targetStateChanged(DLightTargetChangeEvent event) {
            DiscoverActionsProvider.this.targetStateChanged(event);
        }
    }
}
