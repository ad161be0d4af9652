// Stand-in of the IDE host's API: what packs a module into an archive for a server.
package org.netbeans.modules.j2ee.server;

public interface Packager {
}
