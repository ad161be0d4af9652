// Stand-in of the IDE host's API (native tools): a closed interval of numbers.
package org.netbeans.modules.dlight.util;

public class Range {

    private final Number start;
    private final Number end;

    public Range(Number start, Number end) {
        this.start = start;
        this.end = end;
    }

    public Number getStart() {
        return start;
    }

    public Number getEnd() {
        return end;
    }
}
