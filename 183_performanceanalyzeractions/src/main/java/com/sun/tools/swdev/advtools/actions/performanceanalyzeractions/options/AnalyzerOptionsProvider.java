/*
 * Factory that the make-project configuration calls to create AnalyzerOptions aux objects, handing
 * on the project base directory and the change support it supplies.
 */
package com.sun.tools.swdev.advtools.actions.performanceanalyzeractions.options;

import java.beans.PropertyChangeSupport;

import org.netbeans.modules.cnd.makeproject.api.configurations.ConfigurationAuxObject;
import org.netbeans.modules.cnd.makeproject.api.configurations.ConfigurationAuxObjectProvider;

public class AnalyzerOptionsProvider implements ConfigurationAuxObjectProvider {

    public ConfigurationAuxObject factoryCreate(String baseDir, PropertyChangeSupport pcs) {
        return new AnalyzerOptions(baseDir, pcs);
    }
}
