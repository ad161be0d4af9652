/*
 * Holds the coverage result for one function: its line range, a message, a potential-coverage
 * figure and a collection of per-range CoverageBlock records. The function object and each block
 * are both immutable after construction. The block collection is exposed only through a read-only
 * view. getType derives COVERED or UNCOVERED from the potential-coverage figure alone, not from
 * the blocks.
 */
package com.sun.tools.analytics.model.annotations;

import java.util.Collection;
import java.util.Collections;

public final class FunctionCoverage {
    public static enum Type {
        COVERED, UNCOVERED
    };
    
    /**
     * A line range inside the function with its own coverage count, covered flag and message;
     * toString prints the covered flag first, without a label.
     */
    public static final class CoverageBlock {
        private final int startLine;
        private final int endLine;
        private final int coverage;
        private final String message;
        private final boolean covered;

        public CoverageBlock(int startLine, int endLine, int coverage,
                boolean covered, String message) {
            this.startLine = startLine;
            this.endLine = endLine;
            this.coverage = coverage;
            this.message = message;
            this.covered = covered;
        }
        
        public int getStartLine() {
            return startLine;
        }
        
        public int getEndLine() {
            return endLine;
        }
        
        public boolean isCovered() {
            return covered;
        }
        
        public String getMessage() {
            return message;
        }
        
        public int getLineCoverage() {
            return coverage;
        }

        @Override
        public String toString() {
            return  "Block{" + covered + ", startLine=" + startLine + ", endLine=" + endLine + ", coverage=" + coverage + ", message=" + message + '}';
        }
    }
    
    private final Collection<CoverageBlock> blocks;
    private final String message;
    private final double potentialCoverage;
    private final int startLine;
    private final int endLine;
    
    public FunctionCoverage(Collection<CoverageBlock> blocks, String message, int startLine, int endLine, double potentialCoverage) {
        this.blocks = blocks;
        this.message = message;
        this.potentialCoverage = potentialCoverage;
        this.startLine = startLine;
        this.endLine = endLine;
        // The range check runs only when assertions are enabled; with them off, an end line before
        // the start line is accepted silently.
        assert endLine >= startLine : "start = "+startLine+" end="+endLine;
    }
    
    public Collection<CoverageBlock> getCoverageBlocks() {
        // The view wraps the caller's collection rather than a copy, so later changes the caller
        // makes to it stay visible here, while callers cannot modify it through this view.
        return Collections.unmodifiableCollection(blocks);
    }
    
    public String getMessage() {
        return message;
    }

    public int getStartLine() {
        return startLine;
    }
    
    public int getEndLine() {
        return endLine;
    }
    
    public Type getType() {
        // Any positive potential coverage, e.g. 0.5, gives UNCOVERED; zero or a negative value
        // gives COVERED.
        return potentialCoverage > 0 ? Type.UNCOVERED : Type.COVERED;
    }
    
    public double getPotentialCoverage() {
        return potentialCoverage;
    }

    @Override
    public String toString() {
        return "Fun{" + "blocks=" + blocks.size() + ", message=" + message + ", potentialCoverage=" + potentialCoverage + ", startLine=" + startLine + ", endLine=" + endLine + '}';
    }
    
}
