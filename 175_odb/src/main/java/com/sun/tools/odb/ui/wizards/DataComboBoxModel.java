/*
 * Adapts data for a Swing combo box, with labels and tooltips for each item and an entry for
 * creating a new item.
 */
package com.sun.tools.odb.ui.wizards;

import javax.swing.ComboBoxModel;

public interface DataComboBoxModel {
    public ComboBoxModel getListModel();
    public String getItemDisplayName(Object item);
    public String getItemTooltipText(Object item);
    public String getNewItemDisplayName();
    public void newItemActionPerformed();
}
