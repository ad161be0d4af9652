// Stand-in of the IDE host's API: what a server import brings in from an archive.
package org.netbeans.modules.j2ee.server.importear;

public interface ImportDescription {
}
