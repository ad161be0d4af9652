// Stand-in of the IDE host's API: a server that takes J2EE applications and their modules.
package org.netbeans.modules.j2ee.server.app;

import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.ejb.EjbConfigSupport;

public interface AppServer extends Server {
    EjbConfigSupport getEjbConfigSupport();
}
