/*
 * Edits a name-to-value map through a two-column table. Every table change invalidates the
 * validation support, which runs later on the event thread. Its listener copies the rows into the
 * given map only when no validator reports a problem, refreshes the optional preview and sets the
 * property state. The optional validator is bound to this panel, so it checks the rows as edited,
 * not the map.
 */
package com.sun.tools.devplatform.management.api.ui;

import com.sun.tools.devplatform.management.api.EnvironmentVariablesPreviewProvider;
import com.sun.tools.devplatform.management.ui.EnvironmentVariablesPreviewPanel;
import com.sun.tools.validation.api.Problem;
import com.sun.tools.validation.api.ValidationListener;
import com.sun.tools.validation.api.ValidationSupport;
import com.sun.tools.validation.api.Validator;
import com.sun.tools.validation.api.ui.ErrorPanel;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableModel;

import org.openide.awt.Mnemonics;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.util.NbBundle;

/**
 * Edits environment variables as a table of names and values. The map given is changed in place
 * each time the edited variables pass the validator; while they don't, its problem is shown, the
 * map keeps the last valid variables and the property's state is invalid. A row with an empty
 * name is no variable.
 */
public final class EnvironmentVariablesEditorPanel extends JPanel {

    /**
     * Owned by the caller and changed in place: it is cleared and refilled on each valid run, so
     * the caller's reference sees the edits.
     */
    private final Map<String, String> envMap;
    private final PropertyEnv propertyEnv;
    private final EnvironmentVariablesPreviewProvider previewProvider;
    /**
     * Its runs are queued on the event thread, so the map is updated after a table edit and not
     * during it.
     */
    private final ValidationSupport validationSupport = new ValidationSupport();
    private final DefaultTableModel model = new DefaultTableModel(new Object[]{
        NbBundle.getMessage(EnvironmentVariablesEditorPanel.class, "EnvironmentVariablesEditorPanel.name.column"),
        NbBundle.getMessage(EnvironmentVariablesEditorPanel.class, "EnvironmentVariablesEditorPanel.value.column")}, 0);
    private final JTable table = new JTable(model);
    private final ErrorPanel errorPanel = new ErrorPanel();
    private final EnvironmentVariablesPreviewPanel preview = new EnvironmentVariablesPreviewPanel();

    public EnvironmentVariablesEditorPanel(Map<String, String> envMap, PropertyEnv propertyEnv,
            EnvironmentVariablesValidator validator, EnvironmentVariablesPreviewProvider previewProvider) {
        super(new BorderLayout(6, 6));
        this.envMap = envMap;
        this.propertyEnv = propertyEnv;
        this.previewProvider = previewProvider;
        // Rows are loaded before the model listener exists, so the initial map triggers no
        // validation until the invalidateAll at the end.
        for (Map.Entry<String, String> entry : envMap.entrySet()) {
            model.addRow(new Object[]{entry.getKey(), entry.getValue()});
        }
        initComponents();
        if (validator != null) {
            // Gives the validator this panel, so its validate() reads the rows of this table.
            validator.panel = this;
            validationSupport.addValidators(Collections.singletonList(validator));
        }
        // The errorPanel is added before the apply listener, so it is told first on each run.
        validationSupport.addValidationListener(errorPanel);
        validationSupport.addValidationListener(new ValidationListener() {
            public void stateChanged(ChangeEvent e) {
                applyIfValid();
            }
        });
        model.addTableModelListener(e -> validationSupport.invalidateAll());
        validationSupport.invalidateAll();
    }

    private void initComponents() {
        setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        add(new JScrollPane(table), BorderLayout.CENTER);

        JButton btnAdd = new JButton();
        Mnemonics.setLocalizedText(btnAdd, NbBundle.getMessage(EnvironmentVariablesEditorPanel.class, "EnvironmentVariablesEditorPanel.btnAdd.text"));
        // Adds an empty row, selects it and starts editing its name cell; until a name is typed,
        // getVariables skips the row.
        btnAdd.addActionListener(e -> {
            model.addRow(new Object[]{"", ""});
            int row = model.getRowCount() - 1;
            table.setRowSelectionInterval(row, row);
            table.editCellAt(row, 0);
        });
        JButton btnRemove = new JButton();
        Mnemonics.setLocalizedText(btnRemove, NbBundle.getMessage(EnvironmentVariablesEditorPanel.class, "EnvironmentVariablesEditorPanel.btnRemove.text"));
        btnRemove.addActionListener(e -> {
            // Cancels an edit in progress before rows are removed, so the open editor is closed
            // without storing its text.
            if (table.isEditing()) {
                table.getCellEditor().cancelCellEditing();
            }
            int[] rows = table.getSelectedRows();
            // Removes from the highest selected index down, because removing a lower row first
            // would shift the later indexes: with rows 1 and 3 selected, row 3 goes before row 1.
            for (int i = rows.length - 1; i >= 0; i--) {
                model.removeRow(rows[i]);
            }
        });
        JPanel buttons = new JPanel(new GridLayout(2, 1, 0, 4));
        buttons.add(btnAdd);
        buttons.add(btnRemove);
        JPanel east = new JPanel(new BorderLayout());
        east.add(buttons, BorderLayout.NORTH);
        add(east, BorderLayout.LINE_END);

        JPanel south = new JPanel(new BorderLayout(0, 6));
        south.add(errorPanel, BorderLayout.NORTH);
        // The preview is laid out only when a provider was given, and applyIfValid feeds it only
        // then.
        if (previewProvider != null) {
            south.add(preview, BorderLayout.CENTER);
        }
        add(south, BorderLayout.SOUTH);
    }

    /**
     * The variables as the table holds them, in its order.
     */
    private Map<String, String> getVariables() {
        Map<String, String> vars = new LinkedHashMap<String, String>();
        for (int row = 0; row < model.getRowCount(); row++) {
            Object name = model.getValueAt(row, 0);
            Object value = model.getValueAt(row, 1);
            // Null or empty names are skipped, and a null value becomes the empty string. A
            // repeated name keeps its last row's value at the position of its first row.
            if (name != null && !name.toString().isEmpty()) {
                vars.put(name.toString(), value == null ? "" : value.toString());
            }
        }
        return vars;
    }

    private void applyIfValid() {
        // Only the map and the preview wait on validity; the property state is set on every run,
        // including invalid ones.
        boolean valid = validationSupport.isValid();
        if (valid) {
            Map<String, String> vars = getVariables();
            envMap.clear();
            envMap.putAll(vars);
            if (previewProvider != null) {
                // The preview gets the freshly built map, not envMap.
                preview.setData(previewProvider.getEnvironmentVariables(vars));
            }
        }
        if (propertyEnv != null) {
            propertyEnv.setState(valid ? PropertyEnv.STATE_VALID : PropertyEnv.STATE_INVALID);
        }
    }

    /**
     * Checks the variables as edited in the panel.
     */
    public static abstract class EnvironmentVariablesValidator extends Validator {

        private EnvironmentVariablesEditorPanel panel;

        @Override
        protected final Problem validate() throws InterruptedException {
            // Reads the panel's rows at run time, so the check sees edits not yet copied into the
            // map.
            return validate(panel.getVariables());
        }

        protected abstract Problem validate(Map<String, String> envs);
    }
}
