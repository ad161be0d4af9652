/*
 * Renders method-table cells by value type. JLabel and Bar values are returned as the component
 * itself after their tooltip is set, and strings are wrapped in a new label. Anything else shows a
 * localized unsupported-type message, and selection, focus and cell position are ignored.
 */
package com.sun.tools.profiler.monitor.client.mbeantool.viewer;

import com.sun.tools.profiler.awt.bar.Bar;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import org.openide.util.NbBundle;

public class MethodsTableRenderer implements TableCellRenderer {

    public Component getTableCellRendererComponent(JTable table,
					       Object value, 
					       boolean isSelected,
					       boolean hasFocus,
					       int row, 
					       int column) {
	if (value instanceof JLabel) {
	    JLabel l = (JLabel)value;
	    l.setToolTipText(l.getText());
	    return l;
	} else if (value instanceof Bar) {
	    Bar b = (Bar)value;
	    b.setToolTipText(b.getFormattedLimits());
	    return b;
	} else if (value instanceof String) {
	    return new JLabel((String)value);
	} else {
	    return new JLabel(NbBundle.getMessage(MethodsTableRenderer.class, "TYPE_NOT_SUPPORTED"));
	}
    }
    
}
