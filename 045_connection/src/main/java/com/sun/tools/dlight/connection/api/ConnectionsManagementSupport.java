/*
 * Keeps one shared list of context-aware actions that other code registers for connection
 * management, and builds the management panel.
 */
package com.sun.tools.dlight.connection.api;

import com.sun.tools.dlight.connection.ui.ConnectionsManagementPanel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;

import org.openide.util.ContextAwareAction;

public final class ConnectionsManagementSupport {
    private static final ConnectionsManagementSupport instance =
            new ConnectionsManagementSupport();

    public static ConnectionsManagementSupport getInstance() {
        return instance;
    }

    private final List<ContextAwareAction> managementActions;

    /**
     * Public, so other instances with their own lists can exist beside the shared one.
     */
    public ConnectionsManagementSupport() {
        managementActions = new ArrayList<ContextAwareAction>();
    }

    public void addConnectionsManagementAction(ContextAwareAction action) {
        // Duplicates are allowed, and remove drops only the first match.
        managementActions.add(action);
    }

    public void removeConnectionsManagementAction(ContextAwareAction action) {
        managementActions.remove(action);
    }

    public List<ContextAwareAction> getConnectionsManagementActions() {
        // A read-only view that reflects later additions and removals.
        return Collections.unmodifiableList(managementActions);
    }

    public JComponent getConnectionsManagementPanel() {
        // Returns a new panel on every call.
        return new ConnectionsManagementPanel();
    }
}
