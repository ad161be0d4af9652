/*
 * Stores a nanosecond count and displays it as seconds in US format, with 1 to 10 fraction digits
 * and no grouping, while getValue keeps the raw long for exact sorting.
 */
package com.sun.tools.profiler.awt.datatable;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class SortableNanoDisplayString {

    private long nanos;
    private String displayString;
    private static DecimalFormat cellFormat = new DecimalFormat();
    final static double NANOS_PER_SECOND = 1.0e9;

    static {
        cellFormat.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
        cellFormat.setMinimumIntegerDigits(1);
        cellFormat.setMaximumFractionDigits(10);
        cellFormat.setMinimumFractionDigits(1);
        cellFormat.setGroupingUsed(false);
    }

    public SortableNanoDisplayString(long n) {
        nanos = n;
        // Example: 1500000000 shows as "1.5", 1 as "0.000000001" and 0 as "0.0".
        double time = nanos/ NANOS_PER_SECOND;
        displayString = cellFormat.format(time);
    }

    public String toString() {
        return displayString;
    }

    public long getValue() {
        return nanos;
    }
}
