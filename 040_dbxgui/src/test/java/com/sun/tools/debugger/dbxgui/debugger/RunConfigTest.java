/*
 * Round-trips a RunConfig. One configuration's settings are saved, then findConfig is given a
 * fresh program object with the same path. It must return a different object with an equal name,
 * arguments, run folder and environment.
 */
package com.sun.tools.debugger.dbxgui.debugger;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

/** A run configuration saved in the DbxDebugConfigs folder and found again for its program. */
class RunConfigTest {

    @Test
    void aSavedConfigurationReadsBackEqual() {
        DbxDebugProgram program = new DbxDebugProgram("/tmp/w/a.out", null);
        RunConfig config = new RunConfig("/tmp/w/a.out", null, program);
        // The second argument holds a space, and the check compares the unparsed argument text of
        // both objects rather than a fixed string.
        config.setArgsOnly(new String[] {"-v", "two words"});
        config.setRunDir("/tmp/w/run");
        config.setEnvVars(new String[] {"LANG=C", "DEPTH=3"});
        config.setInterceptExceptList(new String[] {"std::bad_alloc"});
        config.setInterceptList(null, false, true);
        config.save();

        // A new DbxDebugProgram is passed, so the lookup goes by path and not by the object used
        // to save.
        RunConfig read = RunConfig.findConfig(new DbxDebugProgram("/tmp/w/a.out", null));
        assertNotSame(config, read);
        assertEquals("/tmp/w/a.out", read.getName());
        assertEquals(config.getUnparsedArgs(), read.getUnparsedArgs());
        assertEquals("/tmp/w/run", read.getRunDir());
        assertArrayEquals(new String[] {"LANG=C", "DEPTH=3"}, read.getEnvVars());
        assertFalse(read.isInterceptUnhandled(), "intercepting unhandled exceptions stays off");

        // Another program whose path merely ends with this one's has no saved configuration.
        assertNull(RunConfig.findConfig(new DbxDebugProgram("/home/tmp/w/a.out", null)));
    }
}
