// Stand-in of the IDE host's API (native tools): keeps the data of a time interval (nanoseconds).
package org.netbeans.modules.dlight.api.datafilter.support;

import org.netbeans.modules.dlight.util.Range;

public final class TimeIntervalDataFilter extends NumericDataFilter {

    private final Range interval;

    public TimeIntervalDataFilter(Range interval) {
        this.interval = interval;
    }

    @Override
    public Range getInterval() {
        return interval;
    }
}
