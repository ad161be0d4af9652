/*
 * Shows the TestPlatform configuration panel for the local host in a frame. It renames the
 * selected configuration and applies the change. It then restores defaults through the
 * confirmation dialog and applies again. Each effect is checked through DevPlatforms. The local
 * host's directories are set only if absent, then replaced by /opt/tux13 just before Restore
 * Defaults.
 */
package com.sun.tools.devplatform.management.ui;

import static com.sun.tools.devplatform.management.Windows.edt;
import static com.sun.tools.devplatform.management.Windows.in;
import static com.sun.tools.devplatform.management.Windows.shown;
import static com.sun.tools.devplatform.management.Windows.until;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.sun.tools.devplatform.management.TestPlatform;
import com.sun.tools.devplatform.management.api.DevPlatforms;
import com.sun.tools.devplatform.management.api.ui.DevPlatformConfigurationPanel;
import com.sun.tools.validation.api.ui.ErrorPanel;

import java.awt.EventQueue;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

class DevPlatfromConfigurationPanelImplTest {

    @Test
    void theSelectedConfigurationIsRenamedInTheRegistryOnApplyAndAnEmptyNameIsAProblem() throws Exception {
        ExecutionEnvironment local = ExecutionEnvironmentFactory.getLocal();
        TestPlatform.INSTALLED.putIfAbsent(local, List.of("/opt/tuxlocal"));
        // The panel is built and shown on the event thread; all later reads and edits of its
        // components also go through edt.
        DevPlatformConfigurationPanel<TestPlatform> panel = edt(() -> {
            DevPlatformConfigurationPanel<TestPlatform> p = DevPlatformConfigurationPanel.getConfigurationPanel(TestPlatform.class, Lookup.EMPTY);
            JFrame frame = new JFrame();
            frame.add(p);
            frame.pack();
            frame.setVisible(true);
            return p;
        });
        // The name field is the one beside the error panel.
        JTextField name = edt(() -> in(panel, JTextField.class, f -> in(f.getParent(), ErrorPanel.class, e -> true) != null));
        JLabel problem = edt(() -> in(in(panel, ErrorPanel.class, e -> true), JLabel.class, l -> true));

        // The host's first configuration is selected once the list is loaded.
        String selected = until(() -> name.getText().isEmpty() ? null : name.getText());
        edt(() -> {
            name.setText("");
            return null;
        });
        // Read from the bundle so the check follows the message text.
        String empty = NbBundle.getMessage(DevPlatfromConfigurationPanelImpl.class, "DevPlatfromConfigurationPanelImpl.Problem.emptyName");
        until(() -> empty.equals(problem.getText()));
        edt(() -> {
            // System.nanoTime gives a name no other configuration on the host uses.
            name.setText("renamed" + System.nanoTime());
            return null;
        });
        // The panel shows " " once the name is valid again.
        until(() -> problem.getText().isBlank());
        String renamed = edt(name::getText);
        edt(() -> {
            // Only applyChanges pushes the rename into the registry that DevPlatforms reads.
            panel.applyChanges();
            return null;
        });

        assertEquals(renamed, DevPlatforms.get(TestPlatform.class, local, renamed).getName());
        // The old name no longer resolves after the rename.
        assertNull(DevPlatforms.get(TestPlatform.class, local, selected));

        // Restore Defaults, once confirmed, finds the host's configurations again in place of those found before.
        TestPlatform.INSTALLED.put(local, List.of("/opt/tux13"));
        // Posted without waiting, because the click opens a confirmation that stays until OK is
        // clicked below.
        EventQueue.invokeLater(() -> in(panel, JButton.class, b -> "Restore Defaults".equals(b.getText())).doClick());
        JButton ok = shown(JButton.class, b -> "OK".equals(b.getText()));
        edt(() -> {
            ok.doClick();
            return null;
        });
        // After the confirmation the list holds only tux13, and it becomes selected.
        until(() -> "tux13".equals(name.getText()));
        edt(() -> {
            panel.applyChanges();
            return null;
        });
        assertEquals("/opt/tux13", DevPlatforms.get(TestPlatform.class, local, "tux13").getPath());
        // The renamed configuration was among those found before, so the restore drops it.
        assertNull(DevPlatforms.get(TestPlatform.class, local, renamed));
    }
}
