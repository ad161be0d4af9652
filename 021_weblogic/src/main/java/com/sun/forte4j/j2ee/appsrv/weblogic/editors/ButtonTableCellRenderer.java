package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/** The <code>ButtonTableCellRenderer</code> draws a label text on
 * the cell but otherwise looks like a <code>JButton</code>.
 */
public class ButtonTableCellRenderer
    extends JButton
    implements TableCellRenderer {  

    /** The button's text, null indicates use of value passed in
     * getTableCellRendererComponent.
     */
    private String text;

    /** Constructor. */
    public ButtonTableCellRenderer(Object text) {
        // A non-null argument fixes the label for every cell. Null makes the label follow each
        // cell's value.
        this.text = (text != null)? text.toString(): null;
        if (this.text != null)
            setText(this.text);
    }

    /** Constructor. */
    public ButtonTableCellRenderer() {
        this(null);
    }

    /** Return a rendered version of component for the table cell.
     *
     * @param table the {@link JTable} that is asking the
     *         renderer to draw; can be null
     *
     * @param value the value of the cell to be rendered.  It
     *         is used as the button text when no fixed text
     *         was given; null is a valid value
     *
     * @param isSelected true if the cell is to be rendered with
     *         the selection highlighted; otherwise false
     *
     * @param hasFocus true if the cell has the focus
     *
     * @param row the row index of the cell being drawn
     *
     * @param column the column index of the cell being drawn
     *
     * @return the component used for drawing the cell
     */
    public Component getTableCellRendererComponent(
        JTable table,
        Object value,
        boolean isSelected,
        boolean hasFocus,
        int row,
        int column) {
        // One instance draws every cell, so without fixed text the label must be reset on each
        // call, or it would keep the previous cell's text.
        if (text == null)
            setText(value != null? value.toString(): "");
	// isSelected and hasFocus are ignored, so selected and focused cells look the same as the
	// others.
	return this;
    }
}
