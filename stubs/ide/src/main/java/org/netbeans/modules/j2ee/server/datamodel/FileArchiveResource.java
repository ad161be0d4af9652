// Stand-in of the IDE host's API: an archive that stands as a file.
package org.netbeans.modules.j2ee.server.datamodel;

public interface FileArchiveResource extends ArchiveResource {
    java.io.File getFile();
}
