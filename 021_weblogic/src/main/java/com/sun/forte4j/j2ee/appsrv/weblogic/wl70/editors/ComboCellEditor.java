package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.ListCellRenderer;

/**
 * A table cell edited with a combo box of the given choices, shown by the given renderer.
 */
public class ComboCellEditor extends DefaultCellEditor {

    public ComboCellEditor(Object[] items, ListCellRenderer renderer) {
        super(new JComboBox(items));
        ((JComboBox) getComponent()).setRenderer(renderer);
    }
}
