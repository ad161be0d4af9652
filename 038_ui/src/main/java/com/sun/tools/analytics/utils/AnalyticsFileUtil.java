package com.sun.tools.analytics.utils;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.util.ProcessUtils;

/**
 * Reads files on a host.
 */
public final class AnalyticsFileUtil {

    private AnalyticsFileUtil() {
    }

    /**
     * The first line of the file on the host, or null when it can't be read or is empty.
     */
    public static String catFileFirstLine(ExecutionEnvironment env, String path) {
        ProcessUtils.ExitStatus status = ProcessUtils.execute(env, "head", "-n", "1", path); // NOI18N
        if (!status.isOK() || status.getOutputString().isEmpty()) {
            return null;
        }
        return status.getOutputString();
    }
}
