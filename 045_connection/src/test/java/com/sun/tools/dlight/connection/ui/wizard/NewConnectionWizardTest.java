package com.sun.tools.dlight.connection.ui.wizard;

import static com.sun.tools.dlight.connection.Screen.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.tools.dlight.connection.Screen;
import com.sun.tools.dlight.connection.hosts.NeighbourHost;
import com.sun.tools.dlight.connection.ui.NetworkNeighbourhoodList;

import java.awt.Window;
import java.net.InetAddress;
import java.net.ServerSocket;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.openide.explorer.ExplorerManager;
import org.openide.nodes.Node;
import org.openide.util.actions.SystemAction;

class NewConnectionWizardTest {

    private static JButton button(Window wizard, String text) {
        return Screen.find(wizard, JButton.class, b -> text.equals(b.getText()));
    }

    @Test
    void hostStepChecksThePortOverTcpAndStaysInvalidWithoutHostOrPort() throws Exception {
        // The wizard is modal: it is opened from a thread of its own, as a menu would from the event thread.
        new Thread(() -> SystemAction.get(NewConnectionWizardAction.class).performAction()).start();
        PortTextField port = Screen.waitFor(PortTextField.class, p -> true);
        Window wizard = SwingUtilities.getWindowAncestor(port);
        JTextField host = Screen.find(wizard, JTextField.class, f -> !(f instanceof PortTextField));
        JButton next = button(wizard, "Next >");

        // The neighbourhood lists this machine; picking it fills in its name and, if it answers on SSH, port 22.
        ExplorerManager neighbours = Screen.find(wizard, NetworkNeighbourhoodList.class, l -> true).getExplorerManager();
        Screen.waitUntil(() -> neighbours.getRootContext().getChildren().getNodes().length > 0);
        Node thisMachine = neighbours.getRootContext().getChildren().getNodes()[0];
        onEdt(() -> {
            neighbours.setSelectedNodes(new Node[]{thisMachine});
            return null;
        });
        assertEquals(InetAddress.getLocalHost().getHostName(), onEdt(host::getText));
        assertEquals(thisMachine.getLookup().lookup(NeighbourHost.class).acceptsSSH() ? "22" : "", onEdt(port::getText));

        // An empty host name, or a port typed as "abc" (the field takes no letters), keeps Next off.
        onEdt(() -> {
            host.setText("");
            port.setText("22");
            return null;
        });
        assertFalse(onEdt(next::isEnabled));
        onEdt(() -> {
            host.setText("127.0.0.1");
            port.setText("");
            port.replaceSelection("abc");
            return null;
        });
        assertEquals("", onEdt(port::getText));
        assertFalse(onEdt(next::isEnabled));

        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            onEdt(() -> {
                port.setText(String.valueOf(server.getLocalPort()));
                return null;
            });
            assertTrue(onEdt(next::isEnabled));
            onEdt(() -> {
                next.doClick();
                return null;
            });
            // The TCP check passed: the login step is shown.
            Screen.waitUntil(() -> Screen.find(wizard, NewConnectionVisualPanel2.class, p -> true) != null);
        }

        // Back to the first step, with the port closed now: the check reports it and the step stays.
        onEdt(() -> {
            button(wizard, "< Back").doClick();
            next.doClick();
            return null;
        });
        Screen.waitUntil(() -> Screen.find(wizard, JLabel.class, l -> l.getText().startsWith("Unable to connect to 127.0.0.1:")) != null);
        assertNull(onEdt(() -> Screen.find(wizard, NewConnectionVisualPanel2.class, p -> true)));

        onEdt(() -> {
            button(wizard, "Cancel").doClick();
            return null;
        });
        Screen.waitUntil(() -> !wizard.isShowing());
    }
}
