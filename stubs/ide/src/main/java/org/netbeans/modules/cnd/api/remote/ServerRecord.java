// Stand-in of the IDE host's API (native tools): a development host known to the C/C++ support.
package org.netbeans.modules.cnd.api.remote;

import org.netbeans.modules.cnd.spi.remote.RemoteSyncFactory;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;

public class ServerRecord {

    private final ExecutionEnvironment env;
    private final String displayName;
    private final RemoteSyncFactory syncFactory;

    ServerRecord(ExecutionEnvironment env, String displayName, RemoteSyncFactory syncFactory) {
        this.env = env;
        this.displayName = displayName;
        this.syncFactory = syncFactory;
    }

    public ExecutionEnvironment getExecutionEnvironment() {
        return env;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getUserName() {
        return env.getUser();
    }

    public RemoteSyncFactory getSyncFactory() {
        return syncFactory;
    }

    /** X11 forwarding needs a connection to a remote host, and none is made here. */
    public boolean getX11Forwarding() {
        return false;
    }

    /** Remote hosts can't be reached here, so there is no setup to check after a connection. */
    public void checkSetupAfterConnection(Runnable whenDone) {
        if (whenDone != null) {
            whenDone.run();
        }
    }
}
