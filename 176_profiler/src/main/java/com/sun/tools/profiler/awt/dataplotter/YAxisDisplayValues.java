package com.sun.tools.profiler.awt.dataplotter;

/**
* Display range of a y axis. For values that are above or below maxDisplayValue
* resp. minDisplayValue what happens is in principle implementation
* dependant.
*
*/

class YAxisDisplayValues {
    
    public double maxDisplayValue = Double.MIN_VALUE;
    
    public double minDisplayValue = Double.MAX_VALUE;
    

    public YAxisDisplayValues(double min, double max) {
        minDisplayValue = min;
        maxDisplayValue = max;
    }

    /**
     * The plotter shifts the range while keeping this width constant.
     */
    public double getInterval() {
        return maxDisplayValue - minDisplayValue;
    }
}
