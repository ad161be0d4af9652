package com.sun.tools.debugger.dbxgui.debugger;

import javax.swing.DefaultComboBoxModel;

/** The choices of a combo box that remembers what was typed: the latest first, each once. */
public class DbxComboBoxModel extends DefaultComboBoxModel {

    public DbxComboBoxModel(Object[] items) {
        super(items);
    }

    public void add(Object item) {
        removeElement(item);
        insertElementAt(item, 0);
        setSelectedItem(item);
    }
}
