package com.sun.tools.profiler.awt.calltree;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

/**
 * class MethodBar - the actual element of the visual component that is a method bar
 * within a call tree
 */
class MethodBar extends JPanel {

    // fields
    CallNode call;
    int callDepth;
    long start_time, end_time;
    int NCOLORS = 2;
    /**
     * icolor is shared by all bars, so colours are handed out in creation order across every tree
     * until resetColor restarts the cycle.
     */
    static int icolor = 0;
    Color[] colors = {
        new Color(89, 79, 191),
            new Color(251, 226, 73),
            new Color(209, 33, 36),
            new Color(0, 204, 0)
    };

    // Constructors

    /**
     * construct new MethodBar for supplied call node, call depth, and calling times
     */
    public MethodBar(CallNode c, int depth, long st, long et) {
        call = c;
        callDepth = depth;
        start_time = st;
        end_time = et;

        this.setBorder(new BevelBorder(BevelBorder.RAISED));
        // getToolTip reads call and both times, so it must run after those fields are set.
        this.setToolTipText(this.getToolTip());

        // get the color of this callnode's method -- if not there, derive one
        Color bcolor = c.getColor();
        // A colour is chosen only the first time a node gets a bar. It is then stored on the node,
        // so later bars for that node reuse it. The cycle covers only the first NCOLORS entries of
        // colors: 0, 1, 0, 1...
        if (bcolor == null) {
            bcolor = colors[icolor++];
            c.setColor(bcolor);
            if (icolor == NCOLORS)
                icolor = 0;
        }

        this.setBackground(bcolor);
    }

    /**
     * return CallNode this object represents
     */
    public CallNode getCallNode() {
        return (call);
    }

    /**
     * return the call depth at which this call was made in the call stack
     */
    public int getDepth() {
        return (callDepth);
    }

    /**
     * return the start time for this MethodBar's call
     */
    public long getStartTime() {
        return (start_time);
    }

    /**
     * return the end time for this MethodBar's call
     */
    public long getEndTime() {
        return (end_time);
    }

    /**
     * get the overall duration of this call
     */
    public long getDuration() {
        return (end_time - start_time);
    }

    /**
     * return a string representation of the object
     */
    public String toString() {

        return (call.getMethod().displayName());
    }

    /**
     * get the text to display in tool tips for when the user does mouseover
     */
    public String getToolTip() {

        // Locale.US fixes '.' as the separator, grouping is off, and 1 to 4 fraction digits are
        // shown. For example, 2 prints "2.0" and 0.00012345 prints "0.0001".
        DecimalFormat format = new DecimalFormat();
        format.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
        format.setMinimumIntegerDigits(1);
        format.setMaximumFractionDigits(4);
        format.setMinimumFractionDigits(1);
        format.setGroupingUsed(false);

        // Dividing by 1e9 turns nanoseconds into seconds; a span of 2500000 gives 0.0025.
        double time = (end_time - start_time) / (1.0e9);

        return (new StringBuffer().append("<HTML>").append(call.
            getMethod().displayName()).
            append("<br>").
            append(format.format(time)).
            append(ResourceBundle.getBundle("com/sun/tools/profiler/awt/calltree/Bundle").
                   getString("SECONDS_IN_TOOLTIPS")).
            append("<HTML>").
            toString());
    }
    /**
     * Call before building a new set of bars so that colour assignment starts again at the first
     * colour.
     */
    static void resetColor()
    {
        icolor = 0;
    }

}
