/*
 * Callback that receives each path check's combo box, error and flag.
 */
package com.sun.tools.analytics.utils.ui;

public interface FilePathController {
    void fireChangeEvent(AnalyticsFilePathComboBox comboBox, String error, Boolean checking);
}
