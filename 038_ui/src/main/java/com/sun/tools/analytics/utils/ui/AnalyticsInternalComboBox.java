package com.sun.tools.analytics.utils.ui;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

/**
 * Editable combo box that carries the name of the preference its value is stored under.
 */
public class AnalyticsInternalComboBox extends JComboBox {

    private final String propertyName;

    public AnalyticsInternalComboBox(String propertyName, ComboBoxModel model) {
        super(model);
        this.propertyName = propertyName;
        setEditable(true);
    }

    public String getPropertyName() {
        return propertyName;
    }
}
