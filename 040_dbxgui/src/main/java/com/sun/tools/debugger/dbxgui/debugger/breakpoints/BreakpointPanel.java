package com.sun.tools.debugger.dbxgui.debugger.breakpoints;

import com.sun.tools.debugger.dbxgui.props.CountLimit;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Base of the customizers of the breakpoints, shown in the breakpoint dialog: the kind's own
 * fields, one a row, then the fields common to all kinds (condition and count limit). ok()
 * stores the fields in the breakpoint; post() then sets it in the debugger. Edits of the text
 * fields report a change of the "valid" property.
 */
public abstract class BreakpointPanel extends JPanel implements DocumentListener {

    private final IpeBreakpointEvent event;
    private int row = 0;
    private JTextField conditionText;
    private JTextField countLimitText;

    protected BreakpointPanel(IpeBreakpointEvent event) {
        this.event = event;
        setLayout(new GridBagLayout());
    }

    /** Adds the condition and count-limit fields from the given row on. */
    protected void addCommonComponents(int row) {
        this.row = row;
        conditionText = addText("Condition", event.getCondition()); // NOI18N
        Object limit = event.getPropCountLimit();
        countLimitText = addText("CountLimit", limit == null ? null : limit.toString()); // NOI18N
    }

    /** Adds a labelled text field on the next row. */
    protected JTextField addText(String labelKey, String value) {
        JTextField field = new JTextField(value == null ? "" : value, 25); // NOI18N
        addRow(labelKey, field);
        field.getDocument().addDocumentListener(this);
        return field;
    }

    /** Adds a labelled choice among tags on the next row. */
    protected JComboBox addChoice(String labelKey, String[] tags, Object value) {
        JComboBox choice = new JComboBox(tags);
        if (value != null)
            choice.setSelectedItem(value.toString());
        addRow(labelKey, choice);
        return choice;
    }

    /** Adds a check box on the next row. */
    protected JCheckBox addCheck(String labelKey, boolean value) {
        JCheckBox check = new JCheckBox(IpeBreakpointEvent.getText(labelKey), value);
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 1;
        c.gridy = row++;
        c.anchor = GridBagConstraints.WEST;
        add(check, c);
        return check;
    }

    private void addRow(String labelKey, JComponent field) {
        JLabel label = new JLabel(IpeBreakpointEvent.getText(labelKey));
        label.setLabelFor(field);
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(2, 0, 2, 5);
        add(label, c);
        c = new GridBagConstraints();
        c.gridx = 1;
        c.gridy = row++;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        add(field, c);
    }

    /**
     * Stores the common fields in the breakpoint; false, with nothing stored, when the count
     * limit is neither empty, INFINITY nor a number.
     */
    public boolean ok() {
        if (conditionText == null)
            return true;
        CountLimit limit;
        try {
            limit = CountLimit.parse(countLimitText.getText());
        } catch (NumberFormatException e) {
            return false;
        }
        String cond = conditionText.getText().trim();
        event.setCondition(cond.length() == 0 ? null : cond);
        event.setCountLimit(limit.enable ? limit.count : 1);
        return true;
    }

    /** Sets the breakpoint in the debugger (or when one starts). */
    protected void post() {
        event.set();
    }

    public void insertUpdate(DocumentEvent e) {
        firePropertyChange("valid", null, null); // NOI18N
    }

    public void removeUpdate(DocumentEvent e) {
        firePropertyChange("valid", null, null); // NOI18N
    }

    public void changedUpdate(DocumentEvent e) {
    }
}
