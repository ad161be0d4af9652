/*
 * Draws a pie chart of labeled integer values as a Swing component. Each data change filters out
 * values that are not positive, then setupChart recomputes each slice's percent, angle and color.
 * Every paint renders the whole chart anew into an off-screen image sized to the component and
 * copies it to the screen. Slices run clockwise from twelve o'clock, each with a percent label
 * inside, and getLegend fills a shared one-column panel with a colored icon per label. Fewer than
 * two slices yields a text message instead of a chart.
 */
package com.sun.tools.profiler.awt.piechart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.openide.util.NbBundle;

/**
 *
 * Pie chart component; chart data specified as
 * String and int arrays.
 */

public class PieChart extends JComponent {

    private final double half_pi = Math.PI / 2.0;
    private final boolean noZeroes = true;
    private final boolean showLabel = false;
    private final boolean showPercent = true;
    private String title;
    private int columns;
    private int[] values;
    private Color[] colors;
    private String[] labels;
    private double[] percent;
    private double[] angle;
    private BufferedImage image = null;
    /**
     * One shared single-column panel; getLegend clears and refills it, so callers always get the
     * same instance.
     */
    JPanel legendPanel = new JPanel(new GridLayout(0, 1));

    //log.. debugging prints
    private static final boolean debug = false;
    
    private static ImageIcon sunLogo = null;
    static {
        // A load failure is only printed, which leaves sunLogo null.
        try{
            sunLogo = new ImageIcon(PieChart.class.getResource("/com/sun/tools/profiler/nonsource/SunLogo.gif"));
        } catch(Throwable t) {
            t.printStackTrace();
        }
    }

    public PieChart(String title, String[] labels, int[] values) {
        this.setBackground(Color.white);
        legendPanel.setBackground(Color.white);
        this.title = title;
        // Must run before setupChart, which takes the slice count from the filtered values.
        removeZeroValueSectors(labels, values);
        Dimension d = new Dimension(300, 300);
        setPreferredSize(d);
        setMinimumSize(d);
        setupChart();
    }

    /**
     * Keeps only the pairs whose value is above zero, in their original order; labels must be at
     * least as long as values. For labels {a,b,c} and values {4,0,2}, the chart keeps {a,c} and
     * {4,2}.
     */
    private void removeZeroValueSectors(String[] labels, int[] values) {
        Vector l = new Vector(labels.length);
        Vector v = new Vector(values.length);
        for (int i=0; i<values.length; i++) {
            if (values[i] > 0) {
                l.addElement(labels[i]);
                v.addElement(new Integer(values[i]));
            }
        }
        this.labels = new String[l.size()];
        this.values = new int[v.size()];
        for (int i=0; i<this.values.length; i++) {
            this.labels[i] = (String)l.elementAt(i);
            this.values[i] = ((Integer)v.elementAt(i)).intValue();
        }
    }

    public void paint(Graphics g) {
        update(g);
    }

    /**
     * Rebuilds the image at the current size on every call, then copies it to the origin.
     */
    public void update(Graphics g) {
        drawChart(); //need to investigate this for flicker
        g.drawImage(image, 0, 0, this);
    }

    private Image getTitleImage() {
        Font andale_sans_16 = getFont().deriveFont(Font.BOLD, 18f);
        Image image = new BufferedImage(316, 41, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(new Color(251, 226, 73));
        g.fillRect(0, 0, 316, 42);
        g.setColor(new Color(153, 153, 204));
        g.setFont(andale_sans_16);
        g.drawString(NbBundle.getMessage(PieChart.class, "Enterprise_Application_Profiler"), 20, 30);
        return image;

    }

    //need to clean this up to handle data updates & avoidflickering etc
    private void drawChart() {
        int width = this.getWidth();
        int height = this.getHeight();
        int minDim = Math.min(width, height);
        // The margin grows with size: a 300x300 component gets an offset of 30+50 = 80, so the pie
        // diameter becomes 220.
        int offset = (int)(0.1*minDim)+50; //accomodate the label punch out
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        Font defaultFont = g.getFont();
        g.setColor(Color.white);
        g.fillRect(0,0,width, height);
        // Forces the pie to be square, using the smaller side minus the margin.
        height = width = minDim - offset;

        //Start, top-left corner of bounding box
        int x = offset/2;
        int y = offset/2;

        //position at center
        if (this.getWidth() > width) {
            // Centering replaces the offset/2 start. In the 300x300 case, x = (300-220)/2 = 40,
            // which gives a center of 150 and a radius of 110.
            x = (this.getWidth() - width)/2;
        }
        if (this.getHeight() > height) {
            y = (this.getHeight() - height)/2;
        }

        //center point and radius
        int cx = x+width/2;
        int cy = y+height/2; //center
        int radius = width/2;

        // With zero or one slice there is nothing to divide, so a banner, the logo and a message
        // are drawn and the method returns early; labels[0] exists only when columns is 1.
        if (columns < 2) { //you cant do much with a sector drawn zero degrees
            g.drawImage(sunLogo.getImage(), 350, 0, null);
            g.drawImage(getTitleImage(), 0, 0, null);
            g.setColor(Color.black);
            Font msgFont = defaultFont.deriveFont(14f);
            g.setFont(msgFont);
            String msg = null;

            if (columns == 0) {
                msg = NbBundle.getBundle(PieChart.class).getString("Pie_no_nonzero");
            } else {
                msg = NbBundle.getBundle(PieChart.class).getString("Pie_one_nonzero") + labels[0] +".";
            }

            int strW = getFontMetrics(msgFont).stringWidth(msg);
            g.drawString(msg, cx-strW/2, cy);
            return;
        }

        //Chart Title
        //need to adjust font size if run too big
        //Some of this may need to look at the idea of overstrike or wordwrap if the
        //title can't be made smaller, still readability issues.
        Font title_fnt = defaultFont.deriveFont(Font.BOLD, 16f);
        if (title != null) {
            int title_width = getFontMetrics(title_fnt).stringWidth(title);

            if (title_width < width) {
                g.setFont(title_fnt);
            } else {
                // A title wider than the pie shrinks in proportion, rounded by adding 0.5: a width
                // of 220 and a title of 440 pixels give 16*220/440+0.5 = 8.5 pt.
                float new_font_size = (((16f*width)/title_width)+.5f);
                title_fnt = title_fnt.deriveFont(new_font_size);
                g.setFont(title_fnt);
                title_width = getFontMetrics(title_fnt).stringWidth(title);
            }
            g.setColor(new Color(51, 51, 102));
            g.drawString(title, cx-title_width/2, 20);
        }

        //Reset font for drawing the chart
        g.setFont(defaultFont);

        //Chart drawn clockwise
        FontMetrics fontMetrics = g.getFontMetrics();
        // AWT arcs measure degrees counterclockwise from three o'clock, so a start of 90 is twelve
        // o'clock and the negative sweeps below run clockwise.
        int initAngle = 90;
        int sweepAngle = 0;
        int incSweepAngle = 0;
        int incLabelAngle = (int)(angle[0]/2);
        double total_sweep = 0;
        // Label angles run clockwise from twelve o'clock, as cart expects, and sit at each slice's
        // midpoint.
        double total_label = angle[0]/2;
        
        for (int i=0; i<columns; i++) {
            // Every slice except the last is drawn with its rounded angle, and the running total
            // of those rounded sweeps is kept.
            sweepAngle = (int)Math.round(angle[i]);
            g.setColor(colors[i]);
            if (i != columns-1) {
		        g.fillArc(x, y, width, height, initAngle, -sweepAngle);
                g.setColor(Color.black);
                g.drawArc(x, y, width, height, initAngle, -sweepAngle);
                incSweepAngle += sweepAngle;
                total_sweep += angle[i];
                // The divider uses the unrounded cumulative angle, so it can sit a fraction of a
                // degree away from the rounded arc edge.
                Point per = cart(radius, total_sweep);
                per.translate(cx, cy);
                g.drawLine(cx, cy, per.x, per.y);
                //Percentages
                Point p = cart(percent_pos(radius), total_label);
                p.translate(cx, cy);
                String str = ""+Math.round(percent[i])+"%";
                int strWidth = fontMetrics.stringWidth(str);
                g.drawString(str, p.x-strWidth/2, p.y);
                incLabelAngle += (int)((angle[i]/2)+(angle[i+1]/2));
                initAngle += -sweepAngle;
                // Steps to the next midpoint by half of this slice plus half of the next: angles
                // {90, 270} put labels at 45 and 45+45+135 = 225 degrees.
                total_label += (angle[i]/2)+(angle[i+1]/2);
            } else {
                // The last slice sweeps whatever the rounded sweeps left, so the pie always
                // closes: rounded sweeps of 100 and 100 give it 160 even if its own angle rounds
                // to 159.
                g.fillArc(x, y, width, height, initAngle, -(360-incSweepAngle));
                g.setColor(Color.black);
                g.drawArc(x, y, width, height, initAngle, -(360-incSweepAngle));
                Point p = cart(percent_pos(radius), total_label);
                p.translate(cx, cy);
                String str = ""+Math.round(percent[i])+"%";
                int strWidth = fontMetrics.stringWidth(str);
                g.drawString(str, p.x-strWidth/2, p.y);
                break;
            }
        }

        g.setColor(Color.black);
        // A radius to twelve o'clock marks the start of the first slice, where the loop draws no
        // divider.
        g.drawLine(cx,cy,cx,cy-radius);
    }

    //Used for image based double-buffering on top of the Flash image
    public BufferedImage getImage() {
        // Returns the image from the last paint, or null before the first paint.
        return image;
    }


    //Return angle in proper orientation
    private double f(double deg) {
        // Converts clockwise degrees from twelve o'clock into radians for screen coordinates: 0
        // becomes -pi/2, which points up because screen y grows downward, and 90 becomes 0, which
        // points right.
        return (deg*Math.PI/180)-half_pi;
    }

    //cartesian coordinates for lines and percentage labels, traversing clockwise
    private Point cart(double radius, double deg) {
        // Returns an offset from the center, so callers translate it by the pie's center;
        // coordinates are truncated toward zero.
        double d = f(deg);
        int x = (int)(radius * Math.cos(d));
        int y = (int)(radius * Math.sin(d));
        return new Point((int)(radius * Math.cos(d)), (int)(radius * Math.sin(d)));
    }

    //percentage position for the labels
    private double percent_pos(int radius) {
        // Percent labels sit two thirds of the way from the center to the rim.
        return 0.6666666666666666 * radius;
    }

    private Color parseColor(int arg) {
	// Indices 0 to 10 map to fixed colors, with 10 and anything higher gray; setupChart passes
	// i%11, so colors repeat after eleven slices.
	switch (arg) {
	case 0  : return new Color(153, 153, 204);
        case 1  : return new Color(204, 204, 255); //light blue
        case 2  : return Color.decode("#996699");
        case 3  : return Color.decode("#899CE6");
        case 4  : return Color.decode("#FBF47C");
        case 5  : return Color.decode("#bb99ff"); //Light purple
        // Default colors
        case 6  : return Color.green;
        case 7  : return Color.red.brighter();
        case 8  : return Color.lightGray;
        case 9  : return Color.cyan;
        case 10 : return Color.gray;
        default : return Color.gray;
      }
    }

    public String getTitle(){
        return title;
    }

    public void setLabels(String[] labels) {
        this.labels = labels;
    }

    public void resetChart(String[] labels, int[] values) {
        removeZeroValueSectors(labels, values);
        setupChart();
    }

    public int[] getValues() {
        return values;
    }

    /**
     * Values are taken as given, with no zero filtering and no label change, so labels must
     * already match them index for index.
     */
    public void setValues(int[] values) {
        this.values = values;
        setupChart();
    }

    private void setupChart() {
        columns = values.length;
        colors = new Color[columns];
        percent = new double[columns];
        angle = new double[columns];
        float totalValue = 0;
        for (int i=0; i<columns; i++) {
            totalValue += (float)values[i];
            colors[i] = parseColor(i%11); //colors may need to be publically available in future
        }

        int max = 0;
        // Percent is value times 100/total, and angle is percent times 3.6: values {1, 3} give a
        // total of 4, a factor of 25, percents {25, 75} and angles {90, 270}.
        float multiFactor = 100.0f/totalValue;
        for (int i=0; i<columns; i++) {
            percent[i] = values[i] * multiFactor;
            angle[i] =  percent[i] * 3.6;
        }
    }

    public String[] getLabels(){
        return labels;
    }

    //heavy weight
    public JPanel getLegend() {
        legendPanel.removeAll();
        legendPanel.repaint();

        // With fewer than two slices the legend stays empty.
        if (columns > 1) {
            for (int i=0; i<columns; i++) {
                String perc = ""+normalize(percent[i])+"%";
                ImageIcon icon = getIcon(colors[i], perc);
                JLabel label = new JLabel(labels[i], icon, SwingConstants.LEFT);
                label.setToolTipText(""+perc+" "+labels[i]);
                legendPanel.add(label);
            }
        }
        return legendPanel;
    }

    //rounds to two decimal places
    private double normalize(double d) {
        // For 33.3333, the value 3333.33 rounds to 3333, and dividing by 100 gives 33.33.
        return ((double) Math.round(d * 100)) / 100;

    }

    private ImageIcon getIcon(Color color, String arg) {
        int imageWidth = 40;
        int imageHeight = 20;
        BufferedImage image = new BufferedImage(imageWidth, imageHeight, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = (Graphics2D)image.getGraphics();
        g.setColor(color);
        g.fill3DRect(0, 0, image.getWidth(), image.getHeight(), true);
        g.setColor(Color.black);
        int strWidth = g.getFontMetrics().stringWidth(arg);
        int fontAscent = g.getFontMetrics().getAscent();
        int x = imageWidth/2-strWidth/2;
        // Centers the text: x is half the icon width minus half the text width, and the baseline
        // centers the ascent vertically. An ascent of 12 gives y = 20-(20-12)/2 = 16.
        int y = imageHeight-(imageHeight-fontAscent)/2;    
        g.drawString(arg, x, y);
        return new ImageIcon(image);
    }

    //debugging only
    private void log(String arg) {
        if (debug) System.out.println("PieChart:: "+arg);
    }
}
