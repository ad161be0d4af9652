// Stand-in of the IDE host's API (native tools): told when a host is connected or disconnected.
package org.netbeans.modules.nativeexecution.api.util;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;

public interface ConnectionListener {

    void connected(ExecutionEnvironment env);

    void disconnected(ExecutionEnvironment env);
}
