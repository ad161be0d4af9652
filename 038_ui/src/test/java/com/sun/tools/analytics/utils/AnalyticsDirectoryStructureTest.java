/*
 * Checks the default layout's paths for the binary "/tmp/x/app": analysis types and tool names
 * share folders, and "latest" is the output file. The instrumented copy sits in the dynamic
 * folder, and a history folder stands beside the others. Each analysis type maps to a tool name.
 */
package com.sun.tools.analytics.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class AnalyticsDirectoryStructureTest {

    @Test
    void theResultFoldersOfABinaryStandBesideIt() {
        // Expected folders come from the layout's getters, so only "latest" and "history" are
        // fixed in the test.
        AnalyticsDirectoryStructure structure = AnalyticsDirectoryStructureSupport.getDirectoryStructureVariants().get(0);
        String results = "/tmp/x/app" + structure.getFolderPostfix();

        assertEquals(results + "/" + structure.getStaticFolderName() + "/latest", structure.getOutput("static", "/tmp/x/app"));
        assertEquals(results + "/" + structure.getDynamicFolderName(), structure.getFolder("discover", "/tmp/x/app"));
        assertEquals(results + "/" + structure.getCoverageFolderName() + "/latest", structure.getOutput("uncover", "/tmp/x/app"));
        // getDynamic appends the part after the last '/', here "app", to the dynamic folder.
        assertEquals(results + "/" + structure.getDynamicFolderName() + "/app", AnalyticsDirectoryStructure.getDefault().getDynamic("/tmp/x/app"));
        assertEquals(results + "/history", AnalyticsDirectoryStructure.getDefault().getAnalyticsHistoryFolder("/tmp/x/app"));
        assertEquals("PREVISE", AnalyticsDirectoryStructure.getToolName("static"));
        assertEquals("DISCOVER", AnalyticsDirectoryStructure.getToolName("dynamic"));
        assertEquals("UNCOVER", AnalyticsDirectoryStructure.getToolName("coverage"));
    }
}
