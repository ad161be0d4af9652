package com.sun.tools.profiler.awt.bar;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;

import org.openide.util.NbBundle;

/** Class extending JComponent which can display one or more BarObjects.
 */
public class Bar extends JComponent implements Comparable{
    /**
     * Objects are painted in insertion order, so each one is drawn over those added before it.
     */
    private Vector <BarObject> barObjects = new Vector<BarObject>(12);
    private long inf = -1;
    private long sup = -1;

    private String infLabel = null;
    private String supLabel = null;

    /**
     * These start as sentinels and stay there until the first addBarObject call. An empty bar
     * therefore sorts by Long.MIN_VALUE in compareTo.
     */
    private long greatestComponentValue = Long.MIN_VALUE;
    private long leastComponentValue = Long.MAX_VALUE;


    private Color sunBlue = new Color(89, 79, 191);
    private Color sunYellow = new Color(251,226,73);
    private Color sunRed = new Color(209, 33, 36);
    private Color sunGreen = new Color(0, 204, 0);

    /** Creates new Bar, sets minimum and preferred sizes.
     */
    public Bar() {
        setMinimumSize(new Dimension(30, 10));
        setPreferredSize(new Dimension(30, 10));
    }

    /** Creates new Bar with specified limits and axis labels, sets minimum and preferred sizes.
     *@param inf lower value
     *@param sup upper value
     *@param infLabel lower value label
     *@param supLabel upper value label
     */
    public Bar(int inf, int sup, String infLabel, String supLabel) {
        this((long) inf, (long) sup, infLabel, supLabel);
    }

    /** Creates new Bar with specified limits and axis labels, sets minimum and preferred sizes.
     *@param inf lower value
     *@param sup upper value
     *@param infLabel lower value label
     *@param supLabel upper value label
     */
    public Bar(long inf, long sup, String infLabel, String supLabel) {
        this();
        this.inf = inf;
        this.sup = sup;
        this.infLabel = infLabel;
        this.supLabel = supLabel;
    }

    /** Creates new Bar with nonnegative upper value. Bar with one block is painted.
     *@param sup upper value
     *@param labels for block: inf label and sup label
     */
    public Bar(long sup, String[] labels) {
        this();
        addBarObject(new Block(0, sup, labels));
    }

    /** Creates new Bar with nonnegative upper value, rounded to the nearest whole number. Bar with one block is painted.
     *@param value value for upper
     *@param labels for block: inf label and sup label
     */
    public Bar(double value, String[] labels) {
        this();
        // Rounds half up for non-negative values, e.g. 2.4 becomes 2 and 2.5 becomes 3.
        long l = (long)(value + 0.5);
        addBarObject(new Block(0, l, labels));
    }

    /** Creates new Bar with Block and Marker. Block color is sunBlue, marker color is cyan.
     *@param inf lower value
     *@param sup upper value
     *@param value marker location
     *@param labels for block: inf label and sup label; for marker: labels[2] is used
     */
    public Bar(long inf, long sup, long value, String[] labels) {
        this();

        Block b = new Block(inf, sup, labels);
        b.setForeground(Color.white);
        b.setBackground(sunBlue);
        addBarObject(b);

        // labels needs at least three entries; labels[2] throws otherwise.
        addBarObject(new Marker(value, labels[2]));
    }

    /** To be used with comparator
     * @return least component value
     */
    public long getLeastComponentValue() {
        return leastComponentValue;
    }

    /** To be used with comparator
     * @return greatest component value
     */
    public long getGreatestComponentValue() {
        return greatestComponentValue;
    }

    /** Add specified BarObject to the Bar
     *@param barObject the object to add
     */
    public void addBarObject(BarObject barObject) {

        // The extremes only ever widen, and every object counts, including a Marker, whose sup
        // stays -1.
        long val = barObject.getSup();
        if (val>greatestComponentValue) {
            greatestComponentValue = val;
        }

        val = barObject.getInf();
        if (val<leastComponentValue) {
            leastComponentValue = val;
        }

        barObjects.addElement(barObject);
    }


    /** Convenience function. Sets the bar to have two contrast blocks. First (left) block is green and second (right) block is red.
     *@param blk1 how long block1 is
     *@param blk2 how long block2 is
     */
    public void addContrastBlocks(long blk1, long blk2) {
        inf = 0;
        sup = blk1 + blk2;

        // With a zero total the bar spans no range and the scale in update has no finite value.
        // The single white block then yields no image, so only the gray background shows.
        if (sup == 0) {
            Block b = new Block(inf, sup, new String[] {"x0","x1"});
            b.setBackground(Color.white);
            addBarObject(b);
            return;
        }

        // The blocks meet at blk1, e.g. 3 and 7 give green 0..3 and red 3..10.
        Block b = new Block(inf, blk1, new String[] {"x0","x1"});
        b.setBackground(sunGreen);
        addBarObject(b);

        b = new Block(blk1, sup, new String[] {"x0","x1"});
        b.setBackground(sunRed);
        addBarObject(b);
    }

    /** Convenience function. Sets the bar to have two contrast blocks. First (left) block is green and second (right) block is red.
     *@param args these are interpreted as blk1, blk2
     */
    public void addContrastBlocks(long[] args) {
        // Arrays of any other length are ignored silently.
        if (args.length!=2) {
            return;
        }

        addContrastBlocks(args[0],args[1]);
    }

    /** Convenience function. Sets the bar to interval bars and mean.
     *@param inf lower value for outer block
     *@param sup upper value for outer block
     *@param lw lower error bar
     *@param hw high error bar
     *@param c, the mean
     */
    public void addBoundedRangeBlocks(long inf, long sup, long lw, long hw, long c) {
        this.inf = inf;
        this.sup = sup;


        // An empty range (sup equal to inf) has no finite scale, so only a white block is added.
        if (sup == inf) {
            Block b1 = new Block(inf, sup, new String[] {"",""});
            b1.setBackground(Color.white);
            addBarObject(b1);
            return;
        }

        // Drawing order is outer blue range, then yellow interval, then the mean marker on top.
        Block b1 = new Block(inf, sup, new String[] {"inf","sup"});
        b1.setBackground(sunBlue);
        addBarObject(b1);

        Block b2 = new Block(lw, hw, new String[] {"lw","hw"});
        b2.setBackground(sunYellow);
        addBarObject(b2);

        Marker m = new Marker(c, "C");
        addBarObject(m);
    }

    /** Convenience function. Sets the bar to interval bars and mean.
     *@param args these are interpreted as inf, sup, lw, hw, mean
     */
    public void addBoundedRangeBlocks(long[] args) {
        if (args.length!=5) {
            return;
        }

        addBoundedRangeBlocks(args[0], args[1], args[2], args[3], args[4]);
    }

    /** This method is used by BarGroup to synchronize the Bars; sets the inf and sup limits.
     * @param inf lower limit
     * @param sup upper limit
     */
    protected void setLimits(long inf, long sup) {
        this.inf = inf;
        this.sup = sup;
    }

    /**
     * @return value of lower bound
     */
    public long getInf() {
        return inf;
    }

    /**
     * @return value of upper bound
     */
    public long getSup() {
        return sup;
    }

    /** Resets the bar, removing all BarObjects
     */
    public void reset() {
        // Only the list is cleared; the greatest and least component values keep their values.
        barObjects.removeAllElements();
    }

    /** Updates the graphics of this bar.
     */
    public void update(Graphics g) {

        g.setColor(Color.lightGray);
        g.fillRect(0,0,getWidth(),getHeight());

        // Pixels per unit, e.g. width 200 over the range 0..50 gives 4.0. This is double division,
        // so sup == inf gives an infinite or NaN scale rather than an exception.
        double scale = (double)getWidth()/(double)(sup-inf);

        Enumeration e = barObjects.elements();
        while (e.hasMoreElements()) {
            BarObject b = (BarObject)e.nextElement();


            Image image = b.getImage(scale);

            if (image==null) {
                continue;
            }

            // Shifted by inf so that inf lands at x = 0, e.g. inf 10, location 15, scale 4 gives x
            // = 20.
            long location = b.getLocation() - inf;
            // Each image keeps its own width but is stretched to the full bar height.
            g.drawImage(image, (int)(location*scale), 0, image.getWidth(this), getHeight(), this);

        }

        g.setColor(Color.darkGray);
        g.drawRect(0,0,getWidth(),getHeight());
    }

    /** Paints this bar. Calls super.paint, then calls this#update().
     */
    public void paint(Graphics g) {
        super.paint(g);
        // update paints over whatever super.paint drew.
        update(g);
    }

    /** Method to get the upper values of all non-marker objects and the upper bound.
     * @return string of form "supLabel=supValue; ...; max=upperBound"
     */
    public String getFormattedLimits() {
        StringBuffer s = new StringBuffer(500);

        Enumeration e = barObjects.elements();
        while (e.hasMoreElements()) {
            BarObject bo = ((BarObject)e.nextElement());

            // Markers mark a single point rather than a range, so they have no upper value to
            // report.
            if (bo instanceof Marker) {
                continue;
            }

            s.append(bo.getSupLabel());
            s.append("=");
            s.append(bo.getSup());
            s.append("; ");
        }

        s.append(NbBundle.getMessage(Bar.class, "max"));
        s.append("=");
        s.append(sup);

        return s.toString();
    }


    /** Used by group comparator.
     * @param o
     */
    public int compareTo(Object o) {
        // Non-Bar arguments compare as equal. Bars are ordered only by greatest component value;
        // the least value is ignored.
        if (!(o instanceof Bar)) {
            return 0;
        }

        Bar bar = (Bar)o;
        int result;

        long val = getGreatestComponentValue();
        long compare = bar.getGreatestComponentValue();

        if (val == compare) {
            return 0;
        } else if (val> compare) {
            result = 1;
        } else {
            result = -1;
        }

        return result;
    }

}
