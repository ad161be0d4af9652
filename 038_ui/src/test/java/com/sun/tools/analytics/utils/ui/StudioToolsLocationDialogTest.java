/*
 * Checks that the tools-location dialog refuses a folder that has no tools in it and leaves the
 * stored folder unchanged. The test registers the action, selects the first connection in the
 * connections panel on the event thread, and clicks the action's button. It then polls until the
 * modal dialog is showing. Inside the dialog it types an empty temporary folder and presses OK. It
 * expects OK to turn disabled, the dialog to stay open and exactly one label with the refusal
 * message. Finally it compares the persisted value with the one read before the dialog opened.
 */
package com.sun.tools.analytics.utils.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.tools.analytics.utils.StudioToolsPersistence;
import com.sun.tools.dlight.connection.api.ConnectionsManagementSupport;
import com.sun.tools.dlight.connection.ui.ConnectionsManagementPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.openide.explorer.ExplorerManager;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;

class StudioToolsLocationDialogTest {

    /**
     * Walks the tree depth first and adds every descendant of the given type to found, including
     * nested ones. The root itself is never tested. The same list is returned so calls can chain.
     */
    private static <T extends Component> List<T> all(Container root, Class<T> type, List<T> found) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                all((Container) c, type, found);
            }
        }
        return found;
    }

    private static JButton button(Container root, String text) {
        // get() throws when no button has that exact text, which fails the test.
        return all(root, JButton.class, new ArrayList<>()).stream().filter(b -> text.equals(b.getText())).findFirst().get();
    }

    @Test
    void aFolderWithoutTheToolsIsRefusedAndNotStored() throws Exception {
        // As 033's Installer joins the action to the connections management at the IDE's start.
        ConnectionsManagementSupport.getInstance().addConnectionsManagementAction(new StudioToolsLocationAction());
        ExecutionEnvironment local = ExecutionEnvironmentFactory.getLocal();
        // Read before anything runs so the last assertion can tell whether the refused folder was
        // stored.
        String stored = StudioToolsPersistence.getSproHome(local);
        // The folder exists but is empty, so it holds none of the tools.
        String empty = Files.createTempDirectory("notools").toString();
        EventQueue.invokeAndWait(() -> {
            ConnectionsManagementPanel panel = (ConnectionsManagementPanel) ConnectionsManagementSupport.getInstance().getConnectionsManagementPanel();
            ExplorerManager manager = panel.getExplorerManager();
            try {
                // The action works on the selected connection. Index 0 throws if the root has no
                // children.
                manager.setSelectedNodes(new Node[]{manager.getRootContext().getChildren().getNodes(true)[0]});
            } catch (java.beans.PropertyVetoException ex) {
                throw new AssertionError(ex);
            }
            // The dialog is modal: it is opened by a later event.
            EventQueue.invokeLater(button(panel, NbBundle.getMessage(StudioToolsLocationAction.class, "StudioToolsLocationAction"))::doClick);
        });
        // A one-element array, because the lambdas below cannot assign a local variable.
        StudioToolsLocationDialog[] dialog = new StudioToolsLocationDialog[1];
        // Polls up to 100 times, 100 ms apart, for about 10 seconds in all. If the dialog never
        // shows, dialog[0] stays null and the next block fails with a NullPointerException.
        for (int i = 0; i < 100 && dialog[0] == null; i++) {
            Thread.sleep(100);
            EventQueue.invokeAndWait(() -> dialog[0] = (StudioToolsLocationDialog) Arrays.stream(Window.getWindows())
                    .filter(w -> w instanceof StudioToolsLocationDialog && w.isShowing()).findFirst().orElse(null));
        }
        EventQueue.invokeAndWait(() -> {
            assertEquals(NbBundle.getMessage(StudioToolsLocationDialog.class, "StudioToolsLocationAction.title", local.toString()), dialog[0].getTitle());
            all(dialog[0].getContentPane(), JTextField.class, new ArrayList<>()).get(0).setText(empty);
            JButton ok = button(dialog[0].getContentPane(), "OK");

            ok.doClick();

            // A refused folder disables OK and keeps the dialog open.
            assertFalse(ok.isEnabled());
            assertTrue(dialog[0].isShowing());
            String refused = NbBundle.getMessage(StudioToolsLocationAction.class, "StudioUnSupported");
            assertEquals(1, all(dialog[0].getContentPane(), JLabel.class, new ArrayList<>()).stream().filter(l -> refused.equals(l.getText())).count());
            dialog[0].dispose();
        });
        // Read after dispose, outside the event thread; it must match the value from before the
        // dialog opened.
        assertEquals(stored, StudioToolsPersistence.getSproHome(local));
    }
}
