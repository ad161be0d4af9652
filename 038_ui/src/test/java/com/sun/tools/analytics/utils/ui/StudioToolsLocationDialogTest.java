package com.sun.tools.analytics.utils.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.sun.tools.analytics.utils.StudioToolsPersistence;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.openide.util.NbBundle;

class StudioToolsLocationDialogTest {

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

    @Test
    void aFolderWithoutTheToolsIsRefusedAndNotStored() throws Exception {
        ExecutionEnvironment local = ExecutionEnvironmentFactory.getLocal();
        String stored = StudioToolsPersistence.getSproHome(local);
        String empty = Files.createTempDirectory("notools").toString();
        EventQueue.invokeAndWait(() -> {
            StudioToolsLocationDialog dialog = new StudioToolsLocationDialog(local, new JFrame(), true);
            all(dialog.getContentPane(), JTextField.class, new ArrayList<>()).get(0).setText(empty);
            JButton ok = all(dialog.getContentPane(), JButton.class, new ArrayList<>()).stream()
                    .filter(b -> "OK".equals(b.getText())).findFirst().get();

            ok.doClick();

            assertFalse(ok.isEnabled());
            String refused = NbBundle.getMessage(StudioToolsLocationAction.class, "StudioUnSupported");
            assertEquals(1, all(dialog.getContentPane(), JLabel.class, new ArrayList<>()).stream().filter(l -> refused.equals(l.getText())).count());
            dialog.dispose();
        });
        assertEquals(stored, StudioToolsPersistence.getSproHome(local));
    }
}
