package com.sun.tools.profiler.awt.bar;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

/** BarObject extension that marks a single location.
 */
public class Marker extends BarObject{
    /** Sets foreground to cyan and background to white.
     */
    public Marker() {
        setForeground(Color.cyan);
        setBackground(Color.white);
    }

    /** Initializes Marker with value and label
     *@param location the value cursor is at
     *@param label label of the marker, stored as labels[0]
     */
    public Marker(long location, String label) {
        this();
        // The location is stored as inf while sup stays -1, so in a Bar the marker can lower the
        // least component value.
        inf = location;
        // Replaces the default "inf" entry in this instance's own array.
        labels[0] = label;
    }

    /** Implements abstract method. Returns a small image filled with the foreground color.
     *@param scale
     */
    public Image getImage(double scale) {

        // The scale is ignored. Bar.update stretches this 2x1 image to full height, giving a
        // 2-pixel vertical line.
        int w=2;
        int h=1;

        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();

        g.setColor(background);
        g.fillRect(0, 0, w, h);

        g.setColor(foreground);
        g.fillRect(0, 0, w, h);

        return image;
    }

}
