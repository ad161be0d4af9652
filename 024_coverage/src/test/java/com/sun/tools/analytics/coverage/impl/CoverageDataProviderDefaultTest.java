/*
 * Checks that coverage written through the default storage factory under a fresh key is read back
 * by the coverage data provider the manager creates for that key. The nested records implement the
 * coverage interfaces directly. The test asserts routine name and weight, block order, null for an
 * unknown file, and the list of stored files.
 */
package com.sun.tools.analytics.coverage.impl;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.tools.analytics.coverage.api.FileCoverage;
import com.sun.tools.analytics.coverage.spi.CoverageDataProvider;
import com.sun.tools.analytics.coverage.spi.CoverageDataProviderFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.netbeans.modules.dlight.management.api.DLightManager;
import org.netbeans.modules.dlight.util.Range;

class CoverageDataProviderDefaultTest {

    /**
     * Record components are named after the interface getters, so the generated accessors
     * implement the interface.
     */
    record Block(Range getCoverageBlock, boolean isCovered, int getExecutionTimes) implements FileCoverage.CoverageBlock {
    }

    record Routine(String getRoutineName, List<FileCoverage.CoverageBlock> getCoverageBlocks, double getPotentialCoverage)
            implements FileCoverage.RoutineCoverage {
    }

    record File(String getFileName, Collection<Routine> getRoutines) implements FileCoverage {
    }

    @Test
    void coverageStoredPerFileIsAnsweredByTheProvider() {
        // A nanosecond-based key gives each run its own storage.
        String key = "c" + System.nanoTime(); // NOI18N
        // The blocks of a.c are given out of order, 10–12 before 4–5, so the later assertions show
        // how they come back.
        new CoverageDataStorageDefaultFactory().createStorage(key).add(Arrays.<FileCoverage>asList(
                new File("/src/a.c", Arrays.asList(new Routine("main", Arrays.<FileCoverage.CoverageBlock>asList( // NOI18N
                        new Block(new Range(10, 12), true, 3), new Block(new Range(4, 5), false, 0)), 0.5))),
                new File("/src/b.c", Arrays.asList(new Routine("f", Arrays.<FileCoverage.CoverageBlock>asList( // NOI18N
                        new Block(new Range(1, 2), true, 1)), 0.0)))));

        // Created for the same key, so the provider reads the storage written just above.
        CoverageDataProvider provider = (CoverageDataProvider) DLightManager.getDefault().createDataProvider(
                key, CoverageDataProviderFactory.COVERAGE_DATA_MODEL_SCHEME, null);
        FileCoverage a = provider.getCoverageData("/src/a.c"); // NOI18N
        FileCoverage.RoutineCoverage main = a.getRoutines().iterator().next();
        assertEquals("main", main.getRoutineName());
        assertEquals(0.5, main.getPotentialCoverage());
        // The first block read back is 4–5, uncovered with 0 executions, although it was added
        // second.
        FileCoverage.CoverageBlock first = main.getCoverageBlocks().get(0);
        assertEquals(Arrays.asList(4L, 5L, false, 0), Arrays.asList(first.getCoverageBlock().getStart(),
                first.getCoverageBlock().getEnd(), first.isCovered(), first.getExecutionTimes()));
        assertTrue(main.getCoverageBlocks().get(1).isCovered());
        // An unknown file yields null, not an empty coverage.
        assertNull(provider.getCoverageData("/src/none.c"));
        List<String> files = new ArrayList<String>();
        for (FileCoverage coverage : provider.allCoverage()) {
            files.add(coverage.getFileName());
        }
        // Both stored files come back, a.c before b.c.
        assertEquals(Arrays.asList("/src/a.c", "/src/b.c"), files);
    }
}
