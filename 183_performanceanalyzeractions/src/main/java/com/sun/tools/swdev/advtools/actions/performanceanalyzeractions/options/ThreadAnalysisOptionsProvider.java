/*
 * Each call creates a new ThreadAnalysisOptions, passing the base directory and
 * PropertyChangeSupport straight to its constructor; nothing is kept between calls.
 */
package com.sun.tools.swdev.advtools.actions.performanceanalyzeractions.options;

import java.beans.PropertyChangeSupport;

import org.netbeans.modules.cnd.makeproject.api.configurations.ConfigurationAuxObject;
import org.netbeans.modules.cnd.makeproject.api.configurations.ConfigurationAuxObjectProvider;

public class ThreadAnalysisOptionsProvider implements ConfigurationAuxObjectProvider {
    
    public ThreadAnalysisOptionsProvider() {
    }
    
    public ConfigurationAuxObject factoryCreate(String baseDir, PropertyChangeSupport pcs) {
        return new ThreadAnalysisOptions(baseDir, pcs);
    }
    
}
