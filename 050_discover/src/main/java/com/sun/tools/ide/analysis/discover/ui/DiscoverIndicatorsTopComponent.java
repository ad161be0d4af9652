/*
 * Built only by the delegator through the package-private constructor, one per project. Its title
 * is the bundle message with the project's display name, and the panel from DiscoverControlPanel
 * sits at the top. Its open, close and activate hooks report to the registry singleton, which
 * tracks open windows and the last one activated.
 */
package com.sun.tools.ide.analysis.discover.ui;

import com.sun.tools.ide.analysis.discover.impl.DiscoverActionsProvider;
import com.sun.tools.ide.analysis.discover.impl.DiscoverConfiguration;

import java.awt.BorderLayout;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectUtils;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;

/**
 * The memory check window of one project: its control panel (stop and status) while the checked
 * program runs. The registry knows the opened ones and the last activated.
 */
public final class DiscoverIndicatorsTopComponent extends TopComponent {
    private final Project project;

    DiscoverIndicatorsTopComponent(DiscoverActionsProvider actionsProvider, Project project, DiscoverConfiguration discoverConfiguration) {
        this.project = project;
        setLayout(new BorderLayout());
        setName(NbBundle.getMessage(DiscoverIndicatorsTopComponent.class, "CTL_DiscoverIndicatorsTopComponent", ProjectUtils.getInformation(project).getDisplayName()));
        // NORTH keeps the panel at its preferred height.
        add(DiscoverControlPanel.create(actionsProvider, project, discoverConfiguration), BorderLayout.NORTH);
    }

    Project getProject() {
        return project;
    }

    @Override
    public int getPersistenceType() {
        // Never saved with the window system, so a restart does not restore it; new ones come only
        // from the delegator.
        return PERSISTENCE_NEVER;
    }

    @Override
    protected void componentOpened() {
        // The registry ignores a repeated open of the same window.
        DiscoverIndicatorTopComponentRegsitry.getRegistry().opened(this);
    }

    @Override
    protected void componentClosed() {
        // Closing also clears the registry's activated window if it is this one.
        DiscoverIndicatorTopComponentRegsitry.getRegistry().closed(this);
    }

    @Override
    protected void componentActivated() {
        DiscoverIndicatorTopComponentRegsitry.getRegistry().activated(this);
    }
}
