// Stand-in of the IDE host's API (native tools): a registered maker of execution environments, asked before the
// factory's own; null means "not mine".
package org.netbeans.modules.nativeexecution.spi;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;

public interface ExecutionEnvironmentFactoryService {

    ExecutionEnvironment getLocal();

    ExecutionEnvironment createNew(String uri);

    ExecutionEnvironment createNew(String user, String host);

    ExecutionEnvironment createNew(String user, String host, int port);

    String toUniqueID(ExecutionEnvironment env);

    ExecutionEnvironment fromUniqueID(String id);
}
