/*
 * Holds one named, coloured series of samples as two parallel Vectors, with times as Long and
 * values as Number. It keeps a running minimum and maximum of both time and value, which
 * TimePlotter reads to size its axes. Every setter and addPoint call only widens these extrema
 * from their sentinel starting values; replacing data never resets them. Vectors passed in are
 * kept as given and are not copied.
 */
package com.sun.tools.profiler.awt.dataplotter;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Vector;

import org.openide.util.NbBundle;

/**
 * This class can be used to hold a set of data points measured
 * over time. The times and values are accessed through the
 * methods of the superclass Number.
 *
 */


public class TimeSeries {

    /**
     * Left null by the no-argument constructor, so setTimes and setValues must run before any
     * method that reads or adds points.
     */
    private Vector times = null;
    private Vector values = null;

    private Color color = Color.black; // default color
    private String name = NbBundle.getMessage(timeSeriesClass == null ? (timeSeriesClass = loadClass("com.sun.tools.profiler.awt.dataplotter.TimeSeries")) : timeSeriesClass, "Series_name_not_known.");
    private String type = null;

    /**
     * These start at opposite extremes so the first value sets both; getMin and getMax return
     * these sentinels until a value is seen.
     */
    private double max = -Double.MAX_VALUE;
    private double min = Double.MAX_VALUE;

    /**
     * Same sentinel scheme for times; an empty series leaves TimePlotter's time extent unchanged.
     */
    private long firstTime = Long.MAX_VALUE;
    private long lastTime = Long.MIN_VALUE;

    static Class timeSeriesClass;

    public TimeSeries() {
    }

    /**
     * Extrema come from the vectors as passed in; later changes made directly to those vectors do
     * not update them.
     */
    public TimeSeries(Vector times, Vector values, Color color, String name) {
        this.times = times;
        this.values = values;

        determineValueExtrema(values);
        determineTimeExtrema(times);

        this.color = color;
        this.name = name;
    }

    public TimeSeries(String name, Color color) {
        // Initial capacity and growth step of 1024 elements each.
        times = new Vector(1024, 1024);
        values = new Vector(1024, 1024);
        this.color = color;
        this.name = name;
    }

    public int getNumberOfPoints() {
        return times.size();
    }

    public boolean isEmpty() {
        return (times.size() == 0);
    }

    /**
     * The new times are merged into the old extrema rather than recomputed, so a narrower vector
     * keeps the old range; setFirstTime and setLastTime can narrow it.
     */
    public void setTimes(Vector times) {
        this.times = times;
        determineTimeExtrema(times);
    }
    
    public Vector getTimes() {
        return times;
    }

    public void setValues(Vector values) {
        this.values = values;
        determineValueExtrema(values);
    }

    public Vector getValues() {
        return values;
    }
  
    public void setColor(Color color) {
        this.color = color;
    }

    public Color getColor() {
        return color;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }


    public void addPoint(long time, long value) {
        determineTimeExtrema(time);
        determineValueExtrema(value);
        // Times are always stored as Long, the type TimePlotter casts them to when plotting.
        times.addElement(new Long(time));
        values.addElement(new Long(value));
    }

    public void addPoint(long time, double value) {
        determineTimeExtrema(time);
        determineValueExtrema(value);
        times.addElement(new Long(time));
        values.addElement(new Double(value));
    }
       
    public void addPoint(long time, int value) {
        determineTimeExtrema(time);
        determineValueExtrema(value);
        // int values are stored as Long, like long ones.
        times.addElement(new Long(time));
        values.addElement(new Long(value));
    }

    /**
     * testMax and testMin only widen the bound; setMax and setMin overwrite it.
     */
    public void testMax(Number val) {
        if(val.doubleValue() > max) {
            max = val.doubleValue();
        }
    }

    public void setMax(double max) {
        this.max = max;
    }

    public double getMax() {
        return max;
    }
   
 
    public void testMin(Number val) {
        if(val.doubleValue() < min) {
            min = val.doubleValue();
        }
    }

    public void setMin(double min) {
        this.min = min;
    }

    public double getMin() {
        return min;
    }
      
    private void determineValueExtrema(Vector data) {
        double val;

        for(Enumeration e = data.elements(); e.hasMoreElements();) {
            val = ((Number)e.nextElement()).doubleValue();
            if(val > max)
                max = val;
            if(val < min)
                min = val;
        }
    }

    private void determineValueExtrema(double val) {
        if(val > max)
            max = val;
        if(val < min)
            min = val;
    }

    public void testLastTime(long time) {
        if (time > lastTime) {
            lastTime = time;
        }
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void testFirstTime(long time) {
        if (time < firstTime) {
            firstTime = time;
        }
    }

    public void setFirstTime(long firstTime) {
        this.firstTime = firstTime;
    }

    public long getFirstTime() {
        return firstTime;
    }

    private void determineTimeExtrema(Vector times) {
        long time;

        for(Enumeration e = times.elements();
            e.hasMoreElements();) {

            // Each element is read as a Number, so any numeric type works here, though TimePlotter
            // needs Long times.
            time = ((Number)e.nextElement()).longValue();
            if(time > lastTime)
                lastTime = time;
            if(time < firstTime)
                firstTime = time;
    
        }
    }

    private void determineTimeExtrema(long time) {
        if(time > lastTime)
            lastTime = time;
        if(time < firstTime)
            firstTime = time;
    }

    /**
     * Loads a class by name for the cached class reference.
     */

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
