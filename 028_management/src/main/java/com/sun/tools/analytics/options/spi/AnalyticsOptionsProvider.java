package com.sun.tools.analytics.options.spi;

import javax.swing.JComponent;

/**
 * The options of one analysis tool, registered in the default lookup: a titled component whose
 * values are loaded from and stored to the tool's preferences.
 */
public interface AnalyticsOptionsProvider {

    JComponent getComponent();

    void load();

    void store();

    String getTitle();

    boolean isInSeparatePanel();
}
