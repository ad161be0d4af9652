// Stand-in of the IDE host's API: an instance of an app server.
package org.netbeans.modules.j2ee.server.app;

import org.netbeans.modules.j2ee.server.ServerInstance;

public interface AppServerInstance extends ServerInstance {
}
