// Stand-in of the IDE host's API: an instance of a server that runs web modules.
package org.netbeans.modules.j2ee.server.web;

import org.netbeans.modules.j2ee.server.ServerInstance;

public interface WebServerInstance extends ServerInstance {
}
