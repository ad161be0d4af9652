/*
 * Two rows, the object field and the recurse check box, put the common fields at row 2. Unless the
 * object is blank, ok() stores the trimmed object and the check box state, then posts.
 */
package com.sun.tools.debugger.dbxgui.debugger.breakpoints;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.netbeans.modules.debugger.Controller;

/** Customizer of an ObjectBreakpoint: the object, and whether calls it makes itself count. */
public class ObjectBreakpointPanel extends BreakpointPanel implements Controller {

    private final ObjectBreakpoint ob;
    private final JTextField objectText;
    private final JCheckBox recurseCheck;

    public ObjectBreakpointPanel(ObjectBreakpoint event) {
        super(event);
        ob = event;
        objectText = addText("Object", event.getObject()); // NOI18N
        recurseCheck = addCheck("Recurse", event.isRecurse()); // NOI18N
        addCommonComponents(2);
    }

    public boolean ok() {
        if (!super.ok() || !isValid())
            return false;
        // isValid() has ruled out a blank object, so the trimmed text is never empty here.
        ob.setObject(objectText.getText().trim());
        ob.setRecurse(recurseCheck.isSelected());
        post();
        return true;
    }

    /**
     * objectText is assigned before recurseCheck, and isValid() reads only objectText. The null
     * check covers calls made before the constructor assigns it.
     */
    public boolean isValid() {
        return objectText != null && objectText.getText().trim().length() > 0;
    }
}
