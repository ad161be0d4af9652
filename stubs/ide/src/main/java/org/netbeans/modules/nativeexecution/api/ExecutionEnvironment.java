// Stand-in of the IDE host's API (native tools): the host a native tool runs on; "localhost" is this machine.
package org.netbeans.modules.nativeexecution.api;

import java.io.IOException;
import org.netbeans.modules.nativeexecution.api.util.ConnectionManager;

public interface ExecutionEnvironment {

    String getHost();

    String getHostAddress();

    String getUser();

    String getDisplayName();

    int getSSHPort();

    boolean isLocal();

    boolean isRemote();

    void prepareForConnection() throws IOException, ConnectionManager.CancellationException;
}
