/*
 * Draws one or more time series as line charts that share one time axis, with one vertical value
 * axis per series. The series and their y ranges live in two parallel Vectors, which addTimeSeries
 * and removeTimeSeries keep index-aligned. Each paint runs update. It widens the overall time
 * extent from the series, lays out the component, and composes offscreen images in turn: the value
 * axes (the larger half on the left, the rest on the right), the plot, the time axis and the
 * title. Drawing an axis can shift that series' stored range, and drawing the time axis can slide
 * the shared time window forward as data arrives.
 */
package com.sun.tools.profiler.awt.dataplotter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;

import org.openide.util.NbBundle;

public class TimePlotter extends JComponent
    implements MouseMotionListener {

    /**
     * Element i is a TimeSeries and matches element i of axisDisplayVector, which holds that
     * series' YAxisDisplayValues range.
     */
    private Vector series = new Vector(4);
    private Vector axisDisplayVector = new Vector(4);
   
    /**
     * The bundle class is resolved once and cached in the static timePlotterClass; the looked-up
     * text stands until setTitle replaces it.
     */
    private String title = NbBundle.getMessage(timePlotterClass == null ? (timePlotterClass = loadClass("com.sun.tools.profiler.awt.dataplotter.TimePlotter")) : timePlotterClass, "Title_not_known");

    private long displayTimeInterval = 600000; // default value is 10min
    /**
     * These start at opposite extremes so the first real time replaces them; addTimeSeries and
     * updateExtrema only widen them, while setDisplayDefaults overwrites them.
     */
    private long minTime = Long.MAX_VALUE;
    private long maxTime = Long.MIN_VALUE;
    /**
     * The visible time window. getTimeAxisImage slides it forward whenever maxTime passes
     * lastDisplayTime, and keeps its length at displayTimeInterval.
     */
    private long firstDisplayTime = minTime;
    private long lastDisplayTime = maxTime;

    private final int LEFTSIDE = 0;
    private final int RIGHTSIDE = 1;

    private int alittle = 1;
    /**
     * Layout sizes in pixels: offset is the outer margin, the next two are the heights of the
     * title and time-axis strips, and axisWidth is the width of each value axis.
     */
    private final int   offset = 10;
    private final int   titleHeight = 20;
    private final int   timeAxisHeight = 25;
    private final int   axisWidth = 60;
    private int   defaultYAxisLabelFontSize = 18;
    private int   defaultTitleLabelFontSize = 22;
    private final int globalOffset = 10;

    private int width = 0;
    private int height = 0;

    Calendar calendar = Calendar.getInstance();
    SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");

    static Class timePlotterClass;

    public TimePlotter() {
        super();
        this.setMinimumSize(new Dimension(250, 250));
    }

    public TimePlotter(TimeSeries series) {
        this();
        addTimeSeries(series);
    }

    public TimePlotter(TimeSeries series, String title, long displayTimeInterval) {
        this();
        // The interval must be set before setDisplayDefaults, which uses it to size the window and
        // may widen it to fit the series. Only this constructor calls setDisplayDefaults; the
        // others leave the window at its initial extremes until getTimeAxisImage first slides it.
        this.displayTimeInterval = displayTimeInterval;
        setDisplayDefaults(series);
        addTimeSeries(series);
        setTitle(title);
        addMouseMotionListener(this);
    }

    public TimePlotter(String title) {
        this();
        setTitle(title);
    }

    public int getDefaultYAxisLabelFontSize()
    {
        return defaultYAxisLabelFontSize;
    }
    
    public int getDefaultTitleLabelFontSize()
    {
        return defaultTitleLabelFontSize;
    }
    
    public void setDefaultTitleLabelFontSize(int d)
    {
        defaultTitleLabelFontSize = d;
    }
    
    public void setDefaultYAxisLabelFontSize(int d)
    {
        defaultYAxisLabelFontSize = d;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Sets the time window from one series. A non-empty series with a nonzero span gets a window
     * 15% wider than its data span, e.g. a span of 100000 ms gives 115000 ms.
     */
    private void setDisplayDefaults(TimeSeries series) {
        if(series.isEmpty()) {
            // just some safe values
            minTime = System.currentTimeMillis();
            maxTime = displayTimeInterval;
        } 
        else {
            minTime = series.getFirstTime();
            maxTime = series.getLastTime();
            long diff = maxTime - minTime;
            if(diff > 0)
                displayTimeInterval = (long)(1.15 * diff);
        }

        // The window starts at the series' first time, or at the current time for an empty series.
        firstDisplayTime = minTime;
        lastDisplayTime = firstDisplayTime + displayTimeInterval;
    }

    /**
     * @return index of newly added time series
     */


    public synchronized int addTimeSeries(TimeSeries newTimeSeries) {
        double min;
        double max;
        double diff = 1.0;
        double midPoint = 0.5;
        
        // The index is taken before appending, so it is the new series' position in both vectors.
        int index = series.size();
        series.addElement(newTimeSeries);
      
        if(!newTimeSeries.isEmpty()) {
            if(newTimeSeries.getFirstTime() < minTime)
                minTime = newTimeSeries.getFirstTime();
            if(newTimeSeries.getLastTime() > maxTime)
                maxTime = newTimeSeries.getLastTime();
            min = newTimeSeries.getMin();
            max = newTimeSeries.getMax();
            diff = max - min;
            midPoint = min + 0.5 * diff;
            // The range keeps the data midpoint and is 25% wider than the data spread. For
            // example, min 10 and max 50 give midpoint 30, width 50 and range 5 to 55. An empty
            // series keeps the default range 0 to 1.
            diff = 1.25 * diff;
        }
        
        YAxisDisplayValues yadv = new YAxisDisplayValues(midPoint - 0.5 * diff,
                                                         midPoint + 0.5 * diff);
        // Appended in step with series, so both vectors share indexes.
        axisDisplayVector.addElement(yadv);

        return index;
        
    }

    /**
     * Raises every axis maximum to the largest one so all axes share a top. Minimums stay
     * unchanged, so each axis interval grows.
     */
    public void alignYAxisMax() {
        double max = -Double.MAX_VALUE;
        YAxisDisplayValues a;

        for(Enumeration e = axisDisplayVector.elements(); e.hasMoreElements(); ) {
            a = (YAxisDisplayValues)e.nextElement();
            if(a.maxDisplayValue > max)
                max = a.maxDisplayValue;
        }

        for(Enumeration e = axisDisplayVector.elements(); e.hasMoreElements(); ) {
            a = (YAxisDisplayValues)e.nextElement();
            a.maxDisplayValue = max;
        }
    }

    public TimeSeries getTimeSeries(int index) {
        return (TimeSeries) series.elementAt(index);
    }

    protected void removeTimeSeries(TimeSeries series) {
        int index = this.series.indexOf(series);
        // Only the first matching entry is removed, from both vectors at the same index; a series
        // that is not present is ignored.
        if(index >= 0) {
            this.series.removeElementAt(index);
            axisDisplayVector.removeElementAt(index);
        }
    }

    /**
     * Widens minTime and maxTime to cover every series. An empty series holds the extreme starting
     * times and so changes nothing.
     */
    private void updateExtrema() {
        Enumeration e = series.elements();

        while(e.hasMoreElements()) {
            TimeSeries ts = (TimeSeries)e.nextElement();
            if(ts.getFirstTime() < minTime)
                minTime = ts.getFirstTime();
            if(ts.getLastTime() > maxTime)
                maxTime = ts.getLastTime();
        }
    }
    

    public void update(Graphics g) {
        
        updateExtrema();
        
        int numberOfTimeSeries = series.size();
        width = getSize().width;
        height = getSize().height;

        // draw white background
        g.setColor(Color.white);
        g.fillRect(0,0,width,height);

        // The outer margin is removed from each side, and the sizes are clamped at zero for very
        // small components.
        int w = width - 2 * offset;
        int h = height - 2 * offset;

        if(w < 0) w = 0;
        if(h < 0) h = 0;

        int titleWidth = w;
        int plotHeight = h - titleHeight - timeAxisHeight;
        int plotWidth = w - axisWidth * numberOfTimeSeries;

        //  avoid giving negative sizes to image creation methods
        if(plotHeight < 0) plotHeight = 0;
        if(plotWidth < 0) plotWidth = 0; 

        int axisHeight = plotHeight;
        int timeAxisWidth =  plotWidth;

        // The left side gets the larger half: 1 series gives 1 left, 2 give 1 and 1, 3 give 2 and
        // 1, 4 give 2 and 2.
        int numberOfAxisOnLeft = (int)((double)numberOfTimeSeries / 2.0 + 0.6);
        int numberOfAxisOnRight = numberOfTimeSeries - numberOfAxisOnLeft;

        int xPosition = offset;
        int yPosition = offset;

        Image axisImage;
        // Axis images span the full component height and carry the top margin inside, so they are
        // drawn at y 0.
        for(int i = 0; i < numberOfAxisOnLeft; i++) {
            axisImage = getYAxisImage(i, axisWidth, axisHeight, LEFTSIDE);
            g.drawImage(axisImage,xPosition,0,this);
            xPosition += axisWidth;
        }
        int plotPosition = xPosition;
        xPosition += plotWidth;
        
        // BufferedImage rejects zero sizes, so drawing stops here, after the left axes are already
        // drawn.
        if( (plotWidth == 0) || (plotHeight == 0))
            return;

        // The value axes are drawn before the plot because getYAxisImage may move each series'
        // stored range, and getPlotImage then uses that range.
        for(int i = numberOfAxisOnLeft; i < numberOfTimeSeries; i++) {
            axisImage = getYAxisImage(i, axisWidth,axisHeight, RIGHTSIDE);
            g.drawImage(axisImage,xPosition,0,this);
            xPosition += axisWidth;
        }

        Image plotImage = getPlotImage(plotWidth, plotHeight);
        g.drawImage(plotImage, plotPosition, yPosition,this);

        yPosition += plotHeight;

        // getTimeAxisImage may slide the time window; the plot is already drawn by then, so such a
        // move shows in the plot on the next paint.
        Image timeAxisImage = getTimeAxisImage(timeAxisWidth, timeAxisHeight);
        // The time-axis image is full width and places its own line under the plot, so it is drawn
        // at x 0.
        g.drawImage(timeAxisImage, 0, yPosition, this);

        yPosition += timeAxisHeight;

        Image titleImage = getTitleImage(width, titleHeight);
        g.drawImage(titleImage, 0, yPosition, this);
    }

    public void paint(Graphics g) {
        // paint and update draw the same complete picture, white background included.
        update(g);
    } 

    /**
     * Returns size unchanged when s fits in dim pixels at font; otherwise scales it down in
     * proportion and adds 0.5. For example, size 22, width 300 and dim 200 give 22*200/300+0.5,
     * about 15.2.
     */
    private float getFontSizeToFit(String s, Font font, int size, int dim) {
        float fontSize = (float)size;
        int sWidth = getFontMetrics(font).stringWidth(s);
        if ( sWidth > dim) {
            fontSize = fontSize * dim/sWidth + 0.5f;
        }
        return fontSize;
    }
    private Image getTitleImage(int w, int h) {
        Font defaultTitleFont = getFont().deriveFont(Font.BOLD, defaultTitleLabelFontSize);

        Image image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();

        g.setColor(Color.white);
        g.fillRect(0,0,w,h);

        g.setColor(Color.black);
        float fontSize = getFontSizeToFit(title, defaultTitleFont, defaultTitleLabelFontSize, w);

        g.setFont(defaultTitleFont.deriveFont(fontSize));
        FontMetrics fm = g.getFontMetrics();

        int stringWidth = fm.stringWidth(title);

        // Centres the title; a title still wider than w after fitting starts at the left edge.
        int localOffset= (w - stringWidth) / 2;
        if(localOffset < 0)
            localOffset = 0;
        

        // The baseline sits on the bottom edge of the image.
        g.drawString(title, localOffset, h);

        return image;
    }

    private Image getTimeAxisImage(int w, int h) {
        // The image spans the whole component width while w is the plot width, so the line and
        // labels are shifted by leftMargin to sit under the plot.
        Image image = new BufferedImage(width, h, BufferedImage.TYPE_INT_RGB);

        // size()/2 equals the number of right-hand axes, so leftMargin equals the plot's x
        // position. For example, width 500 and 3 series give plot width 300, rightMargin 70 and
        // leftMargin 130.
        int rightMargin = offset + series.size() / 2 * axisWidth;
        int leftMargin =  width - w - rightMargin;

        Graphics g = image.getGraphics();

        // draw white background
        g.setColor(Color.white);
        g.fillRect(0,0,width,h);

        g.setColor(Color.black);

        Font font = g.getFont();
        g.setFont(font.deriveFont(9.0f));

        int stringHeight = g.getFontMetrics().getHeight();
        int stringWidth = g.getFontMetrics().stringWidth(" 00:00:00 ");
        int halfStringWidth = stringWidth/2;

        // As many labels as fit at the width of a template time string.
        int numberOfLabels = w / stringWidth;

        // Once data passes the window end, the window moves so it ends 15% of its length past the
        // newest time, e.g. 90000 ms past for a 600000 ms window.
        if(maxTime > lastDisplayTime) {
            long tagOn = (long)(0.15 * displayTimeInterval);
            lastDisplayTime = maxTime + tagOn;
            firstDisplayTime = lastDisplayTime - displayTimeInterval;
        }

        // Zero labels gives a zero step, so the loop draws a single label at firstDisplayTime.
        long timeSpan = (numberOfLabels > 0)? displayTimeInterval / numberOfLabels : 0;

        int x;
        int i;
        long time;
        String label;

        g.drawLine(leftMargin, 0, w + leftMargin, 0);

        // Draws numberOfLabels+1 ticks from the window start, with each label centred on its tick.
        for(time = firstDisplayTime, i = 0; i <= numberOfLabels; i++) {
            label = getFormattedTime(time);
            x = translateValueToPixel(time, firstDisplayTime, lastDisplayTime, w);
            g.drawString(label, x + leftMargin - halfStringWidth, stringHeight+4*alittle);
            g.drawLine(x + leftMargin, 0, x + leftMargin, 2*alittle);
            time += timeSpan;
        }

        return image;
    }

    private String getFormattedTime(long time) {
        // Reuses one shared Calendar and format; the label is 24-hour time in the default time
        // zone.
        calendar.setTimeInMillis(time);
        return df.format(calendar.getTime());
    }

    private Image getYAxisImage(int seriesIndex, int w, int h, int sideFlag) {

        // The image is w wide by the whole component height; h is only the axis length, drawn
        // below a top margin of offset.
        Image image = new BufferedImage(w, height, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();

        // The name is drawn on a separate white image that covers the whole axis image. Copying it
        // in later also gives the axis its white background.
        Image labelImage = new BufferedImage(w, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = (Graphics2D)labelImage.getGraphics();
    
        TimeSeries s = (TimeSeries)series.elementAt(seriesIndex);
        YAxisDisplayValues displayValues = (YAxisDisplayValues)axisDisplayVector.elementAt(seriesIndex);

        String name = s.getName();

        g2.setColor(Color.white);
        g2.fillRect(0,0,w, height);

        Font font = getFont().deriveFont(Font.PLAIN, 9.0f);
        g.setFont(font);

        int stringHeight = g.getFontMetrics().getHeight();
        int halfStringHeight = stringHeight / 2;
        int numberOfLabels = h / (4*stringHeight);
        int stringWidth = g.getFontMetrics().stringWidth("#####");
        // sideFlag is 0 for the left side and 1 for the right, so this picks stringHeight+5 or w
        // as the x position of the rotated name.
        int x0 = (1-sideFlag) * (stringHeight+5) + sideFlag * w;
   
        int title_width;

        Font defaultYAxisFont = getFont().deriveFont(Font.BOLD, defaultYAxisLabelFontSize);

        // The name font is shrunk to fit the axis length less one default font size.
        float nameFontSize = getFontSizeToFit(name, defaultYAxisFont, defaultYAxisLabelFontSize, h-defaultYAxisLabelFontSize);
        Font nameFont = defaultYAxisFont.deriveFont(nameFontSize);
        g2.setFont(nameFont);
        title_width = getFontMetrics(nameFont).stringWidth(name);

        // After the 270 degree rotation the text runs upward, so starting half the name's width
        // below the axis middle centres it vertically.
        g2.translate(x0, (int)(0.5*h + 0.5 * title_width));
        g2.rotate(java.lang.Math.toRadians(270));
        g2.setColor(s.getColor());
        g2.drawString(name, 0, 0);

        int topMargin = offset;
        int bottomMargin = height - h - topMargin - titleHeight;

        g.drawImage(labelImage, 0, 0, null);

        g.setColor(s.getColor());

        double sMax = s.getMax();
        double sMin = s.getMin();
        // When the data nears the top (above 95% of maxDisplayValue), the range shifts, keeping
        // its size, so the top sits a quarter interval above the data maximum. For example, range
        // 5 to 55 with max 53 becomes 15.5 to 65.5. The change is stored and getPlotImage uses it.
        if(sMax > 0.95 * displayValues.maxDisplayValue) {
            displayValues.maxDisplayValue = sMax + 0.25 * displayValues.getInterval();
            displayValues.minDisplayValue = displayValues.maxDisplayValue - displayValues.getInterval();
        }

        // A data minimum below the range shifts the range down the same way, leaving the minimum a
        // quarter interval above the bottom.
        if(sMin < displayValues.minDisplayValue) {
            displayValues.minDisplayValue = sMin - 0.25 * displayValues.getInterval();
            displayValues.maxDisplayValue = displayValues.minDisplayValue + displayValues.getInterval();
        }

        // The axis line sits one pixel inside the right edge for a left axis, and at x 0 for a
        // right axis.
        x0 = (1 - sideFlag) * w - (1-sideFlag) * alittle;

        g.drawLine(x0, topMargin, x0, h+topMargin);

        double val = displayValues.minDisplayValue;
        double step = (numberOfLabels > 0)? displayValues.getInterval() / numberOfLabels : 0;
       
        int y;
        int x;
        String label;

        // Labels step upward from minDisplayValue by interval/numberOfLabels. The first one, at
        // the bottom tick, has its baseline on the tick; the rest are centred on theirs.
        for(int i = numberOfLabels + 1; i >= 0; i--) {
            label = getFormattedValue(val);
            stringWidth = g.getFontMetrics().stringWidth(label);
            y = translateValueToPixelInReverse(val, displayValues.minDisplayValue, displayValues.maxDisplayValue, h)+topMargin;
            g.drawLine(x0, y, x0+alittle, y);
            // Left labels end at the axis line; right labels start three pixels past it.
            x = x0 - (1-sideFlag)*stringWidth+sideFlag*3*alittle;
            if(i != numberOfLabels + 1)
                g.drawString(label, x, y + halfStringHeight);
            else
                g.drawString(label, x , y);
            val += step;
        }

        return image;
    }

    /**
     * Values above one million or above one thousand are scaled with an M or K suffix and shown
     * with up to three decimals. For example, 2500000 gives 2.5M and 1234.5678 gives 1.235K; 1000
     * itself and negative values are not scaled.
     */
    private String getFormattedValue(double value) {
        String modifier= "";
        
        if(value > 1000000.0) {
            value /= 1000000.0;
            modifier = "M";
        }
        else if(value > 1000) {
            value /= 1000.0;
            modifier = "K";
        }
        DecimalFormat dec = new DecimalFormat("#.###");
        return new StringBuffer().append(dec.format(value)).append(modifier).toString();
    }

    /**
     * Maps min to dim and max to 0 for screen y. For example, min 0, max 100, dim 200 and val 25
     * give 150; a zero range returns dim.
     */
    private int translateValueToPixelInReverse(double val, double min, double max, int dim) {
        double dist = max - min;
        int pixel;
        if(dist == 0.0) 
            return dim;

        pixel =  dim - (int)((val - min) * dim / dist);
        return pixel;
    }
    
    /**
     * Maps min to 0 and max to dim, truncating to int; a zero range returns dim.
     */
    private int translateValueToPixel(double val, double min, double max, int dim) {
        double dist = max - min;
        int pixel;
        if(dist == 0.0) 
            return dim;

        pixel =  (int)((val - min) * dim/ dist);
        return pixel;
    }

    private double translatePixelToValue(int y, double min, double max, int h) {
        double dist = max - min;
        h -= 2 * offset + timeAxisHeight + titleHeight;

        int adjustedY;
        double value;

        if(h == 0) {
            return min;
        }
        adjustedY =  h - (y - offset);
        value = min + dist / h * adjustedY;
        return value;
    }

    private Image getPlotImage(int w, int h) {
        final int HGRIDSPACE = 50;
        final int VGRIDSPACE = 30;

        Image image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();

        Color c = Color.white;
        Color c1 = c.darker();
        Color c2 = c1.darker();
        g.setColor(c2);

        g.fillRect(0,0,w,h);
        g.setColor(c1);

        // The grid draws vertical dashed lines every 50 pixels from the left and horizontal ones
        // every 30 pixels up from the bottom, over a twice-darkened white background.
        int numberOfHorizontalGrids = (w / HGRIDSPACE);
        int numberOfVerticalGrids = (h / VGRIDSPACE);

        float dash1[] = {2.0f};
        BasicStroke dashed = new BasicStroke(1.0f,
                                             BasicStroke.CAP_BUTT,
                                             BasicStroke.JOIN_MITER,
                                             10.0f, dash1, 0.0f);

        Graphics2D g2 = (Graphics2D)g;
        g2.setStroke(dashed);
      
        for(int i = 1; i <= numberOfHorizontalGrids; i++) {
            double x =  1.0 * HGRIDSPACE * i;
            g2.draw(new java.awt.geom.Line2D.Double(x,0.0,x,h));
        }

        for(int i = 1; i <= numberOfVerticalGrids; i++) {
            double y = h - VGRIDSPACE * i;
            g2.draw(new java.awt.geom.Line2D.Double(0.0,y,w,y));
        }

        // A solid stroke is restored so the series lines are not dashed.
        g2.setStroke(new BasicStroke());

        TimeSeries s;
  
        YAxisDisplayValues displayValues;
        Vector vals;
        Vector times;

        double val;
        long time;
        int seriesIndex = 0;

        for(Enumeration e = series.elements(); e.hasMoreElements();) {

            s = (TimeSeries)e.nextElement();
            // seriesIndex walks axisDisplayVector in step with the series enumeration.
            displayValues =(YAxisDisplayValues)axisDisplayVector.elementAt(seriesIndex++);
            g.setColor(s.getColor());

            // Values must be Numbers and times Longs. The values Vector needs at least as many
            // elements as times, whose size sets the point count.
            vals =s.getValues();
            times=s.getTimes();

            int numPoints = times.size();
            int x0, x, y0, y;

            int i;

            // an empty series has nothing to draw, the others still do
            if(numPoints == 0) continue;

            val = ((Number)vals.elementAt(0)).doubleValue();
            time = ((Long)times.elementAt(0)).longValue();
            // The line starts at the first sample even if the loop skips it, so the first drawn
            // segment begins there.
            x0 = translateValueToPixel(time, firstDisplayTime, lastDisplayTime, w); 
            y0 = translateValueToPixelInReverse(val, displayValues.minDisplayValue, displayValues.maxDisplayValue, h);

            for(i = 0; i < numPoints; i++) {
                val = ((Number)vals.elementAt(i)).doubleValue();
                time = ((Long)times.elementAt(i)).longValue();
                // Points below the range or before the window are skipped, and the line joins the
                // last kept point to the next one. Points above the range get a negative y and
                // fall outside the image.
                if( val < displayValues.minDisplayValue || time < firstDisplayTime) continue;
                x = translateValueToPixel(time, firstDisplayTime, lastDisplayTime, w); 
                y = translateValueToPixelInReverse(val, displayValues.minDisplayValue, displayValues.maxDisplayValue, h);
                g.drawLine(x0, y0, x, y);
                x0 = x; y0 = y;
            }
        }

        return image;
    }
    
    public void mouseDragged(MouseEvent e) {
    }
        
    public void mouseMoved(MouseEvent e) {
              
    }

    /**
     * Loads a class by name for the cached class reference.
     */

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Rethrowing as an Error lets the field initialiser call this without handling a
            // checked exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
