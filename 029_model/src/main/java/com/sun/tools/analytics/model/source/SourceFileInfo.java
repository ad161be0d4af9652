/*
 * Immutable pair of an error count and an uncover weight for a source file. The factories reuse
 * the shared EMPTY instance for 0/0, merge sums two values, and ordering goes by errors, then
 * weight.
 */
package com.sun.tools.analytics.model.source;

public final class SourceFileInfo implements Comparable<SourceFileInfo> {

    public final static SourceFileInfo EMPTY = new SourceFileInfo(0, 0);
    /**
     * A -1/-1 marker that merge refuses through its assertions.
     */
    public final static SourceFileInfo UNKNOWN = new SourceFileInfo(-1, -1);
    private final int errors;
    private final int uncoverWeight;

    private SourceFileInfo(int errors, int uncoverWeight) {
        this.errors = errors;
        this.uncoverWeight = uncoverWeight;
    }

    public static SourceFileInfo create(int errors) {
        if (errors == 0) {
            return EMPTY;
        }
        return new SourceFileInfo(errors, 0);
    }

    public static SourceFileInfo create(int errors, int uncoverWeight) {
        // create(0, 0) goes through create(0) and returns EMPTY, while create(0, 5) builds a new
        // 0/5.
        if (uncoverWeight == 0) {
            return create(errors);
        }
        return new SourceFileInfo(errors, uncoverWeight);
    }

    public static SourceFileInfo merge(SourceFileInfo out, SourceFileInfo descrInfo) {
        assert out != UNKNOWN;
        assert descrInfo != UNKNOWN;
        // EMPTY adds nothing, so the other argument is returned as is; otherwise 2/3 merged with
        // 1/0 gives a new 3/3.
        if (out == EMPTY) {
            return descrInfo;
        }
        if (descrInfo == EMPTY) {
            return out;
        }
        return new SourceFileInfo(out.errors + descrInfo.errors, out.uncoverWeight + descrInfo.uncoverWeight);
    }

    public int getErrors() {
        return errors;
    }

    public int getUncoverage() {
        return uncoverWeight;
    }

    @Override
    public String toString() {
        return String.format("%d/%d", errors, uncoverWeight);
    }

    @Override
    public int compareTo(SourceFileInfo o) {
        // Errors decide first, so 1/9 sorts before 2/0; weight only breaks ties.
        if (errors == o.errors) {
            return uncoverWeight - o.uncoverWeight;
        }
        return errors - o.errors;
    }
}
