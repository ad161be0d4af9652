/*
 * Tracks a sampled numeric series. The first update sets the start, previous, current, min and max
 * to one value and one time. Each later update shifts current into previous and widens the
 * extrema. Rates come from the last two samples only.
 */
package com.sun.tools.profiler.monitor.client.mbeantool.viewer;

/**
 * A utility class to hold onto the starting and current and peak values of a Number which
 * can change over time
 * 
 */
public class TimeValueDataHolder {
    private long startTime = 0;
    private long maxTime;
    private long minTime;
    private long currentTime = 0;
    private long previousTime = 0;
    private Number max;
    private Number min;
    private Number startValue = null;
    private Number currentValue = null;
    private Number previousValue = null;
    private boolean initialized = false;

    public TimeValueDataHolder() { }

    public TimeValueDataHolder(long startTime, int value) {
	setInitialValues(startTime, value);
    }
    
    public void setInitialValues(long startTime, int value) {
	// All five values share one Integer and all times start equal, so diffs and rates read 0 until
	// a second sample arrives.
	max = min = previousValue = currentValue = startValue = new Integer(value);
	minTime = maxTime = previousTime = currentTime = this.startTime = startTime;
	initialized = true;
    }
    
    public void setCurrentValue(Number value) {
	currentValue = value;
	checkExtrema(currentValue);
    }

    private void checkExtrema(Number n) {
	// Comparing by doubleValue lets Integer and other Number types mix.
	if (n.doubleValue() > max.doubleValue()) {
	    max = n;
	}
	if (n.doubleValue() < min.doubleValue()) {
	    min = n;
	}
    }

    public void setPreviousValue(Number value) {
	previousValue = value;
    }

    public void updateValues(long time, int value) {
	if (!initialized)  {
	    setInitialValues(time, value);
	    return;
	}
	
	Number newValue = new Integer(value);
	checkExtrema(newValue);
	previousTime = currentTime;
	currentTime = time;
	previousValue = currentValue;
	currentValue = newValue;
    }
    
    public Number getMax() {
	return max;
    }

    public Number getMin() {
	return min;
    }

    public Number getCurrentValue() {
	return currentValue;
    }

    public long getTimeDiff() {
	return currentTime - previousTime;
    }
    
    public int getValueDiff() {
	return currentValue.intValue() - previousValue.intValue();
    }
    
    public double getValuePerTime() {
	long t = getTimeDiff();
	// A zero gap, such as two samples with the same time, returns 0 rather than dividing by zero.
	if (t == 0) {
	    return 0.0d;
	}
	double x = (double)getValueDiff() * 1.0d;
	return x / ((double)t);
    }
    
    public double getValuePerSecond() {
	long t = getTimeDiff();
	if (t == 0) {
	    return 0.0d;
	}
	// Times are taken as milliseconds: going from 100 at 1000 to 150 at 3000 gives 50*1000/2000 =
	// 25 per second, while getValuePerTime gives 0.025.
	double x = (double)getValueDiff() * (1000.0d);
	return x / ((double)t);
    }
}
