/*
 * Three rows (class, method and the recurse check box) come before the common fields at row 3.
 * ok() copies them into the breakpoint, storing an empty class or method as null, and then posts
 * it.
 */
package com.sun.tools.debugger.dbxgui.debugger.breakpoints;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.netbeans.modules.debugger.Controller;

/**
 * Customizer of a ClassMethodBreakpoint: the class, the method (either may be left empty, not
 * both), and whether the base classes count.
 */
public class ClassMethodBreakpointPanel extends BreakpointPanel implements Controller {

    private final ClassMethodBreakpoint cb;
    private final JTextField classText;
    private final JTextField methodText;
    private final JCheckBox recurseCheck;

    public ClassMethodBreakpointPanel(ClassMethodBreakpoint event) {
        super(event);
        cb = event;
        classText = addText("Class", event.getClassName()); // NOI18N
        methodText = addText("Method", event.getMethodName()); // NOI18N
        recurseCheck = addCheck("Recurse", event.isRecurse()); // NOI18N
        // 3 matches the three rows added above.
        addCommonComponents(3);
    }

    public boolean ok() {
        if (!super.ok() || !isValid())
            return false;
        String cls = classText.getText().trim();
        String method = methodText.getText().trim();
        cb.setClassName(cls.length() == 0 ? null : cls);
        cb.setMethodName(method.length() == 0 ? null : method);
        cb.setRecurse(recurseCheck.isSelected());
        post();
        return true;
    }

    public boolean isValid() {
        // methodText is assigned after classText, so its null check covers both. Only one of the
        // two must be non-blank: class Foo with an empty method passes.
        return methodText != null &&
            (classText.getText().trim().length() > 0 || methodText.getText().trim().length() > 0);
    }
}
