/*
 * Read-only view of a project's data for running and profiling it: display name, output path, run
 * directory, arguments, environment and option objects looked up by ID.
 */
package com.sun.tools.swdev.advtools.actions.spi;

import org.netbeans.modules.cnd.makeproject.api.configurations.ConfigurationAuxObject;

public interface ProfilableProject
{
    public String getDisplayName();
    
    // Path of the built output, including its file name.
    public String getBinariesPath();
    
    public String getRunDirectory();

    public String[] getRunArguments();

    public String[] getRunEnvironmentVariables();

    public ConfigurationAuxObject getAnalyzerOptions(String IDString);
}
