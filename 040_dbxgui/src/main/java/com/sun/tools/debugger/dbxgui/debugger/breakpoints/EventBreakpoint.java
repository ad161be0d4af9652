package com.sun.tools.debugger.dbxgui.debugger.breakpoints;

import com.sun.tools.debugger.dbxgui.props.PropFactory;
import com.sun.tools.debugger.dbxgui.props.PropUndo;

import javax.swing.JComponent;

import org.openide.nodes.Node;
import org.openide.text.Line;

/**
 * A breakpoint on a debugger event named by a keyword and one argument, as in
 * <pre>stop sig SIGINT</pre>: the kinds without a place in the source. Each kind names its bundle
 * keys by a stem: CTL_stem_event_type_name, PROP_breakpoint_stem_argument,
 * HINT_breakpoint_stem_argument, and the customizer's label stem_argument.
 */
public abstract class EventBreakpoint extends IpeBreakpointEvent {

    public static final String PROP_ARGUMENT = "argument"; // NOI18N

    private String argument = null;

    /** The stem of this kind's bundle keys. */
    protected abstract String getKeyStem();

    /**
     * The debugger's keyword of this kind's event; null where the argument starts with it, for
     * kinds with several events (e.g. "sysin read" or "sysout write").
     */
    protected abstract String getEventKeyword();

    /** The event as the debugger's stop command takes it, e.g. "sig SIGINT". */
    public String getEventSpec() {
        String keyword = getEventKeyword();
        if (keyword == null)
            return argument;
        return argument == null ? keyword : keyword + " " + argument; // NOI18N
    }

    public String getArgument() {
        return argument;
    }

    public String getPropArgument() {
        return getArgument();
    }

    public void setArgument(String value) {
        String old = argument;
        argument = value;
        firePropertyChange(PROP_ARGUMENT, old, argument);
    }

    /** Posts the change to the handler; the debugger's answer sets the argument. */
    public void setPropArgument(String value) {
        new PropUndo(this, PROP_ARGUMENT);
        handler.changeArgument(value);
    }

    public String getTypeDisplayName() {
        return getText("CTL_" + getKeyStem() + "_event_type_name"); // NOI18N
    }

    public JComponent getCustomizer() {
        return new EventBreakpointPanel(this);
    }

    public Node.Property[] getProperties() {
        PropFactory pf = new PropFactory(this, null);
        super.fillPropertiesPre(pf);
        pf.addString(PROP_ARGUMENT, "PROP_breakpoint_" + getKeyStem() + "_argument", // NOI18N
                     "HINT_breakpoint_" + getKeyStem() + "_argument", // NOI18N
                     "getPropArgument", "setPropArgument"); // NOI18N
        super.fillPropertiesPost(pf);
        return pf.getProperties();
    }

    /** No lines are highlighted for this breakpoint. */
    public Line[] getLines() {
        return null;
    }
}
