package com.sun.tools.profiler.awt.bar;

import java.util.Enumeration;
import java.util.Vector;

/** Contains multiple Bars, which are treated as a homogeneous group.
 * Method setConstraints() applies the group limits to all bars.
 */
public class BarGroup extends Vector {
    /**
     * Extremes over all added bars. They start at sentinels so the first add sets both.
     */
    long max;
    long min;

    /**
     * @param num the number of expected bars.
     */
    public BarGroup(int num) {
        super(num);
        max = Long.MIN_VALUE;
        min = Long.MAX_VALUE;
    }

    /**
     * @param bar the bar being added.
     */
    public void add(Bar bar) {
        // Adding a bar does not apply the limits; setConstraints() must be called afterwards.
        super.addElement(bar);
        if (bar.getGreatestComponentValue() > max) {
            max = bar.getGreatestComponentValue();
        }

        if (bar.getLeastComponentValue() < min) {
            min = bar.getLeastComponentValue();
        }
    }

    /**
     * @param mn the new least value
     * @param mx the new greatest value
     */
    public void setConstraints(long mn, long mx) {
        // Replaces the computed extremes. A later add() can still widen them again.
        max = mx;
        min = mn;

        setConstraints();
    }

    /** Sets the lower and the upper limits for all the bars in group;
     * should be invoked once layout is calculated.
     */
    public void setConstraints() {
        Enumeration e = elements();
        Bar b;

        while (e.hasMoreElements()) {
            b = (Bar)e.nextElement();
            // Every bar gets the same inf and sup, so all bars in the group share one scale.
            b.setLimits(min, max);
        }

    }

    /**
     * @param index the requested bar
     * @return the bar at index
     */
    public Bar barAt(int index) {
        return (Bar)elementAt(index);
    }

    /**
     * @return the number of bars in this group
     */
    public int numBars() {
        return size();
    }
}
