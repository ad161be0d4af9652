/*
 * Paints each table header cell as a label with an etched border. The one column whose model index
 * equals ReportTable's sort column gets an up or down arrow icon. The arrow images are drawn
 * lazily, once, and held in static fields shared by all instances.
 */
package com.sun.tools.profiler.awt.datatable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Wrapper for DefaultTableCellRenderer that draws the sort arrows.
 */
public class TableHeaderRenderer extends DefaultTableCellRenderer {

    static ImageIcon ascendingIcon=null;
    static ImageIcon descendingIcon=null;
    private ReportTable reportTable;

    public TableHeaderRenderer(ReportTable t) {
        super();
        reportTable = t;
        // Places the text left of the icon, so the arrow follows the column name.
        setHorizontalTextPosition(SwingConstants.LEFT);
    }

    public Component getTableCellRendererComponent(JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row, int column) {
        this.setValue(value);
        this.setBorder(new EtchedBorder());
        // The view column is converted to a model index because users may reorder columns, and the
        // sort column is compared as a model index.
        int col_model = table.convertColumnIndexToModel(column);
        if (reportTable.getSortColumn() == col_model) {
            if (reportTable.isSortedAscending()){
                setIcon(getAscendingImageIcon());
            } else {
                setIcon(getDescendingImageIcon());
            }
        } else {
            // The same component is returned for every header cell, so other columns must have
            // their icon cleared.
            setIcon(null);
        }
        return this;
    }

    /**
     * Draws two nested, downward-pointing triangles in gray on a transparent 16x16 image, with
     * white right edges for a bevelled look.
     */
    public synchronized ImageIcon getDescendingImageIcon() {
        if (descendingIcon==null){
            boolean drawOutline=false;
            BufferedImage myImage=null;
            if (myImage==null){
                myImage = new BufferedImage(16,16,BufferedImage.TYPE_INT_ARGB);
                drawOutline=true;
            }
            Color color = Color.gray;
            Graphics g = myImage.getGraphics();
            g.setColor(color);
            g.drawPolygon(new int[]{2,8,14},new int[]{2,13,2},3);
            g.drawPolygon(new int[]{4,8,12},new int[]{3,12,3},3);
            g.setColor(Color.white);
            g.drawLine(8,13,14,2);
            g.drawLine(8,12,12,3);
            descendingIcon=new ImageIcon(myImage);
        }
        return descendingIcon; 
    }
    
    /**
     * This is the mirror image of the descending arrow: upward triangles outlined in white, with
     * gray left edges.
     */
    public synchronized ImageIcon getAscendingImageIcon() {
        if (ascendingIcon==null){
            boolean drawOutline=false;
            BufferedImage myImage=null;
            if (myImage==null){
                myImage = new BufferedImage(16,16,BufferedImage.TYPE_INT_ARGB);
                drawOutline=true;
            }
            Color color = Color.white;
            Graphics g = myImage.getGraphics();
            g.setColor(color);
            g.drawPolygon(new int[]{2,8,14},new int[]{13,2,13},3);
            g.drawPolygon(new int[]{4,8,12},new int[]{12,3,12},3);
            g.setColor(Color.gray);
            g.drawLine(2,13,8,2);
            g.drawLine(4,12,8,3);
            ascendingIcon=new ImageIcon(myImage);
        }
        return ascendingIcon;
    }
}
