/*
 * Immutable bundle of what an AnalyticsOutputReaderDLightTarget needs: execution environment,
 * executable, output file path, the file's first line and an optional tool type.
 */
package com.sun.tools.analytics.oss.support.api;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;

public final class AnalyticsOutputReaderDLightTargetConfiguration {

    private final ExecutionEnvironment env;
    private final String analytics_output_file;
    private final String firstFileLine;
    private final String executable;
    private final String toolType;

    /**
     * Mind the argument order, with executable before the output file; toolType may be null, and
     * the target then falls back to the tool name taken from the first line.
     */
    public AnalyticsOutputReaderDLightTargetConfiguration(ExecutionEnvironment env, String executable, String analytics_output_file,
            String firstFileLine, String toolType) {
        this.env = env;
        this.analytics_output_file  = analytics_output_file;
        this.firstFileLine = firstFileLine;
        this.executable = executable;
        this.toolType = toolType;
    }

    public ExecutionEnvironment getExecEnv() {
        return env;
    }

    public String getToolType() {
        return toolType;
    }

    public String getExecutable() {
        return executable;
    }

    public String getFile() {
        return analytics_output_file;
    }

    /**
     * The target splits this line at "|" and uses the lower-cased first field as the tool name.
     */
    public String getFirstLine() {
        return firstFileLine;
    }
}
