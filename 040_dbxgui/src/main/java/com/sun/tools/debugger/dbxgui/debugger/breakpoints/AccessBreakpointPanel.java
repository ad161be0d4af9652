/*
 * Six rows of its own are laid out first: address, size, three access check boxes and the when
 * choice. ok() validates, copies the fields into the breakpoint, and posts it.
 */
package com.sun.tools.debugger.dbxgui.debugger.breakpoints;

import com.sun.tools.debugger.dbxgui.props.AccessBA;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.netbeans.modules.debugger.Controller;

/**
 * Customizer of an AccessBreakpoint: the address and size watched, the kinds of access (at least
 * one), and whether to stop before or after it.
 */
public class AccessBreakpointPanel extends BreakpointPanel implements Controller {

    private final AccessBreakpoint ab;
    private final JTextField addressText;
    private final JTextField sizeText;
    private final JCheckBox readCheck;
    private final JCheckBox writeCheck;
    private final JCheckBox executeCheck;
    private final JComboBox whenChoice;

    public AccessBreakpointPanel(AccessBreakpoint event) {
        super(event);
        ab = event;
        addressText = addText("Address", event.getAddress()); // NOI18N
        sizeText = addText("Size", event.getSize()); // NOI18N
        readCheck = addCheck("Read", event.isRead()); // NOI18N
        writeCheck = addCheck("Write", event.isWrite()); // NOI18N
        executeCheck = addCheck("Execute", event.isExecute()); // NOI18N
        whenChoice = addChoice("When", AccessBA.getTags(), event.getWhen()); // NOI18N
        // 6 is the number of rows added above (two text fields, three check boxes, one choice). A
        // different number would misplace or overlap the common rows.
        addCommonComponents(6);
    }

    public boolean ok() {
        // super.ok() runs first, so the condition and count limit are already stored when
        // isValid() fails and none of this kind's fields are.
        if (!super.ok() || !isValid())
            return false;
        String size = sizeText.getText().trim();
        ab.setAddress(addressText.getText().trim());
        // An empty size is stored as null rather than as an empty string.
        ab.setSize(size.length() == 0 ? null : size);
        ab.setRead(readCheck.isSelected());
        ab.setWrite(writeCheck.isSelected());
        ab.setExecute(executeCheck.isSelected());
        // The combo box holds tag strings, so the selection is mapped back to a value through
        // byTag.
        ab.setWhen(AccessBA.byTag((String) whenChoice.getSelectedItem()));
        post();
        return true;
    }

    public boolean isValid() {
        // whenChoice is the last field the constructor assigns, so checking it first makes any
        // earlier call return false instead of reading unassigned fields.
        return whenChoice != null && addressText.getText().trim().length() > 0 &&
            (readCheck.isSelected() || writeCheck.isSelected() || executeCheck.isSelected());
    }
}
