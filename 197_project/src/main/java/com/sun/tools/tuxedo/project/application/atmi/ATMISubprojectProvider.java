/*
 * A subproject provider that also listens for property changes and can be told to refresh.
 */
package com.sun.tools.tuxedo.project.application.atmi;

import java.beans.PropertyChangeListener;

import org.netbeans.spi.project.SubprojectProvider;

public interface ATMISubprojectProvider extends SubprojectProvider, PropertyChangeListener {
    void changed();
}
