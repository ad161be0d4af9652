// Stand-in of the IDE host's API (native tools): host facts and file tests; this machine's are read directly,
// a remote host can't be reached.
package org.netbeans.modules.nativeexecution.api.util;

import java.io.File;
import java.io.IOException;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.netbeans.modules.nativeexecution.api.HostInfo;

public class HostInfoUtils {

    private static final HostInfo LOCAL = new HostInfo();

    public static HostInfo getHostInfo(ExecutionEnvironment env) throws IOException, ConnectionManager.CancellationException {
        if (env.isRemote()) {
            throw new IOException("Cannot connect to " + env.getDisplayName()); // NOI18N
        }
        return LOCAL;
    }

    public static boolean isHostInfoAvailable(ExecutionEnvironment env) {
        return env.isLocal();
    }

    public static boolean fileExists(ExecutionEnvironment env, String path) throws IOException, InterruptedException {
        if (env.isRemote()) {
            throw new IOException("Cannot connect to " + env.getDisplayName()); // NOI18N
        }
        return new File(path).exists();
    }

    public static boolean isLocalhost(String host) {
        return ExecutionEnvironmentFactory.createNew(null, host).isLocal();
    }
}
