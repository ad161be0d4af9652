/*
 * One argument row, labelled by the kind's key stem, comes before the common fields at row 1.
 */
package com.sun.tools.debugger.dbxgui.debugger.breakpoints;

import javax.swing.JTextField;

import org.netbeans.modules.debugger.Controller;

/** Customizer of an EventBreakpoint: its argument; empty is none, where the kind allows. */
public class EventBreakpointPanel extends BreakpointPanel implements Controller {

    private final EventBreakpoint eb;
    private final JTextField argumentText;

    public EventBreakpointPanel(EventBreakpoint event) {
        super(event);
        eb = event;
        // For a SignalBreakpoint, for example, the label key is Signal_argument.
        argumentText = addText(event.getKeyStem() + "_argument", event.getArgument()); // NOI18N
        addCommonComponents(1);
    }

    /**
     * No isValid() check is made, so only the count limit can reject. A blank argument becomes
     * null, and an ExceptionBreakpoint's event spec then falls back to plain throw.
     */
    public boolean ok() {
        if (!super.ok())
            return false;
        String argument = argumentText.getText().trim();
        eb.setArgument(argument.length() == 0 ? null : argument);
        post();
        return true;
    }
}
