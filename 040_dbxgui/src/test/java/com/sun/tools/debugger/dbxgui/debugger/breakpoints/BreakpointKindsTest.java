/*
 * Exercises the breakpoint classes through their property sheets. One test checks a function
 * breakpoint's property names in sheet order and rolls back a count-limit edit that the debugger
 * refuses. Another walks sixteen kinds, checking unique type names, a customizer, readable
 * properties and, for event breakpoints, argument editing. The last sets a breakpoint with no
 * debugger running.
 */
package com.sun.tools.debugger.dbxgui.debugger.breakpoints;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.tools.debugger.dbxgui.debugger.DbxDebugger;
import com.sun.tools.debugger.dbxgui.debugger.IpeHandler;
import com.sun.tools.debugger.dbxgui.props.CountLimit;
import com.sun.tools.debugger.dbxgui.props.PropUndo;
import com.sun.tools.swdev.glue.dbx.GPDbxHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.openide.nodes.Node;

/** Each breakpoint kind with its sheet and customizer; edits go to the debugger, refused ones are undone. */
class BreakpointKindsTest {

    /**
     * Fails the test with the property's name when the sheet lacks it, so a renamed property shows
     * in the failure.
     */
    static Node.Property property(IpeBreakpointEvent e, String name) {
        for (Node.Property p : e.getProperties())
            if (p.getName().equals(name))
                return p;
        throw new AssertionError(name);
    }

    /** The breakpoint as the debugger reported it: joined to its handler. */
    static <E extends IpeBreakpointEvent> E reported(E e) {
        // The handler object is not kept; the same breakpoint is returned, so calls can be chained
        // on it.
        new IpeHandler(new DbxDebugger(), new GPDbxHandler(), e);
        return e;
    }

    @Test
    void functionBreakpointSheetAndARefusedCountLimitUndone() throws Exception {
        FunctionBreakpoint main = reported(new FunctionBreakpoint());
        main.setFunction("main");
        main.setCountLimit(3);
        List<String> names = new ArrayList<>();
        for (Node.Property p : main.getProperties())
            names.add(p.getName());
        assertEquals(List.of("ID", "enabled", "function", "function_sub_event", "action", "script", "count",
                             "countLimit", "condition", "thread", "LWP", "temp", "persistent"), names);
        assertEquals("main", property(main, "function").getValue());

        List<String> changes = new ArrayList<>();
        main.addPropertyChangeListener(e -> changes.add(e.getPropertyName()));
        // The sheet's setter posts the edit rather than storing it. After the refusal below, the
        // sheet must show 3 again, and listeners must have seen only an event change.
        property(main, "countLimit").setValue(CountLimit.parse("5"));
        PropUndo.advance(); // sent to the debugger
        PropUndo.undo(); // which refuses it
        assertEquals(List.of("event"), changes);
        assertEquals("3", property(main, "countLimit").getValue());
    }

    @Test
    void everyKindHasItsNameCustomizerAndSheet() throws Exception {
        IpeBreakpointEvent[] kinds = {
            new LineBreakpoint(), new FunctionBreakpoint(), new ClassMethodBreakpoint(), new AccessBreakpoint(),
            new CondBreakpoint(), new InstructionBreakpoint(), new ObjectBreakpoint(), new VariableBreakpoint(),
            new TimerBreakpoint(), new SignalBreakpoint(), new ExceptionBreakpoint(), new FaultBreakpoint(),
            new SysCallBreakpoint(), new LoadObjBreakpoint(), new ProcessBreakpoint(), new DebuggerBreakpoint(),
        };
        Set<String> typeNames = new HashSet<>();
        for (IpeBreakpointEvent e : kinds) {
            // Set.add returns false on a repeat, so two kinds sharing a type name fail with that
            // name.
            assertTrue(typeNames.add(e.getTypeName()), e.getTypeName());
            assertFalse(e.getTypeDisplayName().startsWith("CTL_"), e.getTypeDisplayName());
            assertNotNull(e.getCustomizer(), e.getTypeName());
            // Reads every property only to show that no getter throws; the values are not
            // compared.
            for (Node.Property p : e.getProperties())
                p.getValue();
            if (e instanceof EventBreakpoint) {
                // Only event breakpoints are joined to a handler here. Their argument is then set
                // through the sheet and read back from both the object and the sheet.
                reported(e);
                property(e, EventBreakpoint.PROP_ARGUMENT).setValue("7");
                assertEquals("7", ((EventBreakpoint) e).getArgument());
                assertEquals("7", property(e, EventBreakpoint.PROP_ARGUMENT).getValue());
            }
        }
        // For a signal the spec is sig followed by the argument, while for a system call the
        // argument sysin read is the whole spec.
        assertEquals("sig SIGINT", argument(new SignalBreakpoint(), "SIGINT").getEventSpec());
        assertEquals("sysin read", argument(new SysCallBreakpoint(), "sysin read").getEventSpec());
    }

    static EventBreakpoint argument(EventBreakpoint e, String argument) {
        e.setArgument(argument);
        return e;
    }

    @Test
    void withNoDebuggerRunningSetRequestsNoHandlerAndSucceeds() {
        // This breakpoint never goes to an IpeHandler: set still reports success, with no handler
        // and a routing token of 0.
        LineBreakpoint b = new LineBreakpoint();
        assertTrue(b.set());
        assertNull(b.getHandler());
        assertEquals(0, b.getRoutingToken());
    }
}
