package com.sun.tools.tuxedo.model.spi;

import java.util.Map;

import javax.swing.event.ChangeListener;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;

/**
 * Storage component of configuration
 */
public interface TuxedoApplicationConfigurationDataStorage extends ChangeListener {

    /**
     * Gets the {@link ExecutionEnvironment} of the underlying configuration
     * @return ExecutionEnvironment of the underlying configuration
     */
    ExecutionEnvironment getExecutionEnvironment();

    /**
     * Gets the name of the underlying {@link CompilerSet}
     * @return name of the underlying {@link CompilerSet}
     */
    String getCompilerSetName();

    /**
     * Gets the name of the underlying TUXEDO instance
     * @return the name of the underlying TUXEDO instance
     */
    String getTuxedoInstanceName();

    /**
     * Returns a key-value environment variable map of the configuration
     * @return a key-value environment variable map of the configuration
     */
    Map<String, String> getConfigurationEnvironmentVariables();

    /**
     * Persists the configuration data held by this storage. The storage also receives change
     * events, since this interface extends ChangeListener.
     */
    void save();
}
