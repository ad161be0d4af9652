package com.sun.tools.profiler.awt.bar;

import java.awt.Color;
import java.awt.Image;

import org.openide.util.NbBundle;

/**
 * abstract class supporting labels, coloring, range value (lower and upper), and image (painting delegated to subclasses).
 */
public abstract class BarObject {
    /**
     * location/lower value.
     */
    long inf = -1;

    /**
     * upper value; greatest value from values.
     */
    long sup = -1;

    String infLabel = null;
    String supLabel = null;

    /**
     * background color, used depending on subclass.
     */
    Color background = Color.white;

    /**
     * foreground color, used depending on subclass
     */
    Color foreground = Color.black;

    /**
     * labels for lower/upper bound. Default is "inf" and the localized "value" label. Subclasses can set the whole array.
     */
    String[] labels = new String[] {"inf",NbBundle.getMessage(BarObject.class, "value")};

    /** Returns a BufferedImage.
     *@param scale the length of one unit in pixels
     *@return the BufferedImage of type TYPE_INT_RGB
     */
    abstract public Image getImage(double scale);

    /**
     * @return labels
     */
    public String[] getLabels() {
        return labels;
    }

    /**
     * @return value
     */
    public long getLocation() {
        // Location and lower value are the same field.
        return inf;
    }

    /** Sets the location where the object is drawn within the box.
     */
    public void setLocation(long location) {
        inf = location;
    }

    /**
     *@param labels labels for inf, sup bound
     */
    public void setLabels(String[] labels) {
        // The given array is stored as is, so later changes to it show through.
        this.labels = labels;
    }

    /**
     * @param foreground color of painting
     */
    public void setForeground(Color foreground) {
        this.foreground = foreground;
    }

    public void setBackground(Color background) {
        this.background = background;
    }

    /**
     * @return the lower value
     */
    public long getInf() {
        return inf;
    }

    /**
     * @param inf lower value
     */
    public void setInf(long inf) {
        this.inf = inf;
    }


    /**
     * @return label of inf value, same as labels[0]
     */
    public String getInfLabel() {
        // Requires at least one label; an empty array throws here.
        return labels[0];
    }

    /**
     * @return greatest value
     */
    public long getSup() {
        return sup;
    }

    /**
     * @param sup new greatest value
     */
    public void setSup(long sup) {
        this.sup = sup;
    }

    /**
     * @return sup value label
     */
    public String getSupLabel() {
        // Unlike getInfLabel, a single-element array is tolerated here.
        if (labels.length>1) {
            return labels[1];
        } else {
            return "";
        }
    }

    /**
     *@param inf lower value
     *@param sup greatest value
     */
    public void setLimits(long inf, long sup) {
        this.inf = inf;
        this.sup = sup;
    }

}
