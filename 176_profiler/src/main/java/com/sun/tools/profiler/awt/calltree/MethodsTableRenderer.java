package com.sun.tools.profiler.awt.calltree;

import com.sun.tools.profiler.awt.datatable.ReportTable;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * class MethodsTableRenderer - determines whether JLabels or BarArrays have
 * been placed into the JTable and does the appropriate actions
 */
class MethodsTableRenderer implements TableCellRenderer {

// Fields
    ReportTable reportTable;

// Constructors

    /**
     * construct an instance of MethodsTableRenderer on supplied ReportTable,
     * whose sort column selects the bar to show
     */
    public MethodsTableRenderer(ReportTable table) {
        reportTable = table;
    }

// Methods

    /**
     * get the proper component - to be called by JTable within a call view
     */
    public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {

        // short circuit for JLabels
        if (value instanceof JLabel) {
            JLabel l = (JLabel) value;
            // Labels are returned unchanged apart from a tooltip that repeats their text, so
            // clipped cells can be read.
            l.setToolTipText(l.getText()); // for clipped text
            return (l);
        }

        // Any value that is not a label must be a BarArray.
        BarArray ba = (BarArray) value;

        // get current sort
        int ic = reportTable.getSortColumn();
        // The sort column picks a bar one-based: with 3 bars, column 2 shows bar 1. Column 0, a
        // negative column or one past the bar count shows bar 0.
        if (ic <= ba.getSize() && ic > 0) {
            return (ba.getBar(ic - 1));
        } else
            return (ba.getBar(0));
    }

}
