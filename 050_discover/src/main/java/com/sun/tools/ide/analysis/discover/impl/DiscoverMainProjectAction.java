/*
 * Runs the Discover memory analysis on the IDE's main project. The action follows the main project
 * and turns itself on when that project supports Discover. When invoked, it shows a modal
 * configuration dialog, then starts a run in the background and opens an indicators window. A
 * NetBeans main-project-sensitive wrapper calls the inner performer's enable for each main
 * project. That performer moves this object's listeners from the old project to the new one and
 * records currentProject, which actionPerformed and run later read. Configuration and
 * file-property change events schedule run on the event thread to recompute enablement. go checks
 * the compiler and instrumentation support, connects the host and starts the provider on an
 * executor thread, then opens the window on the UI thread.
 */
package com.sun.tools.ide.analysis.discover.impl;

import com.sun.tools.ide.analysis.common.support.AnalysisProjectSupport;
import com.sun.tools.ide.analysis.discover.ui.DiscoverConfigurationPanel;
import com.sun.tools.ide.analysis.discover.ui.DiscoverIndicatorDelegator;
import com.sun.tools.ide.analysis.discover.ui.DiscoverIndicatorsTopComponent;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.MissingResourceException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.netbeans.api.project.Project;
import org.netbeans.modules.cnd.api.project.NativeFileItem;
import org.netbeans.modules.cnd.api.project.NativeProject;
import org.netbeans.modules.cnd.api.project.NativeProjectItemsListener;
import org.netbeans.modules.cnd.api.remote.ui.ServerListUI;
import org.netbeans.modules.cnd.makeproject.api.configurations.ConfigurationDescriptorProvider;
import org.netbeans.modules.cnd.makeproject.api.configurations.Configurations;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfigurationDescriptor;
import org.netbeans.modules.dlight.util.DLightExecutorService;
import org.netbeans.modules.dlight.util.UIThread;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.util.HostInfoUtils;
import org.netbeans.spi.project.ProjectConfigurationProvider;
import org.netbeans.spi.project.ui.support.MainProjectSensitiveActions;
import org.netbeans.spi.project.ui.support.ProjectActionPerformer;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

public class DiscoverMainProjectAction extends AbstractAction implements
        PropertyChangeListener, Runnable, NativeProjectItemsListener {

    /**
     * Called by the wrapper action for every main project; it owns all listener attach and detach
     * bookkeeping.
     */
    private final ProjectActionPerformerImpl actionPerformer;
    /**
     * The project whose listeners are currently installed. It is null when there is no main
     * project or the main project is not native. Only the performer's enable writes it.
     */
    private Project currentProject = null;
    /**
     * Wrapper whose enabled flag is the source of truth for this action's isEnabled.
     */
    private final Action sensorMainAction;

    public DiscoverMainProjectAction() {
        super(loc("LBL_DiscoverMainProjectAction"), // NOI18N
                ImageUtilities.loadImageIcon("com/sun/tools/ide/analysis/discover/resources/memory.png",false)); //NOI18N

        actionPerformer = new ProjectActionPerformerImpl();

        // The wrapper passes the main project to actionPerformer.enable and uses the result as its
        // own enabled state. Listening to it lets "enabled" and "mainProject" changes reach
        // propertyChange.
        sensorMainAction = MainProjectSensitiveActions.mainProjectSensitiveAction(
                actionPerformer, null, null);
        sensorMainAction.addPropertyChangeListener(this);

        putValue("command", "DiscoverProfile"); // NOI18N
        putValue("ShortDescription", loc("HINT_DiscoverMainProjectAction")); // NOI18N
        putValue("iconBase", "com/sun/tools/ide/analysis/discover/resources/memory.png"); // NOI18N
        putValue("SmallIcon", ImageUtilities.loadImageIcon("com/sun/tools/ide/analysis/discover/resources/memory.png",false)); // NOI18N

        // Defers the first enablement calculation to the event thread, after the constructor has
        // finished.
        SwingUtilities.invokeLater(this);
    }

    /**
     * Overrides the wrapper's state with isSupported for currentProject, then copies it into this
     * action through setEnabled(isEnabled()). The wrapper must be set first, because isEnabled
     * reads it back.
     */
    public void run() {
        sensorMainAction.setEnabled(isEnabledFor());
        setEnabled(isEnabled());
    }

    public boolean enable(Project project) {
        return actionPerformer.enable(project);
    }

    /**
     * Formats the bundle message with params as arguments. If the key is missing, it logs to
     * stderr and returns the raw key, so callers always get a non-null label.
     */
    private static String loc(final String key, final String... params) {
        try {
            return NbBundle.getMessage(DiscoverMainProjectAction.class, key, params);
        } catch (MissingResourceException e) {
            System.err.println(e);
            return key;
        }
    }

    /**
     * Returns false when the project has no make descriptor or no active configuration. Otherwise
     * it asks ServerListUI to bring the active configuration's development host online. go calls
     * it from an executor thread.
     */
    static private boolean ensureConnected(final Project project) {
        final MakeConfigurationDescriptor mcd = MakeConfigurationDescriptor.getMakeConfigurationDescriptor(project);
        if (mcd == null) {
            return false;
        }

        final MakeConfiguration mc = mcd.getActiveConfiguration();
        if (mc == null) {
            return false;
        }

        final ExecutionEnvironment execEnv = mc.getDevelopmentHost().getExecutionEnvironment();
        return ServerListUI.ensureRecordOnline(execEnv);
    }

    /**
     * Uses the same lookups as ensureConnected but only checks whether host info is already
     * available, without trying to connect.
     */
    static private boolean isProjectExecEnvConnected(final Project project) {
        final MakeConfigurationDescriptor mcd = MakeConfigurationDescriptor.getMakeConfigurationDescriptor(project);
        if (mcd == null) {
            return false;
        }

        final MakeConfiguration mc = mcd.getActiveConfiguration();
        if (mc == null) {
            return false;
        }

        final ExecutionEnvironment execEnv = mc.getDevelopmentHost().getExecutionEnvironment();
        return HostInfoUtils.isHostInfoAvailable(execEnv);
    }



    /**
     * Returns silently for projects without a NativeProject. For any other project that is not on
     * the Sun Studio compiler or cannot be instrumented, it shows an information dialog with the
     * project name.
     */
    static void go(final Project project, final DiscoverConfiguration discoverConfiguration) {
        final NativeProject nativeProject = project.getLookup().lookup(NativeProject.class);
        if (nativeProject == null) {
            return;
        }
        String projectName = nativeProject.getProjectDisplayName();

        DiscoverProjectSupport support = DiscoverProjectSupport.getSupportFor(project);
        if (AnalysisProjectSupport.activeCompilerIsSunStudio(project)
                && support.canInstrument()) {
            // Created on the calling thread so the same provider instance feeds both start
            // (through its target listener) and the indicator window.
            DiscoverActionsProvider provider = new DiscoverActionsProvider(project, discoverConfiguration);

            DLightExecutorService.submit(new Runnable() {

                @Override
                public void run() {
                    // populate remote platform info if needed
                    if (!ensureConnected(project)) {
                        return;
                    }

                    // If start reports failure, no indicator window is opened.
                    if (!DiscoverActionsProvider.start(provider.dlightTargetListener, project, discoverConfiguration)) {
                        return;
                    }

                    // The window must be opened and activated on the UI thread, not the executor
                    // thread.
                    UIThread.invoke(new Runnable() {

                        @Override
                        public void run() {
                            // The delegator returns a component for this provider, project and
                            // configuration triple.
                            DiscoverIndicatorsTopComponent topComponent = DiscoverIndicatorDelegator.getInstance().getProjectComponent(provider, project, discoverConfiguration);
                            topComponent.open();
                            topComponent.requestActive();
                        }
                    });

                }
            }, "Start Discover");
        } else {
            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(loc("Discover_ReconfigureProjectWithSunStudio", projectName), NotifyDescriptor.INFORMATION_MESSAGE));
        }
    }

    /**
     * Builds a modal dialog with Cancel and Start. Start is the default button, and the panel is
     * bound to currentProject.
     */
    public void actionPerformed(final ActionEvent e) {

        final JButton startB = new JButton(NbBundle.getMessage(DiscoverMainProjectAction.class, "DiscoverMainProjectAction.ConfigureDialog.Start"));

        Object[] options = new Object[]{
            DialogDescriptor.CANCEL_OPTION, startB
        };

        final DiscoverConfigurationPanel configurationPanel = DiscoverConfigurationPanel.createDefault(currentProject, true);

        configurationPanel.addNotificationListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if ("discover.run.enabled".equals(evt.getPropertyName())) { // NOI18N
                    // Concatenating with "" turns a null new value into "null", which
                    // Boolean.valueOf reads as false. Only the string "true" enables Start.
                    startB.setEnabled(Boolean.valueOf(evt.getNewValue() + ""));
                }

            }
        });

        final DialogDescriptor dialogDescriptor = new DialogDescriptor(configurationPanel,
                NbBundle.getMessage(DiscoverMainProjectAction.class, "DiscoverMainProjectAction.ConfigureDialog.Title"),
                true,
                options,
                startB,
                DialogDescriptor.DEFAULT_ALIGN,
                null,
                null);



        // Blocks until the dialog closes. Cancel, Escape or the window close box all return
        // something other than startB.
        final Object ret = DialogDisplayer.getDefault().notify(dialogDescriptor);

        if (ret != startB) {
            return;
        }

        DiscoverConfiguration discoverConfiguration = configurationPanel.getDiscoverConfiguration();
        // Passes the configuration collected by the panel to the same launch path as other callers
        // of go.
        go(currentProject, discoverConfiguration);
    }
    /**
     * Delegates to the wrapper, so setEnabled(isEnabled()) copies the wrapper's state into this
     * action's own flag and fires the change to buttons and menus.
     */
    @Override
    public boolean isEnabled() {
        return sensorMainAction.isEnabled();
    }

    /**
     * Receives events from the wrapper, the configuration provider, the active MakeConfiguration
     * and its Configurations. A mainProject change to null disables the action at once and stops.
     * An "enabled" change is mirrored immediately. A non-null mainProject, activeConfiguration or
     * configurations change schedules run to recompute enablement.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("mainProject")// NOI18N
                && evt.getNewValue() == null) {
            sensorMainAction.setEnabled(false);
            setEnabled(isEnabled());
            return;
        }
        if ("enabled".equals(evt.getPropertyName())) { // NOI18N
            setEnabled(isEnabled());
        }
        if (evt.getPropertyName().equals("mainProject") // NOI18N
                || "activeConfiguration".equals(evt.getPropertyName()) // NOI18N
                || "configurations".equals(evt.getPropertyName())) { // NOI18N
            SwingUtilities.invokeLater(this);
        }
    }

    private boolean isEnabledFor() {
        return DiscoverProjectSupport.isSupported(currentProject);
    }

    /**
     * Adding, removing or renaming files does not affect enablement. Only the two
     * filesPropertiesChanged callbacks schedule run.
     */
    public void filesAdded(List<NativeFileItem> fileItems) {
    }

    public void filesRemoved(List<NativeFileItem> fileItems) {
    }

    public void filesPropertiesChanged(NativeProject nativeProject) {
        SwingUtilities.invokeLater(this);
    }

    public void fileRenamed(String oldPath, NativeFileItem newFileItem) {
    }

    public void projectDeleted(NativeProject nativeProject) {
    }

    public void filesPropertiesChanged(List<NativeFileItem> files) {
        SwingUtilities.invokeLater(this);
    }

    public void fileOperationsStarted(NativeProject nativeProject) {
    }

    public void fileOperationsFinished(NativeProject nativeProject) {
    }

    /**
     * The wrapper calls enable for each main project. Because enable has side effects, it also
     * acts as the hook that re-attaches listeners.
     */
    private final class ProjectActionPerformerImpl implements
            ProjectActionPerformer {

        /**
         * Returns true only when the project is native, its configuration descriptor is loaded and
         * DiscoverProjectSupport.isSupported accepts it. In every other case it returns false.
         */
        public boolean enable(Project project) {
            // Remove any listeners that we might have added
            if (project != currentProject && currentProject != null) {
                ProjectConfigurationProvider makeProjectConfigurationProvider = 
                    currentProject.getLookup().lookup(ProjectConfigurationProvider.class);
                if (makeProjectConfigurationProvider != null) {
                    makeProjectConfigurationProvider.removePropertyChangeListener(DiscoverMainProjectAction.this);
                    MakeConfigurationDescriptor mcd = MakeConfigurationDescriptor.getMakeConfigurationDescriptor(currentProject);
                    NativeProject nativeProject = currentProject.getLookup().lookup(NativeProject.class);
                    nativeProject.removeProjectItemsListener(DiscoverMainProjectAction.this);
                    if (mcd != null) {
                        MakeConfiguration mc = mcd.getActiveConfiguration();
                        if (mc != null) {
                            mc.removePropertyChangeListener(DiscoverMainProjectAction.this);
                            Configurations c = mcd.getConfs();
                            if (c != null) {
                                c.removePropertyChangeListener(DiscoverMainProjectAction.this);
                            }
                        }
                    }
                }
            }
            if (project != null && project.getLookup() != null) {
                Lookup lookup = project.getLookup();
                // Computed up front, but returned only on the descriptor-loaded path below.
                boolean isEnabled = DiscoverProjectSupport.isSupported(project);
                NativeProject nativeProject = lookup.lookup(NativeProject.class);
                if (nativeProject == null) {
                    // A non-native project clears currentProject, so run and actionPerformed see
                    // no project.
                    currentProject = null;
                    return false;
                }
                currentProject = project;
                ConfigurationDescriptorProvider pdp =
                        lookup.lookup(ConfigurationDescriptorProvider.class);
                // Removing before adding keeps repeated enable calls for the same project from
                // registering this listener twice.
                if (pdp != null && pdp.gotDescriptor()) {
                    nativeProject.removeProjectItemsListener(DiscoverMainProjectAction.this);
                    nativeProject.addProjectItemsListener(DiscoverMainProjectAction.this);
                    MakeConfigurationDescriptor mcd = MakeConfigurationDescriptor.getMakeConfigurationDescriptor(currentProject);
                    if (mcd != null){
                        MakeConfiguration mc = mcd.getActiveConfiguration();
                        if (mc != null) {
                            mc.removePropertyChangeListener(DiscoverMainProjectAction.this);
                            mc.addPropertyChangeListener(DiscoverMainProjectAction.this);
                            Configurations c = mcd.getConfs();
                            c.removePropertyChangeListener(DiscoverMainProjectAction.this);
                            c.addPropertyChangeListener(DiscoverMainProjectAction.this);
                        }
                    }
                    return isEnabled;
                }
                // The descriptor is not loaded yet, so the action listens on the provider only.
                // Its later configuration events schedule run, and enable returns false for now.
                ProjectConfigurationProvider makeProjectConfigurationProvider =
                        lookup.lookup(ProjectConfigurationProvider.class);
                if (makeProjectConfigurationProvider != null) {
                    makeProjectConfigurationProvider.removePropertyChangeListener(DiscoverMainProjectAction.this);
                    makeProjectConfigurationProvider.addPropertyChangeListener(DiscoverMainProjectAction.this);
                }
            } else {
                currentProject = null;
                return false;
            }
            return false;
        }

        /**
         * Invoking the wrapper itself does nothing. The dialog opens only through this outer
         * action's actionPerformed.
         */
        public void perform(Project project) {
        }
    }
}
