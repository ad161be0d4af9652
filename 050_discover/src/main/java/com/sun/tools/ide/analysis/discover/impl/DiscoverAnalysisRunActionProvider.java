/*
 * Decides whether discover can run for a project and then starts it. isSupported runs its checks
 * in order: native project, host info, compiler, then platform support. The first failure leaves a
 * status message for getMessage. enable records the project that actionPerformed and the type
 * provider's panel later use. This class also receives validation-state property changes from the
 * configuration panel, stores the new state and passes a ChangeEvent on to its own listeners.
 */
package com.sun.tools.ide.analysis.discover.impl;

import com.sun.tools.ide.analysis.common.spi.AnalysisRunActionProvider;
import com.sun.tools.ide.analysis.common.spi.ValidationCheckState;
import com.sun.tools.ide.analysis.common.support.AnalysisProjectSupport;
import com.sun.tools.ide.analysis.discover.ui.DiscoverConfigurationPanel;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;

import javax.swing.Action;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.netbeans.api.project.Project;
import org.netbeans.modules.cnd.api.project.NativeProject;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfigurationDescriptor;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.util.HostInfoUtils;
import org.openide.util.NbBundle;

public class DiscoverAnalysisRunActionProvider implements AnalysisRunActionProvider, PropertyChangeListener {

    /**
     * Volatile because propertyChange writes it and getCurrentState may read it from another
     * thread. It keeps a placeholder state until the first validation event arrives.
     */
    private volatile ValidationCheckState currentState = new ValidationCheckState(null, "");

    private final DiscoverMainProjectAction action;
    private Project currentProject;
    /**
     * Written by isSupported and setMessage. getMessage returns it whatever project it is asked
     * about.
     */
    private String statusText;
    private final DiscoverAnalysisProvider provider;
    private final List<ChangeListener> listeners = new ArrayList<ChangeListener>();

    public DiscoverAnalysisRunActionProvider(DiscoverAnalysisProvider parent) {
        action = new DiscoverMainProjectAction();
        this.provider = parent;
    }

    @Override
    public boolean enable(Project project) {
        // Remembered for actionPerformed and getPanel.
        currentProject = project;
        return action.enable(project);
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // getPanel builds a new panel for currentProject on each call and registers this provider
        // on it. The cast assumes the type provider always returns a DiscoverConfigurationPanel.
        DiscoverConfiguration configuration = ((DiscoverConfigurationPanel) provider.getTypeProvider().getPanel()).getDiscoverConfiguration();
        DiscoverMainProjectAction.go(currentProject, configuration);

    }

    /**
     * Returns false when the project has no make descriptor or no active configuration. Otherwise
     * it reports whether host info is already available for the active configuration's development
     * host.
     */
    private boolean ensureConnected(Project project) {
        MakeConfigurationDescriptor mcd = MakeConfigurationDescriptor.getMakeConfigurationDescriptor(project);
        if (mcd == null) {
            return false;
        }
        MakeConfiguration mc = mcd.getActiveConfiguration();
        if (mc == null) {
            return false;
        }
        final ExecutionEnvironment execEnv = mc.getDevelopmentHost().getExecutionEnvironment();
        return HostInfoUtils.isHostInfoAvailable(execEnv);
    }

    @Override
    public boolean isSupported(Project project) {

        if (project == null) {
            return false;
        }
        final NativeProject nativeProject = project.getLookup().lookup(NativeProject.class);
        if (nativeProject == null) {
            return false;
        }

        // Read before the checks because the compiler message below needs the name.
        final String projectName = nativeProject.getProjectDisplayName();

        // Checks the project argument, not currentProject as set by enable.
        if (!ensureConnected(project)) {
            statusText = loc("Discover_HostNotConnected"); //NOI18N
            return false;
        }

        if (!AnalysisProjectSupport.activeCompilerIsSunStudio(project)) {
            statusText = loc("Discover_ReconfigureProjectWithSunStudio", projectName);
            return false;
        }

        DiscoverProjectSupport support = DiscoverProjectSupport.getSupportFor(project);
        if (support == null) {
            statusText = loc("Discover_PlatformNotSupported"); //NOI18N
            return false;
        }

        // Cleared on success so that an earlier failure message is not reported for a project that
        // now passes.
        statusText = null;

        return true;
    }

    @Override
    public void setMessage(String text) {
        statusText = text;
    }

    @Override
    public String getMessage(Project project) {
        return statusText;
    }

    @Override
    public Action getAction() {
        return action;
    }

    public Project getCurrentProject() {
        return currentProject;
    }

    /**
     * Unlike the other provider's helper, this one reads DiscoverMainProjectAction's bundle. A
     * missing key is printed and then returned as the text.
     */
    private static String loc(String key, String... params) {
        try {
            return NbBundle.getMessage(DiscoverMainProjectAction.class, key, params);
        } catch (MissingResourceException e) {
            System.err.println(e);
        }
        return key;
    }

    @Override
    public void addChangeListener(ChangeListener l) {
        // A listener already in the list is ignored, so each one is notified once per event. The
        // list is not synchronized.
        if (listeners.contains(l)) {
            return;
        }
        listeners.add(l);
    }

    @Override
    public void removeChangeListener(ChangeListener l) {
        listeners.remove(l);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Only this property name is handled, and its new value must be a ValidationCheckState or
        // the cast fails. Each listener receives its own ChangeEvent.
        if ("discover.validation.state.changed".equals(evt.getPropertyName())) {
            currentState = (ValidationCheckState) evt.getNewValue();
            // forward
            for (ChangeListener l : listeners) {
                l.stateChanged(new ChangeEvent(this));
            }
        }
    }

    public ValidationCheckState getCurrentState() {
        return currentState;
    }
}
