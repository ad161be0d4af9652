/*
 * Tests the entries of HostsSelector and what choosing one of them does. Each choice is driven as
 * the selector's popup would drive it: popup shown, selection changed, popup hidden, all on the
 * event thread, then Screen polls for effects that come later. Choosing Manage must open the
 * management dialog, keep the active host and, once the dialog closes, select that host again.
 * Choosing a host that can't be connected must leave the active host both selected and active.
 */
package com.sun.tools.dlight.connection.api.ui;

import static com.sun.tools.dlight.connection.Screen.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.tools.dlight.connection.Screen;
import com.sun.tools.dlight.connection.api.HostsRegistry;
import com.sun.tools.dlight.connection.ui.ConnectionsManagementPanel;
import com.sun.tools.dlight.connection.ui.ManageNode;

import java.awt.Dialog;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.openide.explorer.ExplorerManager;
import org.openide.nodes.Node;

class HostsSelectorTest {

    /**
     * Reads the environment of the first selected node; it throws if nothing is selected, so it is
     * called only where a selection is expected.
     */
    private static ExecutionEnvironment selected(ExplorerManager manager) {
        return manager.getSelectedNodes()[0].getLookup().lookup(ExecutionEnvironment.class);
    }

    @Test
    void listsTheHostsThenManageWhichOpensTheManagementDialogAndKeepsTheActiveHost() throws Exception {
        HostsRegistry registry = HostsRegistry.getInstance();
        ExecutionEnvironment other = ExecutionEnvironmentFactory.createNew("tester", "selectorhost", 22);
        // The shared registry is stored between runs, so the host may already be there; it is
        // added only when missing.
        if (!registry.getRegisteredEnvironments().contains(other)) {
            registry.addEnvironment(other);
        }
        ExecutionEnvironment active = registry.getActiveEnvironment();
        // The Swing component is built on the event thread.
        HostsSelector selector = onEdt(HostsSelector::new);
        ExplorerManager manager = selector.getExplorerManager();

        // getNodes(true) asks for the complete node list, so every host is there before the count.
        Node[] nodes = manager.getRootContext().getChildren().getNodes(true);
        List<ExecutionEnvironment> hosts = registry.getRegisteredEnvironments();
        // One node per registered host in registry order, then ManageNode last: with the local
        // host and selectorhost, for example, three nodes.
        assertEquals(hosts.size() + 1, nodes.length);
        for (int i = 0; i < hosts.size(); i++) {
            assertEquals(hosts.get(i), nodes[i].getLookup().lookup(ExecutionEnvironment.class));
        }
        Node manage = nodes[hosts.size()];
        assertTrue(manage instanceof ManageNode);
        // A new selector selects the active host.
        assertEquals(active, selected(manager));

        onEdt(() -> {
            // These three calls stand for opening the popup, choosing Manage in it, and closing
            // it.
            selector.popupMenuWillBecomeVisible(null);
            manager.setSelectedNodes(new Node[]{manage});
            selector.popupMenuWillBecomeInvisible(null);
            return null;
        });
        // Any management panel showing in a window will do.
        ConnectionsManagementPanel panel = Screen.waitFor(ConnectionsManagementPanel.class, p -> true);
        // Choosing Manage must not change the active host.
        assertEquals(active, registry.getActiveEnvironment());

        onEdt(() -> {
            ((Dialog) javax.swing.SwingUtilities.getWindowAncestor(panel)).dispose();
            return null;
        });
        // Polled, since the selection is expected to return to the active host only after the
        // dialog has closed.
        Screen.waitUntil(() -> active.equals(selected(manager)));
    }

    @Test
    void choosingAHostThatCannotBeConnectedKeepsTheActiveHost() throws Exception {
        HostsRegistry registry = HostsRegistry.getInstance();
        ExecutionEnvironment unreachable = ExecutionEnvironmentFactory.createNew("tester", "unreachablehost", 22);
        if (!registry.getRegisteredEnvironments().contains(unreachable)) {
            registry.addEnvironment(unreachable);
        }
        ExecutionEnvironment active = registry.getActiveEnvironment();
        HostsSelector selector = onEdt(HostsSelector::new);
        ExplorerManager manager = selector.getExplorerManager();
        // The node index comes from the registry's order, which the first test shows to match the
        // node order.
        Node host = manager.getRootContext().getChildren().getNodes()[registry.getRegisteredEnvironments().indexOf(unreachable)];

        // The host is connected first, under a progress dialog that closes when the attempt ends; only this machine
        // can be connected, so the selection goes back to the active host.
        onEdt(() -> {
            selector.popupMenuWillBecomeVisible(null);
            manager.setSelectedNodes(new Node[]{host});
            selector.popupMenuWillBecomeInvisible(null);
            return null;
        });
        // Polled, since the connection attempt ends in the background before the selection
        // returns.
        Screen.waitUntil(() -> active.equals(selected(manager)));
        // The failed attempt must leave the registry's active host as it was.
        assertEquals(active, registry.getActiveEnvironment());
    }
}
