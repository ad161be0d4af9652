/*
 * Runs the data-mapping driver on scripts that load sample definitions, mappings and an ejb-jar
 * descriptor from the test resources. A DataValue is read from the descriptor's bean graph through
 * a resolver, changed, written back with update, and then dumped. A second resolver and instance
 * read the value back. A separate test checks that a missing mapping file is reported and that the
 * script still runs to its end.
 */
package com.sun.forte4j.j2ee.lib.datamap;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

/** The mapping driver run as GenericTester runs it: a DataValue read from an ejb-jar graph, changed and written back. */
class DataMapTesterTest {

    private static String run(String script) throws Exception {
        // The resources' directory is found from the URL of mappings.xml, so they must be plain
        // files on disk; each "datamap/" in the script becomes that absolute path.
        Path dir = Paths.get(DataMapTesterTest.class.getResource("/datamap/mappings.xml").toURI()).getParent();
        DataMapTester tester = new DataMapTester();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        tester.setOutputStream(out);
        tester.process(new ByteArrayInputStream(script.replace("datamap/", dir + "/").getBytes()));
        return out.toString();
    }

    @Test
    void valueSetInTheDataValueIsWrittenToTheGraphAndReadBack() throws Exception {
        // The sessionMap mapping links sessionDV to the session bean in the graph registered as
        // ejbjar; update writes the changed type into that graph.
        String out = run("registerXMLDefinition datamap/dvdefs.xml\nregisterMap datamap/mappings.xml\nlistMappings\n"
                + "registerXmlGraph ejbjar com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbJar\n"
                + "scopeAdd datamap/ejb-jar.xml ejbjar ejbjar\nnewResolver sessionMap\nnewInstance sessionDV sessionMap\n"
                + "getString type\nsetString type Stateless\nupdate session sessionMap\ndumpdd ejbjar\n"
                + "newResolver sessionMap again\nnewInstance sessionDV again\ngetString name\ngetString type\nquit\n");
        assertTrue(out.contains("sessionMap\n") && out.contains("roleMap\n"), out);
        assertTrue(out.contains("-> Stateful"), out);
        // The dump indents each child element with tabs, one more for each level.
        assertTrue(out.contains("Cart\n  \t\tHome"), out);
        assertTrue(out.contains("SessionType\n  \t\t\tStateless\n  \t\tTransactionType"), out);
        // Only the output after the second resolver, named "again", is checked, so these values
        // come from the graph that update changed.
        String readBack = out.substring(out.indexOf("entry for again"));
        assertTrue(readBack.contains("-> Cart\n") && readBack.contains("-> Stateless\n"), out);
    }

    @Test
    void missingMappingFileIsReportedAndTheScriptGoesOn() throws Exception {
        // newResolver fails as well, because no mapping was registered.
        String out = run("registerMap datamap/none.xml\nlistMappings\nnewResolver sessionMap\nquit\n");
        assertTrue(out.contains("The command registerMap"), out);
        assertTrue(out.contains("generated the exception"), out);
        assertTrue(out.contains("The command newResolver sessionMap generated the exception"), out);
        assertTrue(out.contains("Test driver ending..."), out);
    }
}
