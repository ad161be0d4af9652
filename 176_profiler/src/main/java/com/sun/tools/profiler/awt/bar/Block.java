package com.sun.tools.profiler.awt.bar;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

/** BarObject extension that is used to visualize ranges.
 */
public class Block extends BarObject{
    private Color sunBlue = new Color(89, 79, 191);
    private Color sunYellow = new Color(251,226,73);
    private Color sunRed = new Color(209, 33, 36);
    private Color sunGreen = new Color(0, 204, 0);

    /** Creates new Block. Sets background to sunBlue and foreground to gray.
     */
    public Block() {
        setBackground(sunBlue);
        setForeground(Color.gray);
    }

    /**Creates new Block with specified bounds and labels.
     *@param inf lower bound of block
     *@param sup greatest bound of block
     *@param labels labels for inf, sup bounds
     */
    public Block(long inf, long sup, String[] labels) {
        this();
        setInf(inf);
        setSup(sup);
        this.labels = labels;
    }

    /** Implementation of abstract method.
     *@param scale pixel size
     *@return an Image of the Block
     */
    public Image getImage(double scale) {
        // Block width in pixels, e.g. a range of 25 at scale 4 gives 100. Truncation makes ranges
        // under one pixel return null, and Bar.update skips them.
        int w = (int)((sup-inf)*scale);
        int h = 100;

        if (w==0) {
            return null;
        }

        // A width of 1 is widened to 3, so the right edge line at w - 2 falls inside the image.
        w = w>=2 ? w : 3;

        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics grph = image.getGraphics();

        int r = background.getRed();
        int g = background.getGreen();
        int b = background.getBlue();

        // Moves each channel 60% toward white, e.g. 191 becomes (255 - 191) * 0.6 + 191 = 229.
        r = (int)((255-r)*0.6 + r);
        g = (int)((255-g)*0.6 + g);
        b = (int)((255-b)*0.6 + b);

        Color dull = new Color(r,g,b);
        Rectangle2D.Double rect = new Rectangle2D.Double(0,0,w, h/2.);
        Graphics2D g2 = (Graphics2D)grph;

        // Full color at the top fades to the pale tone at mid-height (y 50 = h / 2), then the
        // second gradient returns to full color at the bottom.
        GradientPaint gp = new GradientPaint(0, 0, background, 0, 50, dull, false);
        g2.setPaint(gp);
        g2.fill(rect);

        rect = new Rectangle2D.Double(0,h/2.,w, h/2.);

        gp = new GradientPaint(0, 50, dull, 0, 100, background, false);
        g2.setPaint(gp);
        g2.fill(rect);

        g2.setColor(background);

        // Solid edge lines mark where the range starts and ends.
        g2.drawLine(0,0,0,h);
        g2.drawLine(w-2, 0, w-2, h);

        return image;
    }
}
