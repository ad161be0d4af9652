// Stand-in of the IDE host's API: ServerImport.
package org.netbeans.modules.j2ee.server.importear;

public interface ServerImport {
}
