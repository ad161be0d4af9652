// Stand-in of the IDE host's API (native tools): HostPropertiesPanelProvider as its callers use it.
package org.netbeans.modules.nativeexecution.spi.ui;

public interface HostPropertiesPanelProvider {
    default org.netbeans.modules.nativeexecution.api.ui.util.ValidateablePanel getHostPropertyPanel(org.netbeans.modules.nativeexecution.api.ExecutionEnvironment env) { return null; }
}
