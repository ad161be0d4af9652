/*
 * Callback that receives a path combo box's status message, or null when there is nothing to
 * report.
 */
package com.sun.tools.tuxedo.model.impl.actions;

public interface FilePathController {
    void fireChangeEvent(FilePathComboBox source, String message);
}
