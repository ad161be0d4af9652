// Stand-in of the IDE host's API: the archive a module is packed into for a server.
package org.netbeans.modules.j2ee.server.datamodel;

public interface ArchiveResource {
    String getArchiveFileName();
}
