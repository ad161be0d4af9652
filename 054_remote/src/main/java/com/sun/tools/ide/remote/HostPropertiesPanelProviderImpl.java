/*
 * Supplies the host properties customizer with a security settings tab, building a new
 * HostSecuritySettingsPanel for each execution environment it is asked for.
 */
package com.sun.tools.ide.remote;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ui.util.ValidateablePanel;
import org.netbeans.modules.nativeexecution.spi.ui.HostPropertiesPanelProvider;

/** Security settings tab in Host Properties customizer. */
public final class HostPropertiesPanelProviderImpl implements HostPropertiesPanelProvider {

    @Override
    public ValidateablePanel getHostPropertyPanel(ExecutionEnvironment env) {
        // Each call gets its own panel, so unapplied edits held in one panel are not seen by
        // another.
        return new HostSecuritySettingsPanel(env);
    }
}
