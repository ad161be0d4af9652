/*
 * Two rows, the function name and the sub-event choice, come before the common fields at row 2.
 * ok() stores both and posts the breakpoint only when the name is non-blank.
 */
package com.sun.tools.debugger.dbxgui.debugger.breakpoints;

import com.sun.tools.debugger.dbxgui.props.FunctionSubEvent;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.netbeans.modules.debugger.Controller;

/** Customizer of a FunctionBreakpoint: the function and whether to stop on entry or return. */
public class FunctionBreakpointPanel extends BreakpointPanel implements Controller {

    private final FunctionBreakpoint fb;
    private final JTextField functionText;
    private final JComboBox subEventChoice;

    public FunctionBreakpointPanel(FunctionBreakpoint event) {
        super(event);
        fb = event;
        functionText = addText("Function", event.getFunction()); // NOI18N
        subEventChoice = addChoice("FunctionSubEvent", FunctionSubEvent.getTags(), event.getSubEvent()); // NOI18N
        // 2 matches the text field and the choice added above.
        addCommonComponents(2);
    }

    public boolean ok() {
        if (!super.ok() || !isValid())
            return false;
        fb.setFunction(functionText.getText().trim());
        // The combo box holds FunctionSubEvent tags, so the selected string is mapped back through
        // byTag.
        fb.setSubEvent(FunctionSubEvent.byTag((String) subEventChoice.getSelectedItem()));
        post();
        return true;
    }

    public boolean isValid() {
        // The null check makes a call made before the constructor assigns functionText return
        // false instead of throwing.
        return functionText != null && functionText.getText().trim().length() > 0;
    }
}
