/*
 * Drives EnvironmentVariablesEditorPanel through its table and buttons on the event thread, then
 * waits for the shared map to catch up. The validator refuses any map containing TUXDIR. This
 * checks that a refused edit shows its problem and leaves the map unchanged, and that removing the
 * row clears both the variable and the problem.
 */
package com.sun.tools.devplatform.management.api.ui;

import static com.sun.tools.devplatform.management.Windows.edt;
import static com.sun.tools.devplatform.management.Windows.in;
import static com.sun.tools.devplatform.management.Windows.until;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sun.tools.validation.api.Problem;
import com.sun.tools.validation.api.ui.ErrorPanel;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

class EnvironmentVariablesEditorPanelTest {

    @Test
    void variablesAreAddedEditedAndRemovedUnlessTheValidatorRefusesThem() throws Exception {
        // A mutable map, because the panel writes accepted edits back into it.
        Map<String, String> envMap = new LinkedHashMap<>(Map.of("PATH", "/bin"));
        EnvironmentVariablesEditorPanel panel = edt(() -> new EnvironmentVariablesEditorPanel(envMap, null,
                new EnvironmentVariablesEditorPanel.EnvironmentVariablesValidator() {
                    @Override
                    protected Problem validate(Map<String, String> envs) {
                        return envs.containsKey("TUXDIR") ? new Problem("TUXDIR is set by the platform") : null;
                    }
                }, null));
        // The first table found under the panel, searched breadth-first.
        JTable table = in(panel, JTable.class, t -> true);
        // The label inside the ErrorPanel, whose text is " " while there is no problem, hence the
        // isBlank check at the end.
        JLabel problem = in(in(panel, ErrorPanel.class, e -> true), JLabel.class, l -> true);

        edt(() -> {
            in(panel, JButton.class, b -> "Add".equals(b.getText())).doClick();
            // Add leaves a cell editor open, which is cancelled before the values are written
            // through setValueAt.
            table.getCellEditor().cancelCellEditing();
            // Row 1 is the added row below PATH; column 0 holds the name and column 1 the value.
            table.setValueAt("A", 1, 0);
            table.setValueAt("1", 1, 1);
            return null;
        });
        until(() -> envMap.equals(Map.of("PATH", "/bin", "A", "1")));
        edt(() -> {
            table.setValueAt("2", 1, 1);
            return null;
        });
        until(() -> envMap.equals(Map.of("PATH", "/bin", "A", "2")));

        edt(() -> {
            table.setValueAt("TUXDIR", 1, 0);
            return null;
        });
        until(() -> "TUXDIR is set by the platform".equals(problem.getText()));
        // The refused rename never reached the map, which still holds A=2.
        assertEquals(Map.of("PATH", "/bin", "A", "2"), envMap);

        edt(() -> {
            // Selects the added row so that Remove takes it away together with the refused TUXDIR
            // name.
            table.setRowSelectionInterval(1, 1);
            in(panel, JButton.class, b -> "Remove".equals(b.getText())).doClick();
            return null;
        });
        until(() -> envMap.equals(Map.of("PATH", "/bin")) && problem.getText().isBlank());
    }
}
