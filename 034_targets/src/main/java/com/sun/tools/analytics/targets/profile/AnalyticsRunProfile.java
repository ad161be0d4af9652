/*
 * Holds the settings for one analysis run: environment, run command, executables, arguments and
 * analysis types, returned through plain getters.
 */
package com.sun.tools.analytics.targets.profile;

import java.util.ArrayList;
import java.util.Collection;

public final class AnalyticsRunProfile {

    private final String execEnv;
    private final String runCommand;
    private final Collection<String> executablesList;
    private final String[] arguments;
    private final String[] analysisTypes;

    private AnalyticsRunProfile(String execEnv, 
                               String runCommand, 
                               Collection<String> executablesList, 
                               String[] arguments, 
                               String[] analysisTypes) {
        this.execEnv = execEnv;
        this.runCommand = runCommand;
        // Copied into a new ArrayList, so later changes to the caller's collection do not show
        // here; a null collection throws NullPointerException.
        this.executablesList = new ArrayList<String>(executablesList);
        // Both arrays are kept as given and their getters return the same arrays, so changes made
        // by either side are shared.
        this.arguments = arguments;
        this.analysisTypes = analysisTypes;
    }

    public String[] getAnalysisTypes() {
        return analysisTypes;
    }

    public String[] getArguments() {
        return arguments;
    }    

    public String getExecEnv() {
        return execEnv;
    }

    public Collection<String> getExecutablesList() {
        return executablesList;
    }

    public String getRunCommand() {
        return runCommand;
    }    
}
