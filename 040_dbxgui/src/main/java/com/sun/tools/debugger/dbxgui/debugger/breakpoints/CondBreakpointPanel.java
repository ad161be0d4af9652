/*
 * One condition row comes before the common fields at row 1. ok() stores the trimmed condition and
 * posts the breakpoint only when the condition is non-blank.
 */
package com.sun.tools.debugger.dbxgui.debugger.breakpoints;

import javax.swing.JTextField;

import org.netbeans.modules.debugger.Controller;

/** Customizer of a CondBreakpoint: the condition on which to stop. */
public class CondBreakpointPanel extends BreakpointPanel implements Controller {

    private final CondBreakpoint cb;
    private final JTextField condText;

    public CondBreakpointPanel(CondBreakpoint event) {
        super(event);
        cb = event;
        condText = addText("Cond", event.getCond()); // NOI18N
        addCommonComponents(1);
    }

    public boolean ok() {
        if (!super.ok() || !isValid())
            return false;
        // The condition is trimmed but never null here, because isValid() has already rejected a
        // blank one.
        cb.setCond(condText.getText().trim());
        post();
        return true;
    }

    public boolean isValid() {
        return condText != null && condText.getText().trim().length() > 0;
    }
}
