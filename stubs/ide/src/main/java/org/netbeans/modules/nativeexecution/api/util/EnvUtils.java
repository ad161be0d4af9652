// Stand-in of the IDE host's API (native tools): the id of a host in names of files and folders, its host name.
package org.netbeans.modules.nativeexecution.api.util;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;

public class EnvUtils {

    public static String toHostID(ExecutionEnvironment env) {
        return env.getHost();
    }
}
