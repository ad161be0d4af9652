/*
 * Describes the discover analysis type: a fixed ID, a localized name, an icon and a configuration
 * panel. getPanel builds a new default panel on each call for the project last passed to the
 * run-action provider's enable. It registers that provider for the panel's notifications so the
 * panel's validation changes reach it.
 */
package com.sun.tools.ide.analysis.discover.impl;

import com.sun.tools.ide.analysis.common.spi.AnalysisTypeProvider;
import com.sun.tools.ide.analysis.discover.ui.DiscoverConfigurationPanel;

import javax.swing.Icon;
import javax.swing.JPanel;

import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;

public class DiscoverAnalysisTypeProvider implements AnalysisTypeProvider {

    private final DiscoverAnalysisProvider parent;

    public DiscoverAnalysisTypeProvider(DiscoverAnalysisProvider parent) {
        this.parent = parent;
    }

    @Override
    public String getID() {
        return "discover"; // NOI18N
    }

    @Override
    public String getDisplayedName() {
        return NbBundle.getMessage(DiscoverAnalysisTypeProvider.class, "DiscoverAnalysisTypeProvider_displayed_name");
    }

    @Override
    public Icon getIcon() {
        return ImageUtilities.loadImageIcon("com/sun/tools/ide/analysis/discover/resources/memory.png", false); // NOI18N
    }

    @Override
    public JPanel getPanel() {

        DiscoverAnalysisRunActionProvider actionProvider = parent.getActionProvider();

        // currentProject is null until enable has been called on the run-action provider.
        DiscoverConfigurationPanel createDefault = DiscoverConfigurationPanel.createDefault(actionProvider.getCurrentProject(), false);
        createDefault.addNotificationListener(actionProvider);
        return createDefault;
    }
}
