// Stand-in of the IDE host's API: a plug-in's import of an archive made for its server.
package org.netbeans.modules.j2ee.server.importear;

public interface ServerImport {
}
