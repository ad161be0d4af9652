/*
 * A single address row comes before the common fields at row 1. ok() stores the trimmed address
 * and posts the breakpoint once the address is non-blank.
 */
package com.sun.tools.debugger.dbxgui.debugger.breakpoints;

import javax.swing.JTextField;

import org.netbeans.modules.debugger.Controller;

/** Customizer of an InstructionBreakpoint: the address at which to stop. */
public class InstructionBreakpointPanel extends BreakpointPanel implements Controller {

    private final InstructionBreakpoint ib;
    private final JTextField addressText;

    public InstructionBreakpointPanel(InstructionBreakpoint event) {
        super(event);
        ib = event;
        addressText = addText("Address", event.getAddress()); // NOI18N
        addCommonComponents(1);
    }

    public boolean ok() {
        if (!super.ok() || !isValid())
            return false;
        // The address is stored as text without parsing; only blankness is checked.
        ib.setAddress(addressText.getText().trim());
        post();
        return true;
    }

    public boolean isValid() {
        // The null check covers calls made before the constructor assigns addressText.
        return addressText != null && addressText.getText().trim().length() > 0;
    }
}
