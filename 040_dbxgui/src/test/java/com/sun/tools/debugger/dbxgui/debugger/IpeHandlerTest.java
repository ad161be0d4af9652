/*
 * Checks both directions between breakpoints and dbx. IpeHandler.command renders a line or
 * function breakpoint as command text, and IpeHandler.createIBE builds a breakpoint object from a
 * reported GPDbxHandler. Each test writes its own source file under a JUnit temporary folder, so
 * the paths in the expected text are that file's path.
 */
package com.sun.tools.debugger.dbxgui.debugger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.tools.debugger.dbxgui.debugger.breakpoints.FunctionBreakpoint;
import com.sun.tools.debugger.dbxgui.debugger.breakpoints.IpeBreakpointEvent;
import com.sun.tools.debugger.dbxgui.debugger.breakpoints.LineBreakpoint;
import com.sun.tools.debugger.dbxgui.props.Action;
import com.sun.tools.swdev.glue.dbx.GPDbxHandler;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Breakpoints become the debugger's commands, and the handlers it reports become breakpoints. */
class IpeHandlerTest {

    @TempDir
    File dir;

    File source() throws Exception {
        File c = new File(dir, "a.c");
        Files.write(c.toPath(), Collections.nCopies(30, "x++;"));
        return c;
    }

    @Test
    void lineAndFunctionBreakpointsAreSentAsStopCommands() throws Exception {
        File c = source();
        LineBreakpoint line = new LineBreakpoint(DbxDebugger.getLine(c.getPath(), 12));
        assertEquals("stop at \"" + c.getPath() + "\":12", IpeHandler.command(line));

        FunctionBreakpoint main = new FunctionBreakpoint();
        main.setFunction("main");
        main.setCountLimit(3);
        assertEquals("stop in main -count 3", IpeHandler.command(main));

        // Options are added to the same breakpoint, so the expected text shows their order: -if,
        // then -count, then -temp, with the WHEN action's script in braces after them.
        main.setCondition("argc > 1");
        main.setTemp(true);
        main.setAction(Action.WHEN);
        main.setScript("print argc");
        assertEquals("when in main -if argc > 1 -count 3 -temp { print argc ; }", IpeHandler.command(main));

        // With the action cleared, the options stay but the command goes back to stop and drops
        // the script.
        main.setAction(null); // no action: a plain stop
        assertEquals("stop in main -if argc > 1 -count 3 -temp", IpeHandler.command(main));
    }

    @Test
    void aReportedHandlerBecomesABreakpointOfItsKind() throws Exception {
        File c = source();
        GPDbxHandler h = new GPDbxHandler();
        h.id = 4;
        h.locn.src = c.getPath();
        h.locn.line = 20;
        IpeBreakpointEvent e = IpeHandler.createIBE(h);
        assertTrue(e instanceof LineBreakpoint);
        assertEquals(c.getPath(), ((LineBreakpoint) e).getFileName());
        assertEquals(20, ((LineBreakpoint) e).getLineNumber());

        // Only a function is set and no source, so the result is expected to be a
        // FunctionBreakpoint.
        GPDbxHandler f = new GPDbxHandler();
        f.locn.func = "main";
        assertEquals("main", ((FunctionBreakpoint) IpeHandler.createIBE(f)).getFunction());

        assertNull(IpeHandler.createIBE(new GPDbxHandler()), "a handler with no place is not shown");
    }
}
