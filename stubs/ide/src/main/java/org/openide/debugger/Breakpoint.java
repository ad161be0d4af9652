// Stand-in of the IDE host's API: a breakpoint of a Debugger, at a line or method.
package org.openide.debugger;

public abstract class Breakpoint {

    public static final String PROP_ENABLED = "enabled";

    public abstract org.openide.text.Line getLine();

    public abstract boolean isEnabled();

    public abstract void setEnabled(boolean enabled);

    /** Hidden breakpoints are the debugger's own and not listed to the user. */
    public abstract boolean isHidden();

    public abstract void remove();
}
