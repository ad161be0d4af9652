/*
 * Drives the DataValue test driver with scripts of text commands, one command a line, and searches
 * the text it writes. A fresh driver reads each script from memory, and the tests check the
 * results the commands print. They also check that errors are reported while later lines still
 * run, and that include and help behave as the driver documents them. The last test checks, by
 * reflection, how the trace service registers its action names.
 */
package com.sun.forte4j.j2ee.lib.data;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.netbeans.lib.logger.TraceLogger;
import org.netbeans.lib.logger.impl.TraceServiceDef;

import com.sun.forte4j.j2ee.lib.LogFlags;

class DataValueTesterTest {

    /**
     * Each call uses a new driver and collects its output in memory; process returns once it has
     * read the whole stream.
     */
    private static String run(String script) {
        DataValueTester tester = new DataValueTester();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        tester.setOutputStream(out);
        tester.process(new ByteArrayInputStream(script.getBytes()));
        return out.toString();
    }

    /**
     * Defines "person" in context 1 as a set holding name (String) and age (int), checks the
     * definition and creates an instance; tests append their own commands.
     */
    private static final String DEFINITION = "createDefinition person\nuseDefaultContext 1\n"
            + "createSet person\ncreateElement name String\ncreateElement age int\n"
            + "addToSet person name\naddToSet person age\ncheckDefinition\nnewInstance\n";

    @Test
    void scriptBuildsDefinitionAndSetsValues() {
        String out = run(DEFINITION + "setString name Alice\ngetString name\ndumpValue\nquit\ngetString name\n");
        assertTrue(out.contains("valid definition"), out);
        assertTrue(out.contains("-> Alice"), out);
        assertTrue(out.contains("(elt.string) = Alice"), out);
        assertTrue(out.contains("Test driver ending..."), out);
        // Lines after quit are not run, so no "-> Alice" appears after the ending message.
        assertFalse(out.substring(out.indexOf("ending")).contains("-> Alice"), out);
    }

    @Test
    void includeRunsSecondFileAndHelpListsMatches(@TempDir Path dir) throws Exception {
        Path inc = dir.resolve("values.inc");
        Files.writeString(inc, "setInteger age 42\ngetInteger age\n");
        // The file is values.inc but is included without its suffix, so the test relies on include
        // adding ".inc"; "help setI" lists only the commands that start with setI.
        String out = run(DEFINITION + "include " + dir.resolve("values") + "\nhelp setI\nquit\n");
        assertTrue(out.contains("-> 42"), out);
        assertTrue(out.contains("setInteger [sSS]"), out);
        assertFalse(out.contains("setString [sSS]"), out);
    }

    @Test
    void unknownCommandIsReportedAndScriptGoesOn() {
        String out = run(DEFINITION + "bogusCommand\nsetString name Bob\ngetString name\nquit\n");
        assertTrue(out.contains("Unknown command"), out);
        assertTrue(out.contains("-> Bob"), out);
    }

    @Test
    void contextPrefixThatIsNoNumberIsReportedAndScriptGoesOn() {
        // A ".n." prefix picks a context by number; "x" is no number, so the driver reports it and
        // the following lines still run.
        String out = run(DEFINITION + ".x.getString name\nsetString name Bob\ngetString name\nquit\n");
        assertTrue(out.contains("Invalid context x"), out);
        assertTrue(out.contains("-> Bob"), out);
    }

    @Test
    void structuralCommandWithoutContextIsRefused() {
        // No context has been opened with useDefaultContext before createSet.
        String out = run("createSet person\nquit\n");
        assertTrue(out.contains("should be used within a context"), out);
    }

    @Test
    void invalidDefinitionIsReported() {
        // The set s is given no elements with addToSet, and checkDefinition rejects it.
        String out = run("createDefinition d\nuseDefaultContext 1\ncreateSet s\ncheckDefinition\nquit\n");
        assertTrue(out.contains("Invalid definition"), out);
    }

    @Test
    void registeredTraceServiceNamesEachGroupsActions() throws Exception {
        // TraceLogger keeps its registered services in a private list, which is read here by
        // reflection.
        Field services = TraceLogger.class.getDeclaredField("services");
        services.setAccessible(true);
        Object ts = ((List<?>) services.get(TraceLogger.getTraceLogger())).stream()
                .filter(s -> s instanceof LogFlags).findFirst().orElseThrow();
        Field sets = TraceServiceDef.class.getDeclaredField("actionSets");
        sets.setAccessible(true);
        String[][] actionSets = (String[][]) sets.get(ts);
        // The action sets are indexed from zero while DBG_DV counts from one, hence the -1.
        assertArrayEquals(LogFlags.dvActionNames, actionSets[LogFlags.DBG_DV - 1]);
    }
}
