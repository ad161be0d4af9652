/*
 * Turns cell values into JLabels for a JTable: labels pass through unchanged, strings and
 * TransactionNodes are wrapped in new labels, and any other type gets a localized notice.
 */
package com.sun.tools.profiler.monitor.client;

import java.awt.Component;
import java.beans.BeanInfo;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

import org.openide.util.NbBundle;

/**
 * Used by TransactionNodes to enable their drawing within a JTable
 */
public class ServletTableRenderer implements TableCellRenderer {

 	private final boolean debug = false;

    /**
     * Selection, focus, row and column are ignored, so every cell of a given value looks the same.
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, 
                                                   boolean hasFocus, int row, int column) {

	 	if (value instanceof JLabel) {
         return (JLabel) value;
      } else if (value instanceof String) {
         return new JLabel((String) value);
	    } else if (value instanceof TransactionNode) {
		     TransactionNode node = (TransactionNode) value;
		     // The node's 16x16 color icon sits to the left of its name.
		     return new JLabel(node.getName(),
					      new ImageIcon(node.getIcon(BeanInfo.ICON_COLOR_16x16)),
					      SwingConstants.LEFT);
	    } else {
         return new JLabel(NbBundle.getMessage(ServletTableRenderer.class, "TYPE_NOT_SUPPORTED"));
	    }
    }    

    /**
     * Writes to standard output, prefixed with the class name.
     */
    void log(String s) {
        System.out.println("ServletTableRenderer::" + s);
    }
}
