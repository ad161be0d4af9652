package com.sun.tools.debugger.dbxgui.debugger.breakpoints;

import org.netbeans.modules.debugger.Controller;

/** Customizer of a LineBreakpoint: its file and line are shown; the common fields are edited. */
public class LineBreakpointPanel extends BreakpointPanel implements Controller {

    private final LineBreakpoint lb;

    public LineBreakpointPanel(LineBreakpoint event) {
        super(event);
        lb = event;
        addText("File", event.getFileName()).setEditable(false); // NOI18N
        addText("Line", Integer.toString(event.getLineNumber())).setEditable(false); // NOI18N
        addCommonComponents(2);
    }

    public boolean ok() {
        if (!super.ok() || lb.getLine() == null)
            return false;
        post();
        return true;
    }
}
