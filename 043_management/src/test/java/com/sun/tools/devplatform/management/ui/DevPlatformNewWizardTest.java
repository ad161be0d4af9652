/*
 * Runs DevPlatformNewWizard with TestPlatform's single path page and one existing configuration
 * named "taken", clicking through it as a user would. startNewWizard is posted to the event thread
 * and its result comes back through a future. This keeps the test thread free to find components
 * in the showing windows and act on them on the event thread.
 */
package com.sun.tools.devplatform.management.ui;

import static com.sun.tools.devplatform.management.Windows.edt;
import static com.sun.tools.devplatform.management.Windows.shown;
import static com.sun.tools.devplatform.management.Windows.until;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.tools.devplatform.management.TestPlatform;
import com.sun.tools.devplatform.management.spi.ui.DevPlatformWizardPanel;

import java.awt.EventQueue;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.openide.util.NbBundle;

class DevPlatformNewWizardTest {

    private static JButton button(String text) throws Exception {
        // Waits for a showing button whose text is exactly the given one.
        return shown(JButton.class, b -> text.equals(b.getText()));
    }

    @Test
    void aNewConfigurationIsCheckedPageByPageAndNamedOnTheLast() throws Exception {
        TestPlatform cfg = new TestPlatform("new");
        // "taken" is already in use, so the name page must refuse it.
        DevPlatformNewWizard<TestPlatform> wizard = new DevPlatformNewWizard<>(List.of(new TestPlatform("taken")));
        CompletableFuture<Boolean> finished = new CompletableFuture<>();
        @SuppressWarnings("unchecked")
        DevPlatformWizardPanel<TestPlatform>[] panels = new DevPlatformWizardPanel[]{new TestPlatform.PathPanel()};
        EventQueue.invokeLater(() -> finished.complete(wizard.startNewWizard(panels, ExecutionEnvironmentFactory.getLocal(), cfg)));

        // The page's problem is shown and holds the wizard on it.
        shown(JLabel.class, l -> "No installation directory".equals(l.getText()));
        JButton next = button("Next >");
        JButton finish = button("Finish");
        // Next stays off while the page's validator reports the empty path.
        assertFalse(edt(next::isEnabled));
        JTextField path = shown(JTextField.class, f -> "path".equals(f.getName()));
        edt(() -> {
            // Setting the text fires the page's document listener, which invalidates its
            // validator.
            path.setText("/opt/tux12");
            return null;
        });
        until(next::isEnabled);
        // By the time Next is on, the page has written the path, so cfg already carries its last
        // segment as its name.
        assertEquals("tux12", cfg.getName());
        edt(() -> {
            next.doClick();
            return null;
        });

        // The last page names it: a name in use keeps Finish off.
        JTextField name = shown(JTextField.class, f -> f.getParent() instanceof DevPlatformRenameWizardVisualPanel);
        // The name page starts out filled with the name the path page gave.
        until(() -> "tux12".equals(name.getText()) && finish.isEnabled());
        edt(() -> {
            name.setText("taken");
            return null;
        });
        // Read from the bundle so the check follows the message text.
        String exists = NbBundle.getMessage(DevPlatformNewWizard.class, "DevPlatformNewWizard.nameExistsError.text");
        shown(JLabel.class, l -> exists.equals(l.getText()));
        assertFalse(edt(finish::isEnabled));
        edt(() -> {
            name.setText("mine");
            return null;
        });
        until(finish::isEnabled);
        edt(() -> {
            finish.doClick();
            return null;
        });

        // startNewWizard returns true once Finish is clicked.
        assertTrue(finished.get(10, TimeUnit.SECONDS));
        assertEquals("mine", cfg.getName());
        // The path written by the first page survives the rename on the last.
        assertEquals("/opt/tux12", cfg.getPath());
    }
}
