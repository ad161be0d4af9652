/*
 * Runs at module startup. restored registers a tool-location action with connection management and
 * stores the spro.home system property as the local tool location. It also marks the local OS as
 * supported in AnalyticsManager's module preferences. A nested panel shows a bundle message with a
 * do-not-show-again checkbox, and selecting the box saves a preference.
 */
package com.sun.tools.analytics.targets.gui;

import com.sun.tools.analytics.management.AnalyticsManager;
import com.sun.tools.analytics.utils.StudioToolsPersistence;
import com.sun.tools.analytics.utils.ui.StudioToolsLocationAction;
import com.sun.tools.dlight.connection.api.ConnectionsManagementSupport;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.openide.modules.ModuleInstall;
import org.openide.util.NbBundle;
import org.openide.util.NbPreferences;

public class Installer extends ModuleInstall {

    @Override
    public void restored() {
        ConnectionsManagementSupport connectionsManagementSupport = ConnectionsManagementSupport.getInstance();
        connectionsManagementSupport.addConnectionsManagementAction(new StudioToolsLocationAction());
        // getProperty returns null when the property is unset. putIfAbsent leaves an already
        // stored location unchanged.
        if (System.getProperty("spro.home") != null) {
            StudioToolsPersistence.putIfAbsent(ExecutionEnvironmentFactory.getLocal(), System.getProperty("spro.home"));
        }
        NbPreferences.forModule(AnalyticsManager.class).putBoolean("LocalOSSupported", true);
    }

    private static class SolarisNotSupportedPanel extends JPanel {

        SolarisNotSupportedPanel() {
            setLayout(new BorderLayout());
            add(new JLabel(NbBundle.getMessage(Installer.class, "SupportedOnlySolaris"), JLabel.LEFT), BorderLayout.CENTER);
            final JCheckBox doNotShowAgain = new JCheckBox(NbBundle.getMessage(Installer.class, "DoNotShowAgain"));
            doNotShowAgain.addChangeListener(new ChangeListener() {

                @Override
                public void stateChanged(ChangeEvent e) {
                    // ChangeListener also fires on rollover and press, so the value is written
                    // only when the box is selected. Clearing the box does not remove the stored
                    // value.
                    if (doNotShowAgain.isSelected()) {
                        NbPreferences.forModule(Installer.class).put(
                                "CodeAnalyzer.NotSupportedPlatform.DoNotShowWarning", "true"); // NOI18N
                    }
                }
            });
            add(doNotShowAgain, BorderLayout.SOUTH);
        }
    }
}
