package com.sun.tools.devplatform.management.api;

import java.util.Map;

/**
 * An interface that provides means to overwrite/alter resulting environment variables 
 */
public interface EnvironmentVariablesPreviewProvider {
    
    /**
     * Receives the variables derived from a configuration and returns the set to use in their
     * place.
     */
    Map<String,String> getEnvironmentVariables(Map<String,String> cfgJavaVariables);
}
