/*
 * Read-only view of coverage for one source file: its name and its routines, each routine holding
 * a list of blocks that carry a range, a covered flag and an execution count.
 */
package com.sun.tools.analytics.coverage.api;

import java.util.Collection;
import java.util.List;

import org.netbeans.modules.dlight.util.Range;

public interface FileCoverage {

    public String getFileName();
    public Collection<? extends RoutineCoverage> getRoutines();

    public static interface RoutineCoverage {
        public String getRoutineName();
        public List<CoverageBlock> getCoverageBlocks();
        public double getPotentialCoverage();
    }

    public static interface CoverageBlock {
        public Range getCoverageBlock();
        public boolean isCovered();
        public int getExecutionTimes();
    }
}
