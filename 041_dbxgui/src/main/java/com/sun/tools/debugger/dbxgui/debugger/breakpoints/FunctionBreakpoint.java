/*
 * Models a dbx breakpoint that stops on entry to or exit from a named function, keeping the
 * function name and an in/out sub-event and showing both on a property sheet. The property-sheet
 * setters only make an undo record and post the new value to the handler, while the plain setters
 * store the value and fire a property change. getProperties places its two entries between the
 * common entries that the superclass adds before and after them.
 */
package com.sun.tools.debugger.dbxgui.debugger.breakpoints;

import com.sun.tools.debugger.dbxgui.debugger.DbxDebugger;
import com.sun.tools.debugger.dbxgui.debugger.DbxDebuggerImpl;
import com.sun.tools.debugger.dbxgui.props.EnumEditor;
import com.sun.tools.debugger.dbxgui.props.FunctionSubEvent;
import com.sun.tools.debugger.dbxgui.props.PropFactory;
import com.sun.tools.debugger.dbxgui.props.PropUndo;

import javax.swing.JComponent;

import org.netbeans.modules.debugger.CoreBreakpoint;
import org.netbeans.modules.debugger.support.StopEvent;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.text.Line;

/** Function Entry and Exit breakpoint.
 * <pre>
 * stop [in|out] func [if expr]&grave;[-p <pid>] [-%all] [-t <tid>] [-l <lwpid>] ['{' ... '}']
 * </pre>
 * Stops the (specified) executing process (or thread/LWP) on entry into or
 * exit out of the named function.
 */

public class FunctionBreakpoint extends IpeBreakpointEvent implements StopEvent {

    /** Name of the function to stop in. */
    private String function = null;

    /** Subevent: in or out. */
    private FunctionSubEvent subEvent = FunctionSubEvent.IN;

    static final long serialVersionUID = 1444281317183220550L;
    public static final String TYPE_NAME = "FDFunc"; // NOI18N

    public static final String PROP_FUNCTION = "function"; // NOI18N
    public static final String PROP_FUNCTION_SUB_EVENT = "function_sub_event"; // NOI18N

    /** Creates a new instance of FunctionBreakpoint. */
    public FunctionBreakpoint() {
    }

    /**
     * The copy starts with default state, a null function and the IN sub-event, and copies nothing
     * from this instance.
     */
    public CoreBreakpoint.Event getNewInstance() {
        return new FunctionBreakpoint();
    }

    public String getTypeName() {
        return TYPE_NAME;
    }
    /////////////////////////////////////////////////////////////////////////
    //                       propFunction
    /////////////////////////////////////////////////////////////////////////

    public void setFunction(String func) {
        // Returns early when both values are null or the strings are equal, so setting "main" over
        // "main" fires no event.
        if (func == function || (func != null && function != null && function.equals(func)))
            return;
        Object old = function;
        function = func;
        firePropertyChange(PROP_FUNCTION, old, function);
    }

    public void setPropFunction(String func) {
        // An undo record is made before the change is posted, and the field is not touched here;
        // it changes only when setFunction is called.
        PropUndo u = new PropUndo(this, PROP_FUNCTION); // NOI18N

        handler.changeFunction(func);

    }

    public String getFunction() {
        // Lazy default: with no name set and a current debugger, its current function is stored,
        // so later reads keep that name even after the debugger moves elsewhere; with no debugger,
        // null is returned.
        if (function == null) {
            DbxDebugger debugger = DbxDebuggerImpl.getCurrentDebugger();
            if (debugger != null) {
                function = debugger.getCurrentFunction();
            }
        }
        return function;
    }

    public String getPropFunction() {
        return getFunction();
    }

    /////////////////////////////////////////////////////////////////////////
    //                       propFunctionSubEvent
    /////////////////////////////////////////////////////////////////////////

    public FunctionSubEvent getSubEvent() {
        return subEvent;
    }

    public Object getPropSubEvent() {
        return getSubEvent();
    }

    public void setSubEvent(FunctionSubEvent se) {
        // Unlike setFunction there is no equality check, so an event fires even when the value is
        // unchanged.
        Object old = subEvent;
        subEvent = se;
        firePropertyChange(PROP_FUNCTION_SUB_EVENT, old, subEvent);
    }

    public void setPropSubEvent(Object value) {
        // The property editor hands in a FunctionSubEvent; any other type throws
        // ClassCastException.
        FunctionSubEvent se = (FunctionSubEvent) value;
        PropUndo u = new PropUndo(this, PROP_FUNCTION_SUB_EVENT); // NOI18N
        handler.changeFunctionSubEvent(se);
    }

    /////////////////////////////////////////////////////////////////////////
    //                       customizer
    /////////////////////////////////////////////////////////////////////////

    /** Gets the component displayed (as customizer) in the BreakpointEditPane. */
    public JComponent getCustomizer() {
        return new FunctionBreakpointPanel(this);
    }

    /////////////////////////////////////////////////////////////////////////
    //                       properties
    /////////////////////////////////////////////////////////////////////////

    private static Class functionSubEventEditorClass;

    /** Define properties sheet. */
    public Node.Property[] getProperties() {
        // The resulting order is the superclass's leading entries, then function and sub-event,
        // then the superclass's trailing entries.
        PropFactory pf = new PropFactory(this, null);
        super.fillPropertiesPre(pf);

        pf.addString(PROP_FUNCTION, "PROP_breakpoint_function_name", // NOI18N
        "HINT_breakpoint_function_name", "getPropFunction", "setPropFunction"); // NOI18N

        PropertySupport.Reflection r;
        r = pf.addEnum(PROP_FUNCTION_SUB_EVENT, "PROP_breakpoint_function_sub_event", // NOI18N
        "HINT_breakpoint_function_sub_event", "getPropSubEvent", "setPropSubEvent"); // NOI18N
        // The editor class is loaded by name on the first call and cached in the static field for
        // later calls.
        r.setPropertyEditorClass((functionSubEventEditorClass == null)
                                        ? (functionSubEventEditorClass = loadClass("com.sun.tools.debugger.dbxgui.debugger.breakpoints.FunctionBreakpoint$FunctionSubEventEditor")) // NOI18N
                                        : functionSubEventEditorClass);

        super.fillPropertiesPost(pf);
        return pf.getProperties();
    }

    /** Editor for Function Subevent. */
    public static class FunctionSubEventEditor extends EnumEditor {
        /**
         * @return list of tags
         */
        public String[] getTags() {
            // The tags come from FunctionSubEvent, so every choice the editor offers maps back
            // through byTag to a value that setPropSubEvent can cast.
            return FunctionSubEvent.getTags();
        }

        /**
         * Returns an Enum from the list given a String.
         */
        protected com.sun.tools.debugger.dbxgui.props.Enum byTag(String s) {
            return FunctionSubEvent.byTag(s);
        }

    } // end FunctionSubEventEditor

    /**
     * No lines are highlighted for this breakpoint.
     */
    public Line[] getLines() {
        // Returns null rather than an empty array.
        return null;
    }

    public String getTypeDisplayName() {
        // The key is looked up in the message bundle of IpeBreakpointEvent, not of this class.
        return getText("CTL_Function_event_type_name");
    }

    // Miscellaneous -------------------------------------------------------------------------

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class becomes an unchecked Error, so callers such as getProperties need
            // not handle ClassNotFoundException.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
