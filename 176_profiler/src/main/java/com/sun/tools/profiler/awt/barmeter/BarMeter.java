/*
 * Draws a vertical meter that shows a current value against a maximum. Each repaint builds two
 * half-width images from max and current: an axis on the left, with ticks, an arrow and value
 * labels, and a bar on the right whose colour shifts from green towards red. updateBar stores new
 * values and requests a repaint, and paint goes straight to update. Both images reserve margin
 * pixels at the top and bottom and map 0..max onto the h-2*margin pixels between, so the top of
 * the bar and the arrow line up.
 */
package com.sun.tools.profiler.awt.barmeter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;

import javax.swing.JPanel;

/** BarMeter class. The bar value and constraint (max) are set with updateBar(),
 * after which this BarMeter is displayed with the specified values.
 */

public class BarMeter extends JPanel{
    /**
     * Blank pixels kept above and below the scale in both images; arrowHeight in the helpers is
     * the sum of both margins.
     */
    private final int margin = 20;

    private long max = 0;
    private long current = 0;
    private String title = null;

    /** Creates new bar with current value, max value and the title. Sets
     * preferred size to 100x100.
     */
    public BarMeter(long max, long current, String title) {
        super();

        this.max = max;
        this.current = current;
        this.title = title;

        this.setPreferredSize(new Dimension(100, 100));
    }

    /** Updates the bar meter graphics.
     */
    public void update(Graphics g) {
        int w = getWidth();
        int h = getHeight();

        // Each image is half the panel width; the axis is drawn at x=0 and the bar at x=w/2.
        g.drawImage(getAxis(h, w/2, max, current), 0, 0, null);
        g.drawImage(getBar(h, w/2, max, current), w/2, 0, null);

    }

    /** Paints this BarMeter. Calls this.update().
     */
    public void paint(Graphics g) {
        update(g);
    }

    /** This method is used to update bar value and constraint.
     * Method repaint() is invoked to paint the bar.
     * @param max maximal possible value for the bar
     * @param current current bar value
     */
    public void updateBar(long max, long current) {
        this.max = max;
        this.current = current;
        repaint();
    }

    private Image getBar(int h, int w, long max, long current) {
        Image bar = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics gr = bar.getGraphics();
        gr.setColor(Color.white);
        gr.fillRect(0, 0, w, h);

        final int arrowHeight = margin*2;
        int numberOfPixels = h-arrowHeight;
        final int halfPixels = numberOfPixels/2;

        // Example: h=140 leaves 100 scale pixels; with max=200 and current=50, pixelsPerUnit is
        // 0.5 and currentMark is 25.
        final double pixelsPerUnit = (1.0*numberOfPixels)/max;
        int currentMark = (int)(current*pixelsPerUnit);
        // One colour step per pixel, so a bar filling the whole scale ends at pure red; in the
        // example, after 25 lines r is 63.75 and g is 191.25. The clamps below keep the colour
        // valid if current exceeds max.
        double step = 255.0/numberOfPixels;
        double r = 0, g = 255, b = 0;

        // Drawing starts at the bottom margin and moves up one row per pixel of currentMark.
        int y = h-margin;

        // color shifts from green towards red as the bar grows
        for (int i=0;i<currentMark;i++) {
            y--;
            r+=step;
            g-=step;

            Color c = new Color((int)(r<255 ? r : 255), (int)(g>0 ? g : 0), 0);
            gr.setColor(c);
            gr.drawLine(5, y, 25, y);
        }

        gr.setColor(Color.cyan);
        // The cyan line marks the top of the bar, at the same height as the arrow on the axis.
        gr.drawLine(3, h-margin-currentMark, 27, h-margin-currentMark);

        return bar;
    }

    private Image getAxis(int h, int w, long max, long current) {
        Image axis = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);

        Graphics g = axis.getGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, w, h);

        Font font = g.getFont();
        g.setFont(font.deriveFont(9f));
        final int arrowHeight = margin*2;
        int numberOfPixels = h-arrowHeight;

        int stringHeight = g.getFontMetrics().getHeight();
        final int halfStringHeight = stringHeight/2;

        // There is one tick per label height, so the step computed below reduces to
        // numberOfPixels/numberOfTicks pixels; y += step truncates y to an int each time.
        int numberOfTicks = numberOfPixels/stringHeight;
        int stringWidth = g.getFontMetrics().stringWidth("#######");

        g.setColor(Color.black);
        g.drawLine(w-5, margin, w-5, h-margin);
        g.drawLine(w-15, margin, w-5, margin);
        g.drawLine(w-15, h-margin, w-5, h-margin);


        final double pixelsPerUnit = (1.0*numberOfPixels)/max;
        int currentMark = (int)(current*pixelsPerUnit);
        double step = (1.0*max)/numberOfTicks*pixelsPerUnit;

        int y = margin;
        int x0 = w-10;

        for (int i=0;i<numberOfTicks-1;i++) {
            y+=step;
            g.drawLine(x0, y, w, y);
        }

        // The arrow is 11 pixels tall with its shaft on row 5, so the -5 offset centres the shaft
        // on the mark.
        g.drawImage(getArrow(), w-25, h-margin-currentMark-5,null);

        // Near the top, the current label goes below the mark so that it does not overlap the max
        // label drawn next.
        if (currentMark+stringHeight*2>numberOfPixels) { //We're too close to the upper margin
            g.drawString(getValueString(current), w-10-stringWidth, h-margin-currentMark+stringHeight);
        } else {
            g.drawString(getValueString(current), w-10-stringWidth, h-margin-currentMark-2);
        }
         g.drawString(getValueString(max), w-5-stringWidth, margin-2);

        return axis;
    }

    /**
     * Uses decimal units with strict thresholds: 1500000 gives "1.5MB", while exactly 1000 stays
     * "1000". The "#.#" pattern keeps at most one fraction digit.
     */
    private String getValueString(long val) {
        String s = "";
        String modifier = "";
        double d = val;

        if (d>1e9) {
            d/=1e9;
            modifier = "GB";
        } else if (d>1e6) {
            d/=1e6;
            modifier = "MB";
        } else if (d>1e3) {
            d/=1e3;
            modifier = "KB";
        }

        DecimalFormat dec = new DecimalFormat("#.#");

        s = dec.format(d)+modifier;
        return s;

    }

    /**
     * Builds a 15x11 arrow pointing right: a shaft along the middle row and a filled triangle from
     * 3/4 of the width to the right edge.
     */
    private Image getArrow() {
        int w=15;
        int h=11;
        int h2 = h/2;
        Image arrow = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics g =  arrow.getGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, w, h);

        g.setColor(Color.black);
        g.drawLine(0, h2, w, h2);

        int[] xs = new int[] { (int)(0.75*w),w,(int)(0.75*w)};
        int[] ys = new int[] {(int)(0.25*h),h2,(int)(0.75*h)};
        g.fillPolygon(xs,ys,3);

        return arrow;

    }
}
